/*
 * Getter and setter pairs, in realmGet$/realmSet$ form, for an authorization request record. The
 * record ties a request type and a map to a supplier, a store, and lists of workers, vehicles,
 * access records, map group requests, documents and custom fields with their values. It also keeps
 * a state string beside five boolean status flags, time bounds and working hours as strings,
 * requester contact details, and comments from both requester and supplier.
 */
package io.realm;

import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.authorization.AccessControl;
import cl.bribetor.aim_manager.models.authorization.MapGroupAuthorization;
import cl.bribetor.aim_manager.models.authorization.Supplier;
import cl.bribetor.aim_manager.models.authorization.Vehicle;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.models.checklist.RealmLong;

public interface AuthorizationRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$requestTypeId();
    public void realmSet$requestTypeId(long value);
    public String realmGet$requestTypeName();
    public void realmSet$requestTypeName(String value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    /**
     * Map ids are kept as a RealmList of RealmLong objects rather than as longs, beside the single
     * mapId above.
     */
    public RealmList<RealmLong> realmGet$authorizationMapIds();
    public void realmSet$authorizationMapIds(RealmList<RealmLong> value);
    /**
     * Supplier and store are single linked objects, while workers and the other collections below
     * are RealmLists.
     */
    public Supplier realmGet$supplier();
    public void realmSet$supplier(Supplier value);
    public Store realmGet$store();
    public void realmSet$store(Store value);
    public RealmList<Worker> realmGet$workers();
    public void realmSet$workers(RealmList<Worker> value);
    public RealmList<AccessControl> realmGet$access();
    public void realmSet$access(RealmList<AccessControl> value);
    /**
     * state is a free string kept beside the requested, rejected, accepted, finished and
     * unanswered flags, and nothing here ties them together.
     */
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * Times and working hours are strings, so no type here enforces a time format.
     */
    public String realmGet$fromTime();
    public void realmSet$fromTime(String value);
    public String realmGet$untilTime();
    public void realmSet$untilTime(String value);
    public String realmGet$startWorkingHour();
    public void realmSet$startWorkingHour(String value);
    public String realmGet$endWorkingHour();
    public void realmSet$endWorkingHour(String value);
    public boolean realmGet$requested();
    public void realmSet$requested(boolean value);
    public boolean realmGet$rejected();
    public void realmSet$rejected(boolean value);
    public boolean realmGet$accepted();
    public void realmSet$accepted(boolean value);
    public boolean realmGet$finished();
    public void realmSet$finished(boolean value);
    public boolean realmGet$unanswered();
    public void realmSet$unanswered(boolean value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public RealmList<MapGroupAuthorization> realmGet$mapGroupRequests();
    public void realmSet$mapGroupRequests(RealmList<MapGroupAuthorization> value);
    public RealmList<CustomField> realmGet$customFields();
    public void realmSet$customFields(RealmList<CustomField> value);
    public RealmList<CustomFieldValue> realmGet$customFieldValues();
    public void realmSet$customFieldValues(RealmList<CustomFieldValue> value);
    public String realmGet$requesterComments();
    public void realmSet$requesterComments(String value);
    public String realmGet$supplierComments();
    public void realmSet$supplierComments(String value);
    public String realmGet$requesterIdentification();
    public void realmSet$requesterIdentification(String value);
    public String realmGet$requesterName();
    public void realmSet$requesterName(String value);
    public String realmGet$requesterPhone();
    public void realmSet$requesterPhone(String value);
    public String realmGet$requesterEmail();
    public void realmSet$requesterEmail(String value);
    public boolean realmGet$mixedIncomplete();
    public void realmSet$mixedIncomplete(boolean value);
    public boolean realmGet$isGlobal();
    public void realmSet$isGlobal(boolean value);
    /**
     * entranceStatus is a boxed Integer, unlike the primitive fields, so it can be null.
     */
    public Integer realmGet$entranceStatus();
    public void realmSet$entranceStatus(Integer value);
    public RealmList<Vehicle> realmGet$vehicles();
    public void realmSet$vehicles(RealmList<Vehicle> value);
    /**
     * payrollWorkers is a single string, separate from the workers list.
     */
    public String realmGet$payrollWorkers();
    public void realmSet$payrollWorkers(String value);
    public RealmList<Document> realmGet$documents();
    public void realmSet$documents(RealmList<Document> value);
}
