package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One entry or exit of a guest, sent and read as JSON. Dates use the Gson format of API
 * (yyyy-MM-dd HH:mm:ss); exitedAt stays null while the guest is inside.
 */
public class GuestAccessControl {
    public Long id;
    @SerializedName("map_id")
    public Long mapId;
    public String name;
    public String reason;
    public String comments;
    @SerializedName("contact_info")
    public String contactInfo;
    @SerializedName("contact_id")
    public Long contactId;
    @SerializedName("access_at")
    public Date accessAt;
    @SerializedName("exited_at")
    public Date exitedAt;

    public GuestAccessControl() {
    }
}
