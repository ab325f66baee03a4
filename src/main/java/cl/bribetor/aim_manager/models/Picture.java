/*
 * A Realm-stored image reference holding an id, name and slug, and able to point at a remote url
 * and thumbnail, a local path or a drawable resource id. No field is a primary key, so Realm does
 * not keep ids unique.
 */
package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class Picture extends RealmObject implements Serializable {

    private long id;
    private String name;
    private String slug;
    private String thumbnail;
    private String url;
    private String path;
    /**
     * Holds 0 until a drawable id is set.
     */
    private int drawableId;

    @Ignore
    private boolean isAddItem;

    public Picture() {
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isAddItem() {
        return isAddItem;
    }

    public void setIsAddItem(boolean addItem) {
        isAddItem = addItem;
    }

    public String getSlug() {
        return this.slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
