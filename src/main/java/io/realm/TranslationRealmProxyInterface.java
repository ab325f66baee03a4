/*
 * Declares the key and value String accessor pairs, neither of which is checked for null.
 */
package io.realm;

public interface TranslationRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
