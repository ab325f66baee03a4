/*
 * Holds one access authorization request: the supplier, store and maps involved, the workers and
 * vehicles, the dates and working hours, and its documents, custom fields, accesses and each
 * group's answer. The flags requested, rejected, accepted, finished and unanswered come from the
 * server, and enableToApprove combines them. Every entrance check decodes entranceStatus through
 * getEntranceStatus, so a missing or unknown value makes each one false. addCustomField grows
 * customFields without duplicates, and compareTo orders by id.
 */
package cl.bribetor.aim_manager.models.authorization;

import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.checklist.RealmLong;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An access authorization request, stored in Realm keyed by id (fields of
 * io.realm.AuthorizationRealmProxyInterface). fromTime and untilTime are "dd-MM-yyyy HH:mm"; the
 * working hours are ISO "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". entranceStatus keeps the server's
 * integer; getEntranceStatus reads it as an EntranceStatus. Natural order is by id.
 */
public class Authorization extends RealmObject implements Comparable<Authorization> {

    /**
     * compareTo reads only this key, so two authorizations with equal ids compare as equal even if
     * every other field differs.
     */
    @PrimaryKey
    private long id;
    @SerializedName("request_type_id")
    private long requestTypeId;
    @SerializedName("request_type_name")
    private String requestTypeName;
    @SerializedName("map_id")
    private long mapId;
    /**
     * mapId has no getter in this class; callers read map ids through this list of RealmLong
     * wrapper rows.
     */
    @SerializedName("authorization_map_ids")
    private RealmList<RealmLong> authorizationMapIds;
    private Supplier supplier;
    private Store store;
    private RealmList<Worker> workers;
    private RealmList<AccessControl> access;
    private String state;
    @SerializedName("from_time")
    private String fromTime;
    @SerializedName("until_time")
    private String untilTime;
    @SerializedName("start_working_hour")
    private String startWorkingHour;
    @SerializedName("end_working_hour")
    private String endWorkingHour;
    /**
     * These are separate booleans as the server sends them; nothing here keeps only one of them
     * true. unanswered has no getter.
     */
    private boolean requested;
    private boolean rejected;
    private boolean accepted;
    private boolean finished;
    private boolean unanswered;
    private String description;
    @SerializedName("map_group_requests")
    private RealmList<MapGroupAuthorization> mapGroupRequests;
    @SerializedName("custom_fields")
    private RealmList<CustomField> customFields;
    @SerializedName("custom_field_values")
    private RealmList<CustomFieldValue> customFieldValues;
    @SerializedName("requester_comments")
    private String requesterComments;
    @SerializedName("supplier_comments")
    private String supplierComments;
    @SerializedName("requester_identification")
    private String requesterIdentification;
    @SerializedName("requester_name")
    private String requesterName;
    @SerializedName("requester_phone")
    private String requesterPhone;
    @SerializedName("requester_email")
    private String requesterEmail;
    /**
     * enableToApprove treats this flag like requested, so a not-finished request with it set can
     * still be answered.
     */
    @SerializedName("mixed_incomplete")
    private boolean mixedIncomplete;
    @SerializedName("is_global")
    private boolean isGlobal;
    /**
     * Integer, not int, so a missing entrance_status stays null and getEntranceStatus returns null
     * instead of failing to unbox.
     */
    @SerializedName("entrance_status")
    private Integer entranceStatus;
    private RealmList<Vehicle> vehicles;
    @SerializedName("payroll_workers")
    private String payrollWorkers;
    private RealmList<Document> documents;

    public long getId() {
        return id;
    }

    public String getRequestTypeName() {
        return requestTypeName;
    }

