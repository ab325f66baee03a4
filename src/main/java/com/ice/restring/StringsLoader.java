package com.ice.restring;

import java.util.List;
import java.util.Map;

/**
 * A loader for strings
 */
public interface StringsLoader {

    /**
     * Return the string values for a given language.
     * @param language the language code
     * @return a map with strings values indexed by their resource names
     */
    Map<String, String> getStrings(String language);

    /**
     * Returns the languages supported by the loader.
     * @return a list of language codes
     */
    List<String> getLanguages();
}
