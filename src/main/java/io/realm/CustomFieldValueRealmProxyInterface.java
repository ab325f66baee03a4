/*
 * Declares the Realm accessor pairs for a value given to a custom field: a string value and the
 * linked CustomField object that defines it.
 */
package io.realm;

import cl.bribetor.aim_manager.models.CustomField;

public interface CustomFieldValueRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public CustomField realmGet$customField();
    public void realmSet$customField(CustomField value);
}
