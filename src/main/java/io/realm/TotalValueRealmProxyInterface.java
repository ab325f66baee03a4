/*
 * Declares the single String value accessor pair, which may hold null.
 */
package io.realm;

public interface TotalValueRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
}
