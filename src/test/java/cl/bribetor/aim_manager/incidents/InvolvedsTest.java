/*
 * Adds an involved person to an incident that is being registered. The form for interface 121
 * opens the involved-type list, and the test picks its first row. It then starts the add screen by
 * hand with the incident id, the interface id and the chosen type id. A save with no name and a
 * malformed e-mail must keep the screen open and show errors on both fields. A valid save returns
 * the name and stores the person on the incident in Realm.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.AddInvolvedActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.incidents.InvolvedInterfacesActivity;
import cl.bribetor.aim_manager.models.Incident;

import io.realm.Realm;

/** From the form, pick the involved type and add a person; a missing name or bad e-mail is refused. */
@RunWith(RobolectricTestRunner.class)
public class InvolvedsTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
    }

    @After
    public void tearDown() {
        IncidentsTestSupport.stop();
    }

    @Test
    public void addInvolvedChecksEmailAndAddsThePersonToTheIncident() {
        Intent form = new Intent(IncidentsTestSupport.context(), IncidentRegisterActivity.class);
        form.putExtra("incidentInterfaceId", 121L);
        IncidentRegisterActivity register = Robolectric.buildActivity(IncidentRegisterActivity.class, form).setup().get();
        register.findViewById(R.id.add_incident_involved_button).performClick();
        Intent types = IncidentsTestSupport.nextScreen(register);
        assertEquals(InvolvedInterfacesActivity.class.getName(), types.getComponent().getClassName());
        // The form passes the type list the id of the incident it is building; that id is
        // negative, the same sign that RegisterIncidentTest checks on a locally saved incident.
        long incidentId = types.getLongExtra("incidentId", 0);
        assertTrue(incidentId < 0);

        InvolvedInterfacesActivity typeList = Robolectric.buildActivity(InvolvedInterfacesActivity.class, types).setup().get();
        ListView typeRows = typeList.findViewById(R.id.involvedInterfacesListView);
        // The first row's view is built straight from the adapter, because the ListView has not
        // been laid out, so the displayed type name can be read.
        TextView typeName = typeRows.getAdapter().getView(0, null, typeRows).findViewById(R.id.involved_interface_name);
        assertEquals("Afectado", typeName.getText().toString());
        typeRows.performItemClick(null, 0, 0);
        // The type list answers through its result intent; row 0, "Afectado", carries type id
        // 1211.
        long typeId = shadowOf(typeList).getResultIntent().getLongExtra("selectedInvolvedInterfaceId", 0);
        assertEquals(1211L, typeId);

        // The add screen gets a new intent carrying the three values gathered so far; its header
        // then shows the chosen type's name.
        Intent add = new Intent(IncidentsTestSupport.context(), AddInvolvedActivity.class);
        add.putExtra("incidentId", incidentId);
        add.putExtra("incidentInterfaceId", 121L);
        add.putExtra("selectedInvolvedInterfaceId", typeId);
        AddInvolvedActivity addInvolved = Robolectric.buildActivity(AddInvolvedActivity.class, add).setup().get();
        assertEquals("Afectado", ((TextView) addInvolved.findViewById(R.id.involved_interface_name)).getText().toString());
        EditText name = addInvolved.findViewById(R.id.involved_name);
        EditText email = addInvolved.findViewById(R.id.involved_email);
        email.setText("juan-en-ninguna-parte");
        // One click checks both fields at once: after a single save, the name error and the e-mail
        // error are both present.
        addInvolved.findViewById(R.id.save_involved).performClick();
        // The type's rules: the name is required, the e-mail optional but checked.
        assertEquals("Este campo es requerido", String.valueOf(name.getError()));
        assertEquals("Este no es un email válido", String.valueOf(email.getError()));
        // Refused input must not finish the screen.
        assertTrue(!addInvolved.isFinishing());

        name.setText("Juan Pérez");
        email.setText("juan@demo.cl");
        addInvolved.findViewById(R.id.save_involved).performClick();
        // A valid save finishes with RESULT_OK and returns the typed name under "involved_name".
        assertEquals(Activity.RESULT_OK, shadowOf(addInvolved).getResultCode());
        assertEquals("Juan Pérez", shadowOf(addInvolved).getResultIntent().getStringExtra("involved_name"));

        // The person is also written to Realm on the incident with the negative id; the test reads
        // the e-mail of its first involved.
        Realm realm = Realm.getDefaultInstance();
        Incident incident = realm.where(Incident.class).equalTo("id", incidentId).findFirst();
        assertEquals("juan@demo.cl", incident.getInvolveds().first().getEmail());
        realm.close();
    }
}
