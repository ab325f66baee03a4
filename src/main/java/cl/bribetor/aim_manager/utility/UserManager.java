/*
 * Keeps the logged-in user's session, permissions and small pieces of app state in one private
 * SharedPreferences file named "aim_manager", through static methods that take a Context. login
 * stores credentials and then calls updatePermissions, and getCurrentUser rebuilds a User from
 * those same keys. logout stops location tracking, clears in-memory filters and data versions, and
 * resets the session keys. Lists such as current order ids, synchronized event slugs and groups
 * are stored as JSON strings, so every add or remove reads, changes and rewrites the whole list.
 * Each write commits synchronously.
 */
package cl.bribetor.aim_manager.utility;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.api.DataVersionManager;
import cl.bribetor.aim_manager.filters.menu.GlobalIncidentsFilterActivity;
import cl.bribetor.aim_manager.filters.menu.MapIncidentsFilterActivity;
import cl.bribetor.aim_manager.gps.GPSService;
import cl.bribetor.aim_manager.models.GeneralTranslations;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.User;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;

public class UserManager {
    /**
     * Keys into the preferences file. Several of them are not touched by logout and so survive it:
     * endpoint, host id, subdomain, last modified, order ids, not-available end and event slugs.
     */
    protected static final String PREFERENCES = "aim_manager",
                    TOKEN = "token",
                    HOST_ID = "host_id",
                    ENDPOINT = "endpoint",
                    SUBDOMAIN = "subdomain",
                    USERID = "user_id",
                    USERNAME = "email",
                    MAP_ID = "map_id",
                    GROUPS = "groups",
                    LAST_MODIFIED = "last_modified",
                    CURRENT_ORDER_IDS = "current_order_ids",
                    USER_TYPE = "user_type",
                    CURRENT_STATE_NAME = "current_state_name",
                    NOT_AVAILABLE_END = "not_available_end",
                    SYNCHRONIZED_EVENT_SLUGS = "synchronized_event_slugs",

                    TRACKING_POSITION = "tracking_position",
                    TRACKING_KIND = "tracking_kind";

    /**
     * Keys for permission flags. Each is written by updatePermissions, set to false by logout and
     * read back with a false default by getCurrentUser, so a new flag needs a line in all three
     * places. The tasks flag is stored under the key "events".
     */
    protected static final String REPORTS = "reports";
    protected static final String ENCLOSURES = "enclosures";
    protected static final String INCIDENTS = "incidents";
    protected static final String AUTHORIZATIONS = "authorizations";
    protected static final String CHECKLISTS = "checklists";
    protected static final String TASKS = "events";
    protected static final String NOTIFICATIONS = "notifications";
    protected static final String ACTIVE_TRACKING = "active_tracking";

    protected static final String ENCLOSURE_INCIDENTS = "enclosure_incidents";
    protected static final String ENCLOSURE_AUTHORIZATIONS = "enclosure_authorizations";
    protected static final String ENCLOSURE_CHECKLISTS = "enclosure_checklists";
    protected static final String ENCLOSURE_STORES = "enclosure_stores";
    protected static final String ENCLOSURE_INFRASTRUCTURES = "enclosure_infrastructures";

    protected static final String ENCLOSURE_INFRASTRUCTURES_CREATE = "enclosure_infrastructure_create";
    protected static final String ENCLOSURE_INFRASTRUCTURES_READ = "enclosure_infrastructure_read";
    protected static final String ENCLOSURE_INFRASTRUCTURES_UPDATE = "enclosure_infrastructure_update";

    protected static final String ENCLOSURE_CHECKLIST_CREATE = "enclosure_checklist_create";
    protected static final String ENCLOSURE_CHECKLIST_READ = "enclosure_checklist_read";

    protected static final String ENCLOSURE_AUTHORIZATIONS_READ = "enclosure_authorizations_read";
    protected static final String ENCLOSURE_AUTHORIZATIONS_UPDATE = "enclosure_authorizations_update";
    protected static final String ENCLOSURE_AUTHORIZATIONS_ADMIN_EDIT = "enclosure_authorizations_admin_edit";


