package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

/**
 * Realm row with no primary key: comments not yet uploaded keep an id of 0 or less.
 */
public class Comment extends RealmObject implements Serializable {
    private long id;
    @SerializedName("user_email")
    private String userEmail;
    private String body;
    /**
     * Not stored by Realm. It marks the extra "add" row of a list and reads false on any object
     * loaded from the database.
     */
    @Ignore
    private boolean isAddItem;

    public Comment() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isAddItem() {
        return isAddItem;
    }

    public void setIsAddItem(boolean addItem) {
        isAddItem = addItem;
    }
}
