package cl.bribetor.aim_manager.utility;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps at most the given number of digits after the decimal point while typing; with 0 digits
 * no point is kept. For example, with 2, "12.345" becomes "12.34".
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int decimals;

    public DecimalInputTextWatcher(EditText editText, int decimals) {
        this.editText = editText;
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        if (point < 0) return;
        int end = decimals > 0 ? point + 1 + decimals : point;
        if (text.length() > end) {
            // Replacing the editable runs this watcher again with a text that already fits.
            s.replace(0, s.length(), text.substring(0, end));
            editText.setSelection(editText.getText().length());
        }
    }
}