    public RealmList<RealmLong> getAuthorizationMapIds() {
        return authorizationMapIds;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public Store getStore() {
        return store;
    }

    public RealmList<Worker> getWorkers() {
        return workers;
    }

    public RealmList<AccessControl> getAccess() {
        return access;
    }

    public void setAccess(RealmList<AccessControl> access) {
        this.access = access;
    }

    public String getState() {
        return state;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getUntilTime() {
        return untilTime;
    }

    public String getStartWorkingHour() {
        return startWorkingHour;
    }

    public String getEndWorkingHour() {
        return endWorkingHour;
    }

    public boolean isRequested() {
        return requested;
    }

    public boolean isRejected() {
        return rejected;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getDescription() {
        return description;
    }

    public RealmList<MapGroupAuthorization> getMapGroupRequests() {
        return mapGroupRequests;
    }

    public RealmList<CustomField> getCustomFields() {
        return customFields;
    }

    /**
     * Adds the field unless one with the same field name is already there, so adding the
     * authorization's own fields again changes nothing.
     */
    public void addCustomField(CustomField customField) {
        // Creates the list on first use, for a row whose JSON carried no custom_fields.
        if (customFields == null) {
            customFields = new RealmList<>();
        }
        // Linear scan using CustomField.isEqual. Adding k distinct fields to an empty list
        // therefore takes k(k-1)/2 comparisons; for example, 5 fields take 10.
        for (CustomField present : customFields) {
            if (present.isEqual(customField)) {
                // Stops at the first match and leaves the present field at its current position.
                return;
            }
        }
        customFields.add(customField);
    }

    public RealmList<CustomFieldValue> getCustomFieldValues() {
        return customFieldValues;
    }

    public void setCustomFieldValues(RealmList<CustomFieldValue> customFieldValues) {
        this.customFieldValues = customFieldValues;
    }

    public String getRequesterComments() {
        return requesterComments;
    }

    public String getSupplierComments() {
        return supplierComments;
    }

    public String getRequesterIdentification() {
        return requesterIdentification;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public String getRequesterPhone() {
        return requesterPhone;
    }

    public String getRequesterEmail() {
        return requesterEmail;
    }

    public boolean isMixedIncomplete() {
        return mixedIncomplete;
    }

    /**
     * Decodes the stored integer on every call: for example, 3 gives OUT_OF_WORKING_DAYS, while
     * null or 7 gives null.
     */
    public EntranceStatus getEntranceStatus() {
        return EntranceStatus.fromOrder(entranceStatus);
    }

    public RealmList<Vehicle> getVehicles() {
        return vehicles;
    }

    public String getPayrollWorkers() {
        return payrollWorkers;
    }

    public RealmList<Document> getDocuments() {
        return documents;
    }

    /**
     * Groups may still answer while the request is pending, in full or in part, and not finished.
     */
    public boolean enableToApprove() {
        // Example: finished=false, requested=false, mixedIncomplete=true gives true. A finished
        // request gives false whatever the other flags are.
        return !finished && (requested || mixedIncomplete);
    }

    /**
     * Compares enum constants by identity. A null status makes this check and the three below it
     * false.
     */
    public boolean outOfWorkingDays() {
        return getEntranceStatus() == EntranceStatus.OUT_OF_WORKING_DAYS;
    }

    public boolean outOfWorkingHours() {
        return getEntranceStatus() == EntranceStatus.OUT_OF_WORKING_HOURS;
    }

    public boolean inDaysBlockedByCalendar() {
        return getEntranceStatus() == EntranceStatus.IN_DAYS_BLOCKED_BY_CALENDAR;
    }

    public boolean forbidden() {
        return getEntranceStatus() == EntranceStatus.FORBIDDEN;
    }

    /**
     * True when the worker may not enter now; days blocked by the calendar count as days out.
     */
    public boolean outOfWorkingDaysOrHoursOrForbidden() {
        // Only ENABLED and null make this false, so an unknown entrance_status is treated like
        // ENABLED here.
        return outOfWorkingDays() || outOfWorkingHours() || inDaysBlockedByCalendar() || forbidden();
    }

    @Override
    public int compareTo(Authorization other) {
        // Long.compare avoids the overflow that subtracting ids could cause. For example, ids 5
        // and 9 give a negative result, so sorting puts ids in ascending order.
        return Long.compare(getId(), other.getId());
    }
}
