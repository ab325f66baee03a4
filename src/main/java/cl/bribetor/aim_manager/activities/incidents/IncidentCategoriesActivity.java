/*
 * Lists the incident categories in which the user may create incidents on the current map. The
 * list can be searched through a toolbar SearchView and refreshed by a swipe. Each onStart and
 * each swipe reruns the Realm queries and builds a new adapter, reapplying any search text still
 * in the SearchView. Picking a category opens IncidentInterfacesActivity for a result. A
 * successful creation is forwarded to this screen's caller as an incidentId, and this screen then
 * closes.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.IncidentCategoryAdapter;
import cl.bribetor.aim_manager.models.IncidentCategory;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class IncidentCategoriesActivity extends SignOutableActivity implements SearchView.OnQueryTextListener {

    private Realm realm;

    private ListView incidentCategoriesListViewNewDesign;

    private IncidentCategoryAdapter incidentCategoryAdapter;

    private SearchView mSearchView;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_categories_new_design);
        setToolbar(getString(R.string.incident_categories_title), 10);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        incidentCategoriesListViewNewDesign = findViewById(R.id.incidentCategoriesListViewNewDesign);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                populateIncidentCategories(getBaseContext());
            }
        });

        incidentCategoriesListViewNewDesign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                IncidentCategory subcategory = (IncidentCategory) parent.getItemAtPosition(position);
                Intent intent = new Intent(IncidentCategoriesActivity.this, IncidentInterfacesActivity.class);
                intent.putExtra("selectedIncidentCategoryId", subcategory.getId());
                // The request code lets onActivityResult recognise the reply from the interface
                // screen.
                startActivityForResult(intent, Constants.INCIDENT_SUCCESSFULLY_CREATED_CODE);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart can run several times, so a Realm instance is opened only when none exists or
        // the previous one was closed.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
        // The spinner is switched off again at the end of populateIncidentCategories.
        swipeRefreshLayout.setRefreshing(true);
        populateIncidentCategories(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            try {
                Bundle bundle = data.getExtras();

                switch (requestCode) {
                    case Constants.INCIDENT_SUCCESSFULLY_CREATED_CODE:
                        Intent intent = new Intent();
                        // Forwards the created incident's id, or 0 when the extra is absent.
                        intent.putExtra("incidentId", bundle.getLong("incidentId", 0));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        incidentCategoryAdapter.getFilter().filter(s);
        // Returning false leaves SearchView to carry out its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        incidentCategoryAdapter.getFilter().filter(s);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Listen for query changes on the SearchView
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);
        mSearchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    private void populateIncidentCategories(final Context context) {

        // Both queries below match rows for this map id and also rows with map id 0, in each case
        // with create set to true.
        long currentMapId = UserManager.getMapId(context);

        RealmResults<IncidentCategory> incidentCategories = realm.where(IncidentCategory.class)
                .equalTo("mapId", currentMapId)
                .equalTo("create", true).or()
                .equalTo("mapId", 0)
                .equalTo("create", true)
                .findAllSorted("name");

        RealmResults<IncidentInterface> qIncidentInterfaces = realm.where(IncidentInterface.class)
                .equalTo("mapId", currentMapId)
                .equalTo("create", true).or()
                .equalTo("mapId", 0)
                .equalTo("create", true)
                .findAll();

        // Collects the category id of every creatable interface; a repeated id does no harm in the
        // in() filter below.
        ArrayList<Long> iIds = new ArrayList<>();

        for (IncidentInterface incidentInterface : qIncidentInterfaces) {
            iIds.add(incidentInterface.getIncidentCategoryId());
        }

        // Keeps only the categories that at least one creatable interface refers to.
        if (iIds.size() > 0) {
            incidentCategories = incidentCategories.where().in("id", iIds.toArray(new Long[iIds.size()])).findAll();
        } else {
            // When no interface matches, the list is reduced to categories whose id is 0, so the
            // adapter still receives a RealmResults.
            incidentCategories = realm.where(IncidentCategory.class).equalTo("id", 0).findAll();
        }

        incidentCategoryAdapter = new IncidentCategoryAdapter(
                context,
                incidentCategories,
                true
        );

        // A new adapter starts unfiltered, so any search text still in the SearchView is applied
        // again.
        if (mSearchView != null) {
            if (mSearchView.getQuery() != null && !mSearchView.getQuery().equals("")) {
                incidentCategoryAdapter.getFilter().filter(mSearchView.getQuery());
            }
        }

        incidentCategoriesListViewNewDesign.setAdapter(incidentCategoryAdapter);

        // Stops the spinner, whether it was started in onStart or by a swipe.
        swipeRefreshLayout.setRefreshing(false);
    }
}
