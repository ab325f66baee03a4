/*
 * Robolectric test that the register form's pickers return the ids and names the form reads. The
 * pick helper builds a picker activity, clicks one list row, and returns its RESULT_OK intent. The
 * tag and priority pickers are started from the form itself. The store and custom requirement
 * needed by the later pickers are written into Realm first. The requirements picker is then
 * checked on both legs: the intent it starts for materials, and the result it passes back.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.StoresActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentPrioritiesActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.incidents.TagsActivity;
import cl.bribetor.aim_manager.activities.maintenance.CustomRequirementsActivity;
import cl.bribetor.aim_manager.activities.maintenance.MaterialsActivity;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.Store;

import io.realm.Realm;
import io.realm.RealmList;

/** The register form's pickers hand back what the form reads. */
@RunWith(RobolectricTestRunner.class)
public class FormPickersTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
    }

    @After
    public void tearDown() {
        IncidentsTestSupport.stop();
    }

    @Test
    public void tagPriorityStoreAndMaterialPickersReturnTheirChoice() {
        Intent form = new Intent(IncidentsTestSupport.context(), IncidentRegisterActivity.class);
        form.putExtra("incidentInterfaceId", 121L);
        IncidentRegisterActivity register = Robolectric.buildActivity(IncidentRegisterActivity.class, form).setup().get();

        register.findViewById(R.id.tag_container).performClick();
        // The tag area starts TagsActivity, and its first row must return tag 1213 from the
        // catalogue loaded at setup.
        assertEquals(1213L, pick(TagsActivity.class, IncidentsTestSupport.nextScreen(register), R.id.tagsListViewNewDesign, 0)
                .getLongExtra("selectedTagId", 0));

        register.findViewById(R.id.incident_priority_container).performClick();
        // The priority picker uses the same list id as the tag picker, and its first row must
        // return 111.
        assertEquals(111L, pick(IncidentPrioritiesActivity.class, IncidentsTestSupport.nextScreen(register), R.id.tagsListViewNewDesign, 0)
                .getLongExtra("selectedIncidentPriorityId", 0));

        // Adds a store for map 1, parsed from JSON with Gson, and a requirement attached to the
        // first state interface of incident interface 121. This gives the store and requirement
        // pickers a row at position 0. The managed copy returned by copyToRealmOrUpdate is what
        // goes into the list.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new Gson().fromJson("{\"id\":221,\"map_id\":1,\"name\":\"Librería Central\"}", Store.class));
        CustomRequirement cable = new CustomRequirement();
        cable.setId(7);
        cable.setName("Cable");
        cable.setRequerimentName("cable");
        cable.setNameOptions(new RealmList<>("Cable 2mm"));
        cable.setUnitOptions(new RealmList<>("m"));
        IncidentInterface robo = realm.where(IncidentInterface.class).equalTo("id", 121L).findFirst();
        robo.getFirstStateInterface().getCustomRequirements().add(realm.copyToRealmOrUpdate(cable));
        realm.commitTransaction();
        realm.close();

        Intent stores = new Intent(IncidentsTestSupport.context(), StoresActivity.class);
        // The store picker is opened directly rather than from the form, and its first row is the
        // store added above.
        assertEquals(221L, pick(StoresActivity.class, stores, R.id.list_list_view, 0).getLongExtra("selectedStoreId", 0));

        Intent materials = new Intent(IncidentsTestSupport.context(), CustomRequirementsActivity.class);
        materials.putExtra("selectedIncidentInterfaceId", 121L);
        // The requirements list for interface 121 starts with the requirement added above. Tapping
        // it must open MaterialsActivity with its id 7 as an int extra.
        CustomRequirementsActivity requirements = Robolectric.buildActivity(CustomRequirementsActivity.class, materials).setup().get();
        ((ListView) requirements.findViewById(R.id.tagsListViewNewDesign)).performItemClick(null, 0, 0);
        Intent toMaterials = IncidentsTestSupport.nextScreen(requirements);
        assertEquals(MaterialsActivity.class.getName(), toMaterials.getComponent().getClassName());
        assertEquals(7, toMaterials.getIntExtra("customRequirementId", 0));

        Intent chosen = new Intent();
        chosen.putExtra("customRequirementName", "Cable");
        // The materials screen's result is played back, and the requirements picker must pass the
        // chosen name on as its own result.
        shadowOf(requirements).receiveResult(toMaterials, Activity.RESULT_OK, chosen);
        assertEquals("Cable", shadowOf(requirements).getResultIntent().getStringExtra("customRequirementName"));
    }

    /**
     * Clicks a row by position and expects the picker to set RESULT_OK before it is read. If no
     * result has been set, the assertion fails.
     */
    private static Intent pick(Class<? extends Activity> type, Intent intent, int listId, int position) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }
}
