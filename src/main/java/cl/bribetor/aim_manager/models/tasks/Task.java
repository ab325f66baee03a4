/*
 * Holds one task record in the local Realm database and maps it from server JSON, where
 * @SerializedName gives the JSON key for fields whose names differ. Each public getter and setter
 * forwards to a matching realmGet$ or realmSet$ method, which on a plain instance reads or writes
 * the Java field directly. When the object is a managed Realm proxy, that proxy overrides the
 * realmGet$ and realmSet$ methods. Routing every accessor through them is what lets the same
 * getters and setters work on the stored row. The constructor attaches the Realm object context in
 * the proxy case.
 */
package cl.bribetor.aim_manager.models.tasks;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.checklist.RealmLong;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TaskRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing TaskRealmProxyInterface lets a Realm proxy subclass override the
 * realmGet$/realmSet$ pair of each persisted field; every field below has both that pair and a
 * public getter and setter.
 */
public class Task extends RealmObject implements TaskRealmProxyInterface {
    /**
     * Primary key: Realm keeps at most one stored Task per id value, and on an unmanaged instance
     * the long stays 0 until it is set.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String description;
    /**
     * Attached Document records, held as Realm links to those objects rather than as copies inside
     * this row.
     */
    private RealmList<Document> attachments;
    private String color;
    /**
     * Despite the field name, this holds the string sent under the JSON key photo_type, not
     * picture data.
     */
    @SerializedName("photo_type")
    private String pictures;
    /**
     * Holds the attachment_type string, not document records.
     */
    @SerializedName("attachment_type")
    private String documents;
    /**
     * Holds the comment_type string, not comment text.
     */
    @SerializedName("comment_type")
    private String comments;

    /**
     * Count taken as sent under users_total; nothing in this class derives it from userIds.
     */
    @SerializedName("users_total")
    private long usersTotal;
    @SerializedName("completion_type")
    private String completionType;

    /**
     * Realm list of ExternalLink objects filled from the external_links array.
     */
    @SerializedName("external_links")
    private RealmList<ExternalLink> externalLinks;
    @SerializedName("checklist_interface_id")
    private long checklistInterfaceId;
    @SerializedName("checklist_interface_name")
    private String checklistInterfaceName;
    @SerializedName("map_id")
    private long mapId;
    @SerializedName("map_name")
    private String mapName;

    // Time
    @SerializedName("start_time")
    private String startTime;
    /**
     * Start and end times are stored as the JSON strings, with no parsing or check in this class.
     */
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("execute_future_event")
    private String executeFutureEvent;
    private Recurrency recurrency;
    /**
     * is_all_day arrives as a string, so code testing for an all-day task must compare text rather
     * than read a boolean.
     */
    @SerializedName("is_all_day")
    private String allDay;

    // User Targeting
    @SerializedName("responsible_type")
    private String responsibleType;
    private RealmList<RealmLong> userIds;
    private RealmList<RealmLong> areaIds;
    private RealmList<RealmLong> titleIds;
    private RealmList<RealmLong> mapIds;

    /**
     * new Task() gives an unmanaged object whose fields are used as is; only when the runtime
     * object is a Realm proxy does this inject the object context that ties it to a stored row.
     */
    public Task() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$id instead of the field so that a managed proxy returns the stored
     * value; every getter and setter below follows the same route.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * On an unmanaged Task this is null until a list has been set, since the field starts
     * uninitialised.
     */
    public RealmList<Document> getAttachments() {
        return realmGet$attachments();
    }

