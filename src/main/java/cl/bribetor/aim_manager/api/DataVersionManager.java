/*
 * Stores one long version value per key in the private aim_manager SharedPreferences file. Fixed
 * keys cover global data. The _BY_MAP_ templates carry a {map_id} placeholder, and for stores also
 * {page}, so one template yields a key per map. clean resets versions to 0, which is also what
 * getDataVersion returns for a key that was never set.
 */
package cl.bribetor.aim_manager.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.regex.Pattern;

public class DataVersionManager {
    protected static final String PREFERENCES = "aim_manager";

    public static final String SESSION_PREF = "SESSION_PREF";
    public static final String MAPS_PREF = "MAPS_PREF";
    public static final String INCIDENT_CATEGORIES_PREF = "INCIDENT_CATEGORIES_PREF";
    public static final String INCIDENT_INTERFACES_PREF = "INCIDENT_INTERFACES_PREF";
    public static final String CHECKLIST_CONCEPTS_PREF = "CHECKLIST_CONCEPTS_PREF";

    /**
     * Once {map_id} is replaced, map 12 gives LAYERS_BY_MAP_12_PREF, which the pattern in clean
     * matches.
     */
    public static final String LAYERS_BY_MAP_PREF = "LAYERS_BY_MAP_{map_id}_PREF";
    public static final String STORES_BY_MAP_PREF = "STORES_BY_MAP_{map_id}_{page}_PREF";
    public static final String INFRASTRUCTURES_BY_MAP_PREF = "INFRASTRUCTURES_BY_MAP_{map_id}_PREF";
    public static final String INFRASTRUCTURE_INTERFACES_BY_MAP_PREF = "INFRASTRUCTURE_INTERFACES_BY_MAP_{map_id}_PREF";
    public static final String INCIDENT_CATEGORIES_BY_MAP_PREF = "INCIDENT_CATEGORIES_BY_MAP_{map_id}_PREF";
    public static final String INCIDENT_INTERFACES_BY_MAP_PREF = "INCIDENT_INTERFACES_BY_MAP_{map_id}_PREF";
    public static final String CHECKLIST_CATEGORIES_BY_MAP_PREF = "CHECKLIST_CATEGORIES_BY_MAP_{map_id}_PREF";
    public static final String INCIDENT_PRIORITIES_BY_MAP_PREF="INCIDENT_PRIORITIES_BY_MAP_{map_id}_PREF";
    public static final String SERVICES_BY_MAP_PREF="SERVICES_BY_MAP_{map_id}_PREF";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void setDataVersion(Context context, String key, long lastUpdate) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, lastUpdate);
        // commit writes synchronously, so a read right after it sees the new value.
        editor.commit();
    }

    public static long getDataVersion(Context context, String key) {
        return getPreferences(context).getLong(key, 0);
    }

    public static void clean(Context context) {
        setDataVersion(context, SESSION_PREF, 0);
        setDataVersion(context, MAPS_PREF, 0);
        setDataVersion(context, INCIDENT_CATEGORIES_PREF, 0);
        setDataVersion(context, INCIDENT_INTERFACES_PREF, 0);

        // Per-map keys are found by scanning every stored key, since their map ids are not known
        // here. Their values are set to 0, not removed.
        Pattern pattern = Pattern.compile(".*_BY_MAP_\\d+_PREF");
        for(Map.Entry<String, ?> entry : getPreferences(context).getAll().entrySet()) {
            if (pattern.matcher(entry.getKey()).matches()) {
                setDataVersion(context, entry.getKey(), 0);
            }
        }
    }
}
