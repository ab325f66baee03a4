/*
 * Stores one text key with its value as a Realm row. With no primary key, Realm does not stop two
 * rows from sharing the same key.
 */
package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;

public class Translation extends RealmObject {
    private String key;
    private String value;

    public Translation() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
