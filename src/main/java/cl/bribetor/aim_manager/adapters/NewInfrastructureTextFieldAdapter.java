/*
 * Lists infrastructure text fields as rows, each showing the field's interface name and its value.
 * The value appears in an editable EditText or as plain text, depending on which view the given
 * layout provides. Edits flow back into the InfrastructureTextField model through a TextWatcher
 * kept in the EditText's tag, which lets a recycled row drop the watcher of the field it showed
 * before. setValidations turns on an error for empty required values at the next bind.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.InfrastructureTextField;
import cl.bribetor.aim_manager.models.InfrastructureTextFieldInterface;

import java.util.ArrayList;

public class NewInfrastructureTextFieldAdapter extends RecyclerView.Adapter<NewInfrastructureTextFieldAdapter.InfrastructureTextFieldViewHolder> {

    private ArrayList<InfrastructureTextField> infrastructureTextFields;
    private int resourceId;
    /**
     * Off by default; when true, binding marks required fields that are left empty.
     */
    private boolean validations;

    public NewInfrastructureTextFieldAdapter(Context context, ArrayList<InfrastructureTextField> infrastructureTextFields, int resource) {
        this.infrastructureTextFields = infrastructureTextFields;
        this.resourceId = resource;
    }

    public static class InfrastructureTextFieldViewHolder extends RecyclerView.ViewHolder {
        TextView fieldNameTextView;
        EditText fieldValueEditText;
        TextView fieldValueTextView;

        public InfrastructureTextFieldViewHolder(View v) {
            super(v);
            fieldNameTextView = (TextView)v.findViewById(R.id.infrastructure_text_field_interface_name);
            fieldValueEditText = (EditText)v.findViewById(R.id.infrastructure_text_field_value_edit);
            fieldValueTextView = (TextView)v.findViewById(R.id.infrastructure_text_field_value);
        }
    }

    @NonNull
    @Override
    public InfrastructureTextFieldViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(this.resourceId, viewGroup, false);
        return new InfrastructureTextFieldViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final InfrastructureTextFieldViewHolder cardHolder, int position) {
        final InfrastructureTextField infrastructureTextField = infrastructureTextFields.get(position);
        final InfrastructureTextFieldInterface infrastructureTextFieldInterface = infrastructureTextField.getInfrastructureTextFieldInterface();
        cardHolder.fieldNameTextView.setText(infrastructureTextField.getInfrastructureTextFieldInterfaceName());

        // The layout may have no EditText, and in that case the value goes to the read-only
        // TextView instead.
        if (cardHolder.fieldValueEditText != null) {
            // Removes the watcher left from the row's previous binding first. Without this,
            // setText below would write this field's value into the previous field's model, and
            // watchers would pile up on the view.
            if (cardHolder.fieldValueEditText.getTag() instanceof TextWatcher) {
                cardHolder.fieldValueEditText.removeTextChangedListener((TextWatcher) cardHolder.fieldValueEditText.getTag());
            }
            cardHolder.fieldValueEditText.setText(infrastructureTextField.getValue());
            // Checks the text just set, so a required field whose value is empty gets the
            // required-field error; every other case clears any leftover error.
            if (this.validations && infrastructureTextFieldInterface.isRequired() && cardHolder.fieldValueEditText.getText().toString().isEmpty()) {
                cardHolder.fieldValueEditText.setError(cardHolder.fieldValueEditText.getContext().getString(R.string.error_field_required));
            } else {
                cardHolder.fieldValueEditText.setError(null);
            }

            // Added after setText so that loading the stored value does not fire it; from then on,
            // each edit writes the full text back to this row's field.
            TextWatcher textWatcher = new TextWatcher() {
                public void afterTextChanged(Editable text) {
                    infrastructureTextField.setValue(text.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
            };
            cardHolder.fieldValueEditText.addTextChangedListener(textWatcher);
            cardHolder.fieldValueEditText.setTag(textWatcher);
        } else {
            cardHolder.fieldValueTextView.setText(infrastructureTextField.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return infrastructureTextFields.size();
    }

    public InfrastructureTextField getItem(int position) {
        return infrastructureTextFields.get(position);
    }

    /**
     * Does not rebind, so existing rows show the new setting only after they are bound again.
     */
    public void setValidations(boolean bool) {
        this.validations = bool;
    }
}
