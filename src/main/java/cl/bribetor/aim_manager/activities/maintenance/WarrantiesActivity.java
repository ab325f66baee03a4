/*
 * Lists an item's warranties and collects new ones. onCreate copies the given list and appends a
 * row flagged with setIsAddItem. Tapping that row opens AddWarrantyActivity, and each warranty it
 * returns is inserted before that row and also kept in newWarranties. Leaving by the up arrow or
 * by back calls setResult(), which reports only the new ones.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.InfrastructureWarrantyAdapter;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;
import cl.bribetor.aim_manager.utility.Constants;

import java.util.ArrayList;

/**
 * Shows the warranties passed in "warranties", with a trailing row that adds one through
 * AddWarrantyActivity. It returns only the warranties added here ("infrastructure_warranties").
 */
public class WarrantiesActivity extends SignOutableActivity {

    /**
     * Shown rows: the given warranties, then those added here, with the add row always last.
     */
    private ArrayList<InfrastructureWarranty> warranties;
    /**
     * Only the warranties added during this visit; this is what setResult() returns.
     */
    private final ArrayList<InfrastructureWarranty> newWarranties = new ArrayList<>();
    private InfrastructureWarrantyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranties);
        setToolbar(getString(R.string.infrastructure_warranties), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        warranties = new ArrayList<>();
        // A missing extra leaves just the add row.
        ArrayList<InfrastructureWarranty> given = (ArrayList<InfrastructureWarranty>) getIntent().getSerializableExtra("warranties");
        if (given != null)
            warranties.addAll(given);
        InfrastructureWarranty addItem = new InfrastructureWarranty();
        addItem.setIsAddItem(true);
        warranties.add(addItem);

        adapter = new InfrastructureWarrantyAdapter(getBaseContext(), warranties);
        ListView listView = findViewById(R.id.warranties_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only the add row reacts to taps; tapping a real warranty does nothing.
            if (((InfrastructureWarranty) parent.getItemAtPosition(position)).isAddItem())
                startActivityForResult(new Intent(this, AddWarrantyActivity.class), Constants.ADD_WARRANTY_DIALOG_CODE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ADD_WARRANTY_DIALOG_CODE && resultCode == RESULT_OK) {
            InfrastructureWarranty warranty = (InfrastructureWarranty) data.getSerializableExtra("infrastructure_warranty");
            // Inserting at size - 1 keeps the add row last. For example, with 2 warranties plus
            // the add row (size 3), the new one goes to index 2 and the add row moves to 3.
            warranties.add(warranties.size() - 1, warranty);
            newWarranties.add(warranty);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The result must be set before the superclass finishes the activity, since a result set
        // after finishing is not delivered.
        setResult();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    private void setResult() {
        // With nothing added no result is set, so the caller gets the default RESULT_CANCELED.
        if (newWarranties.size() > 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("infrastructure_warranties", newWarranties);
            setResult(Activity.RESULT_OK, returnIntent);
        }
    }
}
