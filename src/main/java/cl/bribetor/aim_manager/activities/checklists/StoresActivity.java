/*
 * Lets the user pick one Store of the current map and returns its id and name as selectedStoreId
 * and selectedStoreName. populateData loads every Store whose mapId matches the user's map into a
 * new adapter, filter forwards search text to it, and getReturnIntent reads the chosen row from
 * that adapter.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.Intent;
import android.os.Bundle;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_realm.StoreAdapter;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.RealmResults;

public class StoresActivity extends PickerActivity {


    private StoreAdapter storeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setToolbar(getString(R.string.stores_title), 5);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Intent getReturnIntent(int pos) {
        Store store = storeAdapter.getItem(pos);
        Intent return_data = new Intent();
        return_data.putExtra("selectedStoreId", store.getId());
        return_data.putExtra("selectedStoreName", store.getName());

        return return_data;
    }

    @Override
    protected void populateData() {

        long officeMapId = UserManager.getMapId(this);

        RealmResults<Store> stores = realm.where(Store.class).equalTo("mapId", officeMapId).findAll();

        storeAdapter = new StoreAdapter(this, stores);

        // Re-applies text already typed in the search box, so rebuilding the adapter keeps the
        // list filtered.
        if (!searchEditText.getText().toString().isEmpty()) {
            storeAdapter.getFilter().filter(searchEditText.getText().toString());
        }

        listListView.setAdapter(storeAdapter);
    }

    @Override
    protected void filter(String text) {
        storeAdapter.getFilter().filter(text);
    }
}
