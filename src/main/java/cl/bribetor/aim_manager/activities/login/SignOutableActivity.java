/*
 * Base activity for a logged-in user's screens that handles session checks, permissions, GPS
 * prompts, connectivity feedback and sign-out. setContentView does the per-screen setup: it reads
 * intent extras, registers a download-failure receiver when the layout has a map progress view,
 * prepares a no-internet snackbar, and sends a logged-out user to the login screen. onStart asks
 * for location permission through mayRequestLocation, and for users who track their position it
 * calls enableLocationUpdates, which registers a provider receiver, shows the GPS dialog and
 * starts the application's location updates. Permission results reach empty hooks that subclasses
 * override, and onDestroy unregisters whichever receivers were created.
 */
package cl.bribetor.aim_manager.activities.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.ice.restring.Restring;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SignOutableActivity extends AppCompatActivity {
    /**
     * Values for internetStatus. Only HasInternet.onPostExecute changes it, so it stays
     * InternetStatusNotChecked until the first connectivity broadcast has been checked.
     */
    public static final int         InternetStatusOK = 1;
    public static final int         InternetStatusNotAvailable = -1;
    public static final int         InternetStatusNotChecked = 0;
    /**
     * getClass() gives the runtime class, so a subclass logs under its own simple name.
     */
    private final String            TAG = getClass().getSimpleName();
    /**
     * Request code for the batched permission requests. On API 33 and later
     * onRequestPermissionsResult does not compare against it; below 33 neither branch matches it.
     */
    private static final int        REQUEST_PERMISSIONS = 1313;
    /**
     * Set only in enableLocationUpdates, so it is null until location updates have been enabled
     * once.
     */
    protected AimManagerApplication application;
    protected int                   internetStatus = InternetStatusNotChecked;
    /**
     * Built again on each enableLocationUpdates call; ensureGPSEnabled shows or dismisses
     * whichever instance the field holds.
     */
    protected AlertDialog           gpsDialog;
    protected Snackbar              gpsPermissionSnackbar;
    private Snackbar                snackbar;
    private LocationProviderChangedReceiver locationProviderChangedReceiver;
    private ConnectivityStatusChangeReceiver connectivityStatusChangeReceiver;
    private boolean                 loadMap;
    private ProgressBar             downloadingProgressBar;
    /**
     * Non-null only when the layout had a map_downloading view; onDestroy uses this null check to
     * decide whether to unregister it.
     */
    protected ContentDownloadedFailed contentDownloadedFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        Log.d(TAG, "setContentView: ");
        super.setContentView(layoutResID);
        // Every view lookup below needs the layout inflated first, so all setup follows
        // super.setContentView.
        loadMap = getIntent().getBooleanExtra("backgroundSync", false);
        // Only layouts with a map progress view get the failure receiver. It is registered
        // not-exported, so only broadcasts from this app with this action reach it.
        if(findViewById(R.id.map_downloading) != null) {
            contentDownloadedFailed = new ContentDownloadedFailed();
            registerAppReceiver(contentDownloadedFailed, new IntentFilter("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_FAILED"), Context.RECEIVER_NOT_EXPORTED);
            downloadingProgressBar = findViewById(R.id.map_downloading);
            downloadingProgressBar.setVisibility(View.GONE);
        }
        UserManager.getEndpoint(getBaseContext());
        if(findViewById(R.id.coordinator) != null) {
            // With no coordinator view the snackbar stays null, and
            // ConnectivityStatusChangeReceiver then skips the internet check entirely.
            snackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
        }
        // launchLogin finishes this activity, but the rest of this method still runs.
        if(!UserManager.loggedIn(getApplicationContext())) {
            launchLogin();
        }
        // An optional message passed by the starting activity, shown once as a long snackbar on
        // the coordinator view.
        String reason = getIntent().getStringExtra("reason");
        if(reason != null && !reason.isEmpty()) {
            Snackbar.make(findViewById(R.id.coordinator), reason, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes resource lookups from this activity go through the
        // Restring context wrapper.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    /**
     * registerReceiver with flags exists only from API 26; below it the flags are left out.
     */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getBaseContext().registerReceiver(receiver, filter, flags);
        } else {
            getBaseContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * Only logged-in users get the monitor. It is exported because CONNECTIVITY_ACTION is sent by
     * the system, not by this app.
     */
    protected void enableConnectivityStatusMonitor() {
        if(UserManager.loggedIn(getApplicationContext())) {
            connectivityStatusChangeReceiver = new ConnectivityStatusChangeReceiver();
            registerAppReceiver(connectivityStatusChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * The four permission hooks do nothing here; onRequestPermissionsResult calls them, and
     * subclasses override them to react.
     */
    protected void gpsPermissionGranted() {}

    protected void gpsPermissionDenied() {}

    protected void externalStoragePermissionDenied() {}

    protected void externalStoragePermissionGranted() {}

    /**
     * Nothing is registered until location permission is granted. Without it, mayRequestLocation
     * starts a request, and a granted code-28 result calls this method again.
     */
    protected void enableLocationUpdates() {
        Log.d(TAG, "enableLocationUpdates: ");
        if(mayRequestLocation()) {
            locationProviderChangedReceiver = new LocationProviderChangedReceiver();
            registerAppReceiver(locationProviderChangedReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), Context.RECEIVER_EXPORTED);

            // The dialog cannot be cancelled. It goes away only through ensureGPSEnabled when GPS
            // is on; its button just opens the location settings screen.
            gpsDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.gps_disabled_title))
                    .setMessage(getString(R.string.gps_disabled_message))
                    .setPositiveButton(getString(R.string.gps_disabled_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .create();
            // The dialog is shown first, and ensureGPSEnabled dismisses it at once if GPS is
            // already on, so it only stays up while the GPS provider is off.
            gpsDialog.show();
            ensureGPSEnabled();

            // The application's queued locations and updates start only after the permission check
            // above has passed.
            application = (AimManagerApplication) getApplication();
            if(application != null) {
                application.enqueUserLocations();
                application.startLocationUpdates();
            }
        }
    }

    /**
     * Only the GPS provider is checked. It is called once when updates are enabled and again on
     * each PROVIDERS_CHANGED broadcast, so the dialog follows the user turning GPS on and off.
     */
    private void ensureGPSEnabled() {
        Log.d(TAG, "ensureGPSEnabled: ");
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean GPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (GPSEnabled) {
            if(gpsDialog != null && gpsDialog.isShowing()){
                gpsDialog.dismiss();
            }
        }
        else {
            if(gpsDialog != null){
                gpsDialog.show();
            }
        }
    }

    /**
     * Returns true only if location may already be used: before API 23, where permissions are
     * granted at install, or when fine location is granted. Otherwise it starts a request and
     * returns false; the answer arrives later in onRequestPermissionsResult with
     * Constants.REQUEST_GPS.
     */
    private boolean mayRequestLocation() {
        Log.d(TAG, "mayRequestLocation: ");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
            // When a rationale is due, the request waits until the user taps OK on an indefinite
            // snackbar. The field keeps that snackbar so subclasses can reach it.
            gpsPermissionSnackbar = Snackbar.make(findViewById(R.id.coordinator), R.string.location_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, Constants.REQUEST_GPS);
                        }
                    });
            gpsPermissionSnackbar.show();
        } else {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, Constants.REQUEST_GPS);
        }
        return false;
    }

    /**
     * True only when all three media permissions and fine location are granted. The media
     * permissions date from API 33, and this is called only on that path.
     */
    private boolean checkPermissions() {
        int resultMediaImage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        int resultMediaAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
        int resultMediaVideo = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
        int resultLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return resultMediaImage == PackageManager.PERMISSION_GRANTED &&
                resultMediaAudio == PackageManager.PERMISSION_GRANTED &&
                resultMediaVideo == PackageManager.PERMISSION_GRANTED &&
                resultLocation == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the same four permissions that checkPermissions tests, under REQUEST_PERMISSIONS.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                },
                REQUEST_PERMISSIONS
        );
    }

    /**
     * Like checkPermissions, but it also requires notifications, camera and the
     * battery-optimization permission; one missing grant makes it false.
     */
    private boolean checkAllAppPermissions() {
        return  ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestAllAppPermissions() {
        String[] mPermissions = new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CAMERA,
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        };
        // Only called from mayAppHaveAllPermissions on API 33 and later, so this check always
        // passes. If the app is not yet exempt from battery optimization, the system exemption
        // screen opens, and the runtime request below starts either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            String packageName = "cl.bribetor.aim_manager";
            Intent intent = new Intent();
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
        ActivityCompat.requestPermissions(this, mPermissions, REQUEST_PERMISSIONS);
    }

    /**
     * Does nothing below API 33. From 33 on, it requests all seven permissions when any one of
     * them is missing.
     */
    protected void mayAppHaveAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!checkAllAppPermissions()) {
                requestAllAppPermissions();
            }
        }
    }

    /**
     * Returns true when storage may be used now, and false while a request is pending. Example: on
     * API 30 with the permission never asked, there is no rationale, so it requests and returns
     * false; a grant then arrives under REQUEST_WRITE_EXTERNAL_STORAGE and calls
     * externalStoragePermissionGranted. Below API 23 it is always true.
     */
    protected boolean mayWriteExternalStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!checkPermissions()) {
                // The legacy WRITE_EXTERNAL_STORAGE permission is only checked here, so no second
                // request starts while this one is in progress.
                requestPermissions();
                return checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            } else {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                Snackbar.make(findViewById(R.id.coordinator), R.string.sd_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_EXTERNAL_STORAGE);
                            }
                        })
                        .show();
            } else {
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On API 33 and later the request code only decides whether a granted location request
        // calls enableLocationUpdates again. One denial in any request fires both denied hooks.
        // An empty grantResults array, as after a cancelled request, fires no hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Starting from length > 0 makes an empty array count as not all granted, and the
            // else-if below also needs a non-empty array.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                Log.d(TAG, "onRequestPermissionsResult: all OK");
                externalStoragePermissionGranted();
                gpsPermissionGranted();
                // A granted location request goes through enableLocationUpdates again, and
                // mayRequestLocation now passes, so the receiver, the dialog and the updates are
                // set up.
                if (requestCode == Constants.REQUEST_GPS) {
                    enableLocationUpdates();
                }
            } else if (grantResults.length > 0) {
                Log.d(TAG, "onRequestPermissionsResult: all NO");
                externalStoragePermissionDenied();
                gpsPermissionDenied();
            }
        } else {
            // Below API 33 each code expects exactly one result; any other length, or a denial,
            // counts as denied.
            if(requestCode == Constants.REQUEST_GPS) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gpsPermissionGranted();
                    // Runs only when granted. enableLocationUpdates re-checks the permission
                    // itself.
                    enableLocationUpdates();
                }
                else {
                    gpsPermissionDenied();
                }
            }
            else if (requestCode == Constants.REQUEST_WRITE_EXTERNAL_STORAGE) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted
                    externalStoragePermissionGranted();
                } else {
                    // Permission has been denied, handle accordingly
                    externalStoragePermissionDenied();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mayRequestLocation runs before the login check, so a permission request can start
        // whatever the login state. Updates start only for a logged-in user whose profile tracks
        // position.
        if(mayRequestLocation() && UserManager.loggedIn(getApplicationContext())) {
            User me = UserManager.getCurrentUser(getBaseContext());
            if(me.isTrackingPosition()) {
                enableLocationUpdates();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was actually created during this activity's
        // life.
        if(connectivityStatusChangeReceiver != null) unregisterReceiver(connectivityStatusChangeReceiver);
        if(locationProviderChangedReceiver != null) unregisterReceiver(locationProviderChangedReceiver);
        if(contentDownloadedFailed != null) unregisterReceiver(contentDownloadedFailed);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The sign-out menu is left out when the stored endpoint contains a specific substring.
        // Returning true still lets the menu show.
        String endpoint = UserManager.getEndpoint(this);
        if(!endpoint.contains("openplaza")) {
            getMenuInflater().inflate(R.menu.signout_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out only opens a confirmation dialog; nothing is cleared until the positive button
        // is pressed.
        if (item.getItemId() == R.id.action_sign_out) {
            logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation always closes this activity, whatever the superclass returned.
        super.onSupportNavigateUp();
        finish();
        return true;
    }

    /**
     * Confirms sign-out, then tells the server the user is offline, logs out locally, logs out on
     * the server and returns to login. The order of these steps depends on the user's tracking
     * state.
     */
    private void logout() {
        new AlertDialog
                .Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.logout_title))
                .setMessage(getString(R.string.logout_message))
                .setPositiveButton(getString(R.string.logout_positive_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        User me = UserManager.getCurrentUser(getBaseContext());
                        // The token is read before UserManager.logout runs in either branch, so
                        // the server logout below still has it.
                        final String userToken = UserManager.getUserToken(getBaseContext());
                        // An actively tracking user who is "available" waits for the server to
                        // accept the offline state. If that fails, the progress dialog is closed
                        // and the user stays signed in. Every other user is signed out locally
                        // without waiting.
                        if(me.isActiveTracking() && me.getCurrentState() != null && "available".equals(me.getCurrentState())) {
                            JsonObject mainJson = new JsonObject();
                            JsonObject userState = new JsonObject();
                            userState.addProperty("state", "offline");
                            mainJson.add("user_state", userState);
                            Utility.showProgressDialog(SignOutableActivity.this, getString(R.string.loading), getString(R.string.please_wait));
                            API.updateUserStatus(getBaseContext(), mainJson, new ObjectResponseCallback() {
                                @Override
                                public void onObjectResponse(Object object) {
                                    // The server logout result is ignored, and the local logout
                                    // below does not wait for it.
                                    API.logout(getBaseContext(), userToken, new ObjectResponseCallback() {
                                        @Override public void onObjectResponse(Object object) {
                                        }
                                        @Override public void onFailure(int errorCode, String errorMessage) {
                                        }
                                    });
                                    UserManager.logout(getBaseContext());
                                    launchLogin();
                                    // The progress dialog is dismissed after launchLogin, once
                                    // this activity's finish has already been requested.
                                    Utility.dismissProgressDialog();
                                }
                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    Utility.dismissProgressDialog();
                                }
                            });
                        }
                        else {
                            JsonObject mainJson = new JsonObject();
                            JsonObject userState = new JsonObject();
                            userState.addProperty("state", "offline");
                            mainJson.add("user_state", userState);
                            API.updateUserStatus(getBaseContext(), mainJson, new ObjectResponseCallback() {
                                @Override public void onObjectResponse(Object object) {
                                }
                                @Override public void onFailure(int errorCode, String errorMessage) {
                                }
                            });
                            UserManager.logout(getBaseContext());
                            launchLogin();
                            // userToken was captured before either branch ran UserManager.logout, so
                            // this call gets the token from before the local logout. Here it is sent
                            // right away; the other branch sends it after the status update succeeds.
                            API.logout(getBaseContext(), userToken, new ObjectResponseCallback() {
                                @Override public void onObjectResponse(Object object) {
                                }
                                @Override public void onFailure(int errorCode, String errorMessage) {
                                }
                            });
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * invalid_session is always false from here. finish() removes this activity, so Back does not
     * return to a signed-out screen.
     */
    private void launchLogin() {
        Intent intent = new Intent(this, LoginEndpointActivity.class);
        intent.putExtra("invalid_session", false);
        startActivity(intent);
        finish();
    }

    /**
     * Each connectivity change starts an asynchronous internet check, but only on screens that
     * built the no-internet snackbar.
     */
    public class ConnectivityStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(snackbar != null) new HasInternet().execute();
        }
    }

    /**
     * onPreExecute runs on the UI thread and captures the context. doInBackground does the network
     * check off the UI thread, and onPostExecute applies the result back on the UI thread.
     */
    private class HasInternet extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        @Override
        protected void onPreExecute() {
            context = getBaseContext();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return Utility.hasActiveInternetConnection(context);
        }

        @Override
        protected void onPostExecute(Boolean connected) {
            super.onPostExecute(connected);
            // Example: a failed check stores InternetStatusNotAvailable (-1) and shows the
            // indefinite snackbar, which stays until a later check returns true and dismisses it.
            internetStatus = connected ? InternetStatusOK : InternetStatusNotAvailable;
            if(snackbar != null) {
                if(connected) snackbar.dismiss();
                else snackbar.show();
            }
        }
    }

    /**
     * Any change to location providers re-checks GPS, so the blocking dialog appears or disappears
     * with it.
     */
    public class LocationProviderChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ensureGPSEnabled();
        }
    }

    /**
     * A content-download failure broadcast ends the session locally and goes to the login screen.
     */
    protected class ContentDownloadedFailed extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserManager.logout(getBaseContext());
            launchLogin();
        }
    }

    /**
     * Needs a toolbar view in the layout. The title is styled by TitleUtility using the gravity; a
     * custom app_bar_title view gets it if present, otherwise the toolbar's own title does.
     */
    protected void setToolbar(String title, int gravity) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SpannableString spanString = TitleUtility.getSpannableString(this, title, gravity);
        TextView toolbarTitle = (TextView) findViewById(R.id.app_bar_title);
        if(toolbarTitle != null) {
            toolbarTitle.setText(spanString);
        }
        else {
            toolbar.setTitle(spanString);
        }
    }

    /**
     * Same as the styled overload but with plain text, so no gravity styling is applied.
     */
    protected void setToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.app_bar_title);
        if(toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
        else {
            toolbar.setTitle(title);
        }
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view it does nothing.
     */
    protected void dismissKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
