/*
 * Robolectric tests that EmailValidator checks presence before format: an empty field fails with
 * the required message, a malformed address fails with the invalid-email message, and a
 * well-formed one passes.
 */
package cl.bribetor.aim_manager.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailValidatorTest {

    private EditText input(String text) {
        // A bare field on the test Application, with no layout, is enough for the validator to set
        // its error on.
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setText(text);
        return input;
    }

    @Test
    public void requiredEmptyReportsPresenceBeforeFormat() {
        EditText field = input("");
        assertFalse(new EmailValidator(field).isValid());
        assertEquals("Este campo es requerido", field.getError().toString());
    }

    @Test
    public void malformedAddressIsRefusedAndWellFormedPasses() {
        EditText bad = input("user@");
        assertFalse(new EmailValidator(bad).isValid());
        assertEquals("Este no es un email v\u00e1lido", bad.getError().toString());
        assertTrue(new EmailValidator(input("user@example.com")).isValid());
    }
}
