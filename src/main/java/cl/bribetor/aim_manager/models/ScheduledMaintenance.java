package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a maintenance planned for an infrastructure.
 */
public class ScheduledMaintenance extends RealmObject {
    @PrimaryKey
    private long id;
    private String description;
    private String date;
    private long infrastructure_id;
    private long state;

    public ScheduledMaintenance() {
    }

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    /**
     * The text shown for this maintenance in the form's list.
     */
    public String getDateAndDescriptionName() {
        return date + " - " + description;
    }
}
