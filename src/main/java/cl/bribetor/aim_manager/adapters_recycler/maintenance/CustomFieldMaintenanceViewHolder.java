/*
 * Binds a maintenance custom field to a titled text box and keeps the two in step. bind fills in
 * the title, hint, stored text and required-field error, then attaches a watcher that writes every
 * edit back to the field and rechecks the error. The watcher from the previous bind is removed
 * before the new text is set, so recycling the holder for another field does not copy that field's
 * text into the old one. Subclasses reuse the views, the keyboard helper and the shared calendar.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;

import java.util.Calendar;

public class CustomFieldMaintenanceViewHolder extends RecyclerView.ViewHolder {
    protected TextView customFieldNameTextView;
    protected EditText customFieldValueEditText;

    /**
     * Set to the current time when the holder is built; the date subclass reads and updates it for
     * its picker.
     */
    protected Calendar calendar = Calendar.getInstance();

    /**
     * Kept so the next bind can detach it; without that, watchers would pile up on the same
     * EditText.
     */
    private TextWatcher textWatcher;

    CustomFieldMaintenanceViewHolder(View itemView) {
        super(itemView);

        customFieldNameTextView = itemView.findViewById(R.id.custom_field_name);
        customFieldValueEditText = itemView.findViewById(R.id.custom_field_value_edit);
    }

    protected void dismissKeyBoard(AppCompatActivity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void bind(final AppCompatActivity activity, final Context context, final MaintenanceCustomField customFieldValue, final boolean validations, boolean isEditable) {
        customFieldNameTextView.setText(customFieldValue.getFieldTitle());

        // The hint shows required or optional in gray, chosen by isRequired.
        customFieldValueEditText.setHintTextColor(ContextCompat.getColor(activity, android.R.color.darker_gray));

        if (customFieldValue.isRequired()) {
            customFieldValueEditText.setHint(context.getString(R.string.hint_field_required));
        } else {
            customFieldValueEditText.setHint(context.getString(R.string.hint_field_optional));
        }

        // On the first bind there is no watcher yet to remove.
        if (textWatcher != null) {
            customFieldValueEditText.removeTextChangedListener(textWatcher);
        }
        customFieldValueEditText.setText(customFieldValue.getValue());

        // The error shows only after validate has been called on the adapter, the field is
        // required and the box is empty; otherwise any old error is cleared, which matters when a
        // recycled box carried one.
        if (validations && customFieldValue.isRequired() && TextUtils.isEmpty(customFieldValueEditText.getText())) {
            customFieldValueEditText.setError(context.getString(R.string.error_field_required));
        } else {
            customFieldValueEditText.setError(null);
        }

        customFieldValueEditText.setEnabled(isEditable);

        // A new watcher replaces the previous one on every bind and writes to the model that was
        // bound at that time.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the full text on every change, including empty text when the box is
                // cleared.
                customFieldValue.setValue(s.toString());
                if (validations && customFieldValue.isRequired() && TextUtils.isEmpty(customFieldValueEditText.getText())) {
                    customFieldValueEditText.setError(context.getString(R.string.error_field_required));
                } else {
                    customFieldValueEditText.setError(null);
                }
            }
        };
        customFieldValueEditText.addTextChangedListener(textWatcher);

    }
}
