/*
 * Declares the Realm accessor pairs for a value filled in against a custom requirement. Its id and
 * quantity are strings, so no numeric conversion happens here; the requirement is named by two
 * strings rather than linked, while material values are a RealmList of linked MaterialValue
 * objects.
 */
package io.realm;

import cl.bribetor.aim_manager.models.MaterialValue;

public interface CustomRequirementValueRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$quantity();
    public void realmSet$quantity(String value);
    public String realmGet$unit();
    public void realmSet$unit(String value);
    public String realmGet$customRequirementName();
    public void realmSet$customRequirementName(String value);
    public String realmGet$customRequirementRefName();
    public void realmSet$customRequirementRefName(String value);
    public RealmList<MaterialValue> realmGet$materialValues();
    public void realmSet$materialValues(RealmList<MaterialValue> value);
}
