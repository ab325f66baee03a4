package cl.bribetor.aim_manager.activities.incidents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.models.IncidentPriority;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Lists the incident priorities of the current map (or of mapId 0). Tapping one returns its id as
 * selectedIncidentPriorityId with RESULT_OK.
 */
public class IncidentPrioritiesActivity extends SignOutableActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_new_design);
        setToolbar(getString(R.string.incident_priorities_title), 9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();
        final RealmResults<IncidentPriority> priorities = realm.where(IncidentPriority.class)
                .equalTo("mapId", UserManager.getMapId(this)).or().equalTo("mapId", 0)
                .findAllSorted("level");
        ArrayList<String> names = new ArrayList<>();
        for (IncidentPriority priority : priorities) {
            names.add(priority.getName());
        }

        ListView listView = (ListView) findViewById(R.id.tagsListViewNewDesign);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.listitem_tag_new_design, R.id.tag_name, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectedIncidentPriorityId", priorities.get(position).getId());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
