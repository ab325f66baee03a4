package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a contact person of a store.
 */
public class StoreContact extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    private String job;
    private String phone;
    private String email;

    public StoreContact() {
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }
}
