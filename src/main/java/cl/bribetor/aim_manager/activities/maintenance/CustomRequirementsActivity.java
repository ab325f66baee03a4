package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.CustomRequirementsAdapter;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.StateInterface;
import cl.bribetor.aim_manager.utility.Constants;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Lists the custom requirements (materials) of a state interface: the one given as
 * stateInterfaceId, or the first state of the incident interface selectedIncidentInterfaceId.
 * Choosing one opens MaterialsActivity; its RESULT_OK goes back to this activity's caller.
 */
public class CustomRequirementsActivity extends SignOutableActivity {

    private Realm realm;
    private RealmList<CustomRequirement> customRequirements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_new_design);
        setToolbar(getString(R.string.materials_title), 9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();

        StateInterface stateInterface;
        long incidentInterfaceId = getIntent().getLongExtra("selectedIncidentInterfaceId", 0);
        if (incidentInterfaceId != 0) {
            IncidentInterface incidentInterface = realm.where(IncidentInterface.class).equalTo("id", incidentInterfaceId).findFirst();
            stateInterface = incidentInterface.getFirstStateInterface();
        } else {
            stateInterface = realm.where(StateInterface.class).equalTo("id", getIntent().getIntExtra("stateInterfaceId", 0)).findFirst();
        }
        customRequirements = stateInterface.getCustomRequirements();

        ListView listView = (ListView) findViewById(R.id.tagsListViewNewDesign);
        listView.setAdapter(new CustomRequirementsAdapter(this, customRequirements));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CustomRequirementsActivity.this, MaterialsActivity.class);
                intent.putExtra("customRequirementId", customRequirements.get(position).getId());
                startActivityForResult(intent, Constants.ADD_MATERIAL_DIALOG_CODE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ADD_MATERIAL_DIALOG_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
