package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;

/**
 * Realm row of one excavation status.
 */
public class ExcavationStatus extends RealmObject {
    private String name;

    public ExcavationStatus() {
    }

    public String getName() {
        return name;
    }
}
