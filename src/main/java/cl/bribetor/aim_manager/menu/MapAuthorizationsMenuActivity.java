/*
 * Builds the authorization submenu as a grid from the user's authorization read and update
 * permissions, and opens one of five authorization screens for a tapped option by matching its
 * label. Read permission grants the daily and by-user views, and update permission grants the
 * pending, history and all-authorizations views. onActivityResult also opens the daily or by-user
 * screen when an OK result arrives with one of the two request codes held in the static fields.
 * Every launch in this class uses plain startActivity, not startActivityForResult.
 */
package cl.bribetor.aim_manager.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.authorizations.AllAuthorizationsActivity;
import cl.bribetor.aim_manager.activities.authorizations.DailyAuthorizationsActivity;
import cl.bribetor.aim_manager.activities.authorizations.UserAuthorizationsActivity;
import cl.bribetor.aim_manager.activities.global.AuthorizationsActivity;
import cl.bribetor.aim_manager.activities.global.AuthorizationsHistoryActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import java.util.ArrayList;

public class MapAuthorizationsMenuActivity extends SignOutableActivity {
    /**
     * Request codes compared in onActivityResult: 1 reopens the daily view and 2 the by-user view.
     */
    private static int SELECT_MAP_DAILY_CODE = 1;
    private static int SELECT_MAP_USER_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_authorizations_menu);
        enableConnectivityStatusMonitor();

        setToolbar(getString(R.string.authorization_module_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridView gridView = findViewById(R.id.menu_list);
        ArrayList<MenuAdapter.AimMenu> optionsList = new ArrayList<>();

        User user = UserManager.getCurrentUser(getBaseContext());

        // Read permission adds two options sharing one color resource. The "scan" option opens the
        // by-user authorizations screen.
        if (user.isEnclosureAuthorizationsRead()){
            int color = ContextCompat.getColor(getBaseContext(), R.color.authorizations_text_menu_color);
            MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(getString(R.string.list_autorizations_button), R.drawable.aim_menu_authorizations, 0, color);
            optionsList.add(aimMenu);
            color = ContextCompat.getColor(getBaseContext(), R.color.authorizations_text_menu_color);
            aimMenu = new MenuAdapter.AimMenu(getString(R.string.scan_autorizations_button), R.drawable.aim_menu_scan_autorizations_permisos, 0, color);
            optionsList.add(aimMenu);
        }

        // Update permission adds three options that all reuse the single color fetched here.
        if (user.isEnclosureAuthorizationsUpdate()) {
            int color = ContextCompat.getColor(getBaseContext(), R.color.authorizations_text_menu_color);
            MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(getString(R.string.authorizations_pending_button), R.drawable.aim_menu_authorizations_pending, 0, color);
            optionsList.add(aimMenu);

            aimMenu = new MenuAdapter.AimMenu(getString(R.string.authorizations_history_button), R.drawable.aim_menu_authorizations_history, 0, color);
            optionsList.add(aimMenu);

            aimMenu = new MenuAdapter.AimMenu(getString(R.string.authorizations_all_button), R.drawable.aim_menu_access, 0, color);
            optionsList.add(aimMenu);
        }

        MenuAdapter menuAdapter = new MenuAdapter(getBaseContext(), optionsList, R.layout.listitem_submenu);
        gridView.setAdapter(menuAdapter);

        // The label of the tapped option picks the launcher. A label that matches no branch does
        // nothing, so labels must stay distinct.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MenuAdapter.AimMenu menu = (MenuAdapter.AimMenu) parent.getItemAtPosition(position);
                if (menu.getName().equals(getString(R.string.list_autorizations_button))) {
                    launchDailyAuthorizationsActivity();
                }else if (menu.getName().equals(getString(R.string.scan_autorizations_button))) {
                    launchUserAuthorizationsActivity();
                }else if (menu.getName().equals(getString(R.string.authorizations_pending_button))) {
                    launchPendingAuthorizationsActivity();
                }else if (menu.getName().equals(getString(R.string.authorizations_history_button))) {
                    launchHistoryAuthorizationsActivity();
                }else if (menu.getName().equals(getString(R.string.authorizations_all_button))) {
                    launchAllAuthorizationsActivity();
                }

            }
        });

        // The height adjustment is skipped when the user has neither permission and the grid is
        // empty.
        if (optionsList.size() > 0) {
            Utility.setGridViewHeightBasedOnChildren(gridView, 2);
        }

    }

    /**
     * Each launcher builds its Intent on the base context and starts the screen without expecting
     * a result.
     */
    private void launchAllAuthorizationsActivity() {
        Intent targetIntent = new Intent(getBaseContext(), AllAuthorizationsActivity.class);
        startActivity(targetIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and OK results with any other request code, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_MAP_USER_CODE) {
                launchUserAuthorizationsActivity();
            } else if (requestCode == SELECT_MAP_DAILY_CODE)  {
                launchDailyAuthorizationsActivity();
            }
        }
    }

    /**
     * Shared by the "list" option and by an OK result carrying SELECT_MAP_DAILY_CODE.
     */
    private void launchDailyAuthorizationsActivity() {
        Intent targetIntent = new Intent(getBaseContext(), DailyAuthorizationsActivity.class);
        startActivity(targetIntent);
    }

    /**
     * Shared by the "scan" option and by an OK result carrying SELECT_MAP_USER_CODE.
     */
    private void launchUserAuthorizationsActivity() {
        Intent targetIntent = new Intent(getBaseContext(), UserAuthorizationsActivity.class);
        startActivity(targetIntent);
    }

    private void launchPendingAuthorizationsActivity() {
        Intent targetIntent = new Intent(getBaseContext(), AuthorizationsActivity.class);
        startActivity(targetIntent);
    }

    private void launchHistoryAuthorizationsActivity() {
        Intent targetIntent = new Intent(getBaseContext(), AuthorizationsHistoryActivity.class);
        startActivity(targetIntent);
    }
}
