/*
 * Holds one service as Gson reads it from the server and Realm keeps it: its map, category, name,
 * icon, and both a geographic position (lat, lng) and a plane position (x, y) on a layer. Only id,
 * category name, name and icon have getters.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a service placed on a map.
 */
public class Service extends RealmObject {
    @PrimaryKey
    private long id;
    @SerializedName("map_id")
    private long mapId;
    @SerializedName("service_category_id")
    private long serviceCategoryId;
    @SerializedName("service_category_name")
    private String serviceCategoryName;
    private String name;
    private String description;
    private String icon;
    /**
     * lat/lng and x/y are kept side by side, and nothing here converts one pair into the other.
     */
    private double lat;
    private double lng;
    private double x;
    private double y;
    @SerializedName("layer_id")
    private int layerId;

    public Service() {
    }

    public long getId() {
        return id;
    }

    public String getServiceCategoryName() {
        return serviceCategoryName;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
