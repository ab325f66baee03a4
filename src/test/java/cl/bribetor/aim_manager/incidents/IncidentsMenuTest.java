/*
 * Checks the incidents submenu of map 1 after login with catalogs. The grid shows three tiles, the
 * first labelled with the new-incident string, and tapping each tile by position starts a
 * different screen. Each started intent is taken through nextScreen, which skips started intents
 * that have no component.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentCategoriesActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentsActivity;
import cl.bribetor.aim_manager.activities.incidents.PendingIncidentsActivity;
import cl.bribetor.aim_manager.menu.IncidentsMenuActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter.AimMenu;

/** The incidents submenu of a map shows its tiles by permission and opens their screens. */
@RunWith(RobolectricTestRunner.class)
public class IncidentsMenuTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
    }

    @After
    public void tearDown() {
        IncidentsTestSupport.stop();
    }

    @Test
    public void tilesOpenCategoriesMapListAndPending() {
        IncidentsMenuActivity menu = Robolectric.buildActivity(IncidentsMenuActivity.class).setup().get();
        GridView grid = menu.findViewById(R.id.menu_list);
        // For the user logged in on map 1 the grid holds exactly three tiles.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(menu.getString(R.string.new_incident_button), ((AimMenu) grid.getAdapter().getItem(0)).getName());

        // Map 1 has creatable interfaces in two categories, so the category list comes first.
        grid.performItemClick(null, 0, 0);
        assertEquals(IncidentCategoriesActivity.class.getName(), next(menu).getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        assertEquals(IncidentsActivity.class.getName(), next(menu).getComponent().getClassName());
        grid.performItemClick(null, 2, 2);
        assertEquals(PendingIncidentsActivity.class.getName(), next(menu).getComponent().getClassName());
    }

    /**
     * Each call consumes one recorded intent, so the three taps must be checked in the order they
     * were made.
     */
    private static Intent next(IncidentsMenuActivity menu) {
        return IncidentsTestSupport.nextScreen(menu);
    }
}
