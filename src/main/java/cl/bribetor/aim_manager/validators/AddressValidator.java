/*
 * Validates an address field only by presence, using PresenceValidator's empty-input check
 * unchanged.
 */
package cl.bribetor.aim_manager.validators;

import android.widget.EditText;

public class AddressValidator extends PresenceValidator {

    public AddressValidator(EditText input) {
        super(input);
    }

}
