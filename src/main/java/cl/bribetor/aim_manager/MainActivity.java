/*
 * Startup activity that decides where a launch should go. It reads the launch extras, checks the
 * stored session and the user's permissions, and forwards to the login screen, a menu, the map
 * menu or the map downloader, finishing itself after each hand-off. Extras carrying an api_version
 * of 1 or 2 are routed to a version-specific push handler instead of a menu. Alongside, it asks
 * Play Services to update the security provider and retries after a recovery dialog, starts the
 * registration service, and sends the device token to the server. The Realm opened in onCreate is
 * shared by the callbacks and closed in onDestroy.
 */
package cl.bribetor.aim_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.bribetor.aim_manager.activities.DownloaderActivity;
import cl.bribetor.aim_manager.activities.login.LoginAuthView;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.presenter.LoginAuthPresenter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.api.RealmCollectionResponseCallback;
import cl.bribetor.aim_manager.gcm.GcmAPIV1;
import cl.bribetor.aim_manager.gcm.GcmAPIV2;
import cl.bribetor.aim_manager.gcm.GcmRegistrationIntentServices;
import cl.bribetor.aim_manager.map_utils.ViewerContentProvider;
import cl.bribetor.aim_manager.menu.ActiveTrackingMenuActivity;
import cl.bribetor.aim_manager.menu.GlobalMenuActivity;
import cl.bribetor.aim_manager.menu.MapMenuActivity;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Device;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.MapUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.iid.FirebaseInstanceId;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class MainActivity extends AppCompatActivity implements ProviderInstaller.ProviderInstallListener, LoginAuthView {
    private static final String TAG = "MainActivity";
    /**
     * Request code handed to the Play Services error dialog; onActivityResult compares against it
     * to set the provider retry flag.
     */
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private Realm realm;
    /**
     * Set when the recovery dialog returns; onPostResume reads it to retry the provider install
     * and then clears it.
     */
    private boolean retryProviderInstall;
    private String endpoint;
    private String logo;
    private long host_id;

    private String subdomain;
    private String token;
    /**
     * Whole extras bundle of the launch intent; checkUserPermissions clears it before dispatching,
     * so one launch's payload is handled at most once per instance.
     */
    private Bundle pushMessage;
    private String reason;
    private String kind;
    private String model_url;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Prevents registering the local receiver twice; onPause resets it when it unregisters the
     * receiver.
     */
    private boolean isReceiverRegistered;

    private LoginAuthPresenter loginAuthPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Usar la actualización de seguridad de SSL
        ProviderInstaller.installIfNeededAsync(this, this);
        // Window features have to be requested before the content view is set, so these run ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Opened here and closed in onDestroy; checkUserPermissions and the maps callback check
        // isClosed before querying it.
        realm = Realm.getDefaultInstance();
        // Fills the fields that the push check, the navigation helpers and onGetHostV2Success read
        // later.
        readIntentExtras();

        // Registering BroadcastReceiver
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                // The receiver only logs whether the flag stored under sentTokenToServer is set;
                // it changes no state.
                boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
                if (sentToken) {
                    Log.i(TAG, getString(R.string.gcm_send_message));
                } else {
                    Log.i(TAG, getString(R.string.token_error_message));
                }
            }
        };

        // Besides registering the local receiver, this posts the Firebase token to the server when
        // a token exists and a user is logged in.
        registerReceiver();

        loginAuthPresenter = new LoginAuthPresenter(this);

        // Any extras send control through checkUserPermissions first; if that already finished the
        // activity by logging out or opening another screen, returning here prevents a second
        // navigation below.
        if (pushMessage != null) {
            checkUserPermissions();
            if (isFinishing()) {
                return;
            }
        }

        if (UserManager.loggedIn(this)) {
            Log.d(TAG, "onCreate: User Logged");
            Host host = realm.where(Host.class).equalTo("endpoint", endpoint).findFirst();
            User u = UserManager.getCurrentUser(getBaseContext());
            // More than one permission opens the global menu, active-tracking-only users get that
            // menu, and every other case runs the full permission and single-map check.
            if (u.permisssionCount() > 1) {
                NavigateToGlobalMenu();
            } else if(u.onlyActiveTracking()){
                NavigateToActiveTrackingMenu();
            } else {
                checkUserPermissions();
            }

        } else {
            Log.d(TAG, "onCreate: User not logged");
            // false marks a normal sign-in rather than an expired session.
            NavigateToLoginEndpointActivity(false);
        }
    }

    /**
     * Missing string extras stay null and a missing host_id becomes 0. pushMessage holds the
     * entire extras bundle, so it is non-null whenever the intent carries any extra at all.
     */
    private void readIntentExtras() {
        Log.d(TAG, "readIntentExtras: ");
        endpoint = getIntent().getStringExtra("endpoint");
        logo = getIntent().getStringExtra("logo");
        host_id = getIntent().getLongExtra("host_id", 0);
        subdomain = getIntent().getStringExtra("subdomain");
        token = getIntent().getStringExtra("token");
        pushMessage = getIntent().getExtras();
        reason = getIntent().getStringExtra("reason");
        model_url = getIntent().getStringExtra("model_url");
        kind = getIntent().getStringExtra("kind");

        Log.d(TAG, "readIntentExtras: endpoint: " + endpoint + ", logo: " + logo + ", host_id:" + host_id + ", subdomain " + subdomain + ", pushMessage " + pushMessage + ", reason " + reason);
        Log.d(TAG, "readIntentExtras: model_url: " + model_url + " kind: " + kind);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the activity starts the registration service
        // again.
        Intent intent = new Intent(this, GcmRegistrationIntentServices.class);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the LocalBroadcastManager registration made in registerReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        isReceiverRegistered = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Validates the session against the Host stored for the saved endpoint and the user's
     * permissions, then either dispatches a pending push or picks the next screen. For a
     * single-map user it fetches the maps asynchronously and opens either the map menu or the
     * downloader from the callback.
     */
    private void checkUserPermissions() {
        // Stops a call after onDestroy or after a hand-off from touching the closed Realm or
        // opening more screens.
        if(realm.isClosed() || this.isFinishing()) {
            return ;
        }

        String endpoint = UserManager.getEndpoint(getBaseContext());
        final Host host = realm.where(Host.class).equalTo("endpoint", endpoint).findFirst();

        User u = UserManager.getCurrentUser(getBaseContext());

        if (!UserManager.loggedIn(getBaseContext()) || host == null || !u.hasPermissions()) {
            Intent loginActivityIntent = new Intent(getBaseContext(), LoginEndpointActivity.class);
            // The no-permissions message is added only when the session is valid but permissions
            // are missing; a missing Host or a logged-out user gets just the invalid-session flag.
            if (UserManager.loggedIn(getBaseContext()) && !u.hasPermissions()) {
                loginActivityIntent.putExtra("message", getString(R.string.you_do_not_have_permissions));
            }
            loginActivityIntent.putExtra("invalid_session", true);
            // The logout runs before the login screen starts, so that screen opens with no stored
            // session.
            UserManager.logout(getBaseContext());
            startActivity(loginActivityIntent);
            finish();

            return;
        }

        // Verificar si llega un mensaje desde el gcm
        if (pushMessage != null) {
            Bundle b = pushMessage;
            // Cleared before dispatch so a later call on this instance sees no pending push.
            pushMessage = null;

            String kind = b.getString("kind");
            int apiVersion = 0;

            // A missing or non-numeric api_version makes Integer.valueOf throw, leaving apiVersion
            // at 0; for example, a plain launch with only an endpoint extra ends up in the discard
            // branch and then continues to normal navigation.
            try {
                apiVersion = Integer.valueOf(b.getString("api_version"));

            } catch (Exception e) {
                Log.e("MainActivity#api_version", e.toString());
            }

            // Versions 1 and 2 pass the bundle and its from value to the matching handler and
            // return without choosing a menu.
            if(apiVersion == 1) {
                GcmAPIV1 gcm = new GcmAPIV1(getBaseContext(), (AimManagerApplication) getApplication(), b.getString("from"), b);
                gcm.handle();
                return;

            } else if(apiVersion == 2) {
                GcmAPIV2 gcm = new GcmAPIV2(getBaseContext(), (AimManagerApplication) getApplication(), b.getString("from"), b);
                gcm.handle();
                return;
            } else {
                Log.d(TAG, String.format("Mensaje '%1$s' descartado version invalida: %2$d < %3$d", kind, 2, apiVersion));
            }
        }

        if (u.permisssionCount() > 1) {
            NavigateToGlobalMenu();
        } else if(u.onlyActiveTracking()) {
            NavigateToActiveTrackingMenu();
        } else {
            API.maps(getBaseContext(), new RealmCollectionResponseCallback() {
                @Override
                public void onCollectionResponse(RealmResults<?> results) {
                    if(realm.isClosed() || isFinishing()) {
                        return ;
                    }

                    // Exactly one map opens it directly; zero or several maps go to the global
                    // menu.
                    if (results.size() == 1) {


                        final AimMap map = (AimMap) results.first();

                        Context ctx = getBaseContext();

                        int loader_status = ViewerContentProvider.loaderStatus(ctx, host.getId(), map.getId(), map.getLoaderVersion());
                        // Geo maps skip the tile check and count as UPDATED for tiles, so only the
                        // loader version decides. Example: a geo map whose loader is UPDATED opens
                        // at once, while a non-geo map with stale tiles goes to the downloader
                        // unless its id is already among the synced enclosure ids.
                        int tiles_status = ViewerContentProvider.UPDATED;
                        if(!map.isGeo()) {
                            tiles_status = ViewerContentProvider.tilesStatus(ctx, host.getId(), map.getId(), map.getTilesVersion());
                        }

                        if ((tiles_status == ViewerContentProvider.UPDATED && loader_status == ViewerContentProvider.UPDATED) || MapUtility.getSyncedEnclosureIds(getBaseContext()).contains(map.getId())) {
                            UserManager.setCurrentMap(map.getId(), getBaseContext());
                            Intent mapMenuIntent = new Intent(getBaseContext(), MapMenuActivity.class);
                            mapMenuIntent.putExtra("reason", reason);
                            // true because the local copy is already usable; the post-download
                            // path in onActivityResult passes false.
                            mapMenuIntent.putExtra("backgroundSync", true);
                            startActivity(mapMenuIntent);
                            finish();
                        } else {
                            Intent ndownloaderIntent = new Intent(MainActivity.this, DownloaderActivity.class);
                            ndownloaderIntent.putExtra("mapId", map.getId());

                            // onActivityResult opens the map menu if the returned extras report
                            // that the download did not fail.
                            startActivityForResult(ndownloaderIntent, Constants.DOWNLOAD_CODE);
                        }
                    } else {
                        NavigateToGlobalMenu();
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    // A failed maps request is handled as an invalid session: logout, then login
                    // with invalid_session set to true.
                    UserManager.logout(getBaseContext());
                    NavigateToLoginEndpointActivity(true);
                }
            });
            // Returning here skips clearing reason, so the asynchronous callback can still forward
            // it to the map menu.
            return;
        }

        reason = null;
    }

    /**
     * Handles both the downloader result and the Play Services dialog result. A RESULT_OK whose
     * extras hold failed set to false opens the map menu without background sync; a missing failed
     * key counts as a failure because the default is true, and missing data or extras throw and
     * are caught. The activity finishes after every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (!data.getExtras().getBoolean("failed", true)) {
                    Intent mapMenuIntent = new Intent(getBaseContext(), MapMenuActivity.class);
                    mapMenuIntent.putExtra("backgroundSync", false);
                    startActivity(mapMenuIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            // Set a flag so the provider install is retried in onPostResume.
            retryProviderInstall = true;
        }

        finish();
    }

    /**
     * Actualización del proveedor de SSL fue exitosa, es posible hacer requests HTTPS ahora
     */
    @Override
    public void onProviderInstalled() {}

    /**
     * Invocado cuando ocurre un error al instalar un proveedor
     */
    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        if (availability.isUserResolvableError(errorCode)) {
            // Recuperar una dialog de error de Play Services para usuarios para que se informan de
            // problemas con el cuadro de diálogo. Al volver de la recuperación, nuestra actividad
            // obtendrá onActivityResult callback set requestCode igual al request code.
            availability.showErrorDialogFragment(
                    this, errorCode, ERROR_DIALOG_REQUEST_CODE, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The user chose not to take the recovery action
                            onProviderInstallerNotAvailable();
                        }
                    });
        } else {
            // No se puede recuperar desde la falla
            onProviderInstallerNotAvailable();
        }
    }

    @Override
    public void onGetLoginV2Success(User user) {
        Log.d(TAG, "onGetLoginV2Success: mail: " + user.getEmail());
        AimManagerApplication app = (AimManagerApplication) getApplication();

        if(app != null) {
            if((user.getCurrentState() != null) && "not_available".equals(user.getCurrentState())) {
                app.enqueUserStatusChecker();
            }

            if(user.isTrackingPosition()) {
                app.enqueUserLocations();
                app.startLocationUpdates(); // Se inicia el seguimiento de la posición del usuario
            }
        }
    }

    @Override
    public void onGetLoginV2Error(Throwable t) {
        Log.d(TAG, "onGetLoginV2Error: " + t);
        Toast.makeText(this, t.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Chains the host lookup into the login request, using the endpoint and id of the returned
     * host.
     */
    @Override
    public void onGetHostV2Success(Host host) {
        Log.d(TAG, "onGetHostV2Success: ");
        // subdomain and token come from the launch intent extras read in readIntentExtras.
        loginAuthPresenter.postLoginV2(this, host.getEndpoint(),
                host.getId(),
                subdomain,
                token);
    }

    @Override
    public void onGetHostV2Error(Throwable t) {
        Log.d(TAG, "onGetHostV2Error: " + t);
        Toast.makeText(this, t.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetSessionV2Error(Throwable t) {

    }

    @Override
    public void onGetSessionV2Success(User user) {

    }

    private void onProviderInstallerNotAvailable() {
    }

    /**
     * True when at least one activity matching the default category can handle an intent carrying
     * only this action.
     */
    public boolean isIntentAvailable(String action) {
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    /**
     * The token is sent only when Firebase already has one and a user is logged in, and the
     * server's reply is only logged. The isReceiverRegistered flag keeps the registrationComplete
     * receiver from being registered twice.
     */
    private void registerReceiver() {
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        if (firebaseToken != null && UserManager.loggedIn(getBaseContext())) {
            API.addDevice(getBaseContext(), firebaseToken, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object object) {
                    if(object instanceof Device) {
                        Device device = (Device) object;
                        Log.d(TAG, "Firebase Token Api Success >>> token: " + device.getToken());
                    } else {
                        Log.i(TAG, "Firebase Token Api Success");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    Log.i(TAG, "Firebase Token Api register error: " + errorMessage);
                }
            });
        }


        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            isReceiverRegistered = true;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (retryProviderInstall) {
            // We can now safely retry installation.
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        // Cleared on every resume so each dialog result triggers at most one retry.
        retryProviderInstall = false;
    }

    /**
     * Each navigation helper forwards reason and finishes this activity, so pressing back does not
     * return to the startup screen.
     */
    private void NavigateToGlobalMenu() {
        Intent i = new Intent(getBaseContext(), GlobalMenuActivity.class);
        i.putExtra("reason", reason);
        startActivity(i);
        finish();
    }

    private void NavigateToActiveTrackingMenu() {
        Intent ati = new Intent(getBaseContext(), ActiveTrackingMenuActivity.class);
        ati.putExtra("reason", reason);
        startActivity(ati);
        finish();
    }

    private void NavigateToLoginEndpointActivity(boolean invalidSession) {
        Log.d(TAG, "navigateToLoginEndpointActivity: ");

        Intent loginActivityIntent = new Intent(getBaseContext(), LoginEndpointActivity.class);
        loginActivityIntent.putExtra("invalid_session", invalidSession);
        startActivity(loginActivityIntent);
        finish();
    }
}
