package cl.bribetor.aim_manager.validators;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Validates that a given input is present (when required) and is a well formed web URL.
 */
public class LinkValidator extends PresenceValidator {

    public LinkValidator(EditText input) {
        super(input);
    }

    /**
     * Presence is checked before the URL pattern, so a required empty field gets only the
     * "requerido" message.
     */
    @Override
    public boolean isValid() {
        if (!super.isValid()) return false;
        String value = getValue();
        // Empty values are not pattern-checked, so an optional blank link is accepted.
        if (!TextUtils.isEmpty(value) && !Patterns.WEB_URL.matcher(value).matches()) {
            setError("Este no es un link v\u00e1lido");
            return false;
        }
        return true;
    }

}
