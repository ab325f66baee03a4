/*
 * Walks the registration flow. One test checks that category 102 lists a single interface whose
 * tap opens the form for interface 122. The other opens that form and sees its instructions
 * dialog, checks that an empty save is refused field by field, and picks priority "Alta". It then
 * fills and saves through fillAndSave and follows the incident from a negative id in Realm, to a
 * finish time, to the map's list fetched from the server. Screens that answer with a result are
 * built from the form's intent, and their result intent is handed back while the form is stopped.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentInterfacesActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentPrioritiesActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentsActivity;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;

import io.realm.Realm;

/** Category → interface → form → saved in Realm → uploaded → back in the map's list with its priority. */
@RunWith(RobolectricTestRunner.class)
public class RegisterIncidentTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
    }

    @After
    public void tearDown() {
        IncidentsTestSupport.stop();
    }

    @Test
    public void interfaceListOpensTheFormForTheTappedInterface() {
        Intent intent = new Intent(IncidentsTestSupport.context(), IncidentInterfacesActivity.class);
        intent.putExtra("selectedIncidentCategoryId", 102L);
        IncidentInterfacesActivity activity = Robolectric.buildActivity(IncidentInterfacesActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.incidentInterfacesListView);
        // Category 102 has exactly one interface.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        Intent next = IncidentsTestSupport.nextScreen(activity);
        assertEquals(IncidentRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The form opens for interface 122, the same interface the second test registers with.
        assertEquals(122L, next.getLongExtra("incidentInterfaceId", 0));
    }

    @Test
    public void requiredFieldsBlockSavingThenIncidentReachesServerAndComesBack() throws Exception {
        Intent intent = new Intent(IncidentsTestSupport.context(), IncidentRegisterActivity.class);
        intent.putExtra("incidentInterfaceId", 122L);
        ActivityController<IncidentRegisterActivity> controller = Robolectric.buildActivity(IncidentRegisterActivity.class, intent).setup();
        IncidentRegisterActivity activity = controller.get();
        // The type's instructions open the form.
        TextView info = IncidentsTestSupport.dialog(activity.getString(R.string.action_show_info)).findViewById(android.R.id.message);
        assertTrue(info.getText().toString().startsWith("Registro de falla eléctrica"));
        // Dismissing and resetting the shown-dialog record means later title lookups only see
        // dialogs raised after this point.
        IncidentsTestSupport.dismissDialogs();
        // This type uses no map address, so the typed address field stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.geo_address_container).getVisibility());

        // Empty form: the position, name, description and required custom field keep it from saving.
        activity.findViewById(R.id.save_incident).performClick();
        TextView geomMap = activity.findViewById(R.id.incident_geom_map);
        // The position field shows its error on its text view, like the name and the description.
        assertEquals("Este campo es requerido", String.valueOf(geomMap.getError()));
        assertEquals("Este campo es requerido", String.valueOf(((TextView) activity.findViewById(R.id.incident_name)).getError()));
        assertEquals("Este campo es requerido", String.valueOf(((TextView) activity.findViewById(R.id.incident_description)).getError()));
        // A null result shows the refused save never reached the confirmation dialog.
        assertNull(IncidentsTestSupport.dialog(activity.getString(R.string.report_incident_confirmation_title)));

        // Priority "Alta", not the type's default "Baja".
        activity.findViewById(R.id.incident_priority_container).performClick();
        Intent pick = IncidentsTestSupport.nextScreen(activity);
        // The priority screen is built from the form's own intent; tapping row 0 picks "Alta", as
        // the last assertions confirm.
        IncidentPrioritiesActivity priorities = Robolectric.buildActivity(IncidentPrioritiesActivity.class, pick).setup().get();
        ((ListView) priorities.findViewById(R.id.tagsListViewNewDesign)).performItemClick(null, 0, 0);
        // The form is paused and stopped before receiveResult and restarted after it, the same
        // order fillAndSave uses for the position picker.
        controller.pause().stop();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(priorities).getResultIntent());
        controller.restart().resume();

        IncidentsTestSupport.fillAndSave(controller, "Corte en pasillo");
        // A confirmed save finishes the form.
        assertTrue(activity.isFinishing());

        Realm realm = Realm.getDefaultInstance();
        Incident local = realm.where(Incident.class).equalTo("name", "Corte en pasillo").findFirst();
        // A negative id marks the copy written on the device before upload; that copy already
        // points at an existing IncidentState row.
        assertTrue(local.getId() < 0);
        assertNotNull(realm.where(IncidentState.class).equalTo("id", local.getCurrentStateId()).findFirst());
        // The finish time is set once the upload completes, and waitFor polls until it is.
        IncidentsTestSupport.waitFor(() -> realm.where(Incident.class).equalTo("name", "Corte en pasillo").findFirst().getFinishedAt() != null);
        realm.close();

        // The map's list asks the server, which now holds it.
        IncidentsActivity list = Robolectric.buildActivity(IncidentsActivity.class).setup().get();
        ListView incidents = list.findViewById(R.id.incidents_list);
        // After the upload the map lists two incidents, this one and one more already on the
        // server; the adapter stays null until the answer arrives, hence the null check.
        IncidentsTestSupport.waitFor(() -> incidents.getAdapter() != null && incidents.getAdapter().getCount() == 2);
        Incident sent = null;
        // Rows are searched by name, so no order is assumed in the server's answer.
        for (int i = 0; i < incidents.getAdapter().getCount(); i++) {
            Incident shown = (Incident) incidents.getAdapter().getItem(i);
            if ("Corte en pasillo".equals(shown.getName())) sent = shown;
        }
        // Priority 111, "Alta", shows that the picked priority was uploaded and returned, not the
        // type's default.
        assertEquals(111, sent.getIncidentPriorityId());
        assertEquals("Alta", sent.getIncidentPriorityName());
    }
}
