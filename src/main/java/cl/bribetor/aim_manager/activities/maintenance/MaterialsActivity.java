/*
 * Shows the material options of one CustomRequirement, loaded from Realm by the id in the
 * launching Intent, and hands a tapped option to AddMaterialActivity. When that screen returns
 * RESULT_OK, this one passes the same result Intent back to its own caller and finishes, so the
 * chosen material reaches whichever screen opened the list.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.MaterialsAdapter;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.utility.Constants;

import io.realm.Realm;
import io.realm.RealmList;

public class MaterialsActivity extends SignOutableActivity {
    private ListView materialsListView;
    private CustomRequirement customRequirement;
    RealmList<String> materials;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_new_design);
        setToolbar("Lista de materiales", 9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();

        // -1 marks a missing extra. In that case customRequirement stays null and the list gets no
        // adapter.
        int customRequirementId = getIntent().getIntExtra("customRequirementId", -1);

        if (customRequirementId != -1) {
            customRequirement = realm.where(CustomRequirement.class).equalTo("id", customRequirementId).findFirst();
        } else {
            Log.d("MaterialsActivity", "customRequirementId not found in Intent");
        }

        materialsListView = (ListView) findViewById(R.id.tagsListViewNewDesign);
        materialsListView.setOnItemClickListener((adapterView, view, i, l) -> {
            Log.d("CustomRequirementsAct", "onCreate: ");
            Intent intent = new Intent(this, AddMaterialActivity.class);
            intent.putExtra("customRequirementId", customRequirement.getId());
            // The row position i indexes getNameOptions(), the same list given to the adapter, so
            // the option sent matches the row the user tapped.
            intent.putExtra("materialOptionString", customRequirement.getNameOptions().get(i));
            startActivityForResult(intent, Constants.ADD_MATERIAL_DIALOG_CODE);
        });
        populateMaterials();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens an instance only when there is none or it has been closed, so the one opened in
        // onCreate is not replaced by a second open instance.
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void populateMaterials() {
        if (customRequirement != null) {
            MaterialsAdapter materialsAdapter = new MaterialsAdapter(getBaseContext(), customRequirement.getNameOptions());
            materialsListView.setAdapter(materialsAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == Constants.ADD_MATERIAL_DIALOG_CODE) {
            // Any other result leaves this list open, so the user can pick another option.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
