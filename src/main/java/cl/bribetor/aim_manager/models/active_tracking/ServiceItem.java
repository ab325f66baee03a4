/*
 * Holds one service item with its external id, the id and name of its current service state, and
 * its pictures and comments. Only name, externalId and the state name have getters.
 */
package cl.bribetor.aim_manager.models.active_tracking;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Picture;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Service item stored in Realm (fields of io.realm.ServiceItemRealmProxyInterface).
 */
public class ServiceItem extends RealmObject {

    /**
     * Not a primary key, unlike Order's id, so Realm does not merge rows that share an id.
     */
    private long id;
    private String name;
    @SerializedName("external_id")
    private String externalId;
    @SerializedName("service_state_interface_id")
    private long serviceStateInterfaceId;
    @SerializedName("service_state_interface_name")
    private String serviceStateInterfaceName;
    private RealmList<Picture> pictures;
    private RealmList<Comment> comments;

    public String getName() {
        return name;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getServiceStateInterfaceName() {
        return serviceStateInterfaceName;
    }
}
