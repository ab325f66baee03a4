/*
 * Declares the Realm accessor pairs for a currency; precision is a primitive int, so unlike name
 * and unit it can never be null.
 */
package io.realm;

public interface CurrencyRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$unit();
    public void realmSet$unit(String value);
    public int realmGet$precision();
    public void realmSet$precision(int value);
}
