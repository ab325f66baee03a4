/*
 * A Realm record of a file behind a document, keeping an id, a name and a url; only the name and
 * url can be read back.
 */
package cl.bribetor.aim_manager.models.authorization;

import io.realm.RealmObject;

/**
 * The file behind a worker's document.
 */
public class PersonalDocument extends RealmObject {

    private long id;
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
