package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;

/**
 * Realm row of one picture of a store gallery.
 */
public class ImageGallery extends RealmObject {
    private String url;

    public ImageGallery() {
    }

    public String getUrl() {
        return url;
    }
}
