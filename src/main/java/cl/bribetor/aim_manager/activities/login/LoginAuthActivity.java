/*
 * Runs the browser-based sign-in step for hosts that use OpenID login. onCreate builds an AppAuth
 * authorization request from the endpoint in the launching intent and starts it for a result, and
 * onActivityResult passes the returned value to the presenter. The presenter answers through the
 * LoginAuthView callbacks, and only the session ones act on it. A successful session starts
 * background status and location work on the application object and opens a menu; a cancel, a
 * missing response or a session error returns to host entry.
 */
package cl.bribetor.aim_manager.activities.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.presenter.LoginAuthPresenter;
import cl.bribetor.aim_manager.menu.ActiveTrackingMenuActivity;
import cl.bribetor.aim_manager.menu.GlobalMenuActivity;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.Restring;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

public class LoginAuthActivity extends AppCompatActivity implements LoginAuthView {
    private static final String TAG = "LoginAuthActivity";
    /**
     * Request code that ties the browser launch in onCreate to the check in onActivityResult; a
     * result with any other code counts as a failed login.
     */
    private static final int RC_AUTH = 9990;
    private String endpoint;
    /**
     * Read with a default of 0, so an intent without host_id passes 0 on to the presenter.
     */
    private long host_id;
    private String subdomain;
    private String token;
    private String logo;
    private ProgressBar loadingProgressBar;
    private ProgressBar loadingLogoProgresBar;

    private LoginAuthPresenter loginAuthPresenter;

    private ExecutorService mExecutor;

    private AuthorizationService mAuthService;
    private CountDownLatch mAuthIntentLatch = new CountDownLatch(1);

