/*
 * Screen where the user enters a quantity and unit for one material of a custom requirement and
 * returns it to the caller. onCreate looks up the CustomRequirement by the id in the Intent, fills
 * the unit spinner from its unit options and shows the material label passed as
 * "materialOptionString". The save button checks the three inputs, then saveMaterial builds a
 * MaterialRequest and sends it back, together with the requirement's names, as the activity
 * result. The Realm opened in onCreate is closed in onDestroy.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.models.MaterialRequest;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class AddMaterialActivity extends SignOutableActivity {

    private static final String TAG = "AddMaterialActivity";
    private EditText materialValueEdit;
    private Spinner materialUnitSpinner;
    private Button saveMaterialButton;
    private Realm realm;
    private CustomRequirement customRequirement;
    private TextView materialName;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_material);

        setToolbar("Agregar material", 9);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();


        materialValueEdit = findViewById(R.id.material_value_edit);
        materialUnitSpinner = findViewById(R.id.material_unit_spinner);
        materialName = findViewById(R.id.material_name);
        saveMaterialButton = findViewById(R.id.save_material);

        // Obtener el customRequirementId del Intent
        int customRequirementId = getIntent().getIntExtra("customRequirementId", -1);
        String value = getIntent().getStringExtra("materialOptionString");

        // -1 is the getIntExtra fallback when the extra is missing; customRequirement then stays
        // null, so the spinner and the name label are left empty.
        if (customRequirementId != -1) {
            customRequirement = realm.where(CustomRequirement.class)
                .equalTo("id", customRequirementId)
                .findFirst();
        } else {
            Log.d("MaterialsActivity", "customRequirementId not found in Intent");
        }

        if (customRequirement != null && customRequirement.getUnitOptions() != null) {
            fillSpinnerWithUnitOptions(customRequirement.getUnitOptions());
        }

        // The label shows the material string from the Intent, not the requirement's own name; the
        // name check only decides whether it is shown.
        if (customRequirement != null && customRequirement.getName() != null) {
            materialName.setText(value);
        }

        // value is captured from the Intent once and is only logged on click; the name that gets
        // saved is read back from the label.
        saveMaterialButton.setOnClickListener(v -> {
            Log.d(TAG, "saveMaterialButton.setOnClickListener: >> " + value);
            if (areFieldsValid()) {
                saveMaterial();
            } else {
                Toast.makeText(this, "Es necesario llenar todos los parametros", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fillSpinnerWithUnitOptions(RealmList<String> unitOptions) {
        // Copies the RealmList into a plain list so the adapter holds ordinary strings; an empty
        // list leaves the spinner with no selection, which areFieldsValid rejects.
        List<String> options = new ArrayList<>(unitOptions);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        materialUnitSpinner.setAdapter(adapter);
    }
    

    private void saveMaterial() {
        Log.d(TAG, "saveMaterial: ");
        String name = materialName.getText().toString().trim();
        double quantity;
        // A non-empty but non-numeric quantity such as "1,5" passes areFieldsValid but fails here,
        // so the user gets a separate toast and the activity stays open.
        try {
            quantity = Double.parseDouble(materialValueEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Cantidad no válida", Toast.LENGTH_SHORT).show();
            return;
        }
        // getSelectedItem is non-null here because areFieldsValid already required a valid spinner
        // position.
        String unit = materialUnitSpinner.getSelectedItem().toString();

        // Crear el objeto MaterialRequest
        MaterialRequest materialRequest = new MaterialRequest(name, quantity, unit);
        Log.d(TAG, "Material creado: " + materialRequest.getName() + ", Cantidad: "
            + materialRequest.getQuantity() + ", Unidad: " + materialRequest.getUnit());


        // The requirement's two names travel with the material in the result Intent; putExtra
        // accepts MaterialRequest only as a Parcelable or Serializable.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("customRequirementRefName", customRequirement.getRequerimentName());
        resultIntent.putExtra("customRequirementName", customRequirement.getName());
        resultIntent.putExtra("materialRequest", materialRequest);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    // Función para validar si los campos han sido llenados
    private boolean areFieldsValid() {
        String name = materialName.getText().toString().trim();
        String quantity = materialValueEdit.getText().toString().trim();


        // INVALID_POSITION is reported when the spinner has no adapter or an empty one, for
        // example when the requirement was not found or had no unit options.
        boolean unitSelected = materialUnitSpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION;

        return !name.isEmpty() && !quantity.isEmpty()  && unitSelected;
    }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the Realm opened in onCreate; the null check covers a destroy that happens before
    // onCreate assigned it.
    if (realm != null) {
      realm.close();
    }
  }
}
