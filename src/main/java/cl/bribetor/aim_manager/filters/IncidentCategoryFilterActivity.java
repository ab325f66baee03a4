/*
 * Lists incident categories as filter switches and records the ids of the checked ones in the
 * caller's SearchFilters. On each onStart it reloads through BaseFilterActivity.loadData, which
 * picks between fetching all categories and fetching those of the user's current map, both only
 * while a user is logged in. Results arrive as IncidentCategory objects through a callback that
 * appends them to the adapter and hides the progress bar; failures go to errorResultHandler.
 */
package cl.bribetor.aim_manager.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.RealmCollectionResponseCallback;
import cl.bribetor.aim_manager.models.IncidentCategory;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

public class IncidentCategoryFilterActivity extends BaseFilterActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come after super.onCreate, which assigns recyclerView, and before onStart, whose
        // loadData calls adapter.clear.
        adapter = new IncidentCategoryAdapter(getBaseContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opened on the first onStart, and only onDestroy closes it.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        // Runs on every onStart, so coming back to this screen clears and refetches the list.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (realm != null) {
            realm.close();
        }
    }

    @Override
    protected void loadGlobalData() {
        super.loadGlobalData();
        // With no user logged in nothing is fetched and the progress bar is left untouched.
        if (UserManager.loggedIn(getBaseContext())) {
            API.incidentCategories(getBaseContext(), new RealmCollectionResponseCallback() {
                @Override
                public void onCollectionResponse(RealmResults<?> results) {

                    // The callback hands over RealmResults<?>; this cast takes the rows to be
                    // IncidentCategory objects, and each one is appended in the order received.
                    for (IncidentCategory incidentCategory : (RealmResults<IncidentCategory>)results) {
                        adapter.add(incidentCategory);
                    }

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    errorResultHandler(statusCode, errorMessage);
                }
            });
        }
    }

    @Override
    protected void loadEnclosureData() {
        super.loadEnclosureData();
        if (UserManager.loggedIn(getBaseContext())) {
            // Same handling as the global load, but the request is limited to the map id stored
            // for the current user.
            long mapId = UserManager.getMapId(getBaseContext());
            API.incidentCategoriesByMap(getBaseContext(), mapId, new RealmCollectionResponseCallback() {
                @Override
                public void onCollectionResponse(RealmResults<?> results) {
                    for (IncidentCategory incidentCategory : (RealmResults<IncidentCategory>)results) {
                        adapter.add(incidentCategory);
                    }

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    errorResultHandler(statusCode, errorMessage);
                }
            });
        }
    }

    public class IncidentCategoryAdapter extends FilterViewAdapter {
        public IncidentCategoryAdapter(Context c) {
            super(c);
        }

        @Override
        public String getItemDisplayName(int incidentCategoryIndex) {
            IncidentCategory ic = (IncidentCategory) getItem(incidentCategoryIndex);
            return ic.getName();
        }

        @Override
        public String getFilterName(int incidentCategoryIndex) {
            // Reads arrayList directly because getFilteredCollection passes unfiltered indices
            // here; calling getItem would re-enter getFilteredCollection and recurse without end.
            IncidentCategory ic = (IncidentCategory) arrayList.get(incidentCategoryIndex);
            return ic.getName();
        }

        @Override
        public boolean isItemChecked(int incidentCategoryIndex) {
            IncidentCategory ic = (IncidentCategory) getItem(incidentCategoryIndex);
            // The checked state comes from the shared SearchFilters, matched by category id, so it
            // survives rebinding and re-filtering.
            return getSearchFilters().getIncidentCategoryIds().contains(ic.getId());
        }

        @Override
        public void itemCheckedChanged(int incidentCategoryIndex, boolean isChecked) {
            IncidentCategory ic = (IncidentCategory) getItem(incidentCategoryIndex);
            if (isChecked) {
                // Writes straight into the caller's SearchFilters id collection; no copy is made
                // or handed back on exit.
                getSearchFilters().getIncidentCategoryIds().add(ic.getId());
            } else {
                getSearchFilters().getIncidentCategoryIds().remove(ic.getId());
            }
        }
    }
}
