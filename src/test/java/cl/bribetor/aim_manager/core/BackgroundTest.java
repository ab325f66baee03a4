/*
 * Runs the app's background work under Robolectric against a local BackendServer. It covers a GPS
 * fix that is stored in Realm and then uploaded, device token registration after login, a push
 * message that becomes a notification, and a pending checklist uploaded when the application
 * starts. Every test logs in through CoreSupport's screen steps and polls with waitUntil, because
 * server replies arrive on other threads while the main looper is driven by hand. Server table
 * sizes are read by reflection and device rows through Realm.
 */
package cl.bribetor.aim_manager.core;

import static cl.bribetor.aim_manager.core.CoreSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import cl.bribetor.aim_manager.ShadowDrawableInflater;
import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.gcm.MyFirebaseMessagingService;
import cl.bribetor.aim_manager.gps.GPSService;
import cl.bribetor.aim_manager.menu.ActiveTrackingMenuActivity;
import cl.bribetor.aim_manager.menu.GlobalMenuActivity;
import cl.bribetor.aim_manager.models.UserLocation;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.utility.UserManager;
import io.realm.Realm;
import io.realm.RealmModel;

/** Background work: location tracking, push messages, device registration, upload timers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class BackgroundTest {
    /**
     * Robolectric's application object; the last test casts it to AimManagerApplication, so the
     * test setup must provide that class.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * startServer resets process state through FreshProcess and retries the bind for up to five
     * minutes while another run holds the port.
     */
    @Before
    public void server() throws Exception {
        startServer();
    }

    /**
     * Stopping frees the default port for the next test's startServer.
     */
    @After
    public void stop() {
        BackendServer.stop();
    }

    /** How many rows the stand-in keeps in one of its tables. */
    @SuppressWarnings("unchecked")
    private static int serverRows(String table) {
        try {
            // Reads the private static tables map; get(null) works only because the field is
            // static.
            Field f = BackendServer.class.getDeclaredField("tables");
            f.setAccessible(true);
            JsonArray rows = ((Map<String, JsonArray>) f.get(null)).get(table);
            // A table that was never written has no entry and counts as 0.
            return rows == null ? 0 : rows.size();
        } catch (ReflectiveOperationException e) {
            // Reflection failures turn into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static int realmRows(Class<? extends RealmModel> c) {
        // Each call opens and closes its own instance, so waitUntil can poll it repeatedly without
        // leaving instances open.
        Realm realm = Realm.getDefaultInstance();
        int n = realm.where(c).findAll().size();
        realm.close();
        return n;
    }

    @Test
    public void locationFixOfAnAvailableAgentReachesTheServerAndLeavesRealm() {
        // The fine-location grant is in place before the tracking menu opens.
        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login("agente@demo.cl");
        started(ActiveTrackingMenuActivity.class);
        Intent service;
        // Drains started services until one targets GPSService; if none is queued,
        // getNextStartedService yields null and the test fails on getComponent.
        do {
            service = app().getNextStartedService();
        } while (!GPSService.class.getName().equals(service.getComponent().getClassName()));
        // Taken before the fix, so the final check demands exactly one new row whatever the server
        // already holds.
        int before = serverRows("user_locations");

        // The device hands a fix to the service's own listener.
        GPSService gps = Robolectric.buildService(GPSService.class, service).create().startCommand(0, 1).get();
        Location fix = new Location("gps");
        fix.setLatitude(-33.4263);
        fix.setLongitude(-70.6145);
        fix.setAccuracy(5);
        // A current timestamp with 5 m accuracy.
        fix.setTime(System.currentTimeMillis());
        gps.onLocationChanged(fix);
        // The fix is first kept on the device as exactly one UserLocation row.
        waitUntil(() -> realmRows(UserLocation.class) == 1);

        // The sender runs again after the server's interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Once sent, the row leaves Realm and the server gains exactly one row.
        waitUntil(() -> realmRows(UserLocation.class) == 0);
        assertEquals(before + 1, serverRows("user_locations"));
    }

    @Test
    public void deviceTokenIsRegisteredAfterLogin() {
        // The token exists before login, so the post-login registration has one to send.
        FirebaseInstanceId.getInstance().setToken("token-del-dispositivo");
        int before = serverRows("devices");
        login("admin@demo.cl");
        // Any growth passes; the exact number of new rows is not checked.
        waitUntil(() -> serverRows("devices") > before);
    }

    @Test
    public void pushMessageForAnIncidentOpensIt() {
        login("admin@demo.cl");
        started(GlobalMenuActivity.class);

        Map<String, String> data = new HashMap<>();
        data.put("api_version", "2");
        data.put("kind", "incident_show");
        data.put("message", "Nuevo estado");
        // The trailing 140 in model_url is what the assertions below expect as incident_id.
        data.put("model_url", "/api/v5/maps/1/incidents/instances/140.json");
        // The service is only created, not started; the message is delivered by calling the
        // handler directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("aim", data, null));

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Requires exactly one notification, so a duplicate post also fails the wait.
        waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The shadow exposes the Intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(open.getComponent().getClassName().contains(".activities.incidents."));
        // Default 0 makes a missing extra fail the check.
        assertEquals(140, open.getLongExtra("incident_id", 0));
    }

    @Test
    public void dueTimerUploadsAPendingChecklist() throws Exception {
        login("mapa@demo.cl");
        // Map 1 matches the checklist's map id below.
        UserManager.setCurrentMap(1, ctx);
        // A checklist finished on the device and not yet sent.
        String now = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date());
        Checklist checklist = new Checklist();
        checklist.setId(-1);
        checklist.setMapId(1);
        checklist.setChecklistInterfaceId(181);
        checklist.setSlug("pendiente-1");
        checklist.setStartedAt(now);
        checklist.setFinishedAt(now);
        Realm realm = Realm.getDefaultInstance();
        // copyToRealmOrUpdate must run inside a transaction; the instance is closed right after.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(checklist));
        realm.close();

        // The process starts with the user logged in: the timers run once at start, then daily.
        ((AimManagerApplication) ctx).onCreate();
        // The checklist row disappears from Realm once it is uploaded.
        waitUntil(() -> realmRows(Checklist.class) == 0);

        // The checklist list is queried with the session's own endpoint and token.
        URL url = new URL(UserManager.getEndpoint(ctx) + "/api/v5/maps/1/checklists/instances.json?token="
                + UserManager.getUserToken(ctx));
        try (InputStream in = url.openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The body is the failure message, so a mismatch shows what the server returned.
            assertTrue(body, body.contains("pendiente-1"));
        }
    }
}
