/*
 * Shows the top-level menu for the currently selected map. It loads that map from the default
 * Realm by the stored id, finishes at once if the map is missing, and titles the toolbar with the
 * map's name. It then offers one grid option per module the user may access, each tagged with a
 * numeric id from 1 to 5 that a switch maps to its screen. The Realm instance is opened in
 * onCreate, reopened in onStart if it was closed, and closed in onDestroy. Back and up navigation
 * only act when the screen was started for a result. registerReceiver sends the Firebase token to
 * the API and registers a local broadcast receiver at most once.
 */
package cl.bribetor.aim_manager.menu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.commercial.StoresActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.firebase.iid.FirebaseInstanceId;

import io.realm.Realm;

import java.util.ArrayList;

public class MapMenuActivity extends SignOutableActivity {

    /**
     * Log tag for the device-registration messages.
     */
    private final static String TAG = "MapMenuActivity";

    TextView downloaderHolderIconTextView;
    LinearLayout downloaderHolderCollapsable;

    /**
     * The registration receiver, with a flag that stops it from being registered twice.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private boolean isReceiverRegistered;

    /**
     * Id of the map this menu is for, read from UserManager in onCreate.
     */
    private long mapId;

    FontManager fontManager;

    private Realm realm;
    private boolean showDownloader = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_menu);
        enableConnectivityStatusMonitor();

        fontManager = new FontManager(this);

        // This instance stays open for the life of the activity and is closed in onDestroy.
        realm = Realm.getDefaultInstance();
        mapId = UserManager.getMapId(getBaseContext());
        // findFirst returns null when no stored map has this id.
        AimMap map = realm.where(AimMap.class).equalTo("id", mapId).findFirst();

        if (map == null) {
            // Returning right after finish stops the menu from being built for a missing map.
            finish();
            return;
        }

        setToolbar(map.getName());

        // The up arrow is shown only when a calling activity expects a result, matching the
        // handling in onSupportNavigateUp.
        if(getCallingActivity() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridView gridView = findViewById(R.id.menu_list);
        ArrayList<MenuAdapter.AimMenu> optionsList = new ArrayList<>();

        User user = UserManager.getCurrentUser(getBaseContext());

        if (user.isEnclosureIncidents()) {
            int color = ContextCompat.getColor(getBaseContext(), R.color.incident_text_menu_color);
            // The first constructor argument is the id that the click switch uses: 1 incidents, 2
            // authorizations, 3 maintenance, 4 commercial, 5 checklists.
            MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(1, getString(R.string.incidents_module), R.drawable.aim_menu_incidents, 0, color);
            optionsList.add(aimMenu);
        }
        if (user.isEnclosureAuthorizations()) {
            int color = ContextCompat.getColor(getBaseContext(), R.color.authorizations_text_menu_color);
            MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(2, getString(R.string.authorizations_module), R.drawable.aim_menu_authorizations, 0, color);
            optionsList.add(aimMenu);
        }
        if (user.isEnclosureInfrastructures()) {
            // When the endpoint contains "laboratop", the maintenance option gets a fixed literal
            // label and a laboratory icon. It keeps id 3, so it still opens the maintenance menu.
            if(UserManager.getEndpoint(this).contains("laboratop")) {
                int color = ContextCompat.getColor(getBaseContext(), R.color.maintenance_text_menu_color);
                MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(3, "Equipos de Laboratorio", R.drawable.aim_menu_laboratory_equipment, 0, color);
                optionsList.add(aimMenu);
            }else{
                int color = ContextCompat.getColor(getBaseContext(), R.color.maintenance_text_menu_color);
                MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(3, getString(R.string.maintenance_module), R.drawable.aim_menu_maintenances, 0, color);
                optionsList.add(aimMenu);
            }
        }
        if (user.isEnclosureStores()) {
            int color = ContextCompat.getColor(getBaseContext(), R.color.stores_text_menu_color);
            MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(4, getString(R.string.commercial_module), R.drawable.aim_menu_comercial, 0, color);
            optionsList.add(aimMenu);
        }
        if (user.isEnclosureChecklists()) {
            int color = ContextCompat.getColor(getBaseContext(), R.color.checklists_text_menu_color);
            MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(5, getString(R.string.checklist_button), R.drawable.aim_menu_checklist, 0, color);
            optionsList.add(aimMenu);
        }
        MenuAdapter menuAdapter = new MenuAdapter(getBaseContext(), optionsList, R.layout.listitem_submenu);
        gridView.setAdapter(menuAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MenuAdapter.AimMenu menu = (MenuAdapter.AimMenu) parent.getItemAtPosition(position);
                Intent targetIntent;
                // Dispatch is by id rather than by label, so the label swap above does not change
                // the destination. Any id outside 1–5 throws IllegalStateException.
                switch (menu.getId()) {
                    case 1:
                        targetIntent = new Intent(MapMenuActivity.this, IncidentsMenuActivity.class);
                        break;
                    case 2:
                        targetIntent = new Intent(MapMenuActivity.this, MapAuthorizationsMenuActivity.class);
                        break;
                    case 3:
                        targetIntent = new Intent(MapMenuActivity.this, MaintenanceMenuActivity.class);
                        break;
                    case 4:
                        targetIntent = new Intent(getBaseContext(), StoresActivity.class);
                        break;
                    case 5:
                        targetIntent = new Intent(getBaseContext(), ChecklistMenuActivity.class);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + menu.getId());
                }
                startActivity(targetIntent);
            }
        });

        if (optionsList.size() > 0) {
            Utility.setGridViewHeightBasedOnChildren(gridView, 2);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Reopens the Realm if it is missing or was closed, so the field always holds an open
        // instance while the activity is started.
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate or onStart. This also runs after the early finish
        // in onCreate, since the Realm was opened before the map check.
        realm.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With no calling activity, this reports the up event as handled without navigating, so
        // the screen stays in place.
        if(getCallingActivity() != null)
            return super.onSupportNavigateUp();
        else
            return true;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless a calling activity exists, so this menu is not left by pressing
        // back when it was not started for a result.
        if(getCallingActivity() != null)
            super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void registerReceiver() {

        // The token can be null before Firebase has issued one. Device registration runs only when
        // a token exists and a user is logged in.
        String token = FirebaseInstanceId.getInstance().getToken();
        if(token != null && UserManager.loggedIn(getBaseContext())){
            // Both success and failure are only logged, so registration errors do not stop the
            // receiver setup below.
            API.addDevice(getBaseContext(), token, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object response) {
                    Log.i(TAG,"Firebase Token Api Success");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    Log.i(TAG,"Firebase Token Api register error: " + message);
                }
            });
        }

        // The flag makes repeated calls register the receiver for "registrationComplete" only
        // once.
        if (!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registrationComplete"));
            isReceiverRegistered = true;
        }
    }
}
