/*
 * Serves map viewer content through openFile. Paths matching the floors tile pattern are answered
 * from a per-host, per-map SQLite tile database, the two loader.js paths from a versioned script
 * file in the app's private scripts folder, and any other path from the app's assets. The static
 * status, folder and file-name helpers let callers check whether a local copy of the tiles or
 * loader for a given version exists. The state set by initialize (endpoint, host and map ids,
 * versions, open database) is reused across requests and rebuilt when the stored endpoint or map
 * id changes. Query, getType, insert, delete and update are not supported.
 */
package cl.bribetor.aim_manager.map_utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewerContentProvider extends ContentProvider {

    // Tiles and loader version control contants
    public static final int NOT_FOUND = -1;
    /**
     * Status codes returned by tilesStatus and loaderStatus.
     */
    public static final int UPDATED = 0;
    public static final int UPDATE_NEEDED = 1;

    // Path settings
    private static String TILES_FOLDER = "databases";
    /**
     * getDir adds an app_ prefix to these folder names and creates the folder when it is missing.
     */
    private static String LOADER_FOLDER = "scripts";

    // Patterns for parsing tile requests
    private Pattern floorsPattern;

    // SQLiteTilesHelpers instances
    private SQLiteTilesHelper sqLiteTilesHelper;

    // Local database instances
    private SQLiteDatabase db;

    // Settings for detect when a new initalization is needed
    // Normally initialized the reques for different hosts
    private String currentHost;
    /**
     * Compared with UserManager's stored map id on each openFile call, and a mismatch runs
     * initialize again.
     */
    private long currentMapId;

    // User participation for the current map
    private long currentHostId;
    /**
     * Read from the AimMap record in initialize; it picks which versioned tiles database is
     * opened.
     */
    private int currentTilesVersion;
    /**
     * Picks which versioned loader file openFile streams for the loader paths.
     */
    private int currentLoaderVersion;

    /**
     * tilesStatus
     *
     * Routine to detect if an update of tiles is needed.
     * Return NOT_FOUND (-1) if not local copy exist,
     *        UPDATED (0) if there is a copy updated
     *        UPDATE_NEEDED (1) if there is a older copy than latest
     * @param context
     * @param hostId
     * @param mapId
     * @param currentVersion
     * @return
     */
    public static int tilesStatus(Context context, long hostId, long mapId, int currentVersion) {
        // The exact versioned file is checked first; for host 3, map 7 and version 2 that is
        // tiles_3_7_2.db. If it is absent, any tiles_3_7_<digits>.db means another version is
        // stored and gives UPDATE_NEEDED, and a missing or empty folder gives NOT_FOUND.
        File dbFile = tilesPath(context);
        File dbFileVersioned = new File(dbFile + File.separator + tilesFileName(hostId, mapId, currentVersion));

        if( dbFileVersioned.exists() )
            return UPDATED;

        File[] dbFiles = null;
        if( dbFile.exists() && dbFile.isDirectory() ) {
            // The version part is passed as a regex group, so the host and map ids stay fixed and
            // only the version may vary.
            Pattern p = Pattern.compile(tilesFileName(hostId, mapId, "(\\d+)"));
            dbFiles = dbFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return p.matcher(file.getName()).matches();
                }
            });
        }

        // listFiles can return null, so null and an empty array both fall through to NOT_FOUND.
        if( dbFiles != null && dbFiles.length > 0)
            return UPDATE_NEEDED;

        return NOT_FOUND;
    }

    /**
     * The same three-way check as tilesStatus, applied to loader_<host>_<map>_<version>.js files
     * in the scripts folder.
     */
    public static int loaderStatus(Context context, long hostId, long mapId, int currentVersion) {
        File loaderFile = loaderPath(context);
        File loaderFileVersioned = new File(loaderFile + File.separator + loaderFileName(hostId, mapId, currentVersion));

        if( loaderFileVersioned.exists() )
            return UPDATED;

        File[] loaderFiles = null;
        if( loaderFile.exists() && loaderFile.isDirectory() ) {
            Pattern p = Pattern.compile(loaderFileName(hostId, mapId, "(\\d+)"));
            loaderFiles = loaderFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return p.matcher(file.getName()).matches();
                }
            });
        }

        if( loaderFiles != null && loaderFiles.length > 0)
            return UPDATE_NEEDED;

        return NOT_FOUND;
    }

    /**
     * tilesPath
     *
     * Return File instance for a folder local where put the databases
     *
     * @param context
     * @return File
     */
    public static File tilesPath(Context context) {
        // The wrapper lets any Context reach getDir, and MODE_PRIVATE keeps the folder private to
        // this app.
        return new ContextWrapper(context).getDir(TILES_FOLDER, Context.MODE_PRIVATE);
    }

    /**
     * tilesFileName
     *
     * Return a String for identify uniquely a database given his host and map ids
     *
     * @param hostId
     * @param mapId
     * @return String
     */
    public static String tilesFileName(long hostId, long mapId, int version) {
        // Converts the version to text and delegates, so the String overload alone defines the
        // naming scheme.
        return tilesFileName(hostId, mapId, version + "");
    }

    /**
     * The version is taken as text so tilesStatus can pass a regex fragment; for host 3, map 7 and
     * version 2 it gives tiles_3_7_2.db.
     */
    public static String tilesFileName(long hostId, long mapId, String version) {
        return "tiles_" + hostId + "_" + mapId + "_" + version + ".db";
    }

    public static File loaderPath(Context context) {
        return new ContextWrapper(context).getDir(LOADER_FOLDER, Context.MODE_PRIVATE);
    }

    public static String loaderFileName(long hostId, long mapId, int version) {
        return loaderFileName(hostId, mapId, version + "");
    }

    /**
     * For host 3, map 7 and version 2 it gives loader_3_7_2.js.
     */
    public static String loaderFileName(long hostId, long mapId, String version) {
        return "loader_" + hostId + "_" + mapId + "_" + version + ".js";
    }

    /**
     * initialize
     *
     * Loading last host and map ids from settings, and initializing sqlite databases
     *
     */
    public void initialize() {
        // The groups are floor, z, x and y in that order, and each may be negative;
        // /viewer/floors/1/18/100/200.png gives floor 1, z 18, x 100 and y 200. Assigning this
        // field is also what marks the instance as initialized.
        floorsPattern = Pattern.compile(".*/floors/(-?\\d+)/(-?\\d+)/(-?\\d+)/(-?\\d+).png");

        String hostEndpoint = UserManager.getEndpoint(getContext());

        Realm realm = Realm.getDefaultInstance();

        // A Host with the stored endpoint and an AimMap with the stored map id must exist in
        // Realm, because both results are used directly.
        Host currentHost = realm.where(Host.class)
                .equalTo("endpoint", hostEndpoint)
                .findFirst();

        this.currentHostId = currentHost.getId();

        long currentMapId = UserManager.getMapId(getContext());
        AimMap currentMap = realm.where(AimMap.class)
                .equalTo("id", currentMapId)
                .findFirst();

        // Values are copied into fields before realm.close, because Realm objects cannot be read
        // once their Realm is closed.
        currentTilesVersion = currentMap.getTilesVersion();
        currentLoaderVersion = currentMap.getLoaderVersion();

        boolean indoor = currentMap.isIndoor();

        realm.close();

        // A tile database is opened only for indoor maps; for other maps no database is opened
        // here.
        if( indoor ) {
            sqLiteTilesHelper =
                    SQLiteTilesHelper.getInstance (getContext(),
                            tilesFileName(currentHostId, currentMapId, currentTilesVersion + ""),
                            tilesPath(getContext()) + File.separator, hostEndpoint, currentMapId, currentTilesVersion);
            // The readable database stays open so that later getTile calls can query it.
            db = sqLiteTilesHelper.getReadableDatabase();
        }

        // These are stored last, so needReInit compares later requests against the settings used
        // in this call.
        this.currentHost = hostEndpoint;
        this.currentMapId = currentMapId;

    }

    /**
     * wasInitialized
     *
     * Detects if the instance was initialized
     *
     * @return boolean
     */
    private boolean wasInitialized() {
        // floorsPattern is set only in initialize, so a non-null value means initialize has run at
        // least once.
        return floorsPattern != null;
    }

    /**
     * needReInit
     *
     * Detects if the instance was initialized with current settings for hosts and map ids
     *
     * @return boolean
     */
    private boolean needReInit() {
        // The endpoint and map id are read again from UserManager on every call, so switching host
        // or map takes effect on the next request.
        return currentHost != UserManager.getEndpoint(getContext()) ||
                (currentMapId != UserManager.getMapId(getContext()));
    }

    @Override
    public ParcelFileDescriptor openFile (Uri uri, String mode) throws FileNotFoundException {

        // Setup runs lazily on the first request rather than in onCreate, and runs again when the
        // settings change.
        if( !wasInitialized() || needReInit() )
            initialize();

        String path = uri.getPath();

        try {
            Matcher floorsMatcher = floorsPattern.matcher(path);
            // Requests are routed in this order: tile images, then the loader script, then any
            // other path as an asset.
            if( floorsMatcher.matches() ) {
                String floor = floorsMatcher.group(1);
                String z = floorsMatcher.group(2);
                String x = floorsMatcher.group(3);
                String y = floorsMatcher.group(4);

                InputStream is;
                // A missing tile is logged, and the method falls through to return null.
                if ((is = getTile(x, y, z, floor)) != null) {
                    return ParcelFileDescriptorUtil.pipeFrom(is);
                }

                Log.e("NotFound", path);
            } else if( path.equals("/viewer/loader.js") || path.equals("/gmap_viewer/loader.js") ) {
                // Both viewer paths map to the same versioned loader file for the current host and
                // map.
                File f = new File(loaderPath(getContext()) + File.separator + loaderFileName(currentHostId, currentMapId, currentLoaderVersion));
                return ParcelFileDescriptorUtil.pipeFrom(new FileInputStream(f));
            } else {
                AssetManager am = getContext().getAssets();
                // The leading slash is dropped because asset names are relative;
                // /viewer/index.html opens asset viewer/index.html.
                InputStream inputStream = am.open(path.substring(1));

                return ParcelFileDescriptorUtil.pipeFrom(inputStream);
            }

        } catch (Exception e) {
            // Any failure, including a missing asset or loader file, is logged and answered with
            // null.
            e.printStackTrace();
            Log.e("openFile", e.toString());
        }

        return null;
    }

    /**
     * Query values are bound as strings. The method returns a stream over the image blob of the
     * first matching row, or null when no row matches, and closes the cursor on both branches.
     */
    private InputStream getTile(String x, String y, String z, String floor) {
        Cursor cursor = db.rawQuery("select image from tiles where x=? and y=? and z=? and floor_id=?", new String[]{x, y, z, floor});

        byte[] image = null;
        if (cursor.moveToFirst()) {
            image = cursor.getBlob(cursor.getColumnIndex("image"));
            cursor.close();

        } else {
            cursor.close();
            return null;
        }

        return new ByteArrayInputStream(image);
    }

    @Override
    public boolean onCreate() {
        // No setup happens here; state is built on the first openFile call instead.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Query not supported by this provider");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Get Type not supported by this provider");
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Insert not supported by this provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported by this provider");
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported by this provider");
    }

}
