/*
 * A Gson-mapped record of one scanned frame: its text and format, its own and map ids, and its
 * creation time. The Java names frame and type differ from their JSON keys.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ScannedFrame {
    public Long id;
    @SerializedName("map_id")
    public Long mapId;
    @SerializedName("frame_text")
    public String frame;
    @SerializedName("format_type")
    public String type;
    @SerializedName("created_at")
    public Date createdAt;
}
