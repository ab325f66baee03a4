package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;

/**
 * Row for boolean fields: a checkbox labelled with the field title. The value is stored as the
 * string "true" or "false".
 */
public class CustomMaintenanceBooleanFieldViewHolder extends RecyclerView.ViewHolder {
    CheckBox optionCheckBox;

    CustomMaintenanceBooleanFieldViewHolder(View itemView) {
        super(itemView);
        optionCheckBox = itemView.findViewById(R.id.option_checkbox);
    }

    public void bind(final AppCompatActivity activity, final Context context, final MaintenanceCustomField customFieldValue, boolean validations, boolean isEditable) {
        optionCheckBox.setText(customFieldValue.getFieldTitle());
        optionCheckBox.setEnabled(isEditable);

        // Every bind checks the box from the stored value and stores the box's state back, so a
        // field with no value yet starts at "false". This runs before the new listener is attached.
        optionCheckBox.setOnCheckedChangeListener(null);
        optionCheckBox.setChecked("true".equals(customFieldValue.getValue()));

        customFieldValue.setValue(String.valueOf(optionCheckBox.isChecked()));

        optionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                customFieldValue.setValue("true");
            } else {
                customFieldValue.setValue("false");
            }

            Log.d("Check ", "bind: check > " + customFieldValue.toString());
        });
    }
}
