/*
 * Declares the Realm accessor pair for id, name and mapId, each getter matching its setter's type.
 */
package io.realm;

public interface RequestTypeRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
}
