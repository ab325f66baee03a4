/*
 * Validates a phone field only by presence and adds no format check of its own.
 */
package cl.bribetor.aim_manager.validators;

import android.widget.EditText;

public class PhoneValidator extends PresenceValidator {

    public PhoneValidator(EditText input) {
        super(input);
    }

}
