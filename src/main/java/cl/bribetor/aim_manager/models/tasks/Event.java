/*
 * Keeps one task occurrence in Realm under its id, linking it to its Task, with a status, a start
 * and end time, completion fields, a message, and the pictures, documents and comments attached to
 * it. Per-user attachments are held apart from the event's own lists, in eventUsers, one EventUser
 * each. The id, status, message and the three attachment lists have setters. The task, times,
 * completion fields and eventUsers come only from loading.
 */
package cl.bribetor.aim_manager.models.tasks;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One occurrence of a task, stored in Realm keyed by id; events not yet on the server get
 * negative ids. startTime and endTime are "yyyy-MM-dd HH:mm:ss".
 */
public class Event extends RealmObject {

    /**
     * One primary key covers both server events and local ones; only the sign tells them apart.
     */
    @PrimaryKey
    private long id;
    private Task task;
    private String status;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    /**
     * The three completion fields arrive separately from JSON, and nothing in this class derives
     * one from another.
     */
    @SerializedName("users_finished")
    private long usersFinished;
    @SerializedName("user_completed")
    private boolean userCompleted;
    private boolean completed;
    private String message;
    private RealmList<Picture> pictures;
    private RealmList<Document> documents;
    private RealmList<Comment> comments;
    @SerializedName("event_users")
    private RealmList<EventUser> eventUsers;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Task getTask() {
        return task;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getUsersFinished() {
        return usersFinished;
    }

    public boolean isUserCompleted() {
        return userCompleted;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RealmList<Picture> getPictures() {
        return pictures;
    }

    /**
     * Replaces the list the field holds with the one given, rather than adding items to the
     * current list.
     */
    public void setPictures(RealmList<Picture> pictures) {
        this.pictures = pictures;
    }

    public RealmList<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(RealmList<Document> documents) {
        this.documents = documents;
    }

    public RealmList<Comment> getComments() {
        return comments;
    }

    public void setComments(RealmList<Comment> comments) {
        this.comments = comments;
    }

    public RealmList<EventUser> getEventUsers() {
        return eventUsers;
    }
}