    private final AtomicReference<AuthorizationRequest> mAuthRequest = new AtomicReference<>();
    private final AtomicReference<CustomTabsIntent> mAuthIntent = new AtomicReference<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_auth_view);

        mExecutor = Executors.newSingleThreadExecutor();

        endpoint = getIntent().getStringExtra("endpoint");
        logo = getIntent().getStringExtra("logo");
        host_id = getIntent().getLongExtra("host_id", 0);
        subdomain = getIntent().getStringExtra("subdomain");
        token = getIntent().getStringExtra("token");

        loadingProgressBar = findViewById(R.id.login_progress);
        loadingLogoProgresBar = findViewById(R.id.logo_progress);

        mAuthRequest.set(buildAuthRequest());
        mAuthService = new AuthorizationService(this);

        // The browser is launched from onCreate, so it opens as soon as this screen is first created.
        // The presenter is built afterwards, but it is only used from onActivityResult, which runs
        // after onCreate returns.
        if (savedInstanceState == null) {
            Intent intent = mAuthService.getAuthorizationRequestIntent(buildAuthRequest());
            // Clears every flag AppAuth set on the returned intent before it is started for a
            // result.
            intent.setFlags(0);
            startActivityForResult(intent, RC_AUTH);
        }

        loginAuthPresenter = new LoginAuthPresenter(this);

    }

    /**
     * The configuration uses the host endpoint plus /redirect as both its authorization and token
     * endpoint, so an endpoint E gives E/redirect for each, and it has no registration endpoint.
     * The app-scheme URI held in tokenEndpoint goes to the builder as the redirect URI, with
     * client id login and the code response type.
     */
    private AuthorizationRequest buildAuthRequest() {
        Uri openIdConfiguration = Uri.parse(endpoint + "/redirect");
        Uri authorizationEndpoint = Uri.parse(endpoint + "/redirect");
        Uri tokenEndpoint = Uri.parse("cl.bribetor.aimmanager:/oauth2callback");

        AuthorizationServiceConfiguration serviceConfig =
                new AuthorizationServiceConfiguration(
                        openIdConfiguration,
                        authorizationEndpoint,
                        null);

        return new AuthorizationRequest.Builder(
                serviceConfig,
                "login",
                ResponseTypeValues.CODE,
                tokenEndpoint)
                .setScope("openid email profile")
                .setLoginHint("user@mail.example")
                .build();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Restring before the activity uses it, so this screen reads
        // its resources through the Restring wrapper.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back works only while no subdomain is stored; once one is saved, the press is ignored
        // and the user stays here.
        if (TextUtils.isEmpty(UserManager.getSubdomain(this)))
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG, "onActivityResult: ");
        // A cancelled browser, another result code or another request code goes to the else branch
        // and returns to host entry without the invalid-session flag. A RESULT_OK whose intent
        // holds no parseable response returns with the flag set.
        if (requestCode == RC_AUTH && resultCode == RESULT_OK) {
            AuthorizationResponse response = AuthorizationResponse.fromIntent(data);
            if (response != null) {
                String authorizationCode = response.accessToken;
                Log.d(TAG, "onActivityResult: authorizationCode , accessToken received");
                loginAuthPresenter.getSessionV2(this, endpoint, host_id, subdomain, authorizationCode);
            }else
                NavigateToLoginEndpointActivity(true);
        }
        else {
            Log.d(TAG, "onActivityResult: No requestCode found");
            NavigateToLoginEndpointActivity(false);
        }
    }

    /**
     * This callback and the next three only log; none of them changes the screen.
     */
    @Override
    public void onGetLoginV2Success(User GetLoginV2Response) {
        Log.d(TAG, "onGetLoginV2Success: ");
    }

    @Override
    public void onGetLoginV2Error(Throwable exception) {
        Log.e(TAG, "onGetLoginV2Error: ", exception);
    }

    @Override
    public void onGetHostV2Success(Host GetHostV2Response) {
        Log.d(TAG, "onGetHostV2Success: ");
    }

    @Override
    public void onGetHostV2Error(Throwable exception) {
        Log.e(TAG, "onGetHostV2Error: ", exception);
    }

    @Override
    public void onGetSessionV2Success(User user) {
        Log.d(TAG, "onGetSessionV2Success: ");

        AimManagerApplication app = ((AimManagerApplication)this.getApplication());
        String user_status = user.getCurrentState();
        // Only the exact state not_available schedules the status checker; a null state just fails
        // the equals test.
        if ("not_available".equals(user_status)) {
            if (app != null)
                app.enqueUserStatusChecker();
        }

        if(user.isTrackingPosition()) {
            if (app != null) {
                app.enqueUserLocations();
                app.startLocationUpdates();
            }
        }

        // The first match wins. With 2 or more permissions the global menu opens. With one or
        // none, the active tracking menu opens only if onlyActiveTracking holds; otherwise the
        // user goes back to host entry flagged as an invalid session.
        if (user.permisssionCount() > 1)
            NavigateToGlobalMenu();
        else if (user.onlyActiveTracking())
            NavigateToActiveTrackingMenu();
        else
            NavigateToLoginEndpointActivity(true);
    }

    @Override
    public void onGetSessionV2Error(Throwable exception) {
        // The error is logged and the user is sent back to host entry.
        Log.e(TAG, "onGetSessionV2Error: ", exception);
        NavigateToLoginEndpointActivity(true);
    }

    /**
     * Each navigation helper finishes this activity after starting the next one, so Back from the
     * destination cannot reach this login step.
     */
    private void NavigateToActiveTrackingMenu() {
        Intent intent = new Intent(getBaseContext(), ActiveTrackingMenuActivity.class);
        startActivity(intent);
        finish();
    }

    private void NavigateToGlobalMenu() {
        Intent intent = new Intent(getBaseContext(), GlobalMenuActivity.class);
        startActivity(intent);
        finish();
    }

    private void NavigateToLoginEndpointActivity(boolean invalidSession) {
        Log.d(TAG, "navigateToLoginEndpointActivity: ");
        Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
        // Makes LoginEndpointActivity show its invalid-session notice instead of logging in again
        // with the stored subdomain.
        intent.putExtra("invalid_session", invalidSession);
        startActivity(intent);

        finish();
    }

}
