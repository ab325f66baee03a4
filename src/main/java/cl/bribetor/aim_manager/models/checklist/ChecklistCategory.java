/*
 * Keeps a checklist category of a map in Realm under its id, with a name, an icon and four create,
 * read, update and delete flags; only the id, name and icon have getters.
 */
package cl.bribetor.aim_manager.models.checklist;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A category of checklist interfaces of a map (fields of
 * io.realm.ChecklistCategoryRealmProxyInterface).
 */
public class ChecklistCategory extends RealmObject {

    @PrimaryKey
    private long id;
    @SerializedName("map_id")
    private long mapId;
    private String name;
    private String icon;
    private boolean create;
    private boolean read;
    private boolean update;
    private boolean delete;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
