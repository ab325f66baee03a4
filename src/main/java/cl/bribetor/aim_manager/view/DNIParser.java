/*
 * Pulls an ID number from PDF417 text. NULs become spaces and whitespace splits the tokens. The
 * digits before the first letter in the third or fourth token are cut to their last ten and lose
 * their leading zeros.
 */
package cl.bribetor.aim_manager.view;

public class DNIParser {

    public String parse(String pdf_417code) {
        if (pdf_417code == null) return "";
        String replaced = pdf_417code.replace('\0', ' ');
        String[] parts = replaced.split("\\s+");
        if (parts.length < 3) return "";
        String[] info = parts[2].split("[a-zA-Z]");
        if (info.length == 0) return "";
        String number = info[0];
        int n = number.length();
        // For example, "0000000123456789" keeps "0123456789" and returns "123456789"; a run of ten
        // or fewer falls through to the fourth token.
        if (n > 10) {
            return number.substring(n - 10, n).replaceFirst("^0+", "");
        }

        if (parts.length < 4) return "";
        info = parts[3].split("[a-zA-Z]");
        number = info[0];
        n = number.length();
        return number.substring(Math.max(0, n - 10), n).replaceFirst("^0+", "");
    }

}
