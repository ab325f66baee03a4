/*
 * Binds a selection field to a spinner. The field's options, headed by a placeholder meaning
 * nothing selected, become a string array for an ArrayAdapter, and the spinner starts at the entry
 * that matches the field's stored value. A field with no value is given the placeholder text.
 * Picking a real entry writes its text to the field; picking the placeholder writes nothing, so an
 * earlier choice stays stored.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;
import cl.bribetor.aim_manager.models.checklist.RealmString;

import io.realm.RealmList;

public class CustomFieldMaintenanceOptionViewHolder extends RecyclerView.ViewHolder {
    protected TextView customFieldNameTextView;
    protected Spinner customFieldOptionSpinner;

    public CustomFieldMaintenanceOptionViewHolder(View itemView) {
        super(itemView);

        customFieldNameTextView = itemView.findViewById(R.id.custom_field_name);
        customFieldOptionSpinner = itemView.findViewById(R.id.custom_field_option_spinner);
    }

    /**
     * Hides the soft keyboard for whichever view has focus in the activity; with no focused view
     * or no input service it does nothing.
     */
    protected void dismissKeyBoard(AppCompatActivity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void bind(final AppCompatActivity activity, final Context context, final MaintenanceCustomField customField, boolean validations, boolean isEditable) {
        customFieldNameTextView.setText(customField.getFieldTitle());

        // The placeholder is inserted at position 0 of this list before the strings are built.
        RealmList<RealmString> options = customField.getOptionsForSelector();

        // Placeholder entry at the top meaning "nothing selected"
        RealmString emptyOption = new RealmString();
        emptyOption.setValue("Ningún elemento seleccionado");
        options.add(0, emptyOption);

        if (options.size() > 0) {
            String[] optionsStr = new String[options.size()];

            // Copies each option's text in order, so an array index equals a spinner position.
            int i = 0;
            for (RealmString realmString : options) {
                optionsStr[i] = realmString.getValue();
                i++;
            }

            // Stays 0, the placeholder, when the stored value matches no option; if two options
            // share the same text, the later index wins because the loop does not stop at the
            // first match.
            int selectedPosition = 0;
            if (customField.getValue() == null) {
                // A field with no value takes the placeholder text, so getValue is no longer null
                // after the first bind.
                customField.setValue(optionsStr[0]);
            } else {
                for (int j = 0; j < optionsStr.length; j++) {
                    if (optionsStr[j].equals(customField.getValue())) {
                        selectedPosition = j;
                    }
                }
            }

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, optionsStr);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The listener is attached before the adapter and selection, so the spinner's report
            // of its initial position also passes through it: for the placeholder it writes
            // nothing, and for a stored option it writes the same text again.
            customFieldOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!parent.getItemAtPosition(position).toString().equals("Ningún elemento seleccionado")) {
                        customField.setValue(parent.getItemAtPosition(position).toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            customFieldOptionSpinner.setAdapter(spinnerArrayAdapter);
            customFieldOptionSpinner.setSelection(selectedPosition);
            // Disabling blocks only user changes; the list and the current selection stay visible.
            customFieldOptionSpinner.setEnabled(isEditable);
        }
    }
}
