package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;

/**
 * Realm row holding one total as text.
 */
public class TotalValue extends RealmObject {
    private String value;

    public TotalValue() {
    }

    public String getValue() {
        return value;
    }
}
