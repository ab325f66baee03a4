/*
 * Holds one signed-in account and its permission flags as a Realm-persisted object that Gson can
 * also fill from a JSON payload. Identity and session data (id, username, password, token, groups)
 * sit beside two tiers of boolean flags: module switches such as reports or tasks, and finer
 * enclosure-level read, create and update switches. Realm stores most fields, but endpoint is
 * excluded, so it exists only on the instance it was set on. Three derived checks, hasPermissions,
 * onlyActiveTracking and permisssionCount, read only the module switches through their getters and
 * change no state.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * Extending RealmObject lets Realm persist each non-ignored field as a column and, on managed
 * instances, route the getters and setters below through the database.
 */
public class User extends RealmObject {
    private long id;
    private String username;
    /**
     * Starts null from both constructors and gets a value only through setToken or
     * deserialization.
     */
    private String token;
    private String password;

    /**
     * Realm to-many link to Group rows; on an instance built with new and never given a list, it
     * stays null rather than empty.
     */
    private RealmList<Group> groups;

    @Ignore
    private String endpoint;

    private boolean enclosures;
    private boolean incidents;
    private boolean authorizations;
    private boolean tasks;
    private boolean checklists;
    private boolean notifications;
    @SerializedName("active_tracking")
    private boolean activeTracking;
    @SerializedName("enclosure_incidents")
    private boolean enclosureIncidents;
    @SerializedName("enclosure_authorizations")
    private boolean enclosureAuthorizations;
    @SerializedName("enclosure_checklists")
    private boolean enclosureChecklists;
    @SerializedName("enclosure_stores")
    private boolean enclosureStores;
    @SerializedName("enclosure_infrastructures")
    private boolean enclosureInfrastructures;

    /**
     * Enclosure-level switches per action; no method in this class combines them, so callers read
     * each one through its own getter.
     */
    @SerializedName("enclosure_incident_create")
    private boolean enclosureIncidentCreate;
    @SerializedName("enclosure_incident_read")
    private boolean enclosureIncidentRead;
    @SerializedName("enclosure_incident_statistics")
    private boolean enclosureIncidentStatistics;
    @SerializedName("enclosure_infrastructure_read")
    private boolean enclosureInfrastructureRead;
    @SerializedName("enclosure_infrastructure_create")
    private boolean enclosureInfrastructureCreate;
    @SerializedName("enclosure_infrastructure_update")
    private boolean enclosureInfrastructureUpdate;

    /**
     * Left at 0 when the JSON has no current_order_id, because Gson keeps the value the
     * no-argument constructor left for absent keys.
     */
    @SerializedName("current_order_id")
    private long currentOrderId;
    @SerializedName("current_state")
    private String currentState;
    @SerializedName("tracking_position")
    private boolean trackingPosition;
    @SerializedName("tracking_kind")
    private String trackingKind;
    private String type;
    @SerializedName("enclosure_checklist_read")
    private boolean enclosureChecklistRead;
    @SerializedName("enclosure_checklist_create")
    private boolean enclosureChecklistCreate;

    @SerializedName("enclosure_authorizations_read")
    private boolean enclosureAuthorizationsRead;
    @SerializedName("enclosure_authorizations_admin_edit")
    private boolean enclosureAuthorizationsAdminEdit;
    @SerializedName("enclosure_authorizations_update")
    private boolean enclosureAuthorizationsUpdate;

    private boolean reports;

    @SerializedName("full_name")
    private String email;

    /**
     * Realm needs a public no-argument constructor to build managed proxies, and Gson uses it too,
     * so a field missing from the JSON keeps its Java default of 0, false or null.
     */
    public User() {
    }

    /**
     * Builds an unmanaged user carrying only credentials: id is 0, token and groups are null and
     * each flag is false until set.
     */
    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public long getId() {
        return id;
    }