    protected static final String ENCLOSURE_INCIDENT_CREATE = "enclosure_incident_create";
    protected static final String ENCLOSURE_INCIDENT_READ = "enclosure_incident_read";
    protected static final String ENCLOSURE_INCIDENT_STATISTICS = "enclosure_incident_statistics";

    /**
     * Keys for translated labels. Their getters fall back to fixed text when nothing has been
     * stored, and logout leaves them in place.
     */
    protected static final String IDENTIFICATION = "identfication";
    protected static final String VENUES = "venues";
    protected static final String ASSETS = "assets";

    /**
     * Every accessor goes through this one private file, so all keys share one namespace and one
     * store.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites only the token and endpoint; user id, host, permissions and groups stay as the
     * previous login left them. A non-null token here is enough to make loggedIn return true.
     */
    public static void impersonate(String token, String endpoint, Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(TOKEN, token);
        editor.putString(ENDPOINT, endpoint);

        editor.commit();
    }

    /**
     * Credentials and host data are committed first; updatePermissions then writes the type,
     * flags, state, tracking settings and groups in a second commit.
     */
    public static void login(Context context, String endpoint, long hostId, String subdomain, User user) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(TOKEN, user.getToken());
        editor.putLong(USERID, user.getId());
        editor.putString(USERNAME, user.getUsername());
        editor.putString(ENDPOINT, endpoint);
        editor.putLong(HOST_ID, hostId);
        editor.putString(SUBDOMAIN, subdomain);

        editor.commit();

