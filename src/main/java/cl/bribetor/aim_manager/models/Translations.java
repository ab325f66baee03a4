/*
 * Holds the incident_tags JSON value as a single string in a Realm row. The class does no parsing
 * of that string's contents.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Translations extends RealmObject {

    @SerializedName("incident_tags")
    private String incidentTags;

    public Translations(){

    }

    public String getIncidentTags() {
        return incidentTags;
    }

    public void setIncidentTags(String incidentTags) {
        this.incidentTags = incidentTags;
    }
}
