/*
 * Describes one state an incident can take, as the server sends it and Realm keeps it. It records
 * what the state asks for (document, picture and comment counts, custom requirements and custom
 * fields), which groups it belongs to, its icon and its cost settings. Callers read everything
 * through getters. sync is the one stored value this class lets them change.
 */
package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.checklist.RealmLong;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a state an incident can move to.
 */
public class StateInterface extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private int documents;
    private int pictures;
    private int comments;
    @SerializedName("custom_requirements")
    private RealmList<CustomRequirement> customRequirements;
    /**
     * order, sendEmail, incidentInterfaceId and modifiableByGroups are filled from JSON but have
     * no accessor in this class.
     */
    private int order;
    @SerializedName("send_email")
    private String sendEmail;
    @SerializedName("icon_name")
    private String iconName;
    @SerializedName("incident_interface_id")
    private int incidentInterfaceId;
    /**
     * Group ids arrive as a JSON array of numbers and are held as RealmLong wrapper rows, not raw
     * longs.
     */
    @SerializedName("group_ids")
    private RealmList<RealmLong> groupIds;
    @SerializedName("custom_fields")
    private RealmList<CustomField> customFields;
    /**
     * Boolean rather than boolean, so getEnableCost returns null when enable_cost is absent;
     * callers must check for null before unboxing it.
     */
    @SerializedName("enable_cost")
    private Boolean enableCost;
    @SerializedName("modifiable_by_groups")
    private RealmList<Group> modifiableByGroups;
    private boolean sync;
    /**
     * A single linked row, null when the JSON carries no config_costable_field.
     */
    @SerializedName("config_costable_field")
    private ConfigCostableField configCostableField;
    /**
     * Not stored by Realm; always false on a state interface, which lists never use as their "add"
     * row.
     */
    @Ignore
    private boolean isAddItem;

    public StateInterface() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDocuments() {
        return documents;
    }

    public int getPictures() {
        return pictures;
    }

    public int getComments() {
        return comments;
    }

    public RealmList<CustomRequirement> getCustomRequirements() {
        return customRequirements;
    }

    public String getIconName() {
        return iconName;
    }

    public RealmList<RealmLong> getGroupIds() {
        return groupIds;
    }

    public RealmList<CustomField> getCustomFields() {
        return customFields;
    }

    public Boolean getEnableCost() {
        return enableCost;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public ConfigCostableField getConfigCostableField() {
        return configCostableField;
    }

    public boolean isAddItem() {
        return isAddItem;
    }
}
