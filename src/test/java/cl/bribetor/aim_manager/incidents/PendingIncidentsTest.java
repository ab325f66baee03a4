/*
 * Covers incidents kept on the device. The first test stops the backend and saves a form, so the
 * upload cannot finish. It checks that the incident is listed as pending, then restarts the server
 * on the same port, logs in again and syncs until the incident gets a finish time. The second test
 * writes an incident and a state straight into Realm and checks the pending row's sync message. In
 * these checks a null finishedAt marks an incident that has not been uploaded.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.incidents.PendingIncidentsActivity;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

/** An incident saved while the server is away stays pending and listed; manual sync uploads it. */
@RunWith(RobolectricTestRunner.class)
public class PendingIncidentsTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
    }

    @After
    public void tearDown() {
        IncidentsTestSupport.stop();
    }

    @Test
    public void pendingIncidentIsListedAndUploadedBySync() throws Exception {
        // Stopping the backend right after login makes every upload attempt fail.
        BackendServer.stop();
        Intent form = new Intent(IncidentsTestSupport.context(), IncidentRegisterActivity.class);
        form.putExtra("incidentInterfaceId", 122L);
        IncidentsTestSupport.fillAndSave(Robolectric.buildActivity(IncidentRegisterActivity.class, form).setup(), "Falla sin red");
        // With no condition to wait for, the test runs fifty rounds of idling and 20 ms sleeps,
        // about one second, so that the failed upload can settle.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Realm realm = Realm.getDefaultInstance();
        // A null finish time shows that the upload never completed.
        assertNull(realm.where(Incident.class).equalTo("name", "Falla sin red").findFirst().getFinishedAt());

        PendingIncidentsActivity pending = Robolectric.buildActivity(PendingIncidentsActivity.class).setup().get();
        RecyclerView list = pending.findViewById(R.id.list_rv);
        // The pending screen lists exactly the one unsent incident.
        assertEquals(1, list.getAdapter().getItemCount());

        // The server is back without the old session: the user logs in again (and again whenever
        // a request still carrying the old session logs them out) and syncs.
        BackendServer.start(IncidentsTestSupport.port);
        // The server comes back on the port saved earlier, so the host endpoint stored at the
        // first login still reaches it.
        IncidentsTestSupport.login();
        // The floating action button starts the manual sync.
        pending.findViewById(R.id.fab).performClick();
        IncidentsTestSupport.waitFor(() -> {
            // This check runs inside the polling condition, so a logout at any point of the sync
            // is answered with a new login before the next poll.
            if (UserManager.getUserToken(IncidentsTestSupport.context()) == null) {
                IncidentsTestSupport.login();
            }
            return realm.where(Incident.class).equalTo("name", "Falla sin red").findFirst().getFinishedAt() != null;
        });
        realm.close();
    }

    @Test
    public void pendingIncidentStateRowShowsItsStateMessage() {
        Realm realm = Realm.getDefaultInstance();
        // Both rows are written in one transaction: incident 41 on map 1, and a state with id -1
        // attached to it.
        realm.beginTransaction();
        Incident incident = new Incident();
        incident.setId(41);
        incident.setMapId(IncidentsTestSupport.MAP_ID);
        realm.copyToRealmOrUpdate(incident);
        IncidentState state = new IncidentState();
        state.setId(-1);
        state.setIncidentId(41);
        state.setMapId(IncidentsTestSupport.MAP_ID);
        state.setSlug("cerrado");
        state.setName("Cerrado");
        realm.copyToRealmOrUpdate(state);
        realm.commitTransaction();
        realm.close();

        PendingIncidentsActivity pending = Robolectric.buildActivity(PendingIncidentsActivity.class).setup().get();
        RecyclerView list = pending.findViewById(R.id.list_rv);
        // Layout creates the first row's view holder; without it, findViewHolderForAdapterPosition
        // returns null.
        IncidentsTestSupport.layout(list);
        TextView message = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sync_message);
        // The message is the string resource followed by a space and the state's name, here
        // "Cerrado".
        assertEquals(pending.getString(R.string.next_incident_state_sync_message) + " Cerrado", message.getText().toString());
    }
}
