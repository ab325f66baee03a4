package cl.bribetor.aim_manager.models.checklist;

import io.realm.RealmObject;

/**
 * A String wrapped in a Realm object, so lists of strings can be stored.
 */
public class RealmString extends RealmObject {

    private String value;

    public RealmString() {
    }

    public RealmString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
