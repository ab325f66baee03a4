/*
 * Keeps one maintenance calendar entry in Realm under a uuid, with a title, a start, a colour, an
 * infrastructure id, a tooltip and a status, all read-only here.
 */
package cl.bribetor.aim_manager.models.tasks;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One scheduled maintenance on the maintenance calendar (RealmConfigurator schema step 84).
 */
public class MaintenanceEvent extends RealmObject {

    /**
     * The key has no getter or setter in this class, so it is filled only by whatever loads or
     * builds the row.
     */
    @PrimaryKey
    private String uuid;
    private String title;
    private String start;
    /**
     * The colour is kept as text; ColorUtility.parseColor can turn it into an int, falling back to
     * a default for a bad value.
     */
    private String color;
    @SerializedName("infrastructure_id")
    private long infrastructureId;
    private String tooltip;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getColor() {
        return color;
    }

    public long getInfrastructureId() {
        return infrastructureId;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getStatus() {
        return status;
    }
}
