/*
 * Shows one row per infrastructure text field, with the field's interface name and its value,
 * either editable or read-only depending on whether the caller's layout contains the edit view.
 * Edits are written straight back into the field objects through a text watcher that getView
 * rebinds each time a row is reused. setValidations turns on a required-field error for empty edit
 * boxes of required fields.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.InfrastructureTextField;
import cl.bribetor.aim_manager.models.InfrastructureTextFieldInterface;

import java.util.ArrayList;

public class InfrastructureTextFieldAdapter extends ArrayAdapter<InfrastructureTextField> {

    /**
     * Caches a row's views together with the watcher currently attached to its edit box.
     */
    private static class InfrastructureTextFieldHolder {
        TextView fieldNameTextView;
        EditText fieldValueEditText;
        TextView fieldValueTextView;
        // Watcher bound to the item currently shown in this recycled row
        TextWatcher textWatcher;
    }

    /**
     * Layout chosen by the caller; whether it contains the edit view decides between editable and
     * read-only rows.
     */
    private int resourceId;
    /**
     * When true, empty required fields show an error; false until setValidations is called.
     */
    private boolean validations;

    public InfrastructureTextFieldAdapter(Context context, ArrayList<InfrastructureTextField> infrastructureTextFieldArrayList, int resourceId) {
        super(context, resourceId, infrastructureTextFieldArrayList);
        this.resourceId = resourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        InfrastructureTextFieldHolder infrastructureTextFieldHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resourceId, null);
            infrastructureTextFieldHolder = new InfrastructureTextFieldHolder();
            infrastructureTextFieldHolder.fieldNameTextView = (TextView) convertView.findViewById(R.id.infrastructure_text_field_interface_name);
            infrastructureTextFieldHolder.fieldValueEditText = (EditText) convertView.findViewById(R.id.infrastructure_text_field_value_edit);
            infrastructureTextFieldHolder.fieldValueTextView = (TextView) convertView.findViewById(R.id.infrastructure_text_field_value);
            convertView.setTag(infrastructureTextFieldHolder);
        } else {
            infrastructureTextFieldHolder = (InfrastructureTextFieldHolder) convertView.getTag();
        }
        final InfrastructureTextField infrastructureTextField = getItem(position);

        InfrastructureTextFieldInterface infrastructureTextFieldInterface = infrastructureTextField.getInfrastructureTextFieldInterface();

        infrastructureTextFieldHolder.fieldNameTextView.setText(infrastructureTextField.getInfrastructureTextFieldInterfaceName());
        if (infrastructureTextFieldHolder.fieldValueEditText != null) {
            // The old watcher must come off before setText, or setting this item's value would
            // fire it and write that value into the item the row showed before.
            if (infrastructureTextFieldHolder.textWatcher != null) {
                infrastructureTextFieldHolder.fieldValueEditText.removeTextChangedListener(infrastructureTextFieldHolder.textWatcher);
            }
            infrastructureTextFieldHolder.fieldValueEditText.setText(infrastructureTextField.getValue());
            // The check reads the text just set, so a required field with an empty value gets the
            // message; otherwise any error left on the recycled row from a previous item is
            // cleared.
            if (validations && infrastructureTextFieldInterface.isRequired() && TextUtils.isEmpty(infrastructureTextFieldHolder.fieldValueEditText.getText())) {
                infrastructureTextFieldHolder.fieldValueEditText.setError(getContext().getString(R.string.error_field_required));
            } else {
                infrastructureTextFieldHolder.fieldValueEditText.setError(null);
            }

            // A new watcher per bind captures this position's item, so typing updates exactly the
            // field shown; it is added after setText so the initial value does not trigger a
            // write.
            infrastructureTextFieldHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Concatenating with "" turns the Editable into a String of its current text.
                    infrastructureTextField.setValue(editable + "");
                }
            };
            infrastructureTextFieldHolder.fieldValueEditText.addTextChangedListener(infrastructureTextFieldHolder.textWatcher);
        } else {
            // Without an edit view the value is only displayed.
            infrastructureTextFieldHolder.fieldValueTextView.setText(infrastructureTextField.getValue());
        }

        return convertView;
    }

    /**
     * Redraws nothing itself; rows pick up the flag the next time getView binds them.
     */
    public void setValidations(boolean validations) {
        this.validations = validations;
    }
}
