/*
 * Sets up the authorization tests against a local backend server. login starts a fresh process and
 * binds the server on its fixed port, retrying while the port is busy. It then looks up the "demo"
 * host through APIEnterprise, logs in through API with that host's endpoint and id, and selects
 * map MAP_ID. http and authorization read the server directly, adding the token that UserManager
 * holds for the session, so tests call them after login. waitFor pumps the main looper until an
 * asynchronous callback has fired, and stop closes any dialog and shuts the server down.
 */
package cl.bribetor.aim_manager.authorizations;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

import cl.bribetor.aim_manager.FreshProcess;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIEnterprise;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.utility.UserManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up of the authorization tests: the backend stand-in on the port that
 * R.string.credentials_endpoint names, a login of admin@demo.cl through the app's own API on map 1,
 * and plain HTTP access to the stand-in to read what reached it.
 */
final class AuthorizationsTestSupport {

    /**
     * Map that login selects through UserManager.setCurrentMap once the session exists.
     */
    static final long MAP_ID = 1;

    private AuthorizationsTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static String base() {
        // Ends with a slash so callers append paths such as "demo" or "api/v5/..." directly.
        return "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/";
    }

    static void login() throws Exception {
        FreshProcess.start();
        // The port is fixed by R.string.credentials_endpoint; another run on this machine may
        // hold it for a while.
        long end = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                BackendServer.start(BackendServer.DEFAULT_PORT);
                break;
            } catch (BindException e) {
                // Passes while time remains, so the loop retries; it fails with the port in the
                // message only once the deadline has passed.
                assertTrue("port " + BackendServer.DEFAULT_PORT + " stays busy", System.currentTimeMillis() < end);
                Thread.sleep(500);
            }
        }
        // A one-element array lets the anonymous callback store its result for this method to
        // read, since captured locals must be effectively final.
        final Host[] host = new Host[1];
        APIEnterprise.host(context(), base() + "demo", new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                host[0] = (Host) object;
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed host lookup becomes an AssertionError carrying the server's code and
                // message.
                throw new AssertionError(code + " " + message);
            }
        });
        // The host's endpoint and id are needed by the login call below, so the lookup must
        // complete first.
        waitFor(() -> host[0] != null);

        JsonObject user = new JsonObject();
        user.addProperty("username", "admin@demo.cl");
        user.addProperty("password", "demo12345");
        JsonObject body = new JsonObject();
        body.add("user", user);
        final boolean[] done = new boolean[1];
        // Logs in against the looked-up host's endpoint and id, with the same "demo" name used in
        // the lookup URL.
        API.login(context(), host[0].getEndpoint(), host[0].getId(), "demo", body, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        waitFor(() -> done[0]);
        // Later screens and requests work on map 1.
        UserManager.setCurrentMap(MAP_ID, context());
    }

    /** Sends one request to the stand-in with the session's token (the back office's view). */
    static JsonElement http(String method, String path, String json) throws IOException {
        // Joins the token with "&" when the path already has a query and with "?" otherwise, so
        // "a.json?x=1" becomes "a.json?x=1&token=..." and "a.json" becomes "a.json?token=...".
        String url = base() + path + (path.contains("?") ? "&" : "?") + "token=" + UserManager.getUserToken(context());
        // A null json gives no body, which OkHttp accepts for GET; methods such as POST need a
        // non-null body.
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        // execute is synchronous, so the reply is read on the calling test thread;
        // try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).method(method, body).build()).execute()) {
            // The body is parsed whatever the status code, so an error reply comes back as JSON
            // instead of an exception.
            return JsonParser.parseString(response.body().string());
        }
    }

    /** The authorization as the stand-in holds it now. */
    static JsonObject authorization(long id) throws IOException {
        // Takes the "data" member of the reply; a reply that is not a JSON object makes Gson
        // throw.
        return http("GET", "api/v5/authorization/requests/" + id + ".json", null).getAsJsonObject().getAsJsonObject("data");
    }

    static void layout(View view) {
        // Measures the view exactly 1000 px wide and at most 4000 px high, then lays it out at the
        // measured height, so child rows exist for tests to find.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    static void stop() {
        // Dismisses a dialog only if one was shown; reset then clears the shadow's record of
        // dialogs so the next test starts with none.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        ShadowDialog.reset();
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 15 s in all. Each pass idles the main looper so posted callbacks run, then sleeps 20 ms
        // so work on other threads can progress.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before the first idle, so one that already holds returns at
        // once.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
