/*
 * Declares the getter and setter pairs Realm uses for an incident priority: a long id, map id and
 * level, plus name and tenant strings.
 */
package io.realm;

public interface IncidentPriorityRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public long realmGet$level();
    public void realmSet$level(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$tenant();
    public void realmSet$tenant(String value);
}
