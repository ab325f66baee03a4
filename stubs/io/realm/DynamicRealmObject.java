// Stand-in for Realm Java's io.realm.DynamicRealmObject: a row seen through field names.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    final Map<String, Object> values = new HashMap<>();

    public void setBoolean(String fieldName, boolean value) {
        values.put(fieldName, value);
    }
}
