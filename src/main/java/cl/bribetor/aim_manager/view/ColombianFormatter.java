/*
 * Builds the result right to left on a stack, then pops it so the characters come out in their
 * original order with dots between groups.
 */
package cl.bribetor.aim_manager.view;

import java.util.Stack;

public class ColombianFormatter {

    // Inserts a '.' between every group of three characters, counting from the right.
    public String format(String unformatted) {
        int i = unformatted.length() - 1;
        Stack changes = new Stack();
        char toInsert = 0;
        int count = 0;
        while (i >= 0) {
            Character ch = unformatted.charAt(i);
            // A pending dot is pushed only when another character follows, so "123" gets no
            // leading dot.
            if (toInsert != 0) {
                changes.push(toInsert);
                toInsert = 0;
                count = 0;
            }
            // count resets after each dot, so for example "1234567" becomes "1.234.567".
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
