/*
 * Holds one infrastructure record as Gson reads it from JSON, with JSON keys mapped onto fields by
 * the SerializedName annotations. It also turns its contents into the RealmList shapes a Realm
 * model stores. Plain lists pass through one generic helper that copies references into a new
 * RealmList. The three currency-keyed cost maps and the incident id list are rebuilt as new
 * MaintenanceCost or RealmLong objects. Every conversion returns a new list, and an empty one when
 * its source is null, so a caller such as the mapper never receives null. The only setter is
 * setScheduledMaintenances.
 */
package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.checklist.RealmLong;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable so a whole record can go through Java serialization, which succeeds only
 * if every element type reachable from its lists and maps is serializable too.
 */
public class InfrastructureClass implements Serializable {

    private long id;
    private String slug;
    private boolean completed;

    /**
     * JSON key external_id; fields without an annotation are matched by their own name under
     * Gson's default naming.
     */
    @SerializedName("external_id")
    private String externalId;

    private String description;

    @SerializedName("map_id")
    private long mapId;

    @SerializedName("layer_id")
    private int layerId;

    /**
     * x and y are kept apart from lat and lng, and the mapper copies all four unchanged, so no
     * pair is derived from another here.
     */
    private double x;
    private double y;
    private double lat;
    private double lng;

    private String address;
    private String municipality;
    private String region;
    private String icon;

    @SerializedName("infrastructure_interface_id")
    private long infrastructureInterfaceId;

    @SerializedName("infrastructure_interface_name")
    private String infrastructureInterfaceName;

    /**
     * Filled from qr_code; the getter keeps the field's upper-case name, getQR.
     */
    @SerializedName("qr_code")
    private String QR;

    private String manufacturer;
    private String model;

    /**
     * Dates and price arrive as strings and stay unparsed all the way through the mapper.
     */
    @SerializedName("purchase_date")
    private String purchaseDate;

    @SerializedName("next_maintenance_date")
    private String nextMaintenanceDate;

    private String price;

    @SerializedName("infrastructure_interface")
    private InfrastructureInterface infrastructureInterface;

    @SerializedName("infrastructure_text_fields")
    private List<InfrastructureTextField> infrastructureTextFields;

    @SerializedName("infrastructure_warranties")
    private List<InfrastructureWarranty> infrastructureWarranties;

    private List<Picture> pictures;
    private List<Document> documents;
    private List<Incident> incidents;

    /**
     * Bare incident ids, separate from the full incident objects above; each one is wrapped in a
     * RealmLong when converted.
     */
    @SerializedName("incident_ids")
    private List<Long> incidentIds;
    
    private List<Maintenance> maintenances;

    /**
     * Each cost map is keyed by currency with the amount as value, as the convert methods below
     * show by turning every key into a MaintenanceCost currency.
     */
    @SerializedName("total_maintenance_costs")
    private Map<String, Double> totalMaintenanceCosts;

    @SerializedName("preventive_maintenance_costs")
    private Map<String, Double> preventiveMaintenanceCosts;

    @SerializedName("corrective_maintenance_costs")
    private Map<String, Double> correctiveMaintenanceCosts;

    /**
     * Starts false and no method in this class assigns it, so it changes only if Gson finds a
     * downloadComplete key.
     */
    private boolean downloadComplete = false;

    private long version;

    @SerializedName("version_updated_at")
    private String versionUpdateAt;

    @SerializedName("scheduled_maintenances")
    private List<ScheduledMaintenance> scheduledMaintenances;

    public long getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getDescription() {
        return description;
    }

    public long getMapId() {
        return mapId;
    }

