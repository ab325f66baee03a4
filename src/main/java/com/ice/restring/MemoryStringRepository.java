/*
 * Stores translated strings per language in a map of maps. Every method takes the instance lock.
 */
package com.ice.restring;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the strings of each language in memory.
 */
public class MemoryStringRepository implements StringRepository {

    private final Map<String, Map<String, String>> strings = new HashMap<>();

    @Override
    public synchronized Map<String, String> getStrings(String language) {
        Map<String, String> values = strings.get(language);
        // Returns a copy, or an empty map for an unknown language, so callers can't change the
        // stored map.
        return values != null ? new HashMap<>(values) : new HashMap<String, String>();
    }

    @Override
    public synchronized String getString(String language, String name) {
        Map<String, String> values = strings.get(language);
        return values != null ? values.get(name) : null;
    }

    @Override
    public synchronized void setStrings(String language, Map<String, String> values) {
        // Copies the given map and replaces any earlier map for that language, so later changes to
        // the caller's map don't reach the stored one.
        strings.put(language, new HashMap<>(values));
    }

    @Override
    public synchronized void setString(String language, String name, String value) {
        Map<String, String> values = strings.get(language);
        // The first string for a language creates that language's map.
        if (values == null) {
            values = new HashMap<>();
            strings.put(language, values);
        }
        values.put(name, value);
    }
}
