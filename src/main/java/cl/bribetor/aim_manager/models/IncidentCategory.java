/*
 * Holds one incident category as a Realm-stored record that Gson can also read from JSON, with
 * plain getters and setters for every field.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class IncidentCategory extends RealmObject {
    /**
     * Realm primary key, so each stored category needs a distinct id.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String icon;
    /**
     * Gson maps this field to the JSON key map_id.
     */
    @SerializedName("map_id")
    private int mapId;
    /**
     * The four flags stay false when the JSON omits them or no setter is called.
     */
    private boolean read;
    private boolean create;
    private boolean update;
    private boolean delete;

    /**
     * Realm needs a public no-argument constructor to build instances, so it must stay.
     */
    public IncidentCategory() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