    /**
     * On a Realm-managed instance, this and the other setters of stored fields must run inside a
     * write transaction; on an unmanaged one they only assign the field.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public RealmList<Group> getGroups() {
        return groups;
    }

    public void setGroups(RealmList<Group> groups) {
        this.groups = groups;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public boolean isEnclosures() {
        return enclosures;
    }

    public void setEnclosures(boolean enclosures) {
        this.enclosures = enclosures;
    }

    public boolean isIncidents() {
        return incidents;
    }

    public void setIncidents(boolean incidents) {
        this.incidents = incidents;
    }

    public boolean isAuthorizations() {
        return authorizations;
    }

    public void setAuthorizations(boolean authorizations) {
        this.authorizations = authorizations;
    }

    public boolean isChecklists() {
        return checklists;
    }

    public void setChecklists(boolean checklists) {
        this.checklists = checklists;
    }

    public boolean isTasks() {
        return tasks;
    }

    public void setTasks(boolean tasks) {
        this.tasks = tasks;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public void setNotifications(boolean notifications) {
        this.notifications = notifications;
    }

    public boolean isActiveTracking() {
        return activeTracking;
    }

    public void setActiveTracking(boolean activeTracking) {
        this.activeTracking = activeTracking;
    }

    public boolean isEnclosureIncidents() {
        return enclosureIncidents;
    }

    public void setEnclosureIncidents(boolean enclosureIncidents) {
        this.enclosureIncidents = enclosureIncidents;
    }

    public boolean isEnclosureAuthorizations() {
        return enclosureAuthorizations;
    }

    public void setEnclosureAuthorizations(boolean enclosureAuthorizations) {
        this.enclosureAuthorizations = enclosureAuthorizations;
    }

    public boolean isEnclosureChecklists() {
        return enclosureChecklists;
    }

    public void setEnclosureChecklists(boolean enclosureChecklists) {
        this.enclosureChecklists = enclosureChecklists;
    }

    public boolean isEnclosureStores() {
        return enclosureStores;
    }

    public void setEnclosureStores(boolean enclosureStores) {
        this.enclosureStores = enclosureStores;
    }

    public boolean isEnclosureInfrastructures() {
        return enclosureInfrastructures;
    }

    public void setEnclosureInfrastructures(boolean enclosureInfrastructures) {
        this.enclosureInfrastructures = enclosureInfrastructures;
    }

    public boolean isEnclosureIncidentCreate() {
        return enclosureIncidentCreate;
    }

    public void setEnclosureIncidentCreate(boolean enclosureIncidentCreate) {
        this.enclosureIncidentCreate = enclosureIncidentCreate;
    }

    public boolean isEnclosureIncidentRead() {
        return enclosureIncidentRead;
    }

    public void setEnclosureIncidentRead(boolean enclosureIncidentRead) {
        this.enclosureIncidentRead = enclosureIncidentRead;
    }

    public boolean isEnclosureIncidentStatistics() {
        return enclosureIncidentStatistics;
    }

    public void setEnclosureIncidentStatistics(boolean enclosureIncidentStatistics) {
        this.enclosureIncidentStatistics = enclosureIncidentStatistics;
    }

    public boolean isEnclosureInfrastructureRead() {
        return enclosureInfrastructureRead;
    }

    public void setEnclosureInfrastructureRead(boolean enclosureInfrastructureRead) {
        this.enclosureInfrastructureRead = enclosureInfrastructureRead;
    }

    public boolean isEnclosureInfrastructureCreate() {
        return enclosureInfrastructureCreate;
    }

    public void setEnclosureInfrastructureCreate(boolean enclosureInfrastructureCreate) {
        this.enclosureInfrastructureCreate = enclosureInfrastructureCreate;
    }

    public boolean isEnclosureInfrastructureUpdate() {
        return enclosureInfrastructureUpdate;
    }

    public void setEnclosureInfrastructureUpdate(boolean enclosureInfrastructureUpdate) {
        this.enclosureInfrastructureUpdate = enclosureInfrastructureUpdate;
    }

    public long getCurrentOrderId() {
        return currentOrderId;
    }

    public void setCurrentOrderId(long currentOrderId) {
        this.currentOrderId = currentOrderId;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public boolean isTrackingPosition() {
        return trackingPosition;
    }

    public void setTrackingPosition(boolean trackingPosition) {
        this.trackingPosition = trackingPosition;
    }

    public String getTrackingKind() {
        return trackingKind;
    }

    public void setTrackingKind(String trackingKind) {
        this.trackingKind = trackingKind;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnclosureChecklistRead() {
        return enclosureChecklistRead;
    }

    public void setEnclosureChecklistRead(boolean enclosureChecklistRead) {
        this.enclosureChecklistRead = enclosureChecklistRead;
    }

    public boolean isEnclosureChecklistCreate() {
        return enclosureChecklistCreate;
    }

    public void setEnclosureChecklistCreate(boolean enclosureChecklistCreate) {
        this.enclosureChecklistCreate = enclosureChecklistCreate;
    }

    public boolean isEnclosureAuthorizationsRead() {
        return enclosureAuthorizationsRead;
    }

    public void setEnclosureAuthorizationsRead(boolean enclosureAuthorizationsRead) {
        this.enclosureAuthorizationsRead = enclosureAuthorizationsRead;
    }

    public boolean isEnclosureAuthorizationsAdminEdit() {
        return enclosureAuthorizationsAdminEdit;
    }

    public void setEnclosureAuthorizationsAdminEdit(boolean enclosureAuthorizationsAdminEdit) {
        this.enclosureAuthorizationsAdminEdit = enclosureAuthorizationsAdminEdit;
    }

    public boolean isEnclosureAuthorizationsUpdate() {
        return enclosureAuthorizationsUpdate;
    }

    public void setEnclosureAuthorizationsUpdate(boolean enclosureAuthorizationsUpdate) {
        this.enclosureAuthorizationsUpdate = enclosureAuthorizationsUpdate;
    }

    public boolean isReports() {
        return reports;
    }

    public void setReports(boolean reports) {
        this.reports = reports;
    }

    /**
     * True as soon as one of seven module switches is on: a user with only activeTracking on gets
     * true, while one whose seven switches are all off gets false, whatever its enclosure-level
     * flags hold.
     */
    public boolean hasPermissions() {
        return isReports() ||
                isEnclosures() ||
                isIncidents() ||
                isAuthorizations() ||
                isTasks() ||
                isNotifications() ||
                isActiveTracking();
    }

    /**
     * True only when activeTracking is on and the other six switches listed are off:
     * activeTracking on with notifications also on gives false, and activeTracking off gives false
     * regardless of the rest.
     */
    public boolean onlyActiveTracking() {
        return !isReports() &&
                !isEnclosures() &&
                !isIncidents() &&
                !isAuthorizations() &&
                !isTasks() &&
                !isNotifications() &&
            isActiveTracking();
    }

    /**
     * Adds 1 for each of eight module switches that is on, so the result ranges from 0 to 8; with
     * reports and tasks on and the rest off it returns 2.
     */
    public int permisssionCount() {
        return (isReports() ? 1 : 0)
                + (isEnclosures() ? 1 : 0)
                + (isIncidents() ? 1 : 0)
                + (isAuthorizations() ? 1 : 0)
                + (isTasks() ? 1 : 0)
                + (isNotifications() ? 1 : 0)
                + (isActiveTracking() ? 1 : 0)
                + (isChecklists() ? 1 : 0);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
