package com.ice.restring;

import android.content.Context;
import android.util.Log;

/**
 * Entry point: init loads the strings of every language the config's StringsLoader names into a
 * StringRepository; wrapContext gives a context whose resources answer getString/getText from
 * that repository for the current language, falling back to the app's own, and whose layout
 * inflater applies the view transformers.
 */
public class Restring {

    private static StringRepository stringRepository;
    private static ViewTransformerManager viewTransformerManager;

    public static void init(Context context, RestringConfig config) {
        stringRepository = new MemoryStringRepository();
        viewTransformerManager = new ViewTransformerManager();
        viewTransformerManager.registerTransformer(new TextViewTransformer());
        StringsLoader loader = config.getStringsLoader();
        if (loader == null) return;
        // Loaded at once, so the first screen already shows them.
        try {
            for (String language : loader.getLanguages()) {
                stringRepository.setStrings(language, loader.getStrings(language));
            }
        } catch (RuntimeException e) {
            Log.e("Restring", e.toString());
        }
    }

    /**
     * Before init the context is returned as it is.
     */
    public static Context wrapContext(Context base) {
        if (stringRepository == null) return base;
        return new RestringContextWrapper(base, stringRepository, viewTransformerManager);
    }
}
