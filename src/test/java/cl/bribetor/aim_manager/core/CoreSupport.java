package cl.bribetor.aim_manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import cl.bribetor.aim_manager.MainActivity;
import cl.bribetor.aim_manager.FreshProcess;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.DownloaderActivity;
import cl.bribetor.aim_manager.activities.login.LoginEmailActivity;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.LoginPasswordActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.backend.BackendServer;

/** Shared steps of the core tests: the screens as a user goes through them. */
final class CoreSupport {
    static final String ORG = "demo", PASSWORD = "demo12345";

    /** Starts the backend stand-in at R.string.endpoint's port (waiting while another run holds it). */
    static void startServer() throws Exception {
        FreshProcess.start();
        long end = System.currentTimeMillis() + 300000;
        while (true) {
            try {
                BackendServer.start(BackendServer.DEFAULT_PORT);
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Runs the main looper until the condition holds; server answers come on other threads. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The next app screen started so far (system screens skipped), or null. */
    static Intent nextScreen() {
        Intent next;
        while ((next = app().getNextStartedActivity()) != null && next.getComponent() == null) { }
        return next;
    }

    /** The next app screen any context starts, waiting for it; asserts its class. */
    static Intent started(Class<?> expected) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The organisation screen after typing the name and pressing Continue. */
    static LoginEndpointActivity endpoint(String org) {
        Robolectric.buildActivity(MainActivity.class).setup();
        LoginEndpointActivity a = open(LoginEndpointActivity.class, started(LoginEndpointActivity.class));
        type(a, R.id.host, org);
        a.findViewById(R.id.continue_btn).performClick();
        return a;
    }

    /** Organisation and e-mail screens; returns the e-mail screen with the address typed. */
    static LoginEmailActivity email(String email) {
        endpoint(ORG);
        LoginEmailActivity e = open(LoginEmailActivity.class, started(LoginEmailActivity.class));
        type(e, R.id.email, email);
        return e;
    }

    /** Then the password screen, with the password typed. */
    static LoginPasswordActivity password(String email, String password) {
        email(email).findViewById(R.id.continue_btn).performClick();
        LoginPasswordActivity p = open(LoginPasswordActivity.class, started(LoginPasswordActivity.class));
        type(p, R.id.password, password);
        return p;
    }

    /** A full login; returns the MainActivity that the password screen opens, already routed. */
    static MainActivity login(String email) {
        password(email, PASSWORD).findViewById(R.id.continue_btn).performClick();
        return open(MainActivity.class, started(MainActivity.class));
    }

    /** Runs the downloader the caller started and hands its result back to the caller. */
    static void download(Activity caller) {
        Intent request = started(DownloaderActivity.class);
        ActivityController<DownloaderActivity> c = Robolectric.buildActivity(DownloaderActivity.class, request).setup();
        waitUntil(() -> c.get().isFinishing());
        Intent data = shadowOf(c.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertFalse(data.getBooleanExtra("failed", true));
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data);
        // The sync task ends after its result; wait for the serial background queue to drain.
        boolean[] drained = {false};
        AsyncTask.SERIAL_EXECUTOR.execute(() -> drained[0] = true);
        waitUntil(() -> drained[0]);
    }

    /** The device: on Wi-Fi (no mobile-data question) and with the storage permissions granted. */
    static void wifiAndStorage() {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the menu tile with this label (menus route by tile id or label). */
    static void tapTile(Activity a, int label) {
        AdapterView<?> grid = a.findViewById(R.id.menu_list);
        ListAdapter adapter = (ListAdapter) grid.getAdapter();
        String name = a.getString(label);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((MenuAdapter.AimMenu) adapter.getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        assertNotNull("no tile " + name, null);
    }
}
