/*
 * Feeds an incident push message to GcmAPIV2 and checks the screen it opens. The message's kind is
 * incident_show and its model_url points at incident 140 on the local server. The test then polls
 * the application's started activities until one appears and checks that it carries that id.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.gcm.GcmAPIV2;

/** An incident push message fetches model_url and opens the incident screen. */
@RunWith(RobolectricTestRunner.class)
public class PushIncidentTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
    }

    @After
    public void tearDown() {
        IncidentsTestSupport.stop();
    }

    @Test
    public void incidentPushOpensTheFetchedIncident() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("kind", "incident_show");
        data.put("model_url", "/api/v5/incidents/instances/140.json");
        AimManagerApplication application = (AimManagerApplication) RuntimeEnvironment.getApplication();
        // No started activity is checked right after handle(); the test waits for one below.
        new GcmAPIV2(application, application, "push", data).handle();

        final Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, so the loop
        // can poll until the answer arrives from the server's thread.
        IncidentsTestSupport.waitFor(() -> (opened[0] = shadowOf(application).getNextStartedActivity()) != null);
        assertEquals(140L, opened[0].getLongExtra("incident_id", 0));
    }
}
