package cl.bribetor.aim_manager.utility;

import android.graphics.Color;

public class ColorUtility {

    /**
     * Parses a colour such as "#FF0000"; a null, empty or unparsable one gives the default.
     */
    public static int parseColor(String color, String defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(defaultColor);
        }
    }
}
