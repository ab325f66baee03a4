/*
 * Declares Realm accessors for a placed service: ids, category id and name, display text and icon,
 * and two coordinate pairs, lat/lng and x/y. Ids are long, but layerId is int.
 */
package io.realm;

public interface ServiceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public long realmGet$serviceCategoryId();
    public void realmSet$serviceCategoryId(long value);
    public String realmGet$serviceCategoryName();
    public void realmSet$serviceCategoryName(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    /**
     * Both coordinate pairs are primitive double, so an unset position reads as 0.0 and cannot be
     * told apart from a real zero.
     */
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public double realmGet$x();
    public void realmSet$x(double value);
    public double realmGet$y();
    public void realmSet$y(double value);
    /**
     * layerId is an int here, while mapId and serviceCategoryId are long, so a value passed
     * between them must fit in the int range.
     */
    public int realmGet$layerId();
    public void realmSet$layerId(int value);
}
