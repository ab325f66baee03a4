package cl.bribetor.aim_manager.validators;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Validates that a given input is present (when required) and is a well formed email address.
 */
public class EmailValidator extends PresenceValidator {

    public EmailValidator(EditText input) {
        super(input);
    }
    
    /**
     * Runs the presence check first, so a required empty field reports the "requerido" message
     * instead of the email message.
     */
    @Override
    public boolean isValid() {
        if (!super.isValid()) return false;
        String value = getValue();
        // An empty value skips the format check, so an optional empty field passes.
        if (!TextUtils.isEmpty(value) && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            setError("Este no es un email v\u00e1lido");
            return false;
        }
        return true;
    }
}
