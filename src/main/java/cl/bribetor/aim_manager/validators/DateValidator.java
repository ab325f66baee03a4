/*
 * Validates a date field only by presence and adds no format check of its own.
 */
package cl.bribetor.aim_manager.validators;

import android.widget.EditText;

public class DateValidator extends PresenceValidator {

    public DateValidator(EditText input) {
        super(input);
    }

}
