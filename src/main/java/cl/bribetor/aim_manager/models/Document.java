package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

/**
 * Realm row with no primary key: documents not yet uploaded keep an id of 0 or less.
 */
public class Document extends RealmObject implements Serializable {
    private long id;
    private String name;
    private String url;
    private String slug;
    private String path;
    /**
     * Not stored by Realm. It marks the extra "add" row of a list and reads false on any object
     * loaded from the database.
     */
    @Ignore
    private boolean isAddItem;

    public Document() {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isAddItem() {
        return isAddItem;
    }

    public void setIsAddItem(boolean addItem) {
        isAddItem = addItem;
    }
}
