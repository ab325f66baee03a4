/*
 * Declares a getter and setter pair for each stored worker-document field, through which Realm
 * reads and writes its state, dates, type name and linked personal document.
 */
package io.realm;

import cl.bribetor.aim_manager.models.authorization.PersonalDocument;

public interface WorkerDocumentRealmProxyInterface {
    public int realmGet$state();
    public String realmGet$expirationDate();
    public String realmGet$documentTypeName();
    /**
     * Returns a link to another Realm object, not a copied value.
     */
    public PersonalDocument realmGet$personalDocument();
    public String realmGet$authorizationDate();
    public void realmSet$state(int value);
    public void realmSet$expirationDate(String value);
    public void realmSet$documentTypeName(String value);
    public void realmSet$personalDocument(PersonalDocument value);
    public void realmSet$authorizationDate(String value);
}
