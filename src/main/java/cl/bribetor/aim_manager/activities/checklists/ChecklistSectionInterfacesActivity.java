/*
 * Shows the sections of one checklist as a searchable list, with the checklist's overall grade at
 * the top colored by where it falls in the grade range. The checklist id arrives as an intent
 * extra in onCreate and is kept for the life of the screen. Each onStart reopens Realm if needed,
 * re-reads the checklist, sets the grade text and color, and then builds a new list adapter. The
 * search box feeds the adapter's filter, and any query already typed is reapplied when the adapter
 * is rebuilt. Tapping a section opens its steps, and the screen finishes itself when no checklist
 * can be loaded.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.ChecklistSectionInterfaceAdapterRealm;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.utility.ChecklistUtility;

import io.realm.Realm;
import io.realm.RealmResults;

public class ChecklistSectionInterfacesActivity extends SignOutableActivity implements SearchView.OnQueryTextListener {

    private TextView globalGradeTextView;
    private Checklist checklist;
    private long checklistId;
    private Realm realm;
    private ListView checklistSectionInterfacesListView;

    private ChecklistSectionInterfaceAdapterRealm checklistSectionInterfaceAdapterRealm;
    private SearchView mSearchView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_section_interfaces);

        try {
            if (getIntent() != null) {
                // A missing extra yields 0, which onStart treats as no checklist, so the screen
                // then closes in populateChecklistInterfaces.
                this.checklistId = Long.valueOf(getIntent().getLongExtra("checklistId", 0));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        setToolbar(getString(R.string.checklist_title),9);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checklistSectionInterfacesListView = findViewById(R.id.checklist_section_interfaces_list);
        globalGradeTextView = findViewById(R.id.checklist_global_grade_percentage);

        // Clicks do nothing until onStart has loaded a checklist; the step screen gets the
        // checklist id plus the tapped section's id and name.
        checklistSectionInterfacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(checklist != null) {
                    ChecklistSectionInterface checklistSectionInterface = (ChecklistSectionInterface) parent.getItemAtPosition(position);
                    Intent intent = new Intent(ChecklistSectionInterfacesActivity.this, ChecklistStepsActivity.class);
                    intent.putExtra("checklistId", checklist.getId());
                    intent.putExtra("checklistSectionInterfaceId", checklistSectionInterface.getId());
                    intent.putExtra("checklistSectionInterfaceName", checklistSectionInterface.getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();

        // The Realm instance is opened once and reused; the checklist and section list are
        // re-read each time the screen comes back into view.
        if(realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();

        if(checklistId != 0) {
            checklist = realm.where(Checklist.class).equalTo("id", checklistId).findFirst();
        }else{
            checklist = null;
        }

        // The checklist is passed even when null; a null result falls through to the placeholder
        // texts below.
        String globalSectionGrade = ChecklistUtility.getGlobalSeccionGrade(checklist);
        if(globalSectionGrade != null){
            globalGradeTextView.setText(globalSectionGrade);
        }else if(checklist != null){
                // A checklist that has steps but no computable grade shows no_grade, while one
                // with no steps at all shows no_grade_yet.
                if(checklist.getChecklistSteps().where().findAll().size() > 0) {
                    globalGradeTextView.setText(getString(R.string.no_grade));
                }else {
                    globalGradeTextView.setText(getString(R.string.no_grade_yet));
                }
        }else{
            globalGradeTextView.setText(getString(R.string.no_grade_yet));
        }

        // Coloring needs both a grade and the checklist's interface for its range; every other
        // case uses black. Double.valueOf throws if the grade text is not numeric.
        if(globalSectionGrade != null && checklist.getChecklistInterface() != null) {
            double globalSectionGradeValue = Double.valueOf(globalSectionGrade);
            double maxGrade = checklist.getChecklistInterface().getGradeMax();
            double minGrade = checklist.getChecklistInterface().getGradeMin();

            // Maps the grade onto 0 to 100 within the interface's range, e.g. min 1, max 7, grade
            // 4 gives (3 * 100) / 6 = 50, which is orange. Below 40 is red and 70 or more is
            // green.
            double percentage = ((globalSectionGradeValue - minGrade) * 100) / (maxGrade - minGrade);

            if (percentage < 40) {
                globalGradeTextView.setTextColor(getResources().getColor(R.color.checklist_grade_red));
            } else if (percentage < 70) {
                globalGradeTextView.setTextColor(getResources().getColor(R.color.checklist_grade_orange));
            } else {
                globalGradeTextView.setTextColor(getResources().getColor(R.color.checklist_grade_green));
            }
        }else{
            globalGradeTextView.setTextColor(getResources().getColor(R.color.checklist_grade_black));
        }
        // Runs after the checklist field is set, since the query and the finish decision both read
        // it.
        populateChecklistInterfaces(getBaseContext());
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(realm != null && !realm.isClosed())
            realm.close();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        checklistSectionInterfaceAdapterRealm.getFilter().filter(query);
        // Returning false leaves the SearchView's default submit handling in place; the filter is
        // already applied on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        checklistSectionInterfaceAdapterRealm.getFilter().filter(newText);
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search view can be created after onStart has already built the adapter, so
        // populateChecklistInterfaces checks it for null.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    private void populateChecklistInterfaces(Context context){
        if(checklist != null) {
            // Sections belong to the checklist's interface, not to the checklist itself, and are
            // ordered by ascending rank.
            RealmResults<ChecklistSectionInterface> checklistInterfaces = realm.where(ChecklistSectionInterface.class).equalTo("checklistInterfaceId", checklist.getChecklistInterfaceId()).findAllSorted("rank");
            checklistSectionInterfaceAdapterRealm = new ChecklistSectionInterfaceAdapterRealm(context, checklistInterfaces, checklist);

            // A query still in the search box is applied to the fresh adapter, so the list stays
            // filtered after returning from the steps screen.
            if (mSearchView != null && mSearchView.getQuery() != null && !mSearchView.getQuery().equals("")) {
                checklistSectionInterfaceAdapterRealm.getFilter().filter(mSearchView.getQuery());
            }

            checklistSectionInterfacesListView.setAdapter(checklistSectionInterfaceAdapterRealm);
        }else{
            // Covers both a zero id and an id with no stored checklist.
            finish();
        }
    }
}
