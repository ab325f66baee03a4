/*
 * Builds the app's main menu. It fills a grid of modules from the current user's permission flags
 * and loads the host's logo into a collapsing toolbar. It also sends the device's push token to
 * the server and listens for a local "registrationComplete" broadcast. All setup runs in onCreate.
 * Each menu item gets a numeric id when the list is built, and the click listener switches on that
 * same id to pick the activity to open. The receiver registered through registerReceiver is
 * unregistered in onDestroy.
 */
package cl.bribetor.aim_manager.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.MapPickerActivity;
import cl.bribetor.aim_manager.activities.global.IncidentsActivity;
import cl.bribetor.aim_manager.activities.global.ReportsActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.adapters.MenuAdapter.AimMenu;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;

public class GlobalMenuActivity extends SignOutableActivity {

    private static final String TAG = "GlobalMenuActivity";
    /**
     * Logs whether the token reached the server. Created in onCreate before registerReceiver runs,
     * so registration never sees null.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Guards against registering the same receiver twice with LocalBroadcastManager.
     */
    private boolean isReceiverRegistered;

    private ImageView logoImageView;
    private ProgressBar loadingLogoProgresBar;

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_menu);

        // Opened here and used for the host lookup below.
        realm = Realm.getDefaultInstance();
        enableConnectivityStatusMonitor();
        setToolbar(getString(R.string.app_name), 3);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        final TextView toolbarTitleTextView = findViewById(R.id.app_bar_title);
        logoImageView = findViewById(R.id.backdrop);
        loadingLogoProgresBar = findViewById(R.id.logo_progress);
        toolbarTitleTextView.setVisibility(View.INVISIBLE);

        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = collapsingToolbarLayout.getHeight();
                // The title shows only when the visible toolbar height falls below twice its
                // minimum height. For example, with a height of 600 and a minimum of 112, the
                // threshold is 224, so the title appears once verticalOffset drops below -376
                // while collapsing.
                if (scrollRange + verticalOffset < 2 * ViewCompat.getMinimumHeight(collapsingToolbarLayout)) {
                    toolbarTitleTextView.setVisibility(View.VISIBLE);
                } else {
                    toolbarTitleTextView.setVisibility(View.INVISIBLE);
                }
            }
        });

        GridView gridview = findViewById(R.id.menu_list);
        final ArrayList<AimMenu> aimMenuList = new ArrayList<>();

        User user = UserManager.getCurrentUser(getBaseContext());
        // Looks up the host whose id UserManager has stored. Its logo URL feeds Picasso below.
        Host host = realm.where(Host.class).equalTo("id", UserManager.getHostId(this)).findFirst();

        // The translations response is only logged, and failures are ignored, so nothing on this
        // screen waits for it.
        API.getGlobalTranslations(getBaseContext(), new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                Log.d(TAG, "");
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });

        // The progress bar is hidden on both outcomes. On error the bundled logo replaces the
        // remote one.
        Picasso.with(getBaseContext())
                .load(host.getLogo())
                .into(logoImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        loadingLogoProgresBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        loadingLogoProgresBar.setVisibility(View.GONE);
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getBaseContext(),
                                R.drawable.logo_aim));
                    }
                });

        // Ids 1 to 6 pair each permission flag with a case in the click switch, so a new item
        // needs a matching case or the default throws. Insertion order is the grid order.
        if (user.isReports())
            aimMenuList.add(new AimMenu(1, getString(R.string.statistics_button), R.drawable.aim_menu_statistics, 0, ContextCompat.getColor(getBaseContext(), R.color.reports_text_menu_color)));

        if (user.isIncidents())
            aimMenuList.add(new AimMenu(2, getString(R.string.list_all_incidents_button), R.drawable.aim_menu_incidents, 0, ContextCompat.getColor(getBaseContext(), R.color.incident_text_menu_color)));

        if (user.isAuthorizations())
            aimMenuList.add(new AimMenu(3, getString(R.string.list_all_authorizations_button), R.drawable.aim_menu_authorizations, 0, ContextCompat.getColor(getBaseContext(), R.color.authorizations_text_menu_color)));

        if (user.isEnclosures()) {
            // The label and icon vary with substrings of the endpoint. The id stays 4 in every
            // branch, so the click always routes to the map picker.
            if (UserManager.getEndpoint(this).contains("laboratop")) {
                aimMenuList.add(new AimMenu(4, "Laboratorios", R.drawable.aim_menu_laboratory, 0, ContextCompat.getColor(getBaseContext(), R.color.enclosures_text_menu_color)));
            } else if (UserManager.getEndpoint(this).contains("miniso")) {
                aimMenuList.add(new AimMenu(4, "Tiendas", R.drawable.aim_menu_enclosures, 0, ContextCompat.getColor(getBaseContext(), R.color.enclosures_text_menu_color)));
            } else {
                //一般
                aimMenuList.add(new AimMenu(4, getString(R.string.enclosures_button), R.drawable.aim_menu_enclosures, 0, ContextCompat.getColor(getBaseContext(), R.color.enclosures_text_menu_color)));
            }
        }

        if (user.isActiveTracking())
            aimMenuList.add(new AimMenu(5, getString(R.string.active_tracking_button), R.drawable.aim_menu_active_tracking, 0, ContextCompat.getColor(getBaseContext(), R.color.active_tracking_text_menu_color)));

        if (user.isTasks())
            aimMenuList.add(new AimMenu(6, getString(R.string.tasks_button), R.drawable.aim_menu_tasks, 0, ContextCompat.getColor(getBaseContext(), R.color.tasks_text_menu_color)));

        gridview.setAdapter(new MenuAdapter(getBaseContext(), aimMenuList, R.layout.listitem_menu));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item comes from the adapter, so only permitted modules can be clicked.
                AimMenu aimMenu = (AimMenu) parent.getItemAtPosition(position);
                Intent intent;

                switch (aimMenu.getId()) {
                    case 1:
                        intent = new Intent(getBaseContext(), ReportsActivity.class);
                        break;

                    case 2:
                        intent = new Intent(GlobalMenuActivity.this, IncidentsActivity.class);
                        break;

                    case 3:
                        intent = new Intent(getBaseContext(), AuthorizationsMenuActivity.class);
                        break;

                    case 4:
                        intent = new Intent(getBaseContext(), MapPickerActivity.class);
                        break;

                    case 6:
                        intent = new Intent(getBaseContext(), TaskMenuActivity.class);
                        break;

                    case 5:
                        intent = new Intent(getBaseContext(), ActiveTrackingMenuActivity.class);
                        break;

                    default:
                        // Any id outside 1 to 6 crashes the activity here instead of doing
                        // nothing.
                        throw new IllegalStateException("Unexpected value: " + aimMenu.getId());
                }
                startActivity(intent);
            }
        });

        // Skipped when the user has no permitted module, which leaves the grid empty.
        if (aimMenuList.size() > 0)
            Utility.setGridViewHeightBasedOnChildren(gridview, 2);

        // The "sentTokenToServer" preference defaults to false, so a missing flag logs the error
        // message.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Tracking the token sent / error
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false))
                    Log.i(TAG, getString(R.string.gcm_send_message));
                else
                    Log.i(TAG, getString(R.string.token_error_message));
            }
        };

        // Sends the current token first, then registers the receiver.
        registerReceiver();

        mayAppHaveAllPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same LocalBroadcastManager used in registerReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    private void registerReceiver() {
        // The token can be null before one has been generated. In that case no device is added,
        // but the receiver is still registered below.
        String fbToken = FirebaseInstanceId.getInstance().getToken();

        // The token is sent only while a user is logged in. Success and failure are only logged.
        if (fbToken != null && UserManager.loggedIn(getBaseContext()))
            API.addDevice(getBaseContext(), fbToken, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object object) {
                    Log.i(TAG, "Firebase Token Api Success");
                }

                @Override
                public void onFailure(int code, String message) {
                    Log.i(TAG, "Firebase Token Api register error: " + message);
                }
            });

        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            isReceiverRegistered = true;
        }
    }

    /**
     * An empty body swallows the back press, so the user cannot back out of the main menu.
     */
    @Override
    public void onBackPressed() {
    }
}