    /**
     * On a plain instance the given list reference is kept as is by realmSet$attachments.
     */
    public void setAttachments(RealmList<Document> attachments) {
        realmSet$attachments(attachments);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public String getPictures() {
        return realmGet$pictures();
    }

    public void setPictures(String pictures) {
        realmSet$pictures(pictures);
    }

    public String getDocuments() {
        return realmGet$documents();
    }

    public void setDocuments(String documents) {
        realmSet$documents(documents);
    }

    public String getComments() {
        return realmGet$comments();
    }

    public void setComments(String comments) {
        realmSet$comments(comments);
    }

    public long getUsersTotal() {
        return realmGet$usersTotal();
    }

    public void setUsersTotal(long usersTotal) {
        realmSet$usersTotal(usersTotal);
    }

    public String getCompletionType() {
        return realmGet$completionType();
    }

    public void setCompletionType(String completionType) {
        realmSet$completionType(completionType);
    }

    public RealmList<ExternalLink> getExternalLinks() {
        return realmGet$externalLinks();
    }

    public void setExternalLinks(RealmList<ExternalLink> externalLinks) {
        realmSet$externalLinks(externalLinks);
    }

    public long getChecklistInterfaceId() {
        return realmGet$checklistInterfaceId();
    }

    public void setChecklistInterfaceId(long checklistInterfaceId) {
        realmSet$checklistInterfaceId(checklistInterfaceId);
    }

    public String getChecklistInterfaceName() {
        return realmGet$checklistInterfaceName();
    }

    public void setChecklistInterfaceName(String checklistInterfaceName) {
        realmSet$checklistInterfaceName(checklistInterfaceName);
    }

    public long getMapId() {
        return realmGet$mapId();
    }

    public void setMapId(long mapId) {
        realmSet$mapId(mapId);
    }

    public String getMapName() {
        return realmGet$mapName();
    }

    public void setMapName(String mapName) {
        realmSet$mapName(mapName);
    }

    public String getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(String startTime) {
        realmSet$startTime(startTime);
    }

    public String getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(String endTime) {
        realmSet$endTime(endTime);
    }

    public String getExecuteFutureEvent() {
        return realmGet$executeFutureEvent();
    }

    public void setExecuteFutureEvent(String executeFutureEvent) {
        realmSet$executeFutureEvent(executeFutureEvent);
    }

    /**
     * Null on an unmanaged Task until a Recurrency has been set.
     */
    public Recurrency getRecurrency() {
        return realmGet$recurrency();
    }

    public void setRecurrency(Recurrency recurrency) {
        realmSet$recurrency(recurrency);
    }

    public String getAllDay() {
        return realmGet$allDay();
    }

    public void setAllDay(String allDay) {
        realmSet$allDay(allDay);
    }

    public String getResponsibleType() {
        return realmGet$responsibleType();
    }

    public void setResponsibleType(String responsibleType) {
        realmSet$responsibleType(responsibleType);
    }

    /**
     * Null on an unmanaged Task until setUserIds is called; the same holds for the other id lists.
     */
    public RealmList<RealmLong> getUserIds() {
        return realmGet$userIds();
    }

    public void setUserIds(RealmList<RealmLong> userIds) {
        realmSet$userIds(userIds);
    }

    public RealmList<RealmLong> getAreaIds() {
        return realmGet$areaIds();
    }

    public void setAreaIds(RealmList<RealmLong> areaIds) {
        realmSet$areaIds(areaIds);
    }

    public RealmList<RealmLong> getTitleIds() {
        return realmGet$titleIds();
    }

    public void setTitleIds(RealmList<RealmLong> titleIds) {
        realmSet$titleIds(titleIds);
    }

    public RealmList<RealmLong> getMapIds() {
        return realmGet$mapIds();
    }

    public void setMapIds(RealmList<RealmLong> mapIds) {
        realmSet$mapIds(mapIds);
    }

    /**
     * Plain field read; it gives the stored value only on an unmanaged object, because a managed
     * proxy overrides this method.
     */
    @Override
    public String realmGet$allDay() {
        return allDay;
    }

    /**
     * Returns a raw RealmList; the typed getters hand it back as RealmList<RealmLong> or similar
     * through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$areaIds() {
        return areaIds;
    }

    @Override
    public RealmList realmGet$attachments() {
        return attachments;
    }

    @Override
    public long realmGet$checklistInterfaceId() {
        return checklistInterfaceId;
    }

    @Override
    public String realmGet$checklistInterfaceName() {
        return checklistInterfaceName;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$comments() {
        return comments;
    }

    @Override
    public String realmGet$completionType() {
        return completionType;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$documents() {
        return documents;
    }

    @Override
    public String realmGet$endTime() {
        return endTime;
    }

    @Override
    public String realmGet$executeFutureEvent() {
        return executeFutureEvent;
    }

    @Override
    public RealmList realmGet$externalLinks() {
        return externalLinks;
    }

    /**
     * Primary-key read behind getId.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$mapId() {
        return mapId;
    }

    @Override
    public RealmList realmGet$mapIds() {
        return mapIds;
    }

    @Override
    public String realmGet$mapName() {
        return mapName;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pictures() {
        return pictures;
    }

    @Override
    public Recurrency realmGet$recurrency() {
        return recurrency;
    }

    @Override
    public String realmGet$responsibleType() {
        return responsibleType;
    }

    @Override
    public String realmGet$startTime() {
        return startTime;
    }

    @Override
    public RealmList realmGet$titleIds() {
        return titleIds;
    }

    @Override
    public RealmList realmGet$userIds() {
        return userIds;
    }

    @Override
    public long realmGet$usersTotal() {
        return usersTotal;
    }

    /**
     * Plain assignment with no validation; on a plain instance null is accepted here and by every
     * other String or list setter.
     */
    @Override
    public void realmSet$allDay(String allDay) {
        this.allDay = allDay;
    }

    @Override
    public void realmSet$areaIds(RealmList areaIds) {
        this.areaIds = areaIds;
    }

    @Override
    public void realmSet$attachments(RealmList attachments) {
        this.attachments = attachments;
    }

    @Override
    public void realmSet$checklistInterfaceId(long checklistInterfaceId) {
        this.checklistInterfaceId = checklistInterfaceId;
    }

    @Override
    public void realmSet$checklistInterfaceName(String checklistInterfaceName) {
        this.checklistInterfaceName = checklistInterfaceName;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$comments(String comments) {
        this.comments = comments;
    }

    @Override
    public void realmSet$completionType(String completionType) {
        this.completionType = completionType;

    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$documents(String documents) {
        this.documents = documents;
    }

    @Override
    public void realmSet$endTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$executeFutureEvent(String executeFutureEvent) {
        this.executeFutureEvent = executeFutureEvent;
    }

    @Override
    public void realmSet$externalLinks(RealmList externalLinks) {
        this.externalLinks = externalLinks;
    }

    /**
     * Sets the primary-key field directly; nothing here checks that the new id is unused by
     * another Task.
     */
    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$mapId(long mapId) {
        this.mapId = mapId;
    }

    @Override
    public void realmSet$mapIds(RealmList mapIds) {
        this.mapIds = mapIds;
    }

    @Override
    public void realmSet$mapName(String mapName) {
        this.mapName = mapName;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$pictures(String pictures) {
        this.pictures = pictures;
    }

    /**
     * Stores the Recurrency reference given, including null.
     */
    @Override
    public void realmSet$recurrency(Recurrency recurrency) {
        this.recurrency = recurrency;

    }

    @Override
    public void realmSet$responsibleType(String responsibleType) {

        this.responsibleType = responsibleType;
    }

    @Override
    public void realmSet$startTime(String startTime) {

        this.startTime = startTime;
    }

    @Override
    public void realmSet$titleIds(RealmList titleIds) {
        this.titleIds = titleIds;
    }

    @Override
    public void realmSet$userIds(RealmList userIds) {
        this.userIds = userIds;
    }

    @Override
    public void realmSet$usersTotal(long usersTotal) {
        this.usersTotal = usersTotal;
    }
}
