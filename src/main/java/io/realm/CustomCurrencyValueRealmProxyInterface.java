/*
 * Declares the Realm accessor pairs for a value entered against a custom currency field; the value
 * is a string and the field definition is a linked CustomCurrencyField object.
 */
package io.realm;

import cl.bribetor.aim_manager.models.CustomCurrencyField;

public interface CustomCurrencyValueRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public CustomCurrencyField realmGet$customCurrencyField();
    public void realmSet$customCurrencyField(CustomCurrencyField value);
}
