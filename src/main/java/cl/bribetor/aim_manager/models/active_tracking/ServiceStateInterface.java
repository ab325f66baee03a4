package cl.bribetor.aim_manager.models.active_tracking;

import io.realm.RealmObject;

/**
 * A state a service item can be in (fields of io.realm.ServiceStateInterfaceRealmProxyInterface).
 */
public class ServiceStateInterface extends RealmObject {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
