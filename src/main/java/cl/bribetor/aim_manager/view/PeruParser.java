/*
 * Returns the QR text unchanged when it is all digits, and an empty string otherwise.
 */
package cl.bribetor.aim_manager.view;

public class PeruParser {

    public String parse(String qr_info) {
        if (qr_info == null) return "";
        if (!qr_info.matches("[0-9]+")) return "";
        return qr_info;
    }

}
