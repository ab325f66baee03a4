/*
 * Declares the Realm accessor pairs for a custom field definition. Selector options are a
 * RealmList of RealmString elements, and fieldTypeRaw and requiredRaw are plain ints, so any
 * mapping of these numbers to types or flags is not part of this contract.
 */
package io.realm;

import cl.bribetor.aim_manager.models.checklist.RealmString;

public interface CustomFieldRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$fieldName();
    public void realmSet$fieldName(String value);
    public String realmGet$fieldTitle();
    public void realmSet$fieldTitle(String value);
    public RealmList<RealmString> realmGet$optionsForSelector();
    public void realmSet$optionsForSelector(RealmList<RealmString> value);
    public int realmGet$fieldTypeRaw();
    public void realmSet$fieldTypeRaw(int value);
    public int realmGet$requiredRaw();
    public void realmSet$requiredRaw(int value);
}
