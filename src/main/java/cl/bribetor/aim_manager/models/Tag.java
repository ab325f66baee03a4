/*
 * Stores a tag as a Realm row keyed by id, holding its name, two linked ids and a tenant. The JSON
 * keys incident_interface_id and map_id are mapped onto camel-case fields.
 */
package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.checklist.ChecklistStepTag;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Tag extends RealmObject {

    /**
     * Realm allows only one stored tag per id.
     */
    @PrimaryKey private long id;
    private String name;
    @SerializedName("incident_interface_id") private long incidentInterfaceId;
    @SerializedName("map_id") private long mapId;
    /**
     * Carries no annotation, so its JSON key is tenant itself.
     */
    private String tenant;

    /**
     * Realm builds instances through this public no-argument constructor.
     */
    public Tag(){
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getIncidentInterfaceId() {
        return incidentInterfaceId;
    }

    public void setIncidentInterfaceId(long incidentInterfaceId) {
        this.incidentInterfaceId = incidentInterfaceId;
    }

    public ChecklistStepTag asChecklistStepTag(){
        ChecklistStepTag cst = new ChecklistStepTag();

        return cst;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }
}
