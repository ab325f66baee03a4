/*
 * Adds a non-empty rule after FieldValidator's error reset, applied only when the field definition
 * marks the field required.
 */
package cl.bribetor.aim_manager.validators;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * PresenceValidator validates if a given input is not empty.
 */
public class PresenceValidator extends FieldValidator {

    public PresenceValidator(EditText input) {
        super(input);
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) return false;
        String value = getValue();
        // TextUtils.isEmpty is true for null or "", so whitespace-only text passes.
        if (isValidationRequired() && TextUtils.isEmpty(value)) {
            setError("Este campo es requerido");
            return false;
        }
        return true;
    }
}
