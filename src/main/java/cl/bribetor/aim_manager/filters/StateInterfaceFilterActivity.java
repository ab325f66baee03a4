/*
 * Lists state interface names as switches, stored as plain Strings, and keeps the checked names in
 * the caller's SearchFilters. From the global menu the names come from the server; from the map
 * menu they are read synchronously from the local Realm, one per distinct name. The Realm is
 * opened on every onStart and closed on every onStop, and loadData runs right after it is opened,
 * which the local query needs.
 */
package cl.bribetor.aim_manager.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.models.StateInterface;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class StateInterfaceFilterActivity extends BaseFilterActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new StateInterfaceAdapter(getBaseContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opened before loadData because loadEnclosureData queries this instance directly.
        realm = Realm.getDefaultInstance();
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closed on every onStop, paired with the open in onStart; rows hold Strings copied out by
        // getName, so the list stays readable after the close.
        realm.close();
    }

    @Override
    protected void loadGlobalData() {
        super.loadGlobalData();

        // The server request runs only for a logged-in user.
        if (UserManager.loggedIn(getBaseContext())) {
            API.stateInterfacesNames(getBaseContext(), new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> collection) {

                    // Names arrive as an ArrayList<?>; this cast takes each element to be a String
                    // name.
                    for (String str : (ArrayList<String>) collection) {
                        adapter.add(str);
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

        // No login check and no network call: reads whatever StateInterface rows are stored
        // locally, keeping one row per distinct name, and finishes before returning.
        RealmResults<StateInterface> stateInterfaces = realm
                .where(StateInterface.class)
                .distinct("name");

        for (StateInterface state : stateInterfaces) {
            adapter.add(state.getName());
        }

        // The progress bar is hidden right away because this load is synchronous.
        progressBar.setVisibility(View.GONE);
    }

    public class StateInterfaceAdapter extends FilterViewAdapter {
        public StateInterfaceAdapter(Context c) {
            super(c);
        }

        @Override
        public String getItemDisplayName(int stateInterfaceIndex) {
            return (String) getItem(stateInterfaceIndex);
        }

        @Override
        public String getFilterName(int stateInterfaceIndex) {
            // getFilteredCollection passes unfiltered indices here, so arrayList is read directly
            // instead of through getItem.
            return (String) arrayList.get(stateInterfaceIndex);
        }

        @Override
        public boolean isItemChecked(int stateInterfaceIndex) {
            String str = (String) getItem(stateInterfaceIndex);
            // Matches by name string, so entries with equal names share one checked state.
            return getSearchFilters().getStateInterfaceNames().contains(str);
        }

        @Override
        public void itemCheckedChanged(int stateInterfaceIndex, boolean isChecked) {
            // Skips positions at or beyond the unfiltered list size; getItem still reads the
            // filtered list at that position.
            if (stateInterfaceIndex < arrayList.size()) {
                String str = (String) getItem(stateInterfaceIndex);
                if (isChecked) {
                    getSearchFilters().getStateInterfaceNames().add(str);
                } else {
                    getSearchFilters().getStateInterfaceNames().remove(str);
                }
            }
        }
    }
}
