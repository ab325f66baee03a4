/*
 * Stores one floor of a map as a read-only Realm row; only id and name have getters.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: one floor of a map.
 */
public class Layer extends RealmObject {
    @PrimaryKey
    private long id;
    @SerializedName("map_id")
    private long mapId;
    private String name;
    /**
     * order and tenant are stored from JSON without accessors here.
     */
    private int order;
    private String tenant;

    public Layer() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
