package cl.bribetor.aim_manager.models.authorization;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A kind of authorization request of a map (fields of io.realm.RequestTypeRealmProxyInterface).
 */
public class RequestType extends RealmObject {

    private long id;
    private String name;
    @SerializedName("map_id")
    private long mapId;
}
