/*
 * Realm-stored map record keyed by id and filled from JSON by Gson, with SerializedName mapping
 * the snake_case keys. It has only getters, so its values come from deserialization or from Realm.
 * It holds location, size, scale, tile and loader settings, and the classification's display name
 * and colors.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row of a map (a site) keyed by id, with its tiles and loader versions.
 */
public class AimMap extends RealmObject {
    /**
     * Primary key: Realm allows at most one stored row per id.
     */
    @PrimaryKey
    private long id;
    private String name;
    /**
     * The JSON key full_address fills this field. Fields without the annotation are matched by
     * their own names under Gson's default naming.
     */
    @SerializedName("full_address")
    private String fullAddress;
    @SerializedName("first_layer_id")
    private long firstLayerId;
    @SerializedName("loader_url")
    private String loaderUrl;
    /**
     * Primitive fields keep 0 or false when their key is missing from the JSON, so an absent value
     * cannot be told apart from a real zero.
     */
    private double longitude;
    private double latitude;
    private double radius;
    private double orientation;
    private int width;
    private int height;
    @SerializedName("meters_per_pixel")
    private double metersPerPixel;
    @SerializedName("tiles_url")
    private String tilesUrl;
    @SerializedName("tiles_version")
    private int tilesVersion;
    private boolean indoor;
    private boolean geo;
    /**
     * The loader, js and css versions are separate ints, and only loaderVersion has a getter here.
     */
    @SerializedName("loader_version")
    private int loaderVersion;
    @SerializedName("js_version")
    private int jsVersion;
    @SerializedName("css_version")
    private int cssVersion;
    private String logo;
    @SerializedName("map_classification_id")
    private long mapClassificationId;
    @SerializedName("map_classification_name")
    private String mapClassificationName;
    /**
     * Colors are kept as the strings received; nothing here parses them.
     */
    @SerializedName("classification_color")
    private String classificationColor;
    @SerializedName("classification_text_color")
    private String classificationTextColor;

    public AimMap() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public long getFirstLayerId() {
        return firstLayerId;
    }

    public String getLoaderUrl() {
        return loaderUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getRadius() {
        return radius;
    }

    public double getOrientation() {
        return orientation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getMetersPerPixel() {
        return metersPerPixel;
    }

    public String getTilesUrl() {
        return tilesUrl;
    }

    public int getTilesVersion() {
        return tilesVersion;
    }

    public boolean isIndoor() {
        return indoor;
    }

    public boolean isGeo() {
        return geo;
    }

    public int getLoaderVersion() {
        return loaderVersion;
    }

    public String getLogo() {
        return logo;
    }

    public long getMapClassificationId() {
        return mapClassificationId;
    }

    public String getMapClassificationName() {
        return mapClassificationName;
    }

    public String getClassificationColor() {
        return classificationColor;
    }

    public String getClassificationTextColor() {
        return classificationTextColor;
    }
}
