/*
 * Keeps one SQLiteAssetHelper for the tiles database of the current host, map id and version. When
 * getInstance is called with different values, it closes the old helper and builds a new one.
 */
package cl.bribetor.aim_manager.map_utils;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class SQLiteTilesHelper extends SQLiteAssetHelper {

    private static SQLiteTilesHelper instance;
    private static final int DATABASE_VERSION = 1;
    private static String currentHost;
    private static long currentMapId;
    private static int currentVersion;

    /**
     * Name and path are used only when a new helper is built; a call that differs only in them
     * returns the existing helper.
     */
    public static SQLiteTilesHelper getInstance(Context context, String DATABASE_NAME, String DATABASE_PATH, String host, long mapId, int version) {
        if (instance == null || currentHost != host || currentMapId != mapId || currentVersion != version) {
            if (instance != null) {
                instance.close();
            }
            currentHost = host;
            currentMapId = mapId;
            currentVersion = version;
            instance = new SQLiteTilesHelper(context, DATABASE_NAME, DATABASE_PATH);
        }
        return instance;
    }

    public SQLiteTilesHelper(Context context, String DATABASE_NAME, String DATABASE_PATH) {
        // The schema version passed on is fixed at 1; the version argument of getInstance only
        // decides whether the helper is rebuilt.
        super(context, DATABASE_NAME, DATABASE_PATH, null, DATABASE_VERSION);
    }

}
