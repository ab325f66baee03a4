/*
 * Declares the accessor pairs for a tag's name and tenant Strings and three long fields: its id,
 * mapId and incidentInterfaceId. The long fields cannot be null.
 */
package io.realm;

public interface TagRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$tenant();
    public void realmSet$tenant(String value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public long realmGet$incidentInterfaceId();
    public void realmSet$incidentInterfaceId(long value);
}
