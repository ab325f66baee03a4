/*
 * Getter and setter pairs for a checklist category: an id, a map id, a name, an icon, and four
 * primitive boolean flags named create, read, update and delete.
 */
package io.realm;

public interface ChecklistCategoryRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public boolean realmGet$create();
    public void realmSet$create(boolean value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public boolean realmGet$update();
    public void realmSet$update(boolean value);
    public boolean realmGet$delete();
    public void realmSet$delete(boolean value);
}
