/*
 * A Gson-mapped pair holding a scanned code's text and its format name, both public and unchecked.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

public class ScanCredential {
    @SerializedName("text")
    public String text;

    @SerializedName("format")
    public String format;
}
