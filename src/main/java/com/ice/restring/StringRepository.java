package com.ice.restring;

import java.util.Map;

/**
 * Interface for a string repository
 */
public interface StringRepository {

    /**
     * Retrieves the strings for a given language.
     * @param language the language code
     * @return a map with strings values indexed by their resource names
     */
    Map<String, String> getStrings(String language);

    /**
     * Retrieves the string for a given language and a resource name.
     * @param language the language code
     * @param name the resource name
     * @return the string value
     */
    String getString(String language, String name);

    /**
     * Persists all the strings for a given language.
     * @param language the language code
     * @param strings a map of strings indexed by their resource name
     */
    void setStrings(String language, Map<String, String> strings);

    /**
     * Persists a string for a given language
     * @param language the language code
     * @param name the resource name
     * @param value the string value
     */
    void setString(String language, String name, String value);
}
