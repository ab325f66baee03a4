package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a user group. kind is "job_area" or "job_title".
 */
public class Group extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    private String kind;

    public Group() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }
}
