package cl.bribetor.aim_manager.validators;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Validates that an identification is present (when required) and well formed for the app's
 * locale: in Chile (country CL) a RUT whose check digit is right, "12.345.678-5"; in Colombia (CO)
 * digits, dots allowed; in Peru (PE) a DNI of 8 digits. Other locales only check presence.
 */
public class IdentificationValidator extends PresenceValidator {

    private String country = "";

    public IdentificationValidator(EditText input) {
        super(input);
    }

    /**
     * Takes a locale such as "es_CL" or "es-CO".
     */
    public void setLocale(String locale) {
        String[] parts = locale == null ? new String[0] : locale.split("[_-]");
        this.country = parts.length > 1 ? parts[1].toUpperCase() : "";
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) return false;
        String value = getValue().trim();
        // An empty value skips the format check, so an optional empty field passes.
        if (TextUtils.isEmpty(value)) return true;
        boolean valid = true;
        if (country.equals("CL")) {
            valid = isValidRut(value);
        } else if (country.equals("CO")) {
            valid = value.replace(".", "").matches("[0-9]+");
        } else if (country.equals("PE")) {
            valid = value.matches("[0-9]{8}");
        }
        if (!valid) {
            setError("Esta no es una identificaci\u00f3n v\u00e1lida");
        }
        return valid;
    }

    /**
     * Modulo 11 check digit over the number's digits, weights 2..7 from the right; 11 gives 0 and
     * 10 gives K.
     */
    private boolean isValidRut(String value) {
        String rut = value.replace(".", "").replace("-", "").toUpperCase();
        if (!rut.matches("[0-9]+[0-9K]")) return false;
        String number = rut.substring(0, rut.length() - 1);
        int sum = 0;
        int weight = 2;
        for (int i = number.length() - 1; i >= 0; i--) {
            sum += (number.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int rest = 11 - (sum % 11);
        char expected = rest == 11 ? '0' : rest == 10 ? 'K' : (char) ('0' + rest);
        return rut.charAt(rut.length() - 1) == expected;
    }
}
