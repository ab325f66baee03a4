package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a sent location: its clock and when to send the next one, both in
 * seconds.
 */
public class UserLocationResponse {
    @SerializedName("time_stamp")
    private long timeStamp;
    @SerializedName("next_request")
    private long nextRequest;

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getNextRequest() {
        return nextRequest;
    }
}
