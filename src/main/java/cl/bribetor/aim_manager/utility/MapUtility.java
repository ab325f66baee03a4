/*
 * Handles two jobs: a list of enclosure ids kept as a JSON array string in the private
 * "aim_manager" shared preferences, and checks for whether a map's files are on disk for the
 * current host. The list is read, extended without duplicates and written back through the get and
 * set methods. The map check finds the Host whose endpoint equals the user's endpoint, builds the
 * tile and loader file names from the host id, map id and versions, and tests whether those files
 * exist.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.SharedPreferences;

import cl.bribetor.aim_manager.map_utils.ViewerContentProvider;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class MapUtility {

    protected static final String PREFERENCES = "aim_manager";
    protected static final String SYNCED_ENCLOSURE_IDS = "synced_enclosure_ids";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static ArrayList<Long> getSyncedEnclosureIds(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // When nothing is stored, json is null and Gson returns null for it, so the caller gets an
        // empty list instead.
        String json = preferences.getString(SYNCED_ENCLOSURE_IDS, null);
        Gson gson = new GsonBuilder().create();
        Type longArrayList = new TypeToken<ArrayList<Long>>() {}.getType();
        ArrayList<Long> orderIds = gson.fromJson(json, longArrayList);

        if(null == orderIds){
            return new ArrayList<>();
        } else {
            return orderIds;
        }
    }

    public static void setSyncedEnclosureIds(Context context, ArrayList<Long> enclosureIds) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(enclosureIds);
        editor.putString(SYNCED_ENCLOSURE_IDS, json);
        // commit writes synchronously, so a read right after this sees the new list.
        editor.commit();
    }

    /**
     * Read, modify, write, with no locking; contains compares the boxed Long values by value, so
     * adding 5 twice stores [5] only once.
     */
    public static void addSyncedEnclosureId(Context context, long id) {
        ArrayList<Long> ids = MapUtility.getSyncedEnclosureIds(context);
        if(!ids.contains(id)) {
            ids.add(id);
            MapUtility.setSyncedEnclosureIds(context, ids);
        }
    }
    
    /**
     * Returns false when the map is null or no Host matches the endpoint; the realm is closed on
     * both return paths.
     */
    public static boolean mapDownloaded(Context context, AimMap aimMap) {
        Realm realm = Realm.getDefaultInstance();
        String restUrl = UserManager.getEndpoint(context);

        Host host = realm.where(Host.class).equalTo("endpoint", restUrl).findFirst();
        
        if (aimMap != null && host != null) {
            File strDir = ViewerContentProvider.tilesPath(context);
            File jsDir = ViewerContentProvider.loaderPath(context);

            // The file names include the versions, so after a map's tiles or loader version
            // changes it counts as not downloaded until the new file exists.
            File str = new File(strDir + File.separator + ViewerContentProvider.tilesFileName(host.getId(), aimMap.getId(), aimMap.getTilesVersion()));
            File js = new File(jsDir + File.separator + ViewerContentProvider.loaderFileName(host.getId(), aimMap.getId(), aimMap.getLoaderVersion()));

            // Loader is always required; tiles only for indoor maps
            if (js.exists() && (!aimMap.isIndoor() || str.exists())) {
                realm.close();
                return true;
            }
        }
        realm.close();
        return false;
    }

    /**
     * Same check as the AimMap overload, except the map is first looked up by id; an unknown id
     * gives false.
     */
    public static boolean mapDownloaded(Context context, long aimMapId) {
        Realm realm = Realm.getDefaultInstance();

        AimMap aimMap = realm.where(AimMap.class).equalTo("id", aimMapId).findFirst();
        String restUrl = UserManager.getEndpoint(context);

        Host host = realm.where(Host.class).equalTo("endpoint", restUrl).findFirst();

        if (aimMap != null && host != null) {
            File strDir = ViewerContentProvider.tilesPath(context);
            File jsDir = ViewerContentProvider.loaderPath(context);

            File str = new File(strDir + File.separator + ViewerContentProvider.tilesFileName(host.getId(), aimMap.getId(), aimMap.getTilesVersion()));
            File js = new File(jsDir + File.separator + ViewerContentProvider.loaderFileName(host.getId(), aimMap.getId(), aimMap.getLoaderVersion()));

            // Loader is always required; tiles only for indoor maps
            if (js.exists() && (!aimMap.isIndoor() || str.exists())) {
                realm.close();
                return true;
            }
        }
        realm.close();
        return false;
    }
}
