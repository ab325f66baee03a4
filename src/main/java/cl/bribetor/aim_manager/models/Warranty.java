/*
 * Holds one warranty as Gson reads it and Realm keeps it. Each field has a getter and none has a
 * setter.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a warranty of a store detail.
 */
public class Warranty extends RealmObject {
    @PrimaryKey
    private long id;
    /**
     * The dates and the amount stay as the server's text; nothing here parses or checks them.
     */
    @SerializedName("start_date")
    private String startDate;
    private String deadline;
    private String reason;
    private String amount;

    public Warranty() {
    }

    public long getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getReason() {
        return reason;
    }

    public String getAmount() {
        return amount;
    }
}