        updatePermissions(user, context);
    }

    /**
     * Copies every permission flag and tracking setting from the user into preferences and
     * serializes the user's groups to JSON under GROUPS. It can be called on its own to refresh
     * permissions without touching the token or endpoint.
     */
    public static void updatePermissions(User user, Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(USER_TYPE, user.getType());
        editor.putBoolean(REPORTS, user.isReports());
        editor.putBoolean(ENCLOSURES, user.isEnclosures());
        editor.putBoolean(INCIDENTS, user.isIncidents());
        editor.putBoolean(AUTHORIZATIONS, user.isAuthorizations());
        editor.putBoolean(CHECKLISTS, user.isChecklists());
        editor.putBoolean(TASKS, user.isTasks());
        editor.putBoolean(NOTIFICATIONS, user.isNotifications());
        editor.putBoolean(ACTIVE_TRACKING, user.isActiveTracking());

        editor.putBoolean(ENCLOSURE_INCIDENTS, user.isEnclosureIncidents());
        editor.putBoolean(ENCLOSURE_AUTHORIZATIONS, user.isEnclosureAuthorizations());
        editor.putBoolean(ENCLOSURE_CHECKLISTS, user.isEnclosureChecklists());
        editor.putBoolean(ENCLOSURE_STORES, user.isEnclosureStores());
        editor.putBoolean(ENCLOSURE_INFRASTRUCTURES, user.isEnclosureInfrastructures());

        editor.putBoolean(ENCLOSURE_INCIDENT_CREATE, user.isEnclosureIncidentCreate());
        editor.putBoolean(ENCLOSURE_INCIDENT_READ, user.isEnclosureIncidentRead());
        editor.putBoolean(ENCLOSURE_INCIDENT_STATISTICS, user.isEnclosureIncidentStatistics());

        editor.putBoolean(ENCLOSURE_INFRASTRUCTURES_READ, user.isEnclosureInfrastructureRead());
        editor.putBoolean(ENCLOSURE_INFRASTRUCTURES_CREATE, user.isEnclosureInfrastructureCreate());
        editor.putBoolean(ENCLOSURE_INFRASTRUCTURES_UPDATE, user.isEnclosureInfrastructureUpdate());

        editor.putBoolean(ENCLOSURE_CHECKLIST_READ, user.isEnclosureChecklistRead());
        editor.putBoolean(ENCLOSURE_CHECKLIST_CREATE, user.isEnclosureChecklistCreate());

        editor.putBoolean(ENCLOSURE_AUTHORIZATIONS_READ, user.isEnclosureAuthorizationsRead());
        editor.putBoolean(ENCLOSURE_AUTHORIZATIONS_UPDATE, user.isEnclosureAuthorizationsUpdate());
        editor.putBoolean(ENCLOSURE_AUTHORIZATIONS_ADMIN_EDIT, user.isEnclosureAuthorizationsAdminEdit());

        editor.putString(CURRENT_STATE_NAME, user.getCurrentState());

        editor.putBoolean(TRACKING_POSITION, user.isTrackingPosition());
        editor.putString(TRACKING_KIND, user.getTrackingKind());

        // Gson skips any field declared on RealmObject itself, so only fields declared in the
        // group classes are written; getGroups reads with the same rule. shouldSkipClass returns
        // false, so no whole type is excluded.
        Gson groupsGson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
        String groupsJson = groupsGson.toJson(user.getGroups());
        editor.putString(GROUPS, groupsJson);

        editor.commit();
    }

    /**
     * Reads the JSON list stored by setCurrentOrderIds. When the key is missing, Gson returns null
     * for the null string, and an empty list is substituted, so callers get a list they can add
     * to.
     */
    public static ArrayList<Long> getCurrentOrderIds(Context context) {
        SharedPreferences preferences = getPreferences(context);
        Gson arrayGson = new GsonBuilder().create();
        ArrayList<Long> array = arrayGson.fromJson(preferences.getString(CURRENT_ORDER_IDS, null),
                new TypeToken<ArrayList<Long>>(){}.getType());

        if (array == null) {
            array = new ArrayList<Long>();
            Log.d("orderId's", "array null");
        }

        return array;
    }

    /**
     * Replaces the whole stored list with the JSON of orderIds, e.g. [3, 7] is stored as the
     * string "[3,7]".
     */
    public static void setCurrentOrderIds(Context context, ArrayList<Long> orderIds) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        Gson arrayGson = new GsonBuilder().create();
        String json = arrayGson.toJson(orderIds);
        editor.putString(CURRENT_ORDER_IDS, json);

        editor.commit();
    }

    /**
     * Read-modify-write of the stored list: an id already present is not added again, and in that
     * case nothing is written.
     */
    public static void addOrderId(Context context, long orderId) {
        ArrayList<Long> orderIds = getCurrentOrderIds(context);
        if (!orderIds.contains(orderId)) {
            orderIds.add(orderId);
            setCurrentOrderIds(context, orderIds);
        }
    }

    /**
     * Removes by the position found with indexOf, so only the first match goes; since addOrderId
     * keeps ids unique, this removes the id entirely. If the id is absent, nothing is written.
     */
    public static void removeOrderId(Context context, long orderId) {
        ArrayList<Long> orderIds = getCurrentOrderIds(context);
        if (orderIds.contains(orderId)) {
            orderIds.remove(orderIds.indexOf(orderId));
            setCurrentOrderIds(context, orderIds);
        }
    }

    /**
     * Returns 0 when no user id is stored, which is also the value logout writes.
     */
    public static Long getUserId(Context context) {
        return getPreferences(context).getLong(USERID, 0);
    }

    /**
     * Null when no token is stored; logout's null put removes the key, so this returns null after
     * logout.
     */
    public static String getUserToken(Context context) {
        return getPreferences(context).getString(TOKEN, null);
    }

    public static String getUsername(Context context) {
        return getPreferences(context).getString(USERNAME, null);
    }

    public static long getHostId(Context context) {
        return getPreferences(context).getLong(HOST_ID, 0);
    }

    public static String getEndpoint(Context context) {
        return getPreferences(context).getString(ENDPOINT, null);
    }

    public static String getSubdomain(Context context) {
        return getPreferences(context).getString(SUBDOMAIN, null);
    }

    /**
     * Stores the selected map id; logout resets it to 0, the same value getMapId returns when it
     * is unset.
     */
    public static void setCurrentMap(long map_id, Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong(MAP_ID, map_id);

        editor.commit();
    }

    public static long getMapId(Context context) {
        return getPreferences(context).getLong(MAP_ID, 0);
    }

    /**
     * Deserializes the groups JSON written by updatePermissions using the same RealmObject field
     * rule. Unlike the list getters above, it returns null rather than an empty list when no
     * groups are stored, for example after logout.
     */
    public static RealmList<Group> getGroups(Context context) {
        SharedPreferences preferences = getPreferences(context);
        Gson groupsGson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
        RealmList<Group> groups = groupsGson.fromJson(preferences.getString(GROUPS, null),
                new TypeToken<RealmList<Group>>(){}.getType());
        return groups;
    }

    /**
     * Logged in means only that a token is present, whether it came from login or impersonate; no
     * other key is checked.
     */
    public static Boolean loggedIn(Context context) {
        return getPreferences(context).getString(TOKEN, null) != null;
    }

    /**
     * Clears in-memory filters and data versions, cancels the tracking notification, stops the GPS
     * service and resets the application's started flags. Only then are the stored session keys
     * wiped, all in one commit.
     */
    public static void logout(Context context) {
        GlobalIncidentsFilterActivity.cleanFilters();
        MapIncidentsFilterActivity.cleanFilters();
        DataVersionManager.clean(context);
        NotificationManager notifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id of the tracking notification shown by GPSService
        notifyMgr.cancel(GPSService.NOTIFICATION_ID);

        context.stopService(new Intent(context, GPSService.class));

        // The application context must be the AimManagerApplication instance, otherwise this cast
        // throws ClassCastException.
        AimManagerApplication application = (AimManagerApplication) context.getApplicationContext();
        application.locationsStarted = false;
        application.sendUserLocationsStarted = false;

        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // In SharedPreferences a null put removes the key, so later reads fall back to their
        // defaults; for example, getCurrentUser then reports state "available" and loggedIn
        // returns false.
        editor.putString(TOKEN, null);
        editor.putString(USERNAME, null);
        editor.putString(GROUPS, null);
        editor.putLong(MAP_ID, 0);
        editor.putLong(USERID, 0);
        editor.putString(USER_TYPE, null);

        editor.putBoolean(REPORTS, false);
        editor.putBoolean(ENCLOSURES, false);
        editor.putBoolean(INCIDENTS, false);
        editor.putBoolean(AUTHORIZATIONS, false);
        editor.putBoolean(CHECKLISTS, false);
        editor.putBoolean(TASKS, false);
        editor.putBoolean(NOTIFICATIONS, false);
        editor.putBoolean(ACTIVE_TRACKING, false);

        editor.putBoolean(ENCLOSURE_INCIDENTS, false);
        editor.putBoolean(ENCLOSURE_AUTHORIZATIONS, false);
        editor.putBoolean(ENCLOSURE_CHECKLISTS, false);
        editor.putBoolean(ENCLOSURE_STORES, false);
        editor.putBoolean(ENCLOSURE_INFRASTRUCTURES, false);

        editor.putBoolean(ENCLOSURE_INCIDENT_CREATE, false);
        editor.putBoolean(ENCLOSURE_INCIDENT_READ, false);
        editor.putBoolean(ENCLOSURE_INCIDENT_STATISTICS, false);

        editor.putBoolean(ENCLOSURE_INFRASTRUCTURES_READ, false);
        editor.putBoolean(ENCLOSURE_INFRASTRUCTURES_CREATE, false);
        editor.putBoolean(ENCLOSURE_INFRASTRUCTURES_UPDATE, false);

        editor.putBoolean(ENCLOSURE_CHECKLIST_READ, false);
        editor.putBoolean(ENCLOSURE_CHECKLIST_CREATE, false);

        editor.putBoolean(ENCLOSURE_AUTHORIZATIONS_READ, false);
        editor.putBoolean(ENCLOSURE_AUTHORIZATIONS_UPDATE, false);
        editor.putBoolean(ENCLOSURE_AUTHORIZATIONS_ADMIN_EDIT, false);

        editor.putString(CURRENT_STATE_NAME, null);

        editor.putBoolean(TRACKING_POSITION, false);
        editor.putString(TRACKING_KIND, null);

        editor.commit();
    }

    /**
     * Builds a fresh User from stored values alone. Before any login every flag is false, the id
     * is 0, and token, username, type and groups are null, while the state reads as "available".
     */
    public static User getCurrentUser(Context context) {
        SharedPreferences preferences = getPreferences(context);
        User user = new User();

        user.setId(getUserId(context));
        user.setToken(getUserToken(context));
        user.setUsername(getUsername(context));
        user.setGroups(getGroups(context));
        user.setType(preferences.getString(USER_TYPE, null));

        user.setReports(preferences.getBoolean(REPORTS, false));
        user.setEnclosures(preferences.getBoolean(ENCLOSURES, false));
        user.setIncidents(preferences.getBoolean(INCIDENTS, false));
        user.setAuthorizations(preferences.getBoolean(AUTHORIZATIONS, false));
        user.setChecklists(preferences.getBoolean(CHECKLISTS, false));
        user.setTasks(preferences.getBoolean(TASKS, false));
        user.setNotifications(preferences.getBoolean(NOTIFICATIONS, false));
        user.setActiveTracking(preferences.getBoolean(ACTIVE_TRACKING, false));

        user.setEnclosureIncidents(preferences.getBoolean(ENCLOSURE_INCIDENTS, false));
        user.setEnclosureAuthorizations(preferences.getBoolean(ENCLOSURE_AUTHORIZATIONS, false));
        user.setEnclosureChecklists(preferences.getBoolean(ENCLOSURE_CHECKLISTS, false));
        user.setEnclosureStores(preferences.getBoolean(ENCLOSURE_STORES, false));
        user.setEnclosureInfrastructures(preferences.getBoolean(ENCLOSURE_INFRASTRUCTURES, false));

        user.setEnclosureIncidentCreate(preferences.getBoolean(ENCLOSURE_INCIDENT_CREATE, false));
        user.setEnclosureIncidentRead(preferences.getBoolean(ENCLOSURE_INCIDENT_READ, false));
        user.setEnclosureIncidentStatistics(preferences.getBoolean(ENCLOSURE_INCIDENT_STATISTICS, false));

        user.setEnclosureInfrastructureRead(preferences.getBoolean(ENCLOSURE_INFRASTRUCTURES_READ, false));
        user.setEnclosureInfrastructureCreate(preferences.getBoolean(ENCLOSURE_INFRASTRUCTURES_CREATE, false));
        user.setEnclosureInfrastructureUpdate(preferences.getBoolean(ENCLOSURE_INFRASTRUCTURES_UPDATE, false));

        user.setEnclosureChecklistRead(preferences.getBoolean(ENCLOSURE_CHECKLIST_READ, false));
        user.setEnclosureChecklistCreate(preferences.getBoolean(ENCLOSURE_CHECKLIST_CREATE, false));

        user.setEnclosureAuthorizationsRead(preferences.getBoolean(ENCLOSURE_AUTHORIZATIONS_READ, false));
        user.setEnclosureAuthorizationsUpdate(preferences.getBoolean(ENCLOSURE_AUTHORIZATIONS_UPDATE, false));
        user.setEnclosureAuthorizationsAdminEdit(preferences.getBoolean(ENCLOSURE_AUTHORIZATIONS_ADMIN_EDIT, false));

        // Defaults to "available" when no state is stored. setAvailable and setNotAvailable write
        // "available" and "not_available" here, and updatePermissions writes whatever state the
        // user object carries.
        user.setCurrentState(preferences.getString(CURRENT_STATE_NAME, "available"));

        user.setTrackingPosition(preferences.getBoolean(TRACKING_POSITION, false));
        user.setTrackingKind(preferences.getString(TRACKING_KIND, null));

        return user;
    }

    /**
     * Stores the string as given; getLastModified returns an empty string until one is set, and
     * logout leaves it in place.
     */
    public static void setLastModified(Context context, String lastModified) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(LAST_MODIFIED, lastModified);

        editor.commit();
    }

    public static String getLastModified(Context context) {
        return getPreferences(context).getString(LAST_MODIFIED, "");
    }

    /**
     * Resets the not-available end to 0 together with the state, so getNotAvailableEnd returns 0
     * after this call.
     */
    public static void setAvailable(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(CURRENT_STATE_NAME, "available");
        editor.putLong(NOT_AVAILABLE_END, 0);

        editor.commit();
    }

    /**
     * The end value is stored as given alongside the "not_available" state; nothing here checks it
     * or clears it once it has passed.
     */
    public static void setNotAvailable(Context context, long endTime) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(CURRENT_STATE_NAME, "not_available");
        editor.putLong(NOT_AVAILABLE_END, endTime);

        editor.commit();
    }

    public static long getNotAvailableEnd(Context context) {
        return getPreferences(context).getLong(NOT_AVAILABLE_END, 0);
    }

    /**
     * Same pattern as getCurrentOrderIds: a missing key yields an empty list instead of null.
     */
    public static ArrayList<String> getSynchronizedEventSlugs(Context context) {
        SharedPreferences preferences = getPreferences(context);
        Gson arrayGson = new GsonBuilder().create();
        ArrayList<String> array = arrayGson.fromJson(preferences.getString(SYNCHRONIZED_EVENT_SLUGS, null),
                new TypeToken<ArrayList<String>>(){}.getType());

        if (array == null) {
            array = new ArrayList<String>();
            Log.d("SYNCHRONIZED_EVENT_SLUGS", "array null");
        }

        return array;
    }

    public static void setSynchronizedEventSlugs(Context context, ArrayList<String> synchronizedEventSlugs) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        Gson arrayGson = new GsonBuilder().create();
        String json = arrayGson.toJson(synchronizedEventSlugs);
        editor.putString(SYNCHRONIZED_EVENT_SLUGS, json);

        editor.commit();
    }

    /**
     * Null and empty slugs are ignored and duplicates are not stored, so the list acts as a set
     * kept in insertion order. A write happens only when the slug is new.
     */
    public static void addSynchronizedEventSlug(Context context, String synchronizedEventSlug) {
        if (synchronizedEventSlug != null && !synchronizedEventSlug.equals("")) {
            ArrayList<String> synchronizedEventSlugs = getSynchronizedEventSlugs(context);
            if (!synchronizedEventSlugs.contains(synchronizedEventSlug)) {
                synchronizedEventSlugs.add(synchronizedEventSlug);
                setSynchronizedEventSlugs(context, synchronizedEventSlugs);
            }
        }
    }

    /**
     * Removes the first match by index; a null, empty or absent slug leaves the stored list
     * unchanged without a write.
     */
    public static void removeSynchronizedEventSlug(Context context, String synchronizedEventSlug) {
        if (synchronizedEventSlug != null && !synchronizedEventSlug.equals("")) {
            ArrayList<String> synchronizedEventSlugs = getSynchronizedEventSlugs(context);
            if (synchronizedEventSlugs.contains(synchronizedEventSlug)) {
                synchronizedEventSlugs.remove(synchronizedEventSlugs.indexOf(synchronizedEventSlug));
                setSynchronizedEventSlugs(context, synchronizedEventSlugs);
            }
        }
    }

    /**
     * Falls back to the label "Identificación" until setIdentification stores a translation.
     */
    public static String getIdentification(Context context) {
        return getPreferences(context).getString(IDENTIFICATION,"Identificación");
    }

    /**
     * Writes only the identification label; if the translation returns null, the key is removed
     * and getIdentification falls back to its default again.
     */
    public static void setIdentification(Context context, GeneralTranslations translation) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(IDENTIFICATION, translation.getIdentification());

        editor.commit();
    }

    /**
     * Writes the venue and asset labels in one commit; if either getter returns null, that key is
     * removed and the matching getter returns "venues" or "assets".
     */
    public static void setNewTranslations(Context context, GeneralTranslations translation) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(VENUES, translation.getVenue());
        editor.putString(ASSETS, translation.getAssets());

        editor.commit();
    }

    public static String getVenuesTranslation(Context context) {
        return getPreferences(context).getString(VENUES,"venues");
    }

    public static String getAssetsTranslation(Context context) {
        return getPreferences(context).getString(ASSETS,"assets");
    }
}
