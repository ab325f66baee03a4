/*
 * Builds the result right to left on a stack, then pops it back into order, so for example
 * "123456789" becomes "12.345.678-9".
 */
package cl.bribetor.aim_manager.view;

import java.util.Stack;

public class RutFormatter {

    // Puts a '-' before the last character and a '.' between groups of three characters before it.
    public String format(String rut) {
        int i = rut.length() - 1;
        Stack changes = new Stack();
        char toInsert = 0;
        int count = 0;
        while (i >= 0) {
            Character ch = rut.charAt(i);
            // Separators are pushed only when another character follows, so "9" stays "9".
            if (toInsert != 0) {
                changes.push(toInsert);
                toInsert = 0;
                // Resetting count after the dash makes the first dot group start at the character
                // before the dash.
                count = 0;
            }
            if (i == rut.length() - 1) {
                toInsert = '-';
            }
            if (count != 0 && count % 2 == 0) {
                toInsert = '.';
            }
            changes.push(ch);
            i--;
            count++;
        }
        StringBuilder formatted = new StringBuilder();
        while (!changes.isEmpty()) {
            formatted.append(changes.pop());
        }
        return formatted.toString();
    }
}
