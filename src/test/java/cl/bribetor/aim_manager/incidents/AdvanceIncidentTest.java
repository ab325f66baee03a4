/*
 * Robolectric test of moving an incident to its next state. It reports an incident with the form
 * and waits for the upload, then opens the incident from the list. It picks the "Reparado" next
 * state and checks that saving without documents is refused. Finally it adds two documents, saves,
 * and waits until the state is uploaded. One Realm instance stays open from the report to the end,
 * and setup and teardown are done through IncidentsTestSupport.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentStateActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentsActivity;
import cl.bribetor.aim_manager.activities.incidents.SimpleIncidentActivity;
import cl.bribetor.aim_manager.activities.incidents.fragments.StateInterfacesFragment;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.StateInterface;

import io.realm.Realm;

/** View an incident, advance it to a next state with its required document, upload it. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceIncidentTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
    }

    @After
    public void tearDown() {
        IncidentsTestSupport.stop();
    }

    @Test
    public void nextStateNeedsItsDocumentThenUploadsAndUnblocksNextSteps() throws Exception {
        // An incident reported from the form and uploaded comes back in the map's list; a tap opens it.
        Intent form = new Intent(IncidentsTestSupport.context(), IncidentRegisterActivity.class);
        form.putExtra("incidentInterfaceId", 122L);
        IncidentsTestSupport.fillAndSave(Robolectric.buildActivity(IncidentRegisterActivity.class, form).setup(), "Corte por avanzar");
        Realm realm = Realm.getDefaultInstance();
        // finishedAt is set only once the reported incident has been uploaded, so the list below
        // can show it.
        IncidentsTestSupport.waitFor(() -> realm.where(Incident.class).equalTo("name", "Corte por avanzar").findFirst().getFinishedAt() != null);
        IncidentsActivity list = Robolectric.buildActivity(IncidentsActivity.class).setup().get();
        ListView incidents = list.findViewById(R.id.incidents_list);
        // The list must hold two incidents, one of them the new one. The loop finds it by name, so
        // the order of the rows does not matter.
        IncidentsTestSupport.waitFor(() -> incidents.getAdapter() != null && incidents.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if ("Corte por avanzar".equals(((Incident) incidents.getAdapter().getItem(i)).getName())) incidents.performItemClick(null, i, i);
        }
        Intent open = IncidentsTestSupport.nextScreen(list);
        // Media and location permissions are granted before the incident view is built.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION);
        // The view is built from the class named in the intent that the list started, and cast to
        // SimpleIncidentActivity.
        SimpleIncidentActivity view = (SimpleIncidentActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(open.getComponent().getClassName()), open).setup().get();
        // Runs the work posted on the main looper, so the view's fragments are attached before the
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();

        // The last StateInterfacesFragment found is used; the next-state rows come from it.
        StateInterfacesFragment nextSteps = null;
        for (Fragment fragment : view.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StateInterfacesFragment) nextSteps = (StateInterfacesFragment) fragment;
        }
        RecyclerView rows = nextSteps.getView().findViewById(R.id.fragment_list_rv);
        IncidentsTestSupport.layout(rows);
        // Rows without a name view are skipped; only the "Reparado" row is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.state_interface_name);
            if (name != null && "Reparado".contentEquals(name.getText())) rows.getChildAt(i).performClick();
        }
        Intent toState = IncidentsTestSupport.nextScreen(view);
        assertEquals(IncidentStateActivity.class.getName(), toState.getComponent().getClassName());

        IncidentStateActivity state = Robolectric.buildActivity(IncidentStateActivity.class, toState).setup().get();
        state.findViewById(R.id.save_incident_state).performClick();
        // The first save has no documents, so a toast about the required documents field must be
        // the result.
        assertEquals("El campo documentos es obligatorio.", ShadowToast.getTextOfLatestToast());

        IncidentsTestSupport.addDocument(state, R.id.add_document_button, "Informe");
        IncidentsTestSupport.addDocument(state, R.id.add_document_button, "Anexo");
        // Both rows show in the scrolling form, and both documents go up before the state.
        IncidentsTestSupport.layout(state.getWindow().getDecorView());
        android.widget.ListView shownDocuments = state.findViewById(R.id.documents_list);
        // After the decor view is laid out, both document rows must exist, and the second is
        // "Anexo", in the order they were added.
        assertEquals(2, shownDocuments.getChildCount());
        assertEquals("Anexo", ((TextView) shownDocuments.getChildAt(1).findViewById(R.id.document_name)).getText().toString());

        state.findViewById(R.id.save_incident_state).performClick();
        IncidentsTestSupport.confirm(state.getString(R.string.incident_state_confirmation_title));

        // The state id comes from the "incidentStateId" extra of the intent that opened the state
        // screen.
        long stateId = toState.getLongExtra("incidentStateId", 0);
        // The test waits until this state's sync flag turns false. At that point no state
        // interface may still be marked syncing, and the fragment must no longer report an upload
        // in progress.
        IncidentsTestSupport.waitFor(() -> !realm.where(IncidentState.class).equalTo("id", stateId).findFirst().isSync());
        assertEquals(0, realm.where(StateInterface.class).equalTo("sync", true).count());
        assertFalse(nextSteps.synchronizingIncident());
        realm.close();
    }
}
