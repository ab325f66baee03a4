/*
 * Holds one checklist template as a Realm-persisted record that Gson fills from JSON. Each
 * @SerializedName maps a snake_case key to its field, and unannotated fields match JSON keys
 * spelled exactly like the field. The template owns a list of sections, which in turn own steps,
 * and getAllIncidentInterfaces walks that tree to collect incident ids.
 * transformToSimpleChecklistInterface reduces the record to its id, version and download flag.
 */
package cl.bribetor.aim_manager.models.checklist;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class ChecklistInterface extends RealmObject {
    /**
     * Realm keys stored templates by this id, so it must be unique; writing another object with an
     * id already stored hits the existing row rather than adding a second one.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String icon;

    @SerializedName(value = "is_for_store")
    private boolean isForStore;

    @SerializedName(value = "is_for_product")
    private boolean isForProduct;

    @SerializedName(value = "grade_min")
    private double gradeMin;

    @SerializedName(value = "grade_max")
    private double gradeMax;

    @SerializedName(value = "checklist_section_interfaces")
    private RealmList<ChecklistSectionInterface> checklistSectionInterfaces;

    @SerializedName(value = "autogenerate_incident")
    private boolean autogenerateIncident;

    @SerializedName(value = "checklist_category_id")
    private long checklistCategoryId;

    @SerializedName(value = "is_for_service")
    private boolean isForService;

    @SerializedName(value = "is_for_infrastructure")
    private boolean isForInfrastructure;

    @SerializedName(value = "start_location")
    private String startLocation;

    @SerializedName(value = "finish_location")
    private String finishLocation;

    @SerializedName(value = "expiration_time")
    private int expirationTime;

    /**
     * Map ids arrive as a JSON array under map_ids and are kept as RealmLong elements in a Realm
     * list rather than as plain longs.
     */
    @SerializedName(value = "map_ids")
    private RealmList<RealmLong> mapIds;

    private boolean read;

    private boolean create;

    private boolean update;

    private boolean delete;

    /**
     * The JSON key keeps the is_ prefix while the field and its accessors drop it; renaming the
     * field leaves the key unchanged as long as the annotation stays.
     */
    @SerializedName(value = "is_section_weight")
    private boolean sectionWeight;

    @SerializedName(value = "concept_id")
    private long conceptId;

    @SerializedName(value = "checklist_tags")
    private RealmList<ChecklistTag> checklistTags;

    /**
     * Not annotated and normally absent from server JSON, so it stays false after parsing until
     * setDownloadComplete changes it; it is also copied into the simple summary.
     */
    private boolean downloadComplete;

    /**
     * Defaults to true: Gson builds the object through the no-argument constructor, so this
     * initializer runs and a payload without add_photo_from_gallery leaves gallery photos allowed.
     */
    @SerializedName("add_photo_from_gallery")
    private boolean addPhotoFromGallery = true;

    private long version;

    /**
     * Kept as the raw string from JSON and never parsed here, so no date check happens on it.
     */
    @SerializedName(value = "version_updated_at")
    private String versionUpdateAt;

    /**
     * Sets downloadComplete to false explicitly, matching the field default, so each new template
     * starts as not downloaded.
     */
    public ChecklistInterface() {
        this.downloadComplete = false;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isForStore() {
        return isForStore;
    }

    public void setForStore(boolean forStore) {
        isForStore = forStore;
    }

    public boolean isForProduct() {
        return isForProduct;
    }

    public void setForProduct(boolean forProduct) {
        isForProduct = forProduct;
    }

    public double getGradeMin() {
        return gradeMin;
    }

    public void setGradeMin(double gradeMin) {
        this.gradeMin = gradeMin;
    }

    public double getGradeMax() {
        return gradeMax;
    }

    public void setGradeMax(double gradeMax) {
        this.gradeMax = gradeMax;
    }

    public RealmList<ChecklistSectionInterface> getChecklistSectionInterfaces() {
        return checklistSectionInterfaces;
    }

    public void setChecklistSectionInterfaces(RealmList<ChecklistSectionInterface> checklistSectionInterfaces) {
        this.checklistSectionInterfaces = checklistSectionInterfaces;
    }

    public boolean isAutogenerateIncident() {
        return autogenerateIncident;
    }

    public void setAutogenerateIncident(boolean autogenerateIncident) {
        this.autogenerateIncident = autogenerateIncident;
    }

    public long getChecklistCategoryId() {
        return checklistCategoryId;
    }

    public void setChecklistCategoryId(long checklistCategoryId) {
        this.checklistCategoryId = checklistCategoryId;
    }

    public boolean isForService() {
        return isForService;
    }

    public void setForService(boolean forService) {
        isForService = forService;
    }

    public boolean isForInfrastructure() {
        return isForInfrastructure;
    }

    public void setForInfrastructure(boolean forInfrastructure) {
        isForInfrastructure = forInfrastructure;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getFinishLocation() {
        return finishLocation;
    }

    public void setFinishLocation(String finishLocation) {
        this.finishLocation = finishLocation;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(int expirationTime) {
        this.expirationTime = expirationTime;
    }

    public RealmList<RealmLong> getMapIds() {
        return mapIds;
    }

    public void setMapIds(RealmList<RealmLong> mapIds) {
        this.mapIds = mapIds;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isSectionWeight() {
        return sectionWeight;
    }

    public void setSectionWeight(boolean sectionWeight) {
        this.sectionWeight = sectionWeight;
    }

    public long getConceptId() {
        return conceptId;
    }

    public void setConceptId(long conceptId) {
        this.conceptId = conceptId;
    }

    public RealmList<ChecklistTag> getChecklistTags() {
        return checklistTags;
    }

    public void setChecklistTags(RealmList<ChecklistTag> checklistTags) {
        this.checklistTags = checklistTags;
    }

    public boolean isAddPhotoFromGallery() {
        return addPhotoFromGallery;
    }

    public void setAddPhotoFromGallery(boolean addPhotoFromGallery) {
        this.addPhotoFromGallery = addPhotoFromGallery;
    }

    /**
     * Returns a new list, never null, that concatenates each section's incident ids in section
     * order, keeping duplicates within and across sections. For example, sections yielding [5, 7]
     * and [7, 9] give [5, 7, 7, 9].
     */
    public List<Long> getAllIncidentInterfaces(){
        List<Long> list = new ArrayList<>();
        // A template parsed without checklist_section_interfaces has a null list, so this guard
        // returns the empty list instead of failing in the loop.
        if(getChecklistSectionInterfaces() == null){
            return list;
        }
        for(ChecklistSectionInterface csi : getChecklistSectionInterfaces()){
            list.addAll(csi.getAllIncidentIds());
        }
        return list;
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

    /**
     * Copies only id, version and the download flag into a new SimpleChecklistInterface; sections,
     * tags, grades and permission flags are not carried over, so code needing them must keep the
     * full object.
     */
    public SimpleChecklistInterface transformToSimpleChecklistInterface(){
        SimpleChecklistInterface sci = new SimpleChecklistInterface();
        sci.setId(this.getId());
        sci.setVersion(this.getVersion());
        sci.setDownloadComplete(this.isDownloadComplete());
        return sci;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }
}
