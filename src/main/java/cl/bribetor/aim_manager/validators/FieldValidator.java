/*
 * Base validator tied to one EditText. The constructor clears the field's error and re-runs the
 * most-derived isValid whenever the field loses focus. Subclasses call super.isValid first, which
 * clears the old error.
 */
package cl.bribetor.aim_manager.validators;

import android.view.View;
import android.widget.EditText;

/**
 * FieldValidator is the base class of all field validators.
 */
public class FieldValidator {
    protected EditText input;
    protected String fieldDefinition = "Obligatorio";

    public FieldValidator(final EditText input) {
        this.input = input;
        input.setError(null);
        // Replaces any focus listener set on the input earlier.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    input.setError(null);
                    isValid();
                }
            }
        });
    }

    public boolean isValid() {
        setError(null);
        return true;
    }

    public void setFieldDefinition(String fieldDefinition) {
        this.fieldDefinition = fieldDefinition;
    }

    public boolean isValidationRequired() {
        // Only the exact default "Obligatorio" counts as required; any other definition makes
        // presence optional.
        return this.fieldDefinition.equals("Obligatorio");
    }

    protected String getValue() {
        return input.getText().toString();
    }

    protected void setError(String message) {
        input.setError(message);
    }
}
