/*
 * Lists every map returned by the server as a switch and keeps the ids of checked maps in the
 * caller's SearchFilters. Unlike the other filter screens it overrides loadData itself, so the
 * same full map list is fetched whichever menu launched it, while a logged-in user exists.
 */
package cl.bribetor.aim_manager.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.RealmCollectionResponseCallback;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

public class MapsFilterActivity extends BaseFilterActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, which assigns recyclerView, and precede onStart's loadData.
        adapter = new MapAdapter(getBaseContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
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
    protected void loadData() {
        // super.loadData clears the adapter; its global and map hooks are not overridden here, so
        // only the fetch below adds rows.
        super.loadData();

        // Skipped entirely when no user is logged in, leaving the progress bar as it was.
        if (UserManager.loggedIn(getBaseContext())) {
            API.maps(getBaseContext(), new RealmCollectionResponseCallback() {
                @Override
                public void onCollectionResponse(RealmResults<?> results) {

                    // Casts the untyped results to AimMap and appends each map in the order
                    // received.
                    for (AimMap map : (RealmResults<AimMap>)results) {
                        adapter.add(map);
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

    public class MapAdapter extends FilterViewAdapter {
        public MapAdapter(Context c) {
            super(c);
        }

        @Override
        public String getItemDisplayName(int mapIndex) {
            AimMap map = (AimMap) getItem(mapIndex);
            return map.getName();
        }

        @Override
        public String getFilterName(int mapIndex) {
            // getFilteredCollection passes unfiltered indices here, so arrayList is read directly;
            // getItem would recurse into the filtering.
            AimMap map = (AimMap) arrayList.get(mapIndex);
            return map.getName();
        }

        @Override
        public boolean isItemChecked(int mapIndex) {
            AimMap map = (AimMap) getItem(mapIndex);
            // Checked state is read from the shared SearchFilters by map id, so it survives
            // rebinding and searching.
            return getSearchFilters().getMapIds().contains(map.getId());
        }

        @Override
        public void itemCheckedChanged(int mapIndex, boolean isChecked) {
            AimMap map = (AimMap) getItem(mapIndex);
            if (isChecked) {
                // Adds to or removes from the caller's map id collection in place.
                getSearchFilters().getMapIds().add(map.getId());
            } else {
                getSearchFilters().getMapIds().remove(map.getId());
            }
        }
    }
}
