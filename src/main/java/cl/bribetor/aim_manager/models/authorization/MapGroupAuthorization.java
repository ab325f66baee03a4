/*
 * Holds the answer that one group on one map gives to an authorization: the group and map by id
 * and name, the state text, a message and three flags. Every field has a getter and none has a
 * setter, so this class offers no way to change a stored row.
 */
package cl.bribetor.aim_manager.models.authorization;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The answer one group of one map gives to an authorization request. Stored with
 * copyToRealmOrUpdate, so keyed by id.
 */
public class MapGroupAuthorization extends RealmObject {

    @PrimaryKey
    private long id;
    @SerializedName("group_id")
    private long groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("map_id")
    private long mapId;
    @SerializedName("map_name")
    private String mapName;
    private String state;
    private String message;
    /**
     * requested, accepted and rejected are separate booleans next to the state text; nothing here
     * keeps them consistent with it.
     */
    private boolean requested;
    private boolean accepted;
    private boolean rejected;

    public long getId() {
        return id;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getMapId() {
        return mapId;
    }

    public String getMapName() {
        return mapName;
    }

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRequested() {
        return requested;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isRejected() {
        return rejected;
    }
}
