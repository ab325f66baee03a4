/*
 * Keeps one filled-in checklist in Realm, with the ids and names of its map, store, infrastructure
 * and service, its steps, its start and finish times and its start and finish coordinates. Apart
 * from two derived readers, the class is plain getters and setters. getLongEventSlug turns the
 * event reference into a number only when it is all digits. getCountChecklistStepsWithInterfaceId
 * counts the stored steps that belong to one section interface.
 */
package cl.bribetor.aim_manager.models.checklist;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A filled-in checklist, stored in Realm keyed by id (fields of io/realm/ChecklistRealmProxy).
 * Checklists made on the device get negative ids until the server gives them one.
 */
public class Checklist extends RealmObject {

    /**
     * As the primary key, each stored checklist needs its own id; keeping the local ids negative
     * keeps them apart from the server's ids.
     */
    @PrimaryKey
    private long id;
    @SerializedName("checklist_interface_id")
    private long checklistInterfaceId;
    @SerializedName("map_id")
    private long mapId;
    @SerializedName("map_name")
    private String mapName;
    @SerializedName("store_id")
    private long storeId;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("infrastructure_id")
    private long infrastructureId;
    @SerializedName("infrastructure_name")
    private String infrastructureName;
    @SerializedName("service_id")
    private long serviceId;
    @SerializedName("service_name")
    private String serviceName;
    /**
     * Unlike the other ids, which are longs, this one is kept as text.
     */
    @SerializedName("product_id")
    private String productId;
    /**
     * Kept as the text the server sends; nothing in this class parses it into a number.
     */
    @SerializedName("global_grade_percentage")
    private String globalGradePercentage;
    /**
     * Both timestamps are plain strings; this class neither checks nor parses their format.
     */
    @SerializedName("started_at")
    private String startedAt;
    @SerializedName("finished_at")
    private String finishedAt;
    /**
     * Held next to checklistInterfaceId, but setChecklistInterface does not update that id, so
     * both must be set for the two to agree.
     */
    @SerializedName("checklist_interface")
    private ChecklistInterface checklistInterface;
    /**
     * May be null; getCountChecklistStepsWithInterfaceId checks for that before looping.
     */
    @SerializedName("checklist_steps")
    private RealmList<ChecklistStep> checklistSteps;
    /**
     * The coordinates are primitive doubles, so a position that was never set reads as 0.0 rather
     * than null.
     */
    @SerializedName("start_lat")
    private double startLat;
    @SerializedName("start_lng")
    private double startLng;
    @SerializedName("finish_lat")
    private double finishLat;
    @SerializedName("finish_lng")
    private double finishLng;
    private String slug;
    /**
     * Holds either a numeric event id or a non-numeric slug, and getLongEventSlug tells the two
     * apart.
     */
    @SerializedName("event_slug")
    private String eventSlug;

    /**
     * The event id for the upload: eventSlug when it is an event id, null when it is the
     * "task-start-end" slug of an event not yet on the server, or absent.
     */
    public Long getLongEventSlug() {
        // matches needs the whole string to be digits: "42" passes, while "-5" and
        // "task-start-end" fail, so a negative local id is never returned.
        if (eventSlug == null || !eventSlug.matches("\\d+")) {
            return null;
        }
        // A digit string too long for a long, such as a twenty-digit one, makes Long.valueOf throw
        // NumberFormatException.
        return Long.valueOf(eventSlug);
    }

    /**
     * How many answered steps belong to the given section interface.
     */
    public int getCountChecklistStepsWithInterfaceId(long checklistSectionInterfaceId) {
        // For steps whose section interface ids are 3, 5 and 3, an argument of 3 gives 2.
        int count = 0;
        // A null step list counts as zero steps instead of failing.
        if (checklistSteps != null) {
            for (ChecklistStep step : checklistSteps) {
                if (step.getChecklistSectionInterfaceId() == checklistSectionInterfaceId) {
                    count++;
                }
            }
        }
        return count;
    }

    public long getId() {
        return id;
    }

    /**
     * Nothing here checks the sign of the new id or whether it is unique.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getChecklistInterfaceId() {
        return checklistInterfaceId;
    }

    public void setChecklistInterfaceId(long checklistInterfaceId) {
        this.checklistInterfaceId = checklistInterfaceId;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public long getInfrastructureId() {
        return infrastructureId;
    }

    public void setInfrastructureId(long infrastructureId) {
        this.infrastructureId = infrastructureId;
    }

    public String getInfrastructureName() {
        return infrastructureName;
    }

    public void setInfrastructureName(String infrastructureName) {
        this.infrastructureName = infrastructureName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGlobalGradePercentage() {
        return globalGradePercentage;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(String finishedAt) {
        this.finishedAt = finishedAt;
    }

    public ChecklistInterface getChecklistInterface() {
        return checklistInterface;
    }

    public void setChecklistInterface(ChecklistInterface checklistInterface) {
        this.checklistInterface = checklistInterface;
    }

    public RealmList<ChecklistStep> getChecklistSteps() {
        return checklistSteps;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public double getFinishLat() {
        return finishLat;
    }

    public void setFinishLat(double finishLat) {
        this.finishLat = finishLat;
    }

    public double getFinishLng() {
        return finishLng;
    }

    public void setFinishLng(double finishLng) {
        this.finishLng = finishLng;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getEventSlug() {
        return eventSlug;
    }

    /**
     * Any text is accepted here; only getLongEventSlug later decides whether it is numeric.
     */
    public void setEventSlug(String eventSlug) {
        this.eventSlug = eventSlug;
    }
}
