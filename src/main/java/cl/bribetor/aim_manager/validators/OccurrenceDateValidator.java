/*
 * Date validator that is required only while its definition is "Manualmente", the value it starts
 * with.
 */
package cl.bribetor.aim_manager.validators;

import android.widget.EditText;

public class OccurrenceDateValidator extends DateValidator {

    public OccurrenceDateValidator(EditText input) {
        super(input);
        this.fieldDefinition = "Manualmente";
    }

    @Override
    public boolean isValidationRequired() {
        // Here "Obligatorio" means optional.
        return this.fieldDefinition.equals("Manualmente");
    }

}
