/*
 * Lists the maps available to the logged-in endpoint and lets the user open one or delete its
 * downloaded files. onStart opens a Realm and calls loadMaps, whose API callback shows the maps
 * sorted by name. They appear in a flat ListView, or in a grouped RecyclerView when two or more
 * classifications exist, and only one of the two views is visible at a time. A tap runs
 * mapClicked, which checks the stored tile and loader versions and starts DownloaderActivity;
 * onActivityResult turns its result into a snackbar, a return to login, or MapMenuActivity. A long
 * press stores the two file paths in fields so deleteData can remove them once the storage
 * permission is granted.
 */
package cl.bribetor.aim_manager.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.MapGroupedAdapter;
import cl.bribetor.aim_manager.adapters_realm.MapAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.RealmCollectionResponseCallback;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ChildType;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentType;
import cl.bribetor.aim_manager.map_utils.ViewerContentProvider;
import cl.bribetor.aim_manager.menu.MapMenuActivity;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.MapUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the query listener itself so each search keystroke is passed on to whichever adapter
 * currently exists.
 */
public class MapPickerActivity extends SignOutableActivity implements SearchView.OnQueryTextListener {
    private final String TAG = this.getClass().getSimpleName();

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * mapsListView and recyclerView are alternative displays; loadMaps shows one and hides the
     * other depending on the number of classifications.
     */
    private ListView mapsListView;
    private RecyclerView recyclerView;

    /**
     * Both adapters stay null until the first successful load, so every method that filters
     * through them checks for null first.
     */
    private MapAdapter mapAdapter;
    /**
     * Read once in onCreate and used to find the matching Host record in Realm.
     */
    private String endpoint;
    private Realm realm;
    private MapGroupedAdapter mapGroupedAdapter;
    private SearchView mSearchView;

