/*
 * Declares the getter and setter pairs Realm uses for a layer: a long id and map id, a name, an
 * int order and a tenant string.
 */
package io.realm;

public interface LayerRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public String realmGet$tenant();
    public void realmSet$tenant(String value);
}
