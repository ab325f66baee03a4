package com.ice.restring;

import java.util.Locale;

public class RestringUtil {

    /**
     * The language of the default locale, such as "es".
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
