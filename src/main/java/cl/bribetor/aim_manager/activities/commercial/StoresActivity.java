/*
 * Lists the stores kept in Realm for the user's current map and lets the user search, refresh and
 * pick one. A tap opens StoreActivity with the store id when the activity was started normally, or
 * returns that id as the result when it was started for a result. The list is rebuilt by
 * populateStores on every onStart and on each swipe refresh, which queries Realm again and
 * replaces the adapter.
 */
package cl.bribetor.aim_manager.activities.commercial;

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
import cl.bribetor.aim_manager.adapters_realm.StoreAdapter;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

public class StoresActivity extends SignOutableActivity implements SearchView.OnQueryTextListener {

    private Realm realm;
    private StoreAdapter storeAdapter;

    private ListView storesListView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null until the options menu is created, which populateStores checks before reading the
     * query.
     */
    private SearchView mSearchView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commercial_stores);
        setToolbar(getString(R.string.stores_title), 5);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Obtenemos el ListView
        storesListView = findViewById(R.id.storesListView);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // Realm
        realm = Realm.getDefaultInstance();

        // Asignamos acciones para los elementos
        storesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Store store = (Store) adapterView.getItemAtPosition(position);
                // getCallingActivity is non-null only when this activity was launched with
                // startActivityForResult, so that case acts as a picker.
                if (getCallingActivity() == null) {
                    Intent intent = new Intent(StoresActivity.this, StoreActivity.class);
                    intent.putExtra("selectedStoreId", store.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selectedStoreId", store.getId());
                    // The caller reads the chosen id under "selectedStoreId" from the result
                    // Intent.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh rebuilds the adapter from a fresh Realm query; populateStores also
                // hides the spinner when done.
                populateStores(getBaseContext());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reuses the default Realm instance that populateStores then queries, reopening it only if closed.
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();

        swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, View.MEASURED_HEIGHT_STATE_SHIFT);
        // Shows the spinner until populateStores, which runs synchronously, turns it off at its
        // end.
        swipeRefreshLayout.setRefreshing(true);

        populateStores(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance held in the field; Realm instances are reference-counted, so
        // each getDefaultInstance needs a matching close.
        realm.close();
    }

    public boolean onQueryTextSubmit(String query) {
        storeAdapter.getFilter().filter(query);
        // Returning false leaves the SearchView's default handling in place; the filtering itself
        // is done by the adapter.
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke, so the list narrows as the user types.
        storeAdapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    private void populateStores(Context context) {
        // The map id from UserManager limits the query to stores of that map.
        long mapId = UserManager.getMapId(context);

        // Consultamos en Realm
        final RealmResults<Store> stores_realm =
                realm.where(Store.class)
                        .equalTo("mapId", mapId)
                        .findAll();

        // Crearemos un nuevo Adapter
        storeAdapter =
                new StoreAdapter(context, stores_realm);

        // A new adapter replaces the old one on every call, so the current search text is
        // reapplied to it here to keep the list filtered after a refresh or restart.
        if (mSearchView != null && mSearchView.getQuery() != null && !mSearchView.getQuery().equals(""))
            storeAdapter.getFilter().filter(mSearchView.getQuery());

        // Indicamos el Adapter del ListView
        storesListView.setAdapter(storeAdapter);

        // Called at the end of every rebuild, so both the onStart and swipe-refresh paths stop the
        // spinner here.
        swipeRefreshLayout.setRefreshing(false);
    }
}
