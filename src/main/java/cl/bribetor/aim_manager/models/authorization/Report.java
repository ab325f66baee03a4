package cl.bribetor.aim_manager.models.authorization;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A report the user can open. Serializable because it travels as the "report" extra.
 */
public class Report implements Serializable {

    private long id;
    private String name;
    @SerializedName("primary_color")
    private String primaryColor;
    private boolean embedded;
    private String html;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public String getHtml() {
        return html;
    }
}
