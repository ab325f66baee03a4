/*
 * Menu for the active tracking module. It lists pending, active and historical order entries for
 * users with active tracking, and offers an availability switch that keeps the server, the stored
 * user state and GPSService in step. Switching on sends an available state to the API and starts
 * GPSService when fine location is granted. Switching off opens a pause dialog whose result is
 * sent as not_available, and then GPSService and its notification are stopped. A receiver for
 * USER_STATE_CHANGED_ACTION mirrors outside state changes onto the switch, and back or up
 * navigation goes to GlobalMenuActivity when the user has more than one permission.
 */
package cl.bribetor.aim_manager.menu;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.active_tracking.ActiveOrdersActivity;
import cl.bribetor.aim_manager.activities.active_tracking.HistoricalOrdersActivity;
import cl.bribetor.aim_manager.activities.active_tracking.PendingOrdersActivity;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.DisableAgentOrdersFragment;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.gps.GPSService;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ActiveTrackingMenuActivity extends SignOutableActivity {

    /**
     * Its listener is removed around every programmatic setChecked, so showing a state never sends
     * a new update to the server.
     */
    private Switch userStateSwitch;
    /**
     * Loaded in onCreate; the navigation handlers use its permission count to decide whether there
     * is a global menu to return to.
     */
    private User user;

    private UserStateChangedReceiver userStateChangedReceiver;
    /**
     * Work runs on the UI thread because it changes the switch. A state extra of available turns
     * the switch on, and any other value turns it off.
     */
    public class UserStateChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String userStatus = intent.getStringExtra("state");
                    // Detached so that the setChecked calls below do not send the change back to
                    // the API.
                    userStateSwitch.setOnCheckedChangeListener(null);
                    if( userStatus.equals("available") ) {
                        userStateSwitch.setChecked(true);
                        AimManagerApplication app = (AimManagerApplication) getApplication();
                        if (ActivityCompat.checkSelfPermission(ActiveTrackingMenuActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            Log.i("GoogleLocations", "Re-inicio de recepción de ubicaciones");
                            app.locationsStarted = true;
                            Intent intentGPSService = new Intent(getBaseContext(), GPSService.class);
                            startService(intentGPSService);
                        }
                    } else {
                        userStateSwitch.setChecked(false);
                        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                        // Cancels GPSService.NOTIFICATION_ID, the same id cancelled in setUserNotAvailable.
                        notificationManager.cancel(GPSService.NOTIFICATION_ID);
                        // Location updates stop while the user is not available.
                        stopService(new Intent(getBaseContext(), GPSService.class));
                    }
                    userStateSwitch.setOnCheckedChangeListener(userStateSwitchListener);
                }

            });
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_tracking_menu);

        enableConnectivityStatusMonitor();

        user = UserManager.getCurrentUser(getBaseContext());

        setToolbar(getString(R.string.active_tracking_submodule_title));

        // The up arrow is shown when there is a fragment back stack or when the user can reach
        // other module menus.
        if( ( getSupportFragmentManager().getBackStackEntryCount() > 0 ) || user.permisssionCount() > 1 )
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridView menuList = (GridView) findViewById(R.id.menu_list);
        userStateSwitch = (Switch) findViewById(R.id.user_state);

        ArrayList<MenuAdapter.AimMenu> menuItems = new ArrayList<>();

        User user = UserManager.getCurrentUser(getBaseContext());
        // Order entries are added only for users with active tracking; otherwise the grid stays
        // empty and only the switch can be used.
        if( user.isActiveTracking() ) {
            menuItems.add(new MenuAdapter.AimMenu(getString(R.string.pending_orders_button),
                    R.drawable.aim_menu_pending_orders, 0,
                    ContextCompat.getColor(getBaseContext(), R.color.active_tracking_text_menu_color)));
            menuItems.add(new MenuAdapter.AimMenu(getString(R.string.active_orders_button),
                    R.drawable.aim_menu_active_orders, 0,
                    ContextCompat.getColor(getBaseContext(), R.color.active_tracking_text_menu_color)));
            menuItems.add(new MenuAdapter.AimMenu(getString(R.string.orders_button),
                    R.drawable.aim_menu_orders, 0,
                    ContextCompat.getColor(getBaseContext(), R.color.active_tracking_text_menu_color)));
        }

        MenuAdapter menuAdapter = new MenuAdapter(getBaseContext(),
                menuItems, R.layout.listitem_submenu);

        menuList.setAdapter(menuAdapter);

        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuAdapter.AimMenu aimMenu = (MenuAdapter.AimMenu)parent.getItemAtPosition(position);
                // Entries are told apart by their displayed text, so these strings must match the
                // ones used to build the list.
                if( aimMenu.getName().equals(getString(R.string.pending_orders_button)) ) {
                    Intent intent = new Intent(ActiveTrackingMenuActivity.this, PendingOrdersActivity.class);
                    // Both order screens start with NEW_TASK and CLEAR_TASK, which clear the task
                    // the target opens in before starting it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivityForResult(intent, 49);
                } else if( aimMenu.getName().equals(getString(R.string.orders_button)) ) {	
                    Intent intent = new Intent(ActiveTrackingMenuActivity.this, HistoricalOrdersActivity.class);
                    startActivity(intent);
                } else if( aimMenu.getName().equals(getString(R.string.active_orders_button)) ) {
                    Intent intent = new Intent(ActiveTrackingMenuActivity.this, ActiveOrdersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    );
                    startActivity(intent);
                }
            }
        });

        // The initial state comes from the stored user; a null state or any value other than
        // available shows the switch off.
        if( user.getCurrentState() != null && user.getCurrentState().equals("available") )
            userStateSwitch.setChecked(true);
        else
            userStateSwitch.setChecked(false);

        // The listener is attached after the initial setChecked, so building the screen does not
        // send an update.
        userStateSwitch.setOnCheckedChangeListener(userStateSwitchListener);

        // The height is adjusted only when there are items to measure.
        if (menuItems.size() > 0)
            Utility.setGridViewHeightBasedOnChildren(menuList, 2);

        userStateChangedReceiver = new UserStateChangedReceiver();
        // Registered with RECEIVER_NOT_EXPORTED and released by unregisterReceiver in onDestroy.
        registerAppReceiver(userStateChangedReceiver, new IntentFilter("USER_STATE_CHANGED_ACTION"),
               RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(userStateChangedReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the screen was started for a result, normal up handling applies. Otherwise, users
        // with several permissions go to GlobalMenuActivity in a fresh task, and users with one
        // permission stay here, because returning true consumes the event.
        if( getCallingActivity() != null ) {
            return super.onSupportNavigateUp();
        } else if( user.permisssionCount() > 1 ) {
            Intent intent = new Intent(getBaseContext(), GlobalMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as up navigation; with no caller and a single permission, back
        // does nothing.
        if( getCallingActivity() != null )
            super.onBackPressed();
        else if( user.permisssionCount() > 1 ) {
            Intent intent = new Intent(getBaseContext(), GlobalMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    CompoundButton.OnCheckedChangeListener userStateSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switching on contacts the server first, and the stored state and GPS change only
            // after the request succeeds.
            if( isChecked ) {

                JsonObject jsonObjectAvailable = new JsonObject();
                JsonObject userStateAvailable = new JsonObject();
                userStateAvailable.addProperty("state", "available");
                jsonObjectAvailable.add("user_state", userStateAvailable);

                // When the user is not logged in, no request is sent and the switch stays on.
                if (UserManager.loggedIn(getBaseContext())) {
                    Utility.showProgressDialog(ActiveTrackingMenuActivity.this, getString(R.string.updating_user_state_progress_title), getString(R.string.updating_user_state_progress_message));
                    API.updateUserStatus(getBaseContext(), jsonObjectAvailable, new ObjectResponseCallback() {
                        @Override
                        public void onObjectResponse(Object response) {
                            setUserAvailable();
                            Utility.dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(int statusCode, String response) {
                            Utility.dismissProgressDialog();
                            // A 401 ends the session and opens the login screen, and the try block
                            // below still runs afterwards.
                            if (statusCode == 401) {
                                UserManager.logout(getBaseContext());
                                Intent loginIntent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                                loginIntent.putExtra("invalid_session", true);
                                startActivity(loginIntent);
                                finish();
                            }
                            try {
                                // For 422 or 404 the user is stored as not available with a zero
                                // pause, so the time passed is the current time. Other failures
                                // only turn the switch back off without triggering the listener.
                                if( statusCode == 422 || statusCode == 404 )
                                    setUserNotAvailable(0);
                                else {
                                    userStateSwitch.setOnCheckedChangeListener(null);
                                    userStateSwitch.setChecked(false);
                                    userStateSwitch.setOnCheckedChangeListener(userStateSwitchListener);
                                }
                            } catch (Exception ex) {
                                Log.e("ActiveTrackingMenuActivity", ex.toString());
                            }
                        }
                    });
                }

            } else {
                // Switching off first asks for a pause through a dialog tagged with
                // DISABLE_AGENT_ORDERS_CODE, the request code onActivityResult handles for the
                // pause.
                DisableAgentOrdersFragment disableAgentOrdersFragment = new DisableAgentOrdersFragment();
                disableAgentOrdersFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                disableAgentOrdersFragment.setTargetFragment(null, Constants.DISABLE_AGENT_ORDERS_CODE);
                disableAgentOrdersFragment.show(getSupportFragmentManager(), "DisableAgentOrdersFragment");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pause dialog puts the switch back on without notifying the server; other
        // screens' results (the pending orders list, 49) leave it as it is.
        if( resultCode == RESULT_OK ) {
            if( requestCode == Constants.DISABLE_AGENT_ORDERS_CODE ) {
                try {
                    // The interval defaults to 0 when it is absent. It is added to
                    // System.currentTimeMillis in setUserNotAvailable, so it is in milliseconds;
                    // 1800000 gives a time 30 minutes ahead.
                    final long userPaused = data.getLongExtra("user_state_interval", 0);
                    final String userMessage = data.getStringExtra("user_state_message");

                    JsonObject jsonObject = new JsonObject();
                    JsonObject userState = new JsonObject();
                    userState.addProperty("message", userMessage);
                    userState.addProperty("state", "not_available");
                    jsonObject.add("user_state", userState);

                    if (UserManager.loggedIn(getBaseContext())) {
                        Utility.showProgressDialog(ActiveTrackingMenuActivity.this, getString(R.string.updating_user_state_progress_title), getString(R.string.updating_user_state_progress_message));
                        API.updateUserStatus(getBaseContext(), jsonObject, new ObjectResponseCallback() {
                            @Override
                            public void onObjectResponse(Object response) {
                                setUserNotAvailable(userPaused);
                                Utility.dismissProgressDialog();
                            }

                            @Override
                            public void onFailure(int statusCode, String response) {
                                Utility.dismissProgressDialog();
                                if (statusCode == 401) {
                                    UserManager.logout(getBaseContext());
                                    Intent loginIntent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                                    loginIntent.putExtra("invalid_session", true);
                                    startActivity(loginIntent);
                                    finish();
                                }
                                try {
                                    // This mirrors the switch-on path: 422 or 404 stores the user
                                    // as available, and other failures turn the switch back on
                                    // without triggering the listener.
                                    if( statusCode == 422|| statusCode == 404 )
                                        setUserAvailable();
                                    else {
                                        userStateSwitch.setOnCheckedChangeListener(null);
                                        userStateSwitch.setChecked(true);
                                        userStateSwitch.setOnCheckedChangeListener(userStateSwitchListener);
                                    }
                                } catch (Exception ex) {
                                    Log.e("ActiveTrackingMenuActivity", ex.toString());
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Errors while building the request, such as null result data, are only
                    // printed, and the switch stays off.
                    ex.printStackTrace();
                }
            }
        } else if( requestCode == Constants.DISABLE_AGENT_ORDERS_CODE ) {
            userStateSwitch.setOnCheckedChangeListener(null);
            userStateSwitch.setChecked(true);
            userStateSwitch.setOnCheckedChangeListener(userStateSwitchListener);
        }
    }

    private void setUserAvailable() {
        // The available state is stored first. GPSService is started only when fine location is
        // granted; without that permission the user is available but the service is not started.
        UserManager.setAvailable(getBaseContext());

        AimManagerApplication app = (AimManagerApplication) getApplication();
        if (ActivityCompat.checkSelfPermission(ActiveTrackingMenuActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.i("GoogleLocations", "Re-inicio de recepción de ubicaciones");
            // Flag on the application object marking that location updates have been started.
            app.locationsStarted = true;
            Intent intentGPSService = new Intent(getBaseContext(), GPSService.class);
            startService(intentGPSService);
        }
    }

    private void setUserNotAvailable(long userPaused) {
        // Passes the current time plus the pause; 60000 gives a time one minute ahead, and the
        // failure path passes 0, which is the current time.
        UserManager.setNotAvailable(getBaseContext(), System.currentTimeMillis() + userPaused);

        AimManagerApplication app = (AimManagerApplication) getApplication();
        // Queues the application's user status checker after the state change.
        app.enqueUserStatusChecker();

        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The GPS notification is removed before the service is stopped.
        notificationManager.cancel(GPSService.NOTIFICATION_ID);

        stopService(new Intent(getBaseContext(), GPSService.class));
    }

}
