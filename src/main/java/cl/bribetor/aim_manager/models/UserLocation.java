/*
 * Records one reported position of a user as a Realm object keyed by id, holding both geographic
 * coordinates (lat, lng, accuracy) and map-relative ones (mapId, layerId, x, y). The class only
 * stores and returns values: isIndoor and isGeo are flags set by callers, and nothing here checks
 * them against which coordinates are filled.
 */
package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserLocation extends RealmObject {
    @PrimaryKey
    private long id;
    private long userId;
    private double lat;
    private double lng;
    private float accuracy;
    /**
     * Stored as a plain long; nothing in this class fixes its time unit.
     */
    private long reportedAt;
    private String userType;
    private long mapId;
    private long layerId;
    private double x;
    private double y;
    private boolean isIndoor;
    private boolean isGeo;

    public UserLocation() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public long getReportedAt() {
        return reportedAt;
    }

    public void setReportedAt(long reportedAt) {
        this.reportedAt = reportedAt;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public long getLayerId() {
        return layerId;
    }

    public void setLayerId(long layerId) {
        this.layerId = layerId;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public boolean isIndoor() {
        return isIndoor;
    }

    /**
     * Named setIndoor rather than setIsIndoor, so with the isIndoor getter JavaBeans tools see one
     * property called indoor.
     */
    public void setIndoor(boolean indoor) {
        isIndoor = indoor;
    }

    public boolean isGeo() {
        return isGeo;
    }

    public void setGeo(boolean geo) {
        isGeo = geo;
    }
}
