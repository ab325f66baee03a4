package cl.bribetor.aim_manager.models.tasks;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A named web link of a task. It has no id, so it has no primary key either. Serializable because
 * it travels as the "externalLink" extra.
 */
public class ExternalLink extends RealmObject implements Serializable {

    private String name;
    @SerializedName("url")
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
