/*
 * Getter and setter pairs, in realmGet$/realmSet$ form, for an access-control record. They cover a
 * numeric id, access and leave times kept as strings, request and worker ids also as strings,
 * observations, and a list of custom field values.
 */
package io.realm;

import cl.bribetor.aim_manager.models.CustomFieldValue;

public interface AccessControlRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$accessAt();
    public void realmSet$accessAt(String value);
    public String realmGet$leftAt();
    public void realmSet$leftAt(String value);
    public String realmGet$requestId();
    public void realmSet$requestId(String value);
    public String realmGet$workerId();
    public void realmSet$workerId(String value);
    public String realmGet$observations();
    public void realmSet$observations(String value);
    public RealmList<CustomFieldValue> realmGet$customFieldValues();
    public void realmSet$customFieldValues(RealmList<CustomFieldValue> value);
}
