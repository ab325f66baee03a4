package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: an incident priority of a map.
 */
public class IncidentPriority extends RealmObject {
    @PrimaryKey
    private long id;
    @SerializedName("map_id")
    private long mapId;
    private long level;
    private String name;
    private String tenant;

    public IncidentPriority() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
