/*
 * Downloads a map's tile file and loader file, then hands item synchronization to
 * MapSynchronizerTask while showing per-item rows and an overall progress ring. onCreate builds
 * the item rows, registers the broadcast receivers, and looks up the Host and AimMap in Realm to
 * name the two target files. It may ask before using mobile data, and checks storage permission
 * before starting ExtraDataSynchronizerTask. That task fetches any missing file on a background
 * thread and, on success, executes MapSynchronizerTask. The receivers then update rows and
 * globalProgress, and close the screen when progress reaches totalProcess or a completed, failed
 * or logout broadcast arrives. Each result it sets uses RESULT_OK, and "failed" or
 * "invalid_session" extras tell outcomes apart.
 */
package cl.bribetor.aim_manager.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.MapSynchronizerItemAdapter;
import cl.bribetor.aim_manager.map_utils.ViewerContentProvider;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.MapSynchronizerItemEnum;
import cl.bribetor.aim_manager.models.MapSynchronizerItemModel;
import cl.bribetor.aim_manager.tasks.MapSynchronizerTask;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.NetworkUtil;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.snackbar.Snackbar;
import com.ice.restring.Restring;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloaderActivity extends AppCompatActivity {
    /**
     * Request code for the API 33+ media permission request; the older storage request uses
     * Constants.REQUEST_WRITE_EXTERNAL_STORAGE instead.
     */
    private static final int REQUEST_PERMISSIONS = 1313;

    private long mapId, hostId;
    private Realm realm;

    /**
     * globalProgress counts finished steps: one for the tile file, one for the loader file and one
     * per CONTENT_DOWNLOADED broadcast; the screen finishes when it equals totalProcess. Both are
     * doubles, so globalProgress / totalProcess is a fractional division.
     */
    private double globalProgress = 0, totalProcess;
    private ContentDownloadedReceiver contentDownloadedReceiver;
    private ContentDownloadedFailed contentDownloadedFailed;
    private ContentDownloadedFailedLogout contentDownloadedFailedLogout;
    private ContentDownloadedCompleted contentDownloadedCompleted;
    private ContentPaginatedDownloadedReceiver contentPaginatedDownloadedReceiver;
    private final String TAG = this.getClass().getSimpleName();
    private int tilesVersion;

    /**
     * Row models shown by the adapter; the update methods change these models, refill this same
     * list in place and then notify the adapter.
     */
    private List<MapSynchronizerItemModel> items;

    private MapSynchronizerItemAdapter adapter;

    private DonutProgress downloadingProgressBar;

    /**
     * tilesPath and loadersPath are directories; tiles and loader are target files whose names
     * include host id, map id and version, so a new version gets a new file and an existing file
     * counts as already downloaded.
     */
    private File tilesPath, loadersPath, tiles, loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader);

        // A missing extra yields 0.
        mapId = getIntent().getLongExtra("mapId", 0);

        String endpoint = UserManager.getEndpoint(getBaseContext());

        tilesPath = ViewerContentProvider.tilesPath(getBaseContext());
        loadersPath = ViewerContentProvider.loaderPath(getBaseContext());

        RecyclerView mapSynchronizerRecyclerView = findViewById(R.id.mapSynchronizerRecyclerView);
        mapSynchronizerRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        boolean readInfra = UserManager.getCurrentUser(getBaseContext()).isEnclosureInfrastructureRead();
        // Example: an endpoint containing the substring gives 14, or 13 if the user also cannot
        // read infrastructure; any other endpoint gives 15. The download task adds 2 to
        // globalProgress, and the rest comes from CONTENT_DOWNLOADED broadcasts unless another
        // receiver ends the screen first.
        totalProcess = endpoint.contains("walmart") ? 14 : 15; // (tilesXML + loaders) + syncItems
        if (!readInfra && endpoint.contains("walmart")) {
            totalProcess--;
        }

        // Rows are conditional: Infrastructures only when the user can read infrastructure, Groups
        // only when the endpoint lacks the substring; insertion order is the on-screen order.
        items = new ArrayList<>();

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.IncidentCategories, "Descargando categorías de incidentes"));
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.IncidentPriorities, "Descargando prioridades de incidentes"));
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.IncidentInterfaces, "Descargando plantillas de incidentes"));
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Services, "Descargando servicios"));
        if (readInfra) {
            items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Infrastructures, "Descargando activos"));
        }
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.InfrastructureInterfaces, "Descargando plantillas de activos"));
        if (!endpoint.contains("walmart")) {
            items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Groups, "Descargando grupos de usuario"));
        }
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.ChecklistCategories, "Descargando categorias de checklist"));
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.ChecklistConcepts, "Descargando conceptos de checklist"));
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.ChecklistInterfaces, "Descargando plantillas de checklist"));
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Stores, "Descargando tiendas"));
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Layers, "Descargando mapas"));
        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Suppliers, "Descargando lista de proveedores"));
        adapter = new MapSynchronizerItemAdapter(items);

        mapSynchronizerRecyclerView.setAdapter(adapter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SpannableString s = TitleUtility.getSpannableString(this, getString(R.string.downloader_title), 11);
        // An endpoint containing this other substring replaces the layout title with a fixed text.
        if (UserManager.getEndpoint(this).contains("miniso")) {
            s = TitleUtility.getSpannableString(this, "Descargando Tienda", 11);
        }

        TextView appBarTitle = findViewById(R.id.app_bar_title);
        appBarTitle.setText(s);

        // All receivers are registered before any download task is started further down.
        contentDownloadedReceiver = new ContentDownloadedReceiver();
        registerAppReceiver(contentDownloadedReceiver, new IntentFilter("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED"));

        contentPaginatedDownloadedReceiver = new ContentPaginatedDownloadedReceiver();
        registerAppReceiver(contentPaginatedDownloadedReceiver, new IntentFilter("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED_PAGINATED"));

        contentDownloadedFailedLogout = new ContentDownloadedFailedLogout();
        registerAppReceiver(contentDownloadedFailedLogout, new IntentFilter("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_FAILED_LOGOUT"));

        contentDownloadedFailed = new ContentDownloadedFailed();
        registerAppReceiver(contentDownloadedFailed, new IntentFilter("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_FAILED"));

        contentDownloadedCompleted = new ContentDownloadedCompleted();
        registerAppReceiver(contentDownloadedCompleted, new IntentFilter("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_COMPLETED"));

        // This main-thread Realm instance stays open until onDestroy; the background task opens
        // its own, because Realm instances are confined to the thread that opened them.
        realm = Realm.getDefaultInstance();
        Host host = realm.where(Host.class)
                .equalTo("endpoint", endpoint)
                .findFirst();

        hostId = host.getId();

        AimMap aimMap = realm.where(AimMap.class).equalTo("id", mapId).findFirst();

        tilesVersion = aimMap.getTilesVersion();
        int loaderVersion = aimMap.getLoaderVersion();

        if (!tilesPath.exists()) tilesPath.mkdirs();
        // Tile and loader file names use separate versions, so either file can be replaced alone.
        tiles = new File(tilesPath + File.separator + ViewerContentProvider.tilesFileName(hostId, mapId, aimMap.getTilesVersion()));

        if (!loadersPath.exists()) loadersPath.mkdirs();
        loader = new File(loadersPath + File.separator + ViewerContentProvider.loaderFileName(hostId, mapId, aimMap.getLoaderVersion()));

        // The mobile-data prompt appears only when at least one file still needs downloading. Its
        // negative button finishes without setting a result. When both files exist, the task
        // starts directly and only advances progress for the two file steps.
        if (!loader.exists() || !tiles.exists()) {
            if (NetworkUtil.isMobileConnection(getBaseContext())) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.use_3g_connection_title))
                        .setMessage(getString(R.string.use_3g_connection_message))
                        .setPositiveButton(getString(R.string.use_3g_connection_button), (dialog, which) -> {
                            // mayWriteExternalStorage can return false after issuing a permission
                            // request. In that case the task is started later from
                            // onRequestPermissionsResult on grant, or the screen finishes on
                            // denial.
                            if (this.mayWriteExternalStorage()) {
                                new ExtraDataSynchronizerTask().execute();
                            }
                        }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> finish())
                        .show();
            } else {
                if (this.mayWriteExternalStorage()) {
                    new ExtraDataSynchronizerTask().execute();
                }
            }
        } else {
            if (this.mayWriteExternalStorage()) {
                new ExtraDataSynchronizerTask().execute();
            }
        }

        // The task posts progress updates with runOnUiThread from a background thread, so they
        // queue on the main thread and run after onCreate has assigned this view.
        downloadingProgressBar = findViewById(R.id.donut_progress);
    }

    /**
     * On API 26+ the flags overload with RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
     * out; older versions register without flags. Registration is on the base context.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getBaseContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getBaseContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Restring, so string lookups in this activity go through
        // Restring's replacements.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        // A receiver field is null once its own handler has unregistered it, so these checks skip
        // receivers that are already gone.
        if (contentDownloadedReceiver != null) unregisterReceiver(contentDownloadedReceiver);
        if (contentPaginatedDownloadedReceiver != null) unregisterReceiver(contentPaginatedDownloadedReceiver);
        if (contentDownloadedFailedLogout != null) unregisterReceiver(contentDownloadedFailedLogout);
        if (contentDownloadedFailed != null) unregisterReceiver(contentDownloadedFailed);
        if (contentDownloadedCompleted != null) unregisterReceiver(contentDownloadedCompleted);
    }

    /**
     * Downloads the tile and loader files on a background thread. It returns true only when both
     * steps end without an exception, whether by downloading or because the file already existed.
     */
    private class ExtraDataSynchronizerTask extends AsyncTask<Void, Void, Boolean> {
        protected Boolean doInBackground(Void... params) {
            // Thread-local Realm instance, closed just before returning.
            Realm realm = Realm.getDefaultInstance();
            AimMap aimMap = realm.where(AimMap.class)
                    .equalTo("id", mapId)
                    .findFirst();

            // Recreates the directories if they no longer exist, since FileOutputStream does not
            // create parent directories.
            if (!tilesPath.exists()) {
                tilesPath.mkdirs();
            }

            if (!loadersPath.exists()) {
                loadersPath.mkdirs();
            }

            URL urlTiles;

            boolean tilesDownloaded = false;
            boolean loadersDownloaded = false;

            // Tiles
            try {
                // Counted before the download, so the cap inside the loop is already the value
                // this step ends at: with totalProcess 15 the cap is 1/15*100, about 6.67.
                globalProgress++;

                if (!tiles.exists()) {
                    // A tile URL that is not a full URL is treated as a path under the endpoint.
                    if (!URLUtil.isValidUrl(aimMap.getTilesUrl())) {
                        urlTiles = new URL(UserManager.getEndpoint(getBaseContext()) + File.separator + aimMap.getTilesUrl());
                    } else {
                        urlTiles = new URL(aimMap.getTilesUrl());
                    }

                    Log.d("Downloading", urlTiles.toString());
                    HttpURLConnection c = (HttpURLConnection) urlTiles.openConnection();
                    // Asking for identity encoding keeps the body uncompressed, so
                    // getContentLength describes the bytes actually written.
                    c.setRequestProperty("Accept-Encoding", "identity");
                    c.setRequestMethod("GET");
                    c.setDoInput(true);
                    c.connect();

                    FileOutputStream tilesFileOutputStream = new FileOutputStream(tiles);
                    InputStream tilesFileInputStream = c.getInputStream();

                    byte[] buffer = new byte[1024];
                    int bufferLength;
                    int totalDownloaded = 0;
                    // Size in 1 KB blocks, at least 1: 2500 bytes gives ceil(2.44) = 3, and an
                    // unknown length (-1) gives 1.
                    int totalContentSize = (int) Math.max(Math.ceil((c.getContentLength() * 1.0) / 1024), 1);

                    runOnUiThread(() -> downloadingProgressBar.setProgress(0));

                    try {
                        // Loops until read returns -1 at end of stream; totalDownloaded counts
                        // reads of up to 1024 bytes each, not bytes.
                        while ((bufferLength = tilesFileInputStream.read(buffer)) > 0) {
                            tilesFileOutputStream.write(buffer, 0, bufferLength);
                            totalDownloaded++;
                            // Per-read progress capped at the overall share: with 3 blocks and
                            // totalProcess 15, after 2 reads (2*100)/3 = 66, and min(66, 6.67)
                            // casts to 6, so the ring never passes the overall value during this
                            // file.
                            int downloadProgress = (int) Math.min((totalDownloaded * 100) / totalContentSize, ((globalProgress / totalProcess) * 100));
                            runOnUiThread(() -> downloadingProgressBar.setProgress(downloadProgress));
                        }
                    } finally {
                        // Both streams close even when read or write throws, before the outer
                        // catch deletes the file.
                        Utility.safeInputStreamClose(tilesFileInputStream);
                        Utility.safeFileOutputStreamClose(tilesFileOutputStream);
                    }
                }

                // Also reached when the file already existed and nothing was fetched.
                tilesDownloaded = true;

                int percentage = (int) ((globalProgress / totalProcess) * 100);
                runOnUiThread(() -> downloadingProgressBar.setProgress(percentage));
            } catch (MalformedURLException e) {
                Log.e("MalformedURLException", e.toString());
                if (tiles != null) tiles.delete();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
                if (tiles != null) tiles.delete();
            } catch (Exception e) {
                Log.e("Exception", e.toString());
                if (tiles != null) tiles.delete();
            }

            //Loader
            try {
                globalProgress++;

                if (!loader.exists()) {
                    URL urlLoader;
                    String url = aimMap.getLoaderUrl();
                    // The token is appended with '&' before the validity check, so a relative
                    // loader path also carries it.
                    url = url + "&token=" + UserManager.getUserToken(getBaseContext());

                    if (!URLUtil.isValidUrl(url)) {
                        urlLoader = new URL(UserManager.getEndpoint(getBaseContext()) + File.separator + url);
                    } else {
                        urlLoader = new URL(url);
                    }

                    // The query carries the user token, so only host and path are logged
                    Log.d("Downloading", urlLoader.getHost() + urlLoader.getPath());

                    HttpURLConnection c = (HttpURLConnection) urlLoader.openConnection();
                    c.setRequestProperty("Accept-Encoding", "identity");
                    c.setRequestMethod("GET");
                    c.setDoInput(true);
                    // A 30-second connect timeout applies only to the loader; the tile connection
                    // keeps the default.
                    c.setConnectTimeout(30000);
                    c.connect();

                    FileOutputStream loaderFileOutputStream = new FileOutputStream(loader);
                    InputStream loaderFileInputStream = c.getInputStream();

                    byte[] buffer = new byte[1024];
                    int bufferLength;
                    int totalDownloaded = 0;
                    int totalContentSize = (int) Math.max(Math.ceil((c.getContentLength() * 1.0) / 1024), 1);

                    runOnUiThread(() -> downloadingProgressBar.setProgress(0));

                    try {
                        while ((bufferLength = loaderFileInputStream.read(buffer)) > 0) {
                            loaderFileOutputStream.write(buffer, 0, bufferLength);
                            totalDownloaded++;
                            int percentage = (int) Math.min((totalDownloaded * 100) / totalContentSize, ((globalProgress / totalProcess) * 100));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadingProgressBar.setProgress(percentage);
                                }
                            });
                        }
                    } finally {
                        Utility.safeFileOutputStreamClose(loaderFileOutputStream);
                        if (loaderFileInputStream != null) {
                            Utility.safeInputStreamClose(loaderFileInputStream);
                        }
                    }
                }

                // Also reached when the loader file already existed.
                loadersDownloaded = true;

                int percentage = (int) ((globalProgress / totalProcess) * 100);
                runOnUiThread(new Runnable() {
                    public void run() {
                        downloadingProgressBar.setProgress(percentage);
                    }
                });
            } catch (MalformedURLException e) {
                // Same cleanup as for tiles: a possibly partial loader file is removed so it is
                // fetched again next time.
                Log.e("MalformedURLException", e.toString());
                if (loader != null) {
                    loader.delete();
                }
            } catch (IOException e) {
                Log.e("IOException", e.toString());
                if (loader != null) {
                    loader.delete();
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
                if (loader != null) {
                    loader.delete();
                }
            }

            realm.close();

            // False when either step threw, even if the other succeeded.
            if (!tilesDownloaded || !loadersDownloaded) {
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success, the MapSynchronizerTask instance for this map id is obtained with the
            // application context and executed. On failure, the caller receives failed=true and
            // the screen closes.
            if (result) {
                MapSynchronizerTask msd = MapSynchronizerTask.getInstance(getApplicationContext(), mapId);
                msd.execute();
            } else {
                Intent data = new Intent();
                data.putExtra("failed", true);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * True only when all three media permissions are granted; they are requested together on API
     * 33+.
     */
    private boolean checkPermissions() {
        int permissionImage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        int permissionAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
        int permissionVideo = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);

        return permissionImage == PackageManager.PERMISSION_GRANTED &&
                permissionAudio == PackageManager.PERMISSION_GRANTED &&
                permissionVideo == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    /**
     * Returns true only when the task may start now. It returns false after issuing a request or
     * showing the rationale snackbar, and the answer arrives in onRequestPermissionsResult. Below
     * API 23 permissions are granted at install, so it returns true.
     */
    private boolean mayWriteExternalStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermissions()) return true;
            requestPermissions();
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int access = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (access == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // When a rationale is due, the request waits until the user taps OK on an indefinite
        // snackbar attached to R.id.coordinator.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(findViewById(R.id.coordinator), R.string.sd_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onClick(View view) {
                            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    })
                    .show();
        } else {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_EXTERNAL_STORAGE);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionResults, int[] grantResults) {
        // On API 33+ the request code is not checked: the task starts when every returned entry is
        // granted, otherwise the screen finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean allPermitted = true;

            for (int permission: grantResults) {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    allPermitted = false;
                    break;
                }
            }

            if (allPermitted) {
                Log.d(TAG, "onRequestPermissionsResult: all OK");
                new ExtraDataSynchronizerTask().execute();
            } else {
                Log.d(TAG, "onRequestPermissionsResult: all NO");
                finish();
            }

            return;
        }

        // REQUEST_WRITE_EXTERNAL_STORAGE is the request made in mayWriteExternalStorage.
        if (requestCode == Constants.REQUEST_WRITE_EXTERNAL_STORAGE) {
            // A single permission was requested, so exactly one grant result is expected.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ExtraDataSynchronizerTask().execute();
            } else {
                finish();
            }
        }
    }

    /**
     * The passed list is copied into nuItems before this.items is cleared, so the call works when
     * items is this.items, as every caller here passes. The matching row shows only the downloader
     * image.
     */
    public void updateSuccessItemStatus (List<MapSynchronizerItemModel> items, MapSynchronizerItemEnum updateItem) {
        List<MapSynchronizerItemModel> nuItems = new ArrayList<>();

        for (MapSynchronizerItemModel item : items) {
            if (item.getId() == updateItem) {
                item.setShowWarningImage(false);
                item.setShowSyncImage(false);
                item.setShowDownloaderImage(true);
            }
            nuItems.add(item);
        }

        this.items.clear();
        this.items.addAll(nuItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * The matching row shows none of the three images; other rows keep their state.
     */
    public void updateFailedItemStatus (List<MapSynchronizerItemModel> items, MapSynchronizerItemEnum updateItem) {
        List<MapSynchronizerItemModel> nuItems = new ArrayList<>();

        for (MapSynchronizerItemModel item : items) {
            if (item.getId() == updateItem) {
                item.setShowSyncImage(false);
                item.setShowDownloaderImage(false);
                item.setShowWarningImage(false);
            }
            nuItems.add(item);
        }

        this.items.clear();
        this.items.addAll(nuItems);

        adapter.notifyDataSetChanged();
    }

    /**
     * Only the matching row's percentage text changes; the list is refilled and redrawn as in the
     * other update methods.
     */
    public void updateItemProgress (List<MapSynchronizerItemModel> items, MapSynchronizerItemEnum updateItem, boolean loading, String percentage) {
        List<MapSynchronizerItemModel> nuItems = new ArrayList<>();

        for (MapSynchronizerItemModel item : items) {
            if (item.getId() == updateItem) {
                item.setPercentage(percentage);
            }
            nuItems.add(item);
        }

        this.items.clear();
        this.items.addAll(nuItems);

        adapter.notifyDataSetChanged();
    }

    /**
     * Truncates: counter 3 and total 8 give 37.5, reported as "37%". A total of zero or less
     * returns "0%" instead of dividing by it.
     */
    public String calcPercentage(int counter, int total) {
        if (total <= 0) return "0%";
        int percentage = (int) ((counter / (float) total) * 100);

        return percentage + "%";
    }

    @Override
    public void onBackPressed() {
        // Back press is disabled on this screen.
    }

    protected class ContentDownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // type is a MapSynchronizerItemEnum ordinal; -1 when the extra is missing.
            int type = intent.getIntExtra("type", -1);
            boolean failed = intent.getBooleanExtra("failed", false);

            // An out-of-range type updates no row but is still counted below.
            if (type >= 0 && type < MapSynchronizerItemEnum.values().length) {
                MapSynchronizerItemEnum updateItem = MapSynchronizerItemEnum.values()[type];
                if (failed) updateFailedItemStatus(items, updateItem);
                else updateSuccessItemStatus(items, updateItem);
            }

            // Runs on the main thread; the == test is exact because globalProgress only moves in
            // whole steps.
            globalProgress++;

            if (globalProgress == totalProcess) {
                if (contentDownloadedReceiver != null) {
                    // Unregistered before finishing, so later broadcasts no longer count.
                    unregisterReceiver(contentDownloadedReceiver);
                    contentDownloadedReceiver = null;
                }

                // The map becomes current only on this success path or on a completed broadcast.
                UserManager.setCurrentMap(mapId, context);

                Intent data = new Intent();
                data.putExtra("failed", false);

                DownloaderActivity.this.setResult(RESULT_OK, data);
                finish();
            } else {
                int percentage = (int) ((globalProgress / totalProcess) * 100);
                downloadingProgressBar.setProgress(percentage);
            }
        }
    }

    protected class ContentDownloadedFailed extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any failure broadcast ends the screen with failed=true, whatever the progress.
            if (contentDownloadedFailed != null) {
                unregisterReceiver(contentDownloadedFailed);
                contentDownloadedFailed = null;
            }

            Intent data = new Intent();
            data.putExtra("failed", true);

            DownloaderActivity.this.setResult(RESULT_OK, data);
            finish();
        }
    }

    protected class ContentDownloadedFailedLogout extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (contentDownloadedFailedLogout != null) {
                unregisterReceiver(contentDownloadedFailedLogout);
                contentDownloadedFailedLogout = null;
            }

            // Logs the user out and returns invalid_session=true instead of a failed flag.
            UserManager.logout(context);
            Intent data = new Intent();
            data.putExtra("invalid_session", true);

            DownloaderActivity.this.setResult(RESULT_OK, data);
            finish();
        }
    }

    protected class ContentDownloadedCompleted extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completed broadcast ends the screen with success without waiting for
            // globalProgress to reach totalProcess.
            if (contentDownloadedCompleted != null) {
                unregisterReceiver(contentDownloadedCompleted);
                contentDownloadedCompleted = null;
            }
            UserManager.setCurrentMap(mapId, context);
            Intent data = new Intent();
            data.putExtra("failed", false);
            DownloaderActivity.this.setResult(RESULT_OK, data);
            finish();
            downloadingProgressBar.setProgress(100);
        }
    }

    protected class ContentPaginatedDownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", -1);
            boolean failed = intent.getBooleanExtra("failed", false);

            // Only these two item types report paged progress; other types are ignored here.
            if (type == MapSynchronizerItemEnum.ChecklistInterfaces.ordinal() || type == MapSynchronizerItemEnum.Infrastructures.ordinal()) {
                int counter = intent.getIntExtra("counter", -1);
                int total = intent.getIntExtra("total", -1);

                // A missing total (-1) leaves the row unchanged; with a counter of 3 and a total
                // of 8, the row shows "37%".
                if (total >= 0) {
                    updateItemProgress(items, MapSynchronizerItemEnum.values()[type], failed, calcPercentage(counter, total));
                }
            }
        }
    }
}
