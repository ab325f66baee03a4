/*
 * Drives the login flow, both the organisation, e-mail and password screens and the browser
 * sign-in through LoginAuthActivity, against a local BackendServer started and stopped around each
 * test. Screens are opened by Robolectric from the intents the previous screen started:
 * CoreSupport's started asserts the class and open builds it. Server answers arrive on other
 * threads, so results are awaited with waitUntil, which idles the main looper until a view changes
 * or a screen appears. Checks cover the saved session (Host row, host id, token), error messages
 * and colours, button enabling rules, the invalid-session notice and sign-out.
 */
package cl.bribetor.aim_manager.core;

import static cl.bribetor.aim_manager.core.CoreSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cl.bribetor.aim_manager.MainActivity;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.ShadowDrawableInflater;
import cl.bribetor.aim_manager.activities.login.LoginAuthActivity;
import cl.bribetor.aim_manager.activities.login.LoginEmailActivity;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.LoginPasswordActivity;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.GlobalMenuActivity;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.utility.UserManager;
import io.realm.Realm;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Log in (organisation, e-mail, password), its errors, and sign-out; against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class LoginTest {
    /**
     * Resets process state and binds the default port, waiting while another run holds it.
     */
    @Before
    public void server() throws Exception {
        startServer();
    }

    /**
     * Releases the port so the next test can bind it.
     */
    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void userWithSeveralPermissionsLogsInToTheGlobalMenu() {
        login("admin@demo.cl");
        // A user with several permissions is routed to the global menu rather than to a single
        // module.
        started(GlobalMenuActivity.class);

        // The organisation's Host is kept for every later screen, under the session's endpoint.
        Context ctx = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        // The Host is looked up by the endpoint stored for the session, and its id must equal the
        // stored host id.
        Host host = realm.where(Host.class).equalTo("endpoint", UserManager.getEndpoint(ctx)).findFirst();
        assertNotNull(host);
        assertEquals(host.getId(), UserManager.getHostId(ctx));
        // Closed after the assertions, because the managed Host is read only while the instance is
        // open.
        realm.close();
    }

    @Test
    public void browserLoginOpensTheSignInPageAndLogsInWithTheTokenItHandsBack() throws Exception {
        // The test plays the browser: the user signs in on the page, which redirects with a token.
        String server = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT;
        // Plays the browser: posts the credentials straight to the server and reads data.token
        // from the reply.
        HttpURLConnection post = (HttpURLConnection) new URL(server + "/api/v5/users/sessions.json").openConnection();
        post.setDoOutput(true);
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(("{\"user\":{\"username\":\"admin@demo.cl\",\"password\":\"" + PASSWORD + "\"}}").getBytes(StandardCharsets.UTF_8));
        String token = JsonParser.parseReader(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();

        // Extras the activity reads: the server address, host id 1 and the organisation's
        // subdomain.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginAuthActivity.class)
                .putExtra("endpoint", server).putExtra("host_id", 1L).putExtra("subdomain", ORG);
        ActivityController<LoginAuthActivity> controller = Robolectric.buildActivity(LoginAuthActivity.class, open).setup();
        // The activity opens the sign-in page with startActivityForResult; the shadow captures
        // that intent.
        Intent page = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The query is stripped before comparing, so only the scheme, host, port and /redirect
        // path are checked.
        assertEquals(server + "/redirect", page.getData().buildUpon().clearQuery().build().toString());

        // Builds the redirect URI the page would hand back, carrying the token as access_token.
        Intent redirect = new Intent().setData(Uri.parse("cl.bribetor.aimmanager:/oauth2callback?access_token=" + token));
        // Delivers the redirect as the result of the page request.
        Shadows.shadowOf(controller.get()).receiveResult(page, Activity.RESULT_OK, redirect);
        started(GlobalMenuActivity.class);
        // The session token saved is the one the server issued.
        assertEquals(token, UserManager.getUserToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void browserLoginWithATokenTheServerRejectsReturnsToTheOrganisationScreen() {
        String server = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginAuthActivity.class)
                .putExtra("endpoint", server).putExtra("host_id", 1L).putExtra("subdomain", ORG);
        ActivityController<LoginAuthActivity> controller = Robolectric.buildActivity(LoginAuthActivity.class, open).setup();
        Intent page = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        // The token was never issued by the server, so checking it fails.
        Intent redirect = new Intent().setData(Uri.parse("cl.bribetor.aimmanager:/oauth2callback?access_token=caducado"));
        Shadows.shadowOf(controller.get()).receiveResult(page, Activity.RESULT_OK, redirect);
        started(LoginEndpointActivity.class);
        // After the rejection the activity finishes itself, on top of opening the organisation
        // screen.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void reopeningTheAppWithAReasonOpensOneMenuThatShowsIt() {
        login("admin@demo.cl");
        started(GlobalMenuActivity.class);
        // As the push handler reopens the app when a push can't be used.
        open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("reason", "Push inválida"));
        // The reason is forwarded unchanged to the menu.
        assertEquals("Push inválida", started(GlobalMenuActivity.class).getStringExtra("reason"));
        // Nothing else was started, so exactly one menu opened.
        assertNull(nextScreen());
    }

    @Test
    public void unknownOrganisationShowsTheErrorInItsColour() {
        // An organisation name the server does not know.
        LoginEndpointActivity a = endpoint("nadie");
        TextView messages = a.findViewById(R.id.messages);
        waitUntil(() -> messages.getVisibility() == View.VISIBLE);
        EditText host = a.findViewById(R.id.host);
        // The host field's text takes the loginError colour.
        assertEquals(ContextCompat.getColor(a, R.color.loginError), host.getCurrentTextColor());
        // No screen follows; the user stays on the organisation screen.
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void aNewIntentMarkingTheSessionInvalidShowsTheNotice() {
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), LoginEndpointActivity.class);
        ActivityController<LoginEndpointActivity> controller = Robolectric.buildActivity(LoginEndpointActivity.class, plain).setup();
        // The flag arrives through onNewIntent on a screen already running, not through its
        // creating intent.
        controller.newIntent(new Intent(plain).putExtra("invalid_session", true));
        // Runs the posted work that shows the snackbar.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView notice = controller.get().findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar's text view comes from the Material library and shows the invalid-session
        // string.
        assertEquals(controller.get().getString(R.string.invalid_user_session), notice.getText().toString());
    }

    @Test
    public void anotherOrganisationAfterSignOutIsLookedUp() {
        login("admin@demo.cl");
        started(GlobalMenuActivity.class);
        // Signs out without the menu, leaving the process state from the first login.
        UserManager.logout(RuntimeEnvironment.getApplication());
        LoginEndpointActivity a = endpoint("nadie");
        TextView messages = a.findViewById(R.id.messages);
        // The error only appears if the new name is looked up again rather than served from the
        // earlier session.
        waitUntil(() -> messages.getVisibility() == View.VISIBLE);
    }

    @Test
    public void continueNeedsAValidAddressAndEightCharacters() {
        // An address without a domain suffix keeps Continue disabled.
        LoginEmailActivity e = email("admin@demo");
        assertFalse(e.findViewById(R.id.continue_btn).isEnabled());
        // Seven characters keep Continue disabled.
        LoginPasswordActivity p = password("admin@demo.cl", "corta12");
        assertFalse(p.findViewById(R.id.continue_btn).isEnabled());
        // Eight characters enable it.
        type(p, R.id.password, "corta123");
        assertTrue(p.findViewById(R.id.continue_btn).isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        LoginPasswordActivity p = password("admin@demo.cl", "equivocada");
        p.findViewById(R.id.continue_btn).performClick();
        TextView messages = p.findViewById(R.id.messages);
        waitUntil(() -> messages.getVisibility() == View.VISIBLE);
        // The server's error text is shown as is.
        assertEquals("Usuario o contraseña incorrectos", messages.getText().toString());
        // A failed login leaves no session.
        assertFalse(UserManager.loggedIn(p));
    }

    @Test
    public void signOutReturnsToTheOrganisationScreen() {
        login("admin@demo.cl");
        GlobalMenuActivity menu = open(GlobalMenuActivity.class, started(GlobalMenuActivity.class));
        // Picks the sign-out item from the menu's options menu; a confirmation dialog follows.
        Shadows.shadowOf(menu).clickMenuItem(R.id.action_sign_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming opens the organisation screen, clears the session and finishes the menu.
        started(LoginEndpointActivity.class);
        assertFalse(UserManager.loggedIn(menu));
        assertTrue(menu.isFinishing());
    }
}
