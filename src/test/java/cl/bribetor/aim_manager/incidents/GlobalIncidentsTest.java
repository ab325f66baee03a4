/*
 * Drives the all-maps incident list end to end. Each test logs in against the local backend with
 * the catalogs downloaded, opens the list, walks through the filter menu into the category filter,
 * and checks that the list reloads as the filter changes. The filter state lives in static members
 * of GlobalIncidentsFilterActivity, so it outlives each activity. Every screen is built by hand
 * from the intent the previous screen started, because Robolectric only records started
 * activities.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.global.IncidentsActivity;
import cl.bribetor.aim_manager.activities.incidents.SimpleIncidentActivity;
import cl.bribetor.aim_manager.filters.IncidentCategoryFilterActivity;
import cl.bribetor.aim_manager.filters.menu.GlobalIncidentsFilterActivity;

/** The all-maps list from the server, narrowed by the filter menu; a tap opens the incident. */
@RunWith(RobolectricTestRunner.class)
public class GlobalIncidentsTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
        // Cleared before the list is built so that its first load starts unfiltered; a category
        // left from an earlier test could leave fewer rows than the single one expected below.
        GlobalIncidentsFilterActivity.cleanFilters();
    }

    @After
    public void tearDown() {
        // Cleared again after the test, since the static filters outlive both the activities and
        // the backend.
        GlobalIncidentsFilterActivity.cleanFilters();
        IncidentsTestSupport.stop();
    }

    @Test
    public void categoryFilterNarrowsTheListAndTapOpensIncident() throws Exception {
        ActivityController<IncidentsActivity> controller = Robolectric.buildActivity(IncidentsActivity.class).setup();
        IncidentsActivity list = controller.get();
        ListView incidents = list.findViewById(R.id.all_incidents_list);
        // At this point the server holds one incident across all maps; waitFor idles the main
        // looper until the answer fills the adapter.
        IncidentsTestSupport.waitFor(() -> incidents.getAdapter().getCount() == 1);

        shadowOf(list).clickMenuItem(R.id.action_filter);
        Intent menuIntent = IncidentsTestSupport.nextScreen(list);
        GlobalIncidentsFilterActivity menu = Robolectric.buildActivity(GlobalIncidentsFilterActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.filter_categories_button).performClick();
        // The category screen is started for a result, so it is read from the result queue and not
        // through nextScreen.
        Intent categoriesIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(IncidentCategoryFilterActivity.class.getName(), categoriesIntent.getComponent().getClassName());

        ActivityController<IncidentCategoryFilterActivity> categories = Robolectric.buildActivity(IncidentCategoryFilterActivity.class, categoriesIntent);
        // The calling activity is set before setup() so that it is already in place while the
        // category screen is created.
        shadowOf(categories.get()).setCallingActivity(new ComponentName(menu, GlobalIncidentsFilterActivity.class));
        categories.setup();
        RecyclerView rows = categories.get().findViewById(R.id.fragment_list_rv);
        // At least two categories must arrive before layout; layout then creates every row, so the
        // loop below sees each switch.
        IncidentsTestSupport.waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        IncidentsTestSupport.layout(rows);
        // Rows are matched by their switch text, so the test does not depend on the order of the
        // categories.
        for (int i = 0; i < rows.getChildCount(); i++) {
            Switch row = rows.getChildAt(i).findViewById(R.id.filterSwitch);
            if ("Mantención".contentEquals(row.getText())) {
                row.performClick();
            }
        }
        // Exactly one category id, the one just switched on, is now held in the shared filters.
        assertEquals(1, GlobalIncidentsFilterActivity.getSearchFilters().getIncidentCategoryIds().size());

        // Back on the list: the changed filter reloads it; no incident of that category exists.
        controller.pause().stop().restart().resume();
        // A count of zero shows the reload used the new filter; if the count never drops, waitFor
        // fails after fifteen seconds.
        IncidentsTestSupport.waitFor(() -> incidents.getAdapter().getCount() == 0);

        GlobalIncidentsFilterActivity.cleanFilters();
        // After the filters are cleared, the same lifecycle round trip reloads the unfiltered list
        // and brings the single incident back.
        controller.pause().stop().restart().resume();
        IncidentsTestSupport.waitFor(() -> incidents.getAdapter().getCount() == 1);
        // Tapping row 0 opens that incident; the intent carries its server id, 140, under
        // "incident_id".
        incidents.performItemClick(null, 0, 0);
        Intent open = IncidentsTestSupport.nextScreen(list);
        assertEquals(SimpleIncidentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(140L, open.getLongExtra("incident_id", 0));
    }
}
