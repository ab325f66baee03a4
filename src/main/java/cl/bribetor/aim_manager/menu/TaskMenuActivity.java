/*
 * Shows the task submenu. A user with task permission gets three options: my tasks, pending sync
 * and new task. Tapping one opens the screen whose string resource matches its label. Without the
 * permission the grid is empty and the height adjustment is skipped.
 */
package cl.bribetor.aim_manager.menu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.tasks.EventsActivity;
import cl.bribetor.aim_manager.activities.tasks.PendingEventsActivity;
import cl.bribetor.aim_manager.activities.tasks.TaskFormActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import java.util.ArrayList;

public class TaskMenuActivity extends SignOutableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_menu);
        enableConnectivityStatusMonitor();

        setToolbar(getString(R.string.tasks_module_title), 6);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridView gridView = findViewById(R.id.menu_list);
        ArrayList<MenuAdapter.AimMenu> optionsList = new ArrayList<>();

        User user = UserManager.getCurrentUser(getBaseContext());

        // All three options depend on this one permission and share one color resource.
        if (user.isTasks()) {

            int color = ContextCompat.getColor(getBaseContext(), R.color.tasks_text_menu_color);
            MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(getString(R.string.my_tasks_button), R.drawable.aim_menu_my_tasks, 0, color);
            optionsList.add(aimMenu);

            aimMenu = new MenuAdapter.AimMenu(getString(R.string.sync_tasks_button), R.drawable.aim_menu_pending_tasks, 0, color);
            optionsList.add(aimMenu);

            aimMenu = new MenuAdapter.AimMenu(getString(R.string.new_task_button), R.drawable.aim_menu_new_task, 0, color);
            optionsList.add(aimMenu);
        }

        // Uses the listitem_menu item layout for the grid cells.
        MenuAdapter menuAdapter = new MenuAdapter(getBaseContext(), optionsList, R.layout.listitem_menu);
        gridView.setAdapter(menuAdapter);

        // The label selects the screen. A label matching no branch does nothing, so the three
        // labels must stay distinct.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            MenuAdapter.AimMenu menu = (MenuAdapter.AimMenu) parent.getItemAtPosition(position);
            if (menu.getName().equals(getString(R.string.my_tasks_button))) {
                Intent intent = new Intent(getBaseContext(), EventsActivity.class);
                startActivity(intent);
            } else if (menu.getName().equals(getString(R.string.sync_tasks_button))) {
                Intent intent = new Intent(getBaseContext(), PendingEventsActivity.class);
                startActivity(intent);
            } else if (menu.getName().equals(getString(R.string.new_task_button))) {
                Intent intent = new Intent(getBaseContext(), TaskFormActivity.class);
                startActivity(intent);
            }
        });

        // Skipped when the list is empty, for example for a user without task permission.
        if (optionsList.size() > 0) {
            Utility.setGridViewHeightBasedOnChildren(gridView, 2);
        }

    }
}
