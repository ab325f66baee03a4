package cl.bribetor.aim_manager.activities.checklists;

import android.os.Bundle;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.ErrorsAdapter;

/**
 * Lists the errors the server gave for one pending checklist ("checklistErrors").
 */
public class ChecklistSyncErrorsActivity extends SignOutableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_sync_errors);
        setToolbar(getString(R.string.checklist_sync_errors_title), 14);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] errors = getIntent().getStringArrayExtra("checklistErrors");
        ListView errorsListView = findViewById(R.id.errors_list);
        errorsListView.setAdapter(new ErrorsAdapter(this, errors != null ? errors : new String[0]));
    }
}