    public int getLayerId() {
        return layerId;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getRegion() {
        return region;
    }

    public String getIcon() {
        return icon;
    }

    public long getInfrastructureInterfaceId() {
        return infrastructureInterfaceId;
    }

    public String getInfrastructureInterfaceName() {
        return infrastructureInterfaceName;
    }

    public String getQR() {
        return QR;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getNextMaintenanceDate() {
        return nextMaintenanceDate;
    }

    public String getPrice() {
        return price;
    }

    public InfrastructureInterface getInfrastructureInterface() {
        return infrastructureInterface;
    }

    public List<InfrastructureTextField> getInfrastructureTextFields() {
        return infrastructureTextFields;
    }

    public List<InfrastructureWarranty> getInfrastructureWarranties() {
        return infrastructureWarranties;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public List<Incident> getIncidents() {
        return incidents;
    }

    public List<Long> getIncidentIds() {
        return incidentIds;
    }

    public List<Maintenance> getMaintenances() {
        return maintenances;
    }

    public Map<String, Double> getTotalMaintenanceCosts() {
        return totalMaintenanceCosts;
    }

    public Map<String, Double> getPreventiveMaintenanceCosts() {
        return preventiveMaintenanceCosts;
    }

    public Map<String, Double> getCorrectiveMaintenanceCosts() {
        return correctiveMaintenanceCosts;
    }

    /**
     * Builds a fresh RealmList with one new MaintenanceCost per map entry, key as currency and
     * amount as value. For {"CLP": 1500.0, "USD": 2.5} it returns two objects; for a null map it
     * returns an empty list. Order follows the map's entry-set iteration.
     */
    public RealmList<MaintenanceCost> convertTotalMaintenanceCostToRealmList() {
        RealmList<MaintenanceCost> realmList = new RealmList<>();
        if (totalMaintenanceCosts != null) {
            for (Map.Entry<String, Double> entry : totalMaintenanceCosts.entrySet()) {
                MaintenanceCost maintenanceCost = new MaintenanceCost();
                maintenanceCost.setCurrency(entry.getKey());
                maintenanceCost.setValue(entry.getValue());
                realmList.add(maintenanceCost);
            }
        }
        return realmList;
    }

    /**
     * Same entry-by-entry rebuild as the total-cost conversion, applied to the preventive map.
     */
    public RealmList<MaintenanceCost> convertPreventiveMaintenanceCostsToRealmList() {
        RealmList<MaintenanceCost> realmList = new RealmList<>();
        if (preventiveMaintenanceCosts != null) {
            for (Map.Entry<String, Double> entry : preventiveMaintenanceCosts.entrySet()) {
                MaintenanceCost maintenanceCost = new MaintenanceCost();
                maintenanceCost.setCurrency(entry.getKey());
                maintenanceCost.setValue(entry.getValue());
                realmList.add(maintenanceCost);
            }
        }
        return realmList;
    }

    /**
     * Same rebuild for the corrective map. The three methods are independent, so a null in one map
     * leaves the other two lists unaffected.
     */
    public RealmList<MaintenanceCost> convertCorrectiveMaintenanceCostsToRealmList() {
        RealmList<MaintenanceCost> realmList = new RealmList<>();
        if (correctiveMaintenanceCosts != null) {
            for (Map.Entry<String, Double> entry : correctiveMaintenanceCosts.entrySet()) {
                MaintenanceCost maintenanceCost = new MaintenanceCost();
                maintenanceCost.setCurrency(entry.getKey());
                maintenanceCost.setValue(entry.getValue());
                realmList.add(maintenanceCost);
            }
        }
        return realmList;
    }

    /**
     * Copies references, not objects: the returned RealmList holds the same element instances as
     * list, so later edits to an element show through both.
     */
    public <T> RealmList<T> convertListToRealmList(List<T> list) {
        if (list == null) {
            return new RealmList<>();  // Return an empty list if list is null
        }
        RealmList<T> realmList = new RealmList<>();
        realmList.addAll(list);
        return realmList;
    }
    /**
     * Each thin wrapper below hands one field to convertListToRealmList, so all share its
     * null-to-empty rule.
     */
    public RealmList<InfrastructureTextField> convertInfrastructureTextFieldsToRealmList() {
        return convertListToRealmList(infrastructureTextFields);
    }

    public RealmList<InfrastructureWarranty> convertInfrastructureWarrantiesToRealmList() {
        return convertListToRealmList(infrastructureWarranties);
    }

    public RealmList<Picture> convertPicturesToRealmList() {
        return convertListToRealmList(pictures);
    }

    public RealmList<Document> convertDocumentsToRealmList() {
        return convertListToRealmList(documents);
    }

    public RealmList<Incident> convertIncidentsToRealmList() {
        return convertListToRealmList(incidents);
    }

    /**
     * Wraps each Long in a new RealmLong instead of using the generic helper, because the target
     * list holds RealmLong objects rather than Long values. Ids [7, 9] become two RealmLong
     * entries in that order.
     */
    public RealmList<RealmLong> convertIncidentIdsToRealmList() {
        RealmList<RealmLong> realmList = new RealmList<>();
        if (incidentIds != null) {
            for (Long id : incidentIds) {
                RealmLong realmLong = new RealmLong(id);
                realmList.add(realmLong);
            }
        }
        return realmList;
    }

    public RealmList<Maintenance> convertMaintenancesToRealmList() {
        return convertListToRealmList(maintenances);
    }

    public long getVersion() {
        return version;
    }

    public String getVersionUpdateAt() {
        return versionUpdateAt;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    /**
     * Converts whatever list setScheduledMaintenances last stored, or the one Gson read if that
     * setter was never called.
     */
    public RealmList<ScheduledMaintenance> convertScheduledMaintenancesToRealmList() {
        return convertListToRealmList(scheduledMaintenances);
    }

    /**
     * Keeps the given reference rather than a copy, so the caller's later changes to that list
     * reach the next conversion.
     */
    public void setScheduledMaintenances(List<ScheduledMaintenance> scheduledMaintenances) {
        this.scheduledMaintenances = scheduledMaintenances;
    }
}