    /**
     * tiles and loader are set by mapLongClicked and read later by deleteData, possibly after the
     * permission dialog returns, so they always refer to the most recently long-pressed map.
     */
    private File tiles;
    private File loader;
    /**
     * Request code matched in onRequestPermissionsResult to tell the storage request apart from
     * others.
     */
    int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_picker);

        enableConnectivityStatusMonitor();

        // The toolbar title depends on whether the endpoint string contains a specific substring.
        if (UserManager.getEndpoint(this).contains("miniso")) {
            this.setToolbar("Seleccionar Tienda", 11);
        } else {
            this.setToolbar(getString(R.string.pick_map_submodule_title), 11);
        }

        // getCallingActivity is non-null only when this screen was started for a result, so the up
        // arrow appears only when there is a caller to return to.
        if (getCallingActivity() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        endpoint = UserManager.getEndpoint(getBaseContext());

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mapsListView = (ListView)findViewById(R.id.maps_list);

        recyclerView = (RecyclerView)findViewById(R.id.maps_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Rows of the flat list are cast to AimMap, so MapAdapter must hold AimMap items.
        mapsListView.setOnItemClickListener((parent, view, position, id) -> mapClicked((AimMap)parent.getItemAtPosition(position)));
        mapsListView.setOnItemLongClickListener((parent, view, position, id) -> {
            mapLongClicked((AimMap)parent.getItemAtPosition(position));
            // Returning true consumes the long press so a normal click is not delivered after it.
            return true;
        });

        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh indicator is turned off again by the API callback, not here.
            loadMaps(MapPickerActivity.this.getBaseContext());
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only happens when there is a caller; otherwise the press is swallowed,
        // since true is returned either way.
        if (getCallingActivity() != null) {
            super.onSupportNavigateUp();
        }
        return true;
    }

    @Override
    public void onStart() {
        // loadMaps runs on every start, so returning from DownloaderActivity or MapMenuActivity
        // reloads the list.
        super.onStart();

        // Used by the API callback and click handlers; opened on the first start and closed in
        // onDestroy.
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();

        // Measures the layout before setRefreshing(true) so the spinner can be shown before the
        // first layout pass has sized the view.
        swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, View.MEASURED_HEIGHT_STATE_SHIFT);
        swipeRefreshLayout.setRefreshing(true);

        loadMaps(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // realm can be null if the activity is destroyed before onStart ever ran.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // A text submit and a text change apply the same filtering to both adapters.
        if(mapAdapter != null) {
            mapAdapter.getFilter().filter(text);
        }

        if(mapGroupedAdapter != null) {
            mapGroupedAdapter.getFilter().filter(text);
        }

        // Returning false lets the SearchView perform its default action after filtering.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if(mapAdapter != null) {
            mapAdapter.getFilter().filter(s);
        }

        if(mapGroupedAdapter != null) {
            mapGroupedAdapter.getFilter().filter(s);
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Stored so loadMaps can reapply the current query to a newly built adapter.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    private void loadMaps(Context context) {
        // When no user is logged in, no request is made and the list is left as it is.
        if (UserManager.loggedIn(context)) {

            API.maps(getBaseContext(), new RealmCollectionResponseCallback() {

                @Override
                public void onCollectionResponse(final RealmResults<?> mapResults) {
                    // The response can arrive after onDestroy closed the Realm or while the
                    // activity is finishing, so the UI is only touched when neither is true.
                    if (!realm.isClosed() && !isFinishing()) {
                        // Re-queries the returned results sorted by name; the double cast is
                        // needed because the callback delivers a wildcard type.
                        RealmResults<AimMap> maps = (RealmResults<AimMap>) (RealmResults) mapResults.where().findAllSorted("name");

                        // Names and ids are parallel lists in first-seen order, deduplicated by
                        // name only: maps A(X, 1), B(Y, 2), C(X, 1) give [X, Y] and [1, 2], and a
                        // second id sharing a name would be dropped.
                        ArrayList<String> classifications = new ArrayList<String>();
                        ArrayList<Long> classificationsIds = new ArrayList<Long>();
                        for(AimMap map : maps) {
                            if(!classifications.contains(map.getMapClassificationName())) {
                                classifications.add(map.getMapClassificationName());
                                classificationsIds.add(map.getMapClassificationId());
                            }
                        }

                        Host host = realm.where(Host.class).equalTo("endpoint", endpoint).findFirst();
                        // A missing Host for the stored endpoint is treated as an invalid session:
                        // log out, open LoginEndpointActivity with the invalid_session flag and
                        // close this screen.
                        if (host == null) {
                            UserManager.logout(MapPickerActivity.this.getBaseContext());
                            Intent endpointActivity = new Intent(MapPickerActivity.this.getBaseContext(), LoginEndpointActivity.class);
                            endpointActivity.putExtra("invalid_session", true);
                            startActivity(endpointActivity);
                            MapPickerActivity.this.finish();
                            return;
                        }

                        // Zero or one classification uses the flat list; with no maps at all this
                        // is an empty MapAdapter.
                        if(classifications.size() < 2) {
                            mapAdapter = new MapAdapter(context, maps, host.getId());
                            // A new adapter starts unfiltered, so any query already typed in the
                            // SearchView is applied again.
                            if( mSearchView != null && mSearchView.getQuery() != null && !"".equals(mSearchView.getQuery())) {
                                mapAdapter.getFilter().filter(mSearchView.getQuery());
                            }
                            mapsListView.setAdapter(mapAdapter);
                            mapsListView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        else {
                            mapsListView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            List<ParentListItem> sectionGroups = new ArrayList<>();

                            int pos = 0;
                            // pos keeps classificationsIds and classifications aligned, so each
                            // group gets the name that was recorded with its id.
                            for (Long id : classificationsIds) {
                                // Each group is queried again by classification id, sorted by
                                // name, reusing the maps variable.
                                maps = (RealmResults<AimMap>) (RealmResults) mapResults.where().equalTo("mapClassificationId", id).findAllSorted("name");

                                sectionGroups.add( new MapGroupedAdapter.SectionGroup(classifications.get(pos),
                                        Arrays.asList(maps.toArray())));

                                pos++;
                            }

                            mapGroupedAdapter = new MapGroupedAdapter(getBaseContext(), sectionGroups, host.getId());
                            List<ParentType> parentTypes = new ArrayList<>();
                            // View type 2 renders group headers and 3 renders maps; parent and
                            // child types need distinct values.
                            parentTypes.add(new ParentType(2, MapGroupedAdapter.SectionGroup.class));
                            mapGroupedAdapter.addParentViewTypes(parentTypes);

                            List<ChildType> childTypes = new ArrayList<>();
                            childTypes.add(new ChildType(3, AimMap.class));
                            mapGroupedAdapter.addChildViewTypes(childTypes);

                            mapGroupedAdapter.setOnChildItemClickListener(new MapGroupedAdapter.OnChildItemClickListener() {
                                @Override
                                public void onChildItemClickListener(AimMap map) {
                                    mapClicked(map);
                                }

                                @Override
                                public void onChildItemLongClickListener(AimMap map) {
                                    mapLongClicked(map);
                                }
                            });

                            if( mSearchView != null && mSearchView.getQuery() != null && !"".equals(mSearchView.getQuery())) {
                                mapGroupedAdapter.getFilter().filter(mSearchView.getQuery());
                            }

                            recyclerView.setAdapter(mapGroupedAdapter);
                        }

                        // Only reached on a successful, still-valid response; onFailure clears the
                        // indicator on its own.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    // Only a 401 ends the session; any other failure just stops the refresh
                    // indicator and keeps the current list.
                    if (statusCode == 401) {
                        UserManager.logout(MapPickerActivity.this.getBaseContext());
                        Intent endpointActivity = new Intent(MapPickerActivity.this.getBaseContext(), LoginEndpointActivity.class);
                        endpointActivity.putExtra("invalid_session", true);
                        startActivity(endpointActivity);
                        MapPickerActivity.this.finish();
                    }

                    swipeRefreshLayout.setRefreshing(false);
                }

            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child returning RESULT_OK, including MapMenuActivity
        // started with code 40, is handled here.
        if (resultCode == RESULT_OK) {
            try {
                // A null data intent or null extras throws and is caught below; getBoolean returns
                // false for missing keys.
                Bundle extras = data.getExtras();
                boolean failed = extras.getBoolean("failed");
                // The failed flag is checked before invalid_session; when neither is set, the map
                // menu is opened.
                if (failed) {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.incomplete_download_message), Snackbar.LENGTH_LONG)
                                                .setAction(android.R.string.ok, null);
                    snackbar.show();
                }
                else {
                    boolean invalidSession = extras.getBoolean("invalid_session");
                    if (invalidSession) {
                        Intent endpointActivity = new Intent(getBaseContext(), LoginEndpointActivity.class);
                        endpointActivity.putExtra("invalid_session", true);
                        startActivity(endpointActivity);
                        finish();
                    }
                    else {
                        Intent mapMenuActivity = new Intent(getBaseContext(), MapMenuActivity.class);
                        mapMenuActivity.putExtra("backgroundSync", false);
                        startActivityForResult(mapMenuActivity, 40);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void mapClicked(AimMap aimMap) {
        // A null map or a missing Host sends the user back to login instead of opening anything.
        Host host = realm.where(Host.class).equalTo("endpoint", endpoint).findFirst();

        if (aimMap != null && host != null) {
            Log.d(TAG, "mapClicked: map: " + aimMap.getId());
            int loaderStatus = ViewerContentProvider.loaderStatus(this.getBaseContext(), host.getId(), aimMap.getId(), aimMap.getLoaderVersion());
            // Geo maps have no tile file to check, so their tile status counts as UPDATED and only
            // the loader version decides.
            int tilesStatus = !aimMap.isGeo() ? ViewerContentProvider.tilesStatus(this.getBaseContext(), host.getId(), aimMap.getId(), aimMap.getTilesVersion()) : ViewerContentProvider.UPDATED;
            // Any status other than UPDATED for either file sends the user to DownloaderActivity
            // without setting the current map.
            if (tilesStatus != ViewerContentProvider.UPDATED || loaderStatus != ViewerContentProvider.UPDATED) {
                Intent downloaderActivity = new Intent(MapPickerActivity.this, DownloaderActivity.class);
                downloaderActivity.putExtra("mapId", aimMap.getId());
                startActivityForResult(downloaderActivity, Constants.DOWNLOAD_CODE);
            }
            else if (internetStatus == 1 || MapUtility.getSyncedEnclosureIds(MapPickerActivity.this.getBaseContext()).contains(aimMap.getId())) {
                UserManager.setCurrentMap(aimMap.getId(), this.getBaseContext());
                Intent downloaderActivity = new Intent(MapPickerActivity.this, DownloaderActivity.class);
                downloaderActivity.putExtra("mapId", aimMap.getId());
                startActivityForResult(downloaderActivity, Constants.DOWNLOAD_CODE);
            }
            else if (internetStatus == -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MapPickerActivity.this);
                builder.setIcon(android.R.drawable.ic_popup_sync);
                builder.setTitle(getString(R.string.internetNotAvailableTitle));
                builder.setMessage(getString(R.string.internetNotAvailableMessage));
                builder.setPositiveButton(getString(android.R.string.ok), null);
                builder.show();
            }
        }
        else {
            UserManager.logout(this.getBaseContext());
            Intent endpointActivity = new Intent(this.getBaseContext(), LoginEndpointActivity.class);
            endpointActivity.putExtra("invalid_session", true);
            startActivity(endpointActivity);
            finish();
        }
    }

    private void mapLongClicked(AimMap aimMap) {
        // Unlike mapClicked, a missing Host or map here simply ignores the long press.
        Host host = realm.where(Host.class).equalTo("endpoint", endpoint).findFirst();

        if (aimMap != null && host != null) {
            File tilesPath = ViewerContentProvider.tilesPath(this.getBaseContext());
            File loaderPath = ViewerContentProvider.loaderPath(this.getBaseContext());

            // File names are built from host id, map id and version, so files left from older
            // versions are not matched here.
            tiles = new File(tilesPath + File.separator + ViewerContentProvider.tilesFileName(host.getId(), aimMap.getId(), aimMap.getTilesVersion()));
            loader = new File(loaderPath + File.separator + ViewerContentProvider.loaderFileName(host.getId(), aimMap.getId(), aimMap.getLoaderVersion()));

            // The delete dialog is offered when at least one of the two files exists.
            if(tiles.exists() || loader.exists()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MapPickerActivity.this);
                builder.setIcon(android.R.drawable.ic_popup_sync);
                builder.setTitle(getString(R.string.removeTilesTitle));
                builder.setMessage(getString(R.string.removeTilesMessage));
                builder.setPositiveButton(getString(R.string.removeTilesButton), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int permissionCheck = ActivityCompat.checkSelfPermission(MapPickerActivity.this.getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Without the permission, deletion waits for onRequestPermissionsResult;
                        // with it, the files are deleted at once.
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MapPickerActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                                                                REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                        else {
                            deleteData();
                        }
                    }
                });
                builder.show();
            }
        }
    }

    private void deleteData() {
        // Delete results are ignored; the reload afterwards refreshes the list with the new file
        // state.
        tiles.delete();
        loader.delete();
        loadMaps(this.getBaseContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Deletion runs only when exactly one result comes back and it is granted; a denial leaves
        // the files in place.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deleteData();
            }
        }
    }
}
