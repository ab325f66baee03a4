/*
 * Shows incident interfaces as switches and keeps the ids of the checked ones in the caller's
 * SearchFilters. Every onStart reloads the rows through BaseFilterActivity.loadData, which
 * requests either all interfaces or only those of the user's current map, depending on the
 * launching menu, and only for a logged-in user. The response callback appends each
 * IncidentInterface to the adapter and hides the progress bar, while failures are routed to
 * errorResultHandler, which handles an expired session.
 */
package cl.bribetor.aim_manager.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.RealmCollectionResponseCallback;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

public class IncidentInterfaceFilterActivity extends BaseFilterActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires recyclerView, which super.onCreate assigns; the adapter has to exist before
        // onStart calls loadData.
        adapter = new IncidentInterfaceAdapter(getBaseContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opened on the first onStart and kept until onDestroy closes it.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // Called on every onStart, so each return to the screen empties the list and fetches it
        // again.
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

        // Nothing is requested for a logged-out user, and the progress bar stays as it was.
        if (UserManager.loggedIn(getBaseContext())) {
            API.incidentInterfaces(getBaseContext(), new RealmCollectionResponseCallback() {
                @Override
                public void onCollectionResponse(RealmResults<?> results) {

                    // Casts the untyped RealmResults to IncidentInterface rows and appends them
                    // one by one, each append refreshing the adapter.
                    for (IncidentInterface incidentInterfaces : (RealmResults<IncidentInterface>)results) {
                        adapter.add(incidentInterfaces);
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
            // The map id saved for the user restricts the request; the results are handled exactly
            // as in the global load.
            long mapId = UserManager.getMapId(getBaseContext());
            API.incidentInterfacesByMap(getBaseContext(), mapId, new RealmCollectionResponseCallback() {
                @Override
                public void onCollectionResponse(RealmResults<?> results) {

                    for (IncidentInterface incidentInterfaces : (RealmResults<IncidentInterface>)results) {
                        adapter.add(incidentInterfaces);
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

    public class IncidentInterfaceAdapter extends FilterViewAdapter {
        public IncidentInterfaceAdapter(Context c) {
            super(c);
        }

        @Override
        public String getItemDisplayName(int incidentInterfaceIndex) {
            IncidentInterface ii = (IncidentInterface) getItem(incidentInterfaceIndex);
            return ii.getName();
        }

        @Override
        public String getFilterName(int incidentInterfaceIndex) {
            // Indexes arrayList, not the filtered list, because getFilteredCollection calls this
            // with unfiltered indices; going through getItem would recurse back into the
            // filtering.
            IncidentInterface ii = (IncidentInterface) arrayList.get(incidentInterfaceIndex);
            return ii.getName();
        }

        @Override
        public boolean isItemChecked(int incidentInterfaceIndex) {
            IncidentInterface ii = (IncidentInterface) getItem(incidentInterfaceIndex);
            // Looks the interface id up in the shared SearchFilters, so a row's switch state is
            // kept across rebinds and searches.
            return getSearchFilters().getIncidentInterfaceIds().contains(ii.getId());
        }

        @Override
        public void itemCheckedChanged(int incidentInterfaceIndex, boolean isChecked) {
            IncidentInterface ii = (IncidentInterface) getItem(incidentInterfaceIndex);
            if (isChecked) {
                // Edits the caller's interface id collection in place; removing an id that is
                // absent leaves it unchanged.
                getSearchFilters().getIncidentInterfaceIds().add(ii.getId());
            } else {
                getSearchFilters().getIncidentInterfaceIds().remove(ii.getId());
            }
        }
    }
}
