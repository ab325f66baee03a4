/*
 * Declares a getter and setter pair for each stored worker field, through which Realm reads and
 * writes identifiers, contact details, role, entrance and state data, and two lists of linked
 * objects.
 */
package io.realm;

import cl.bribetor.aim_manager.models.CredentialRetrieve;
import cl.bribetor.aim_manager.models.authorization.WorkerDocument;

public interface WorkerRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$stateMessage();
    public long realmGet$authorizationId();
    public String realmGet$phone();
    public String realmGet$address();
    public boolean realmGet$entranceStateEnable();
    /**
     * The state here is a boxed Integer, unlike the worker document's primitive int state, so it
     * may be null.
     */
    public Integer realmGet$state();
    public String realmGet$rut();
    /**
     * The documents are held as a RealmList of linked objects rather than embedded values.
     */
    public RealmList<WorkerDocument> realmGet$workerDocuments();
    public String realmGet$name();
    public String realmGet$birthdate();
    /**
     * Credentials are likewise a RealmList of linked objects.
     */
    public RealmList<CredentialRetrieve> realmGet$credentials();
    public String realmGet$role();
    public String realmGet$email();
    public void realmSet$id(long value);
    public void realmSet$stateMessage(String value);
    public void realmSet$authorizationId(long value);
    public void realmSet$phone(String value);
    public void realmSet$address(String value);
    public void realmSet$entranceStateEnable(boolean value);
    public void realmSet$state(Integer value);
    public void realmSet$rut(String value);
    public void realmSet$workerDocuments(RealmList<WorkerDocument> value);
    public void realmSet$name(String value);
    public void realmSet$birthdate(String value);
    public void realmSet$credentials(RealmList<CredentialRetrieve> value);
    public void realmSet$role(String value);
    public void realmSet$email(String value);
}
