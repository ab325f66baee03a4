package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the chosen language (a host locale such as "es_CL") across starts and applies it to the
 * app's configuration.
 */
public class LocaleHelper {

    protected static final String LOCALE_SHARED_PREFERENCE = "aim_locale_helper";
    protected static final String SELECTED_LANGUAGE = "selected_language";

    /**
     * Applies the language kept by the last setLocale, or the device's.
     */
    public static void onCreate(Context context) {
        updateResources(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        return getPreferences(context).getString(SELECTED_LANGUAGE, Locale.getDefault().toString());
    }

    /**
     * A null language keeps the current one.
     */
    public static void setLocale(Context context, String language) {
        if (language == null) return;
        getPreferences(context).edit().putString(SELECTED_LANGUAGE, language).commit();
        updateResources(context, language);
    }

    protected static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(LOCALE_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, String language) {
        // "es_CL" and "es-CL" both give language es, country CL.
        String[] parts = language.split("[_-]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[] { context.getResources(), context.getApplicationContext().getResources() }) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
