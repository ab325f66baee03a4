/*
 * Keeps one state of an incident as a Realm row that the app fills through setters. This lets a
 * state, with its pictures, comments, documents and custom values, be stored locally and flagged
 * with sync. The only logic is cost parsing: getCostValue and getCostUnit both split cost at the
 * last " : ", so they always agree on where the unit ends and the number begins.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: one state of an incident. States not yet uploaded have a negative id.
 * cost is stored as "<unit> : <value>".
 */
public class IncidentState extends RealmObject {
    @PrimaryKey
    private long id;
    @SerializedName("incident_id")
    private long incidentId;
    @SerializedName("map_id")
    private long mapId;
    @SerializedName("cost_id")
    private long costId;
    private String slug;
    private String name;
    private String cost;
    @SerializedName("state_interface")
    private StateInterface stateInterface;
    private String date;
    @SerializedName("user_email")
    private String userEmail;
    @SerializedName("incident_interface_id")
    private long incidentInterfaceId;
    private RealmList<Picture> pictures;
    private RealmList<Comment> comments;
    private int order;
    private RealmList<Document> documents;
    private boolean sync;
    @SerializedName("custom_field_values")
    private RealmList<CustomFieldValue> customFieldValues;
    @SerializedName("custom_requirement_values")
    private RealmList<CustomRequirementValue> customRequirementValues;

    /**
     * Static and final, so Realm does not store it as a column. Both cost parsers split on it, and
     * the surrounding spaces are part of the separator.
     */
    private static final String COST_SEPARATOR = " : ";

    public IncidentState() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(long incidentId) {
        this.incidentId = incidentId;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public long getCostId() {
        return costId;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public StateInterface getStateInterface() {
        return stateInterface;
    }

    public void setStateInterface(StateInterface stateInterface) {
        this.stateInterface = stateInterface;
    }

    public String getDate() {
        return date;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public RealmList<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<Picture> pictures) {
        this.pictures = pictures;
    }

    public RealmList<Comment> getComments() {
        return comments;
    }

    public void setComments(RealmList<Comment> comments) {
        this.comments = comments;
    }

    public RealmList<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(RealmList<Document> documents) {
        this.documents = documents;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public RealmList<CustomFieldValue> getCustomFieldValues() {
        return customFieldValues;
    }

    public void setCustomFieldValues(RealmList<CustomFieldValue> customFieldValues) {
        this.customFieldValues = customFieldValues;
    }

    public RealmList<CustomRequirementValue> getCustomRequirementValues() {
        return customRequirementValues;
    }

    /**
     * The number after the last " : " of cost, or all of cost when it has no unit. Null when cost
     * is empty or not a number.
     */
    public Double getCostValue() {
        // Null and empty cost both return null before any parsing.
        if (cost == null || cost.isEmpty())
            return null;
        // lastIndexOf keeps a unit that itself contains " : " whole. For "a : b : 12" the second
        // separator is chosen and the value part is "12".
        int separator = cost.lastIndexOf(COST_SEPARATOR);
        try {
            // Example: "USD : 1500.5" gives separator 3, and the substring from 3+3=6 is "1500.5",
            // so the result is 1500.5. "42" has no separator and gives 42.0.
            return Double.valueOf(separator < 0 ? cost.trim() : cost.substring(separator + COST_SEPARATOR.length()).trim());
        } catch (NumberFormatException e) {
            // Text such as "USD : abc", or a cost ending right at the separator, fails
            // Double.valueOf and gives null instead of throwing.
            return null;
        }
    }

    /**
     * The text before the last " : " of cost; empty when cost has no unit.
     */
    public String getCostUnit() {
        // Unlike getCostValue, an empty cost is not special-cased: "" has no separator, so it
        // returns an empty unit.
        if (cost == null)
            return null;
        int separator = cost.lastIndexOf(COST_SEPARATOR);
        // For "USD : 1500.5" this returns "USD". The unit is not trimmed.
        return separator < 0 ? "" : cost.substring(0, separator);
    }
}
