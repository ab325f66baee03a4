/*
 * Builds a RUT from key taps. onCreate adds one button to the grid for each character of KEYS.
 * Each tap goes through onKey, which edits the typed buffer and shows it again through
 * RutFormatter. The accept button turns the raw buffer into the result.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.view.RutFormatter;

/**
 * Custom keyboard to type a Chilean RUT (digits and K). Answers like a scan: RESULT_OK with the
 * typed RUT as "code" and "rut", and the Chilean credential type as "format".
 */
public class AddIdentificationActivity extends SignOutableActivity {

    /**
     * '<' acts as backspace, and every other key is appended exactly as shown.
     */
    private static final String KEYS = "123456789K0<";
    private final StringBuilder typed = new StringBuilder();
    private EditText identificationField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_identification);
        setToolbar(getString(R.string.identification_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        identificationField = findViewById(R.id.identification_field);
        GridLayout keyboard = findViewById(R.id.keyboard);
        for (char key : KEYS.toCharArray()) {
            Button button = new Button(this);
            button.setText(String.valueOf(key));
            button.setOnClickListener(v -> onKey(key));
            keyboard.addView(button);
        }
        findViewById(R.id.identification_accept).setOnClickListener(v -> {
            // At least two characters are needed, a body and a check digit; a shorter entry is
            // ignored.
            if (typed.length() < 2) {
                return;
            }
            // The last character becomes the check digit after a hyphen, so a buffer of "1234567K"
            // gives "1234567-K".
            String rut = typed.substring(0, typed.length() - 1) + "-" + typed.charAt(typed.length() - 1);
            Intent intent = new Intent();
            intent.putExtra("code", rut);
            intent.putExtra("rut", rut);
            intent.putExtra("format", CredentialsType.CHILE.getType());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    private void onKey(char key) {
        if (key == '<') {
            // Backspace on an empty buffer does nothing.
            if (typed.length() > 0) {
                typed.deleteCharAt(typed.length() - 1);
            }
        } else {
            typed.append(key);
        }
        // Only the field shows the formatted text; typed keeps the raw characters that both the
        // edits and the result use.
        identificationField.setText(new RutFormatter().format(typed.toString()));
    }
}
