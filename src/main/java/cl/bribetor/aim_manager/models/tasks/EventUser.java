/*
 * Groups the pictures, documents and comments of one event user as Realm lists; there are no
 * setters, so the lists come only from loading.
 */
package cl.bribetor.aim_manager.models.tasks;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * What one user attached when finishing an event.
 */
public class EventUser extends RealmObject {

    private RealmList<Picture> pictures;
    private RealmList<Document> documents;
    private RealmList<Comment> comments;

    public RealmList<Picture> getPictures() {
        return pictures;
    }

    public RealmList<Document> getDocuments() {
        return documents;
    }

    public RealmList<Comment> getComments() {
        return comments;
    }
}
