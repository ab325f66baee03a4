/*
 * Validates a time field only by presence and adds no format check of its own.
 */
package cl.bribetor.aim_manager.validators;

import android.widget.EditText;

public class TimeValidator extends PresenceValidator {

    public TimeValidator(EditText input) {
        super(input);
    }

}
