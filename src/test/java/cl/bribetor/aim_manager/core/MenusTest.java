/*
 * Robolectric tests that check, for three demo users, the tiles each menu shows and the screen
 * each tile opens. For every tile, assertTiles reopens the menu activity from the intent that
 * started it, taps the tile, and compares the simple class name of the screen that starts next.
 * tile() taps a single tile and returns the resulting intent, which then serves as the submenu
 * under test. The backend server runs around each test.
 */
package cl.bribetor.aim_manager.core;

import static cl.bribetor.aim_manager.core.CoreSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.ShadowDrawableInflater;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.ActiveTrackingMenuActivity;
import cl.bribetor.aim_manager.menu.GlobalMenuActivity;
import cl.bribetor.aim_manager.menu.MapMenuActivity;

/** Each menu tile that the user's permissions show opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class MenusTest {
    @Before
    public void server() throws Exception {
        startServer();
        wifiAndStorage();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    /**
     * Rebuilds the menu activity from a started intent by loading the class named in its
     * component. A missing class is turned into an AssertionError so the test fails at that point.
     */
    @SuppressWarnings("unchecked")
    private static Activity menu(Intent menuIntent) {
        try {
            return open((Class<? extends Activity>) Class.forName(menuIntent.getComponent().getClassName()), menuIntent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The menu shows exactly these tiles (label, then the screen it opens; null: a dialog). */
    private static void assertTiles(Intent menuIntent, Object... tiles) {
        // Arguments come in label/name pairs, so the tile count is half their number: five pairs
        // are ten arguments and five tiles.
        AdapterView<?> grid = menu(menuIntent).findViewById(R.id.menu_list);
        assertEquals(tiles.length / 2, grid.getAdapter().getCount());
        for (int i = 0; i < tiles.length; i += 2) {
            // A new menu activity for each tap, so every tap starts from the menu itself and not
            // from whatever the previous tap left behind.
            Activity menu = menu(menuIntent);
            tapTile(menu, (Integer) tiles[i]);
            Intent next = nextScreen();
            // The greedy regex strips everything up to the last dot:
            // "cl.bribetor.aim_manager.menu.MapMenuActivity" becomes "MapMenuActivity". No started
            // screen gives null, which matches the null entries for tiles that open a dialog. The
            // tile's own label is the failure message.
            assertEquals(menu.getString((Integer) tiles[i]), tiles[i + 1],
                    next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
    }

    private static Intent tile(Intent menuIntent, int label) {
        tapTile(menu(menuIntent), label);
        return nextScreen();
    }

    @Test
    public void globalMenuAndItsSubmenus() {
        login("admin@demo.cl");
        // The admin user lands on the global menu, and its intent is reused to open every submenu
        // below.
        Intent global = started(GlobalMenuActivity.class);
        assertTiles(global,
                R.string.statistics_button, "ReportsActivity",
                R.string.list_all_incidents_button, "IncidentsActivity",
                R.string.list_all_authorizations_button, "AuthorizationsMenuActivity",
                R.string.enclosures_button, "MapPickerActivity",
                R.string.tasks_button, "TaskMenuActivity");
        assertTiles(tile(global, R.string.list_all_authorizations_button),
                R.string.authorizations_pending_button, "AuthorizationsActivity",
                R.string.authorizations_history_button, "AuthorizationsHistoryActivity");
        assertTiles(tile(global, R.string.tasks_button),
                R.string.my_tasks_button, "EventsActivity",
                R.string.sync_tasks_button, "PendingEventsActivity",
                R.string.new_task_button, "TaskFormActivity");
    }

    @Test
    public void mapMenuAndItsSubmenus() {
        // The map menu only appears once the user's single map has been downloaded.
        download(login("mapa@demo.cl"));
        Intent map = started(MapMenuActivity.class);
        assertTiles(map,
                R.string.incidents_module, "IncidentsMenuActivity",
                R.string.authorizations_module, "MapAuthorizationsMenuActivity",
                R.string.maintenance_module, "MaintenanceMenuActivity",
                R.string.commercial_module, "StoresActivity",
                R.string.checklist_button, "ChecklistMenuActivity");
        assertTiles(tile(map, R.string.incidents_module),
                R.string.new_incident_button, "IncidentCategoriesActivity",
                R.string.map_incidents_button, "IncidentsActivity",
                R.string.sync_incidents_button, "PendingIncidentsActivity");
        assertTiles(tile(map, R.string.authorizations_module),
                R.string.list_autorizations_button, "DailyAuthorizationsActivity",
                R.string.scan_autorizations_button, "UserAuthorizationsActivity",
                R.string.authorizations_pending_button, "AuthorizationsActivity",
                R.string.authorizations_history_button, "AuthorizationsHistoryActivity",
                R.string.authorizations_all_button, "AllAuthorizationsActivity");
        // The find-by-QR tile expects null: it opens a dialog and starts no screen.
        assertTiles(tile(map, R.string.maintenance_module),
                R.string.new_infrastructure_button, "InfrastructureInterfacesActivity",
                R.string.find_infrastructure_by_qr_button, null,
                R.string.infrastructures_list_button, "InfrastructuresActivity",
                R.string.infrastructures_maintenance_calendar, "MaintenanceCalendarActivity",
                R.string.assign_qr_button, "AssingQRActivity",
                R.string.sync_infrastructures_button, "PendingInfrastructuresActivity");
        assertTiles(tile(map, R.string.checklist_button),
                R.string.current_checklists_button, "ChecklistsActivity",
                R.string.new_checklists_button, "ChecklistInterfacesActivity",
                R.string.checklists_history_button, "ChecklistHistoryActivity",
                R.string.pending_checklists_button, "PendingChecklistsActivity");
    }

    @Test
    public void trackingOnlyAgentGetsTheTrackingMenu() {
        // The agent only gets the tracking menu, with three order tiles.
        login("agente@demo.cl");
        assertTiles(started(ActiveTrackingMenuActivity.class),
                R.string.pending_orders_button, "PendingOrdersActivity",
                R.string.active_orders_button, "ActiveOrdersActivity",
                R.string.orders_button, "HistoricalOrdersActivity");
    }
}
