/*
 * Declares the id and name accessor pairs, where id is a primitive long and name is a String that
 * may be null.
 */
package io.realm;

public interface ServiceStateInterfaceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
