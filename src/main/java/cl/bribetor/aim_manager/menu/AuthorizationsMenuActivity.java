/*
 * Builds a two-tile submenu for authorizations, and tapping a tile opens either the pending
 * authorizations screen or the authorizations history screen. Each tile is built from a string
 * resource, and the click listener matches a tapped tile by comparing its name with those same
 * resources.
 */
package cl.bribetor.aim_manager.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.global.AuthorizationsActivity;
import cl.bribetor.aim_manager.activities.global.AuthorizationsHistoryActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import java.util.ArrayList;

public class AuthorizationsMenuActivity extends SignOutableActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorizations_menu);
        this.enableConnectivityStatusMonitor();

        this.setToolbar(getString(R.string.authorization_module_title), 7);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final GridView gridView = findViewById(R.id.menu_list);
        ArrayList<MenuAdapter.AimMenu> items = new ArrayList<MenuAdapter.AimMenu>();

        UserManager.getCurrentUser(getBaseContext());

        // Both tiles pass 0L and the same text color, so they differ only in label and icon.
        items.add(new MenuAdapter.AimMenu(getString(R.string.authorizations_pending_button),
                R.drawable.aim_menu_authorizations_pending, 0L,
                ContextCompat.getColor(getBaseContext(), R.color.authorizations_text_menu_color)));

        items.add(new MenuAdapter.AimMenu(getString(R.string.authorizations_history_button),
                R.drawable.aim_menu_authorizations_history, 0L,
                ContextCompat.getColor(getBaseContext(), R.color.authorizations_text_menu_color)));

        final MenuAdapter menuAdapter = new MenuAdapter(getBaseContext(), items, R.layout.listitem_submenu);
        gridView.setAdapter(menuAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {

                // The grid's adapter returns the AimMenu it was built with, so the cast holds for
                // every position.
                final MenuAdapter.AimMenu item = (MenuAdapter.AimMenu)parent.getItemAtPosition(position);
                Intent intent;

                // The match is by label, not by position, so changing a button string in the
                // resources keeps building and dispatch in step; a tile whose name matches neither
                // string does nothing.
                if (item.getName().equals(getString(R.string.authorizations_pending_button))) {
                    intent = new Intent(getBaseContext(), AuthorizationsActivity.class);
                    startActivity(intent);
                } else if (item.getName().equals(getString(R.string.authorizations_history_button))) {
                    intent = new Intent(getBaseContext(), AuthorizationsHistoryActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The resize runs only when the grid has tiles; here there are always exactly two, so it
        // always runs.
        if (items.size() > 0) {
            Utility.setGridViewHeightBasedOnChildren(gridView, 2);
        }
    }
}
