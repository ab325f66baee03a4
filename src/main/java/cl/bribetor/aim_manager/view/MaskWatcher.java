/*
 * A TextWatcher that rewrites an identification field into its formatted form after each edit,
 * choosing the formatter by the mask given at construction.
 */
package cl.bribetor.aim_manager.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats an identification while it is typed: "COLOMBIA" groups the digits with dots
 * (ColombianFormatter, "1.234.567"); any other mask writes a Chilean RUT (RutFormatter,
 * "12.345.678-K").
 */
public class MaskWatcher implements TextWatcher {

    private final String mask;
    private boolean isRunning = false;

    public MaskWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Replacing the text fires afterTextChanged again; isRunning makes that nested call return
        // at once.
        if (isRunning) return;
        String formatted;
        if ("COLOMBIA".equals(mask)) {
            formatted = new ColombianFormatter().format(editable.toString().replaceAll("[^0-9]", ""));
        } else {
            formatted = new RutFormatter().format(editable.toString().replaceAll("[^0-9kK]", "").toUpperCase());
        }
        // When the text is already formatted, returning here avoids a needless replace and the
        // watcher calls it would fire.
        if (formatted.equals(editable.toString())) return;
        isRunning = true;
        editable.replace(0, editable.length(), formatted);
        isRunning = false;
    }
}
