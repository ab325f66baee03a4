package cl.bribetor.aim_manager.checklists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import cl.bribetor.aim_manager.MainActivity;
import cl.bribetor.aim_manager.FreshProcess;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.DownloaderActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIEnterprise;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.MapMenuActivity;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.ChecklistUploaderTask;
import cl.bribetor.aim_manager.sync.IncidentUploaderTask;
import cl.bribetor.aim_manager.tasks.MapSynchronizerTask;
import cl.bribetor.aim_manager.utility.UserManager;

/**
 * Plays the device and the user for the checklist and maintenance tests: network on, storage and
 * camera granted, the backend stand-in running on a free port, a user logged in with map 1
 * downloaded.
 */
final class Device {
    static final String USER = "mapa@demo.cl", PASSWORD = "demo12345";

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static int port;

    /** The backend stand-in on a free port of this machine. */
    static void start() throws Exception {
        FreshProcess.start();
        // A spinner reports its selection as a device does (Robolectric's default reports even
        // "no selection", -1, as a chosen item).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        BackendServer.start(port);
        online(true);
        app().grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; server answers come on other threads. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity started, waiting for it; asserts its class. */
    static Intent started(Class<?> expected) {
        Intent[] next = new Intent[1];
        // Permission requests the screens make on their own are answered by the grants above.
        waitUntil(() -> (next[0] = app().getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished, Intent request) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for an API answer; a failure fails the test. */
    private static void call(java.util.function.Consumer<ObjectResponseCallback> request) {
        Object[] answer = new Object[1];
        request.accept(new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                answer[0] = object;
            }

            @Override
            public void onFailure(int code, String message) {
                answer[0] = new AssertionError(code + " " + message);
            }
        });
        waitUntil(() -> answer[0] != null);
        if (answer[0] instanceof AssertionError) throw (AssertionError) answer[0];
    }

    /**
     * The user logs in to the organisation (as its login screens do, on this test's port), the app
     * starts and downloads the user's only map, then opens the map's menu.
     */
    static MapMenuActivity mapMenu() {
        Host[] host = new Host[1];
        call(cb -> APIEnterprise.host(ctx(), "http://127.0.0.1:" + port + "/demo", new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                host[0] = (Host) object;
                cb.onObjectResponse(object);
            }

            @Override
            public void onFailure(int code, String message) {
                cb.onFailure(code, message);
            }
        }));
        JsonObject user = new JsonObject();
        user.addProperty("username", USER);
        user.addProperty("password", PASSWORD);
        JsonObject body = new JsonObject();
        body.add("user", user);
        call(cb -> API.login(ctx(), host[0].getEndpoint(), host[0].getId(), "demo", body, cb));

        MainActivity main = open(MainActivity.class, new Intent(ctx(), MainActivity.class));
        Intent request = started(DownloaderActivity.class);
        ActivityController<DownloaderActivity> downloader = Robolectric.buildActivity(DownloaderActivity.class, request).setup();
        waitUntil(() -> downloader.get().isFinishing());
        assertFalse(shadowOf(downloader.get()).getResultIntent().getBooleanExtra("failed", true));
        returnResult(main, downloader.get(), request);
        return open(MapMenuActivity.class, started(MapMenuActivity.class));
    }

    /** Taps the menu tile with this label. */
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
        throw new AssertionError("no tile " + name);
    }

    /** The dialog on screen now (platform or AppCompat), or null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Presses a button of the dialog on screen. */
    static void press(int which) {
        Dialog d = dialog();
        if (d == null) throw new AssertionError("no dialog");
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        idle();
    }

    /** The RecyclerView laid out, so that its rows exist. */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** A GET on the backend stand-in with the session's token, as its raw JSON text. */
    static String server(String path) throws Exception {
        String sep = path.contains("?") ? "&" : "?";
        URL url = new URL("http://127.0.0.1:" + port + path + sep + "token=" + UserManager.getUserToken(ctx()));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** How often `needle` occurs in `text`. */
    static int count(String text, String needle) {
        int n = 0;
        for (int i = text.indexOf(needle); i >= 0; i = text.indexOf(needle, i + 1)) n++;
        return n;
    }
}
