/*
 * Getter and setter pairs, in realmGet$/realmSet$ form, for a map record. They cover id, name and
 * address, position and radius, orientation, pixel size with metersPerPixel, and tile and loader
 * URLs with their version numbers. They also cover JS and CSS versions, indoor and geo flags, a
 * logo, and the classification id, name and colors.
 */
package io.realm;

public interface AimMapRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$fullAddress();
    public void realmSet$fullAddress(String value);
    public long realmGet$firstLayerId();
    public void realmSet$firstLayerId(long value);
    public String realmGet$loaderUrl();
    public void realmSet$loaderUrl(String value);
    /**
     * Coordinates, radius and orientation are doubles, and each getter and setter pair covers one
     * stored field.
     */
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$radius();
    public void realmSet$radius(double value);
    public double realmGet$orientation();
    public void realmSet$orientation(double value);
    /**
     * Width and height are ints, while metersPerPixel beside them is a double.
     */
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
    public double realmGet$metersPerPixel();
    public void realmSet$metersPerPixel(double value);
    public String realmGet$tilesUrl();
    public void realmSet$tilesUrl(String value);
    public int realmGet$tilesVersion();
    public void realmSet$tilesVersion(int value);
    /**
     * These are primitive booleans, so the flags cannot hold null.
     */
    public boolean realmGet$indoor();
    public void realmSet$indoor(boolean value);
    public boolean realmGet$geo();
    public void realmSet$geo(boolean value);
    public int realmGet$loaderVersion();
    public void realmSet$loaderVersion(int value);
    public int realmGet$jsVersion();
    public void realmSet$jsVersion(int value);
    public int realmGet$cssVersion();
    public void realmSet$cssVersion(int value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public long realmGet$mapClassificationId();
    public void realmSet$mapClassificationId(long value);
    public String realmGet$mapClassificationName();
    public void realmSet$mapClassificationName(String value);
    /**
     * Colors are held as strings, not as parsed color ints.
     */
    public String realmGet$classificationColor();
    public void realmSet$classificationColor(String value);
    public String realmGet$classificationTextColor();
    public void realmSet$classificationTextColor(String value);
}
