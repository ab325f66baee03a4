/*
 * Declares the getter and setter pairs through which Realm reads and writes an incident category:
 * its id, map id, icon, name, and four boolean flags named create, read, update and delete.
 */
package io.realm;

public interface IncidentCategoryRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * The map id is an int here, while several sibling interfaces in this package use long.
     */
    public int realmGet$mapId();
    public void realmSet$mapId(int value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$create();
    public void realmSet$create(boolean value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public boolean realmGet$update();
    public void realmSet$update(boolean value);
    public boolean realmGet$delete();
    public void realmSet$delete(boolean value);
}
