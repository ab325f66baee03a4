/*
 * Holds one infrastructure record that is stored through Realm and read from JSON by Gson, with
 * its identity, map placement, location, purchase data and attached lists of pictures, documents,
 * incidents, maintenances and costs. Most members are plain accessors. A few methods derive values
 * for display: a label that falls back from external id to description to the numeric id, currency
 * lines built from the three cost lists, and the scheduled maintenances filtered to state 0.
 * Identity rests on id alone, and isNeedUpdate adds a version check so a caller can tell when a
 * record with the same id has changed.
 */
package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.checklist.RealmLong;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Infrastructure extends RealmObject implements Serializable {

    /**
     * Primary key; equals, hashCode and isNeedUpdate compare only this value, so two objects with
     * the same id count as the same record whatever their other fields hold.
     */
    @PrimaryKey
    private long id;
    /**
     * isNeedUpdate reports a change whenever two records share an id but this value differs in
     * either direction.
     */
    private long version; //para syncronizacion
    private String description;
    /**
     * Fields with SerializedName take their JSON key from the annotation; the other fields use
     * their own field name as the key, which is Gson's default.
     */
    @SerializedName("map_id")
    private long mapId;
    @SerializedName("layer_id")
    private int layerId;
    private double x;
    private double y;
    private String icon;
    @SerializedName("infrastructure_interface_id")
    private long infrastructureInterfaceId;
    @SerializedName("infrastructure_interface_name")
    private String infrastructureInterfaceName;
    @SerializedName("qr_code")
    private String QR;
    private double lat;
    private double lng;
    private String address;
    private String municipality;
    private String region;
    private boolean completed;
    private String manufacturer;
    private String model;
    @SerializedName("purchase_date")
    private String purchaseDate;
    @SerializedName("next_maintenance_date")
    private String nextMaintenanceDate;
    /**
     * Price is kept as the raw string and is never parsed or checked here.
     */
    private String price;
    @SerializedName("infrastructure_text_fields")
    private RealmList<InfrastructureTextField> infrastructureTextFields;
    @SerializedName("infrastructure_warranties")
    private RealmList<InfrastructureWarranty> infrastructureWarranties;
    private RealmList<Picture> pictures;
    private RealmList<Document> documents;
    @SerializedName("infrastructure_interface")
    private InfrastructureInterface infrastructureInterface;
    @SerializedName("external_id")
    private String externalId;
    @SerializedName("version_updated_at")
    private String versionUpdateAt;
    private String slug;
    private RealmList<Incident> incidents;
    private RealmList<Maintenance> maintenances;
    /**
     * The stored list keeps every state; its getter returns only the state-0 entries, so setter
     * and getter do not round-trip the same contents.
     */
    private RealmList<ScheduledMaintenance> scheduledMaintenances;
    /**
     * The three cost lists are each turned into display text by the matching get...Amount method,
     * and the getters also expose the lists themselves.
     */
    private RealmList<MaintenanceCost> correctiveMaintenanceCosts;
    private RealmList<MaintenanceCost> preventiveMaintenanceCosts;
    private RealmList<MaintenanceCost> totalMaintenanceCosts;
    /**
     * Incident ids are stored as RealmLong wrappers; getListIncidentsIds unwraps them into a plain
     * List<Long>.
     */
    @SerializedName("incident_ids")
    private RealmList<RealmLong> incidentIds;
    /**
     * Has no SerializedName and is set false by the constructor, so it tracks local state rather
     * than a value in the payload.
     */
    private boolean downloadComplete;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public int getLayerId() {
        return layerId;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getInfrastructureInterfaceId() {
        return infrastructureInterfaceId;
    }

    public void setInfrastructureInterfaceId(long infrastructureInterfaceId) {
        this.infrastructureInterfaceId = infrastructureInterfaceId;
    }

    public String getInfrastructureInterfaceName() {
        return infrastructureInterfaceName;
    }

    public void setInfrastructureInterfaceName(String infrastructureInterfaceName) {
        this.infrastructureInterfaceName = infrastructureInterfaceName;
    }

    public String getQR() {
        return QR;
    }

    public void setQR(String QR) {
        this.QR = QR;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getNextMaintenanceDate() {
        return nextMaintenanceDate;
    }

    public void setNextMaintenanceDate(String nextMaintenanceDate) {
        this.nextMaintenanceDate = nextMaintenanceDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public RealmList<InfrastructureTextField> getInfrastructureTextFields() {
        return infrastructureTextFields;
    }

    public void setInfrastructureTextFields(RealmList<InfrastructureTextField> infrastructureTextFields) {
        this.infrastructureTextFields = infrastructureTextFields;
    }

    public RealmList<InfrastructureWarranty> getInfrastructureWarranties() {
        return infrastructureWarranties;
    }

    public void setInfrastructureWarranties(RealmList<InfrastructureWarranty> infrastructureWarranties) {
        this.infrastructureWarranties = infrastructureWarranties;
    }

    public RealmList<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<Picture> pictures) {
        this.pictures = pictures;
    }

    public RealmList<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(RealmList<Document> documents) {
        this.documents = documents;
    }

    public InfrastructureInterface getInfrastructureInterface() {
        return infrastructureInterface;
    }

    public void setInfrastructureInterface(InfrastructureInterface infrastructureInterface) {
        this.infrastructureInterface = infrastructureInterface;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Picks the first usable label, treating both null and "" as missing. For example, externalId
     * "" with description "Pump" gives "Pump", and both missing with id 42 gives "#42". The result
     * is therefore never null.
     */
    public String getUniqIdentifier() {
        if (getExternalId() != null && !getExternalId().equals("")) {
            return getExternalId();
        } else if (getDescription() != null && !getDescription().equals("")) {
            return getDescription();
        } else {
            return "#" + getId();
        }
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public RealmList<Incident> getIncidents() {
        return incidents;
    }

    public void setIncidents(RealmList<Incident> incidents) {
        this.incidents = incidents;
    }

    public RealmList<Maintenance> getMaintenances() {
        return maintenances;
    }

    public void setMaintenances(RealmList<Maintenance> maintenances) {
        this.maintenances = maintenances;
    }

    /**
     * Builds one "$<currency> : $<value> <br/>" line per entry, so the text is meant for
     * HTML-style rendering. For example, currency "CLP" with value 1500.5 gives "$CLP : $1500.50
     * <br/>". A null list gives "". The %.2f conversion uses the default locale, so the decimal
     * separator can be a comma, and it throws if getValue returns a type that %.2f cannot format.
     */
    public String getTotalMaintenanceAmount() {
        StringBuilder buffer = new StringBuilder();
        if (this.totalMaintenanceCosts != null) {
            for (MaintenanceCost amount : this.totalMaintenanceCosts) {
                buffer
                    .append(String.format("$%s : $%.2f <br/>", amount.getCurrency(), amount.getValue()));
            }
        }
        return buffer.toString();
    }

    /**
     * Uses the same line format as getTotalMaintenanceAmount, applied to the preventive cost list;
     * a null list gives "".
     */
    public String getPreventiveMaintenanceCostsAmount() {
        StringBuilder buffer = new StringBuilder();
        if (preventiveMaintenanceCosts != null) {
            for (MaintenanceCost amount : preventiveMaintenanceCosts) {
                buffer
                    .append(String.format("$%s : $%.2f <br/>", amount.getCurrency(), amount.getValue()));
            }
        }
        return buffer.toString();
    }

    /**
     * Uses the same line format as getTotalMaintenanceAmount, applied to the corrective cost list;
     * a null list gives "".
     */
    public String getCorrectiveMaintenanceCostsAmount() {
        StringBuilder buffer = new StringBuilder();
        if (correctiveMaintenanceCosts != null) {
            for (MaintenanceCost amount : correctiveMaintenanceCosts) {
                buffer
                    .append(String.format("$%s : $%.2f <br/>", amount.getCurrency(), amount.getValue()));
            }
        }
        return buffer.toString();
    }

    /**
     * Copies each wrapped value into a new ArrayList, so later changes to the returned list do not
     * touch the Realm list. A null argument gives an empty list rather than null.
     */
    public List<Long> realmLongListToList(RealmList<RealmLong> realmLonngs) {
        List<Long> list = new ArrayList<>();
        if (realmLonngs == null) {
            return list;
        }
        for (RealmLong realmLong : realmLonngs) {
            list.add(realmLong.getVal());
        }
        return list;
    }

    public RealmList<RealmLong> getIncidentIds() {
        return incidentIds;
    }

    /**
     * Unwraps incidentIds through realmLongListToList, so callers get an empty list when no ids
     * were set.
     */
    public List<Long> getListIncidentsIds() {
        return realmLongListToList(incidentIds);
    }

    public void setIncidentIds(RealmList<RealmLong> incidentIds) {
        this.incidentIds = incidentIds;
    }

    public RealmList<MaintenanceCost> getTotalMaintenanceCosts() {
        return totalMaintenanceCosts;
    }

    public void setTotalMaintenanceCosts(RealmList<MaintenanceCost> totalMaintenanceCosts) {
        this.totalMaintenanceCosts = totalMaintenanceCosts;
    }

    public RealmList<MaintenanceCost> getPreventiveMaintenanceCosts() {
        return preventiveMaintenanceCosts;
    }

    public void setPreventiveMaintenanceCosts(RealmList<MaintenanceCost> preventiveMaintenanceCosts) {
        this.preventiveMaintenanceCosts = preventiveMaintenanceCosts;
    }

    public RealmList<MaintenanceCost> getCorrectiveMaintenanceCosts() {
        return correctiveMaintenanceCosts;
    }

    public void setCorrectiveMaintenanceCosts(RealmList<MaintenanceCost> correctiveMaintenanceCosts) {
        this.correctiveMaintenanceCosts = correctiveMaintenanceCosts;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getVersionUpdateAt() {
        return versionUpdateAt;
    }

    public void setVersionUpdateAt(String versionUpdateAt) {
        this.versionUpdateAt = versionUpdateAt;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    /**
     * A null argument fails the instanceof test and gives false. Because version is ignored, an
     * outdated copy still equals the current one, and isNeedUpdate exists to tell them apart.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Infrastructure)) {
            return false;
        }
        return ((Infrastructure) object).getId() == getId();
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR of its high and low halves. For example, id 5 gives
     * 5, and id 2^32 gives 1. Since it uses only id, it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (getId() ^ (getId() >>> 32));
    }

    /**
     * Gives true only for another Infrastructure with the same id and a different version. For
     * example, local id 7 at version 3 against incoming id 7 at version 4 gives true; incoming id
     * 8 at any version gives false, as does any non-Infrastructure argument.
     */
    public boolean isNeedUpdate(Object object) {
        if (!(object instanceof Infrastructure)) {
            return false;
        }
        final Infrastructure infrastructure = (Infrastructure) object;
        return infrastructure.getId() == getId() && infrastructure.getVersion() != getVersion();
    }

    /**
     * Returns a new, unmanaged RealmList holding only entries whose state is 0, so adding to or
     * removing from the result leaves the stored list unchanged. The entries themselves are the
     * same objects, not copies. A null stored list gives an empty list.
     */
    public RealmList<ScheduledMaintenance> getScheduledMaintenances() {
        final RealmList<ScheduledMaintenance> scheduledMaintenances = new RealmList<>();
        if (this.scheduledMaintenances == null) {
            return scheduledMaintenances;
        }
        for (ScheduledMaintenance scheduledMaintenance : this.scheduledMaintenances) {
            if (scheduledMaintenance.getState() == 0) {
                scheduledMaintenances.add(scheduledMaintenance);
            }
        }
        return scheduledMaintenances;
    }

    public String getTotalMaintenanceCostsForView() {
        return "";
    }

    public void setScheduledMaintenances(RealmList<ScheduledMaintenance> scheduledMaintenances) {
        this.scheduledMaintenances = scheduledMaintenances;
    }

    /**
     * Realm needs a public no-argument constructor on model classes; new instances start with
     * downloadComplete false until a caller sets it.
     */
    public Infrastructure() {
        setDownloadComplete(false);
    }
}
