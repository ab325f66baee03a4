/*
 * Describes an incident template as a Realm row filled from JSON. The @SerializedName keys map the
 * server's snake_case names onto the fields, and the nested involved interfaces, custom fields,
 * tags and first state arrive as linked Realm rows. Code reads it only through getters. There are
 * no setters, so every value comes from deserialization or from Realm itself.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: an incident template of a map.
 */
public class IncidentInterface extends RealmObject {
    /**
     * Primary key, so storing a template with an id already present targets the same row.
     */
    @PrimaryKey
    private long id;
    @SerializedName("map_id")
    private int mapId;
    private String store;
    private String icon;
    private String name;
    @SerializedName("incident_name")
    private String incidentName;
    private String description;
    /**
     * mapId, priority and the four flags create, read, update and delete are filled from JSON but
     * have no getter in this class.
     */
    private boolean create;
    private boolean read;
    private boolean update;
    private boolean delete;
    /**
     * geom_position and geo_position are two separate JSON keys, both kept as raw strings with no
     * parsing here.
     */
    @SerializedName("geom_position")
    private String geomPosition;
    @SerializedName("geo_position")
    private String geoPosition;
    @SerializedName("occurrence_date")
    private String occurrenceDate;
    @SerializedName("incident_category_id")
    private long incidentCategoryId;
    private String priority;
    private String infrastructure;
    @SerializedName("user_description")
    private String userDescription;
    @SerializedName("involved_interfaces")
    private RealmList<InvolvedInterface> involvedInterfaces;
    /**
     * A single linked StateInterface row rather than a list.
     */
    @SerializedName("first_state_interface")
    private StateInterface firstStateInterface;
    @SerializedName("custom_fields")
    private RealmList<CustomField> customFields;
    private RealmList<Tag> tags;

    public IncidentInterface() {
    }

    public long getId() {
        return id;
    }

    public String getStore() {
        return store;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getIncidentName() {
        return incidentName;
    }

    public String getDescription() {
        return description;
    }

    public String getGeomPosition() {
        return geomPosition;
    }

    public String getGeoPosition() {
        return geoPosition;
    }

    public String getOccurrenceDate() {
        return occurrenceDate;
    }

    public long getIncidentCategoryId() {
        return incidentCategoryId;
    }

    public String getInfrastructure() {
        return infrastructure;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public RealmList<InvolvedInterface> getInvolvedInterfaces() {
        return involvedInterfaces;
    }

    public StateInterface getFirstStateInterface() {
        return firstStateInterface;
    }

    public RealmList<CustomField> getCustomFields() {
        return customFields;
    }

    public RealmList<Tag> getTags() {
        return tags;
    }
}
