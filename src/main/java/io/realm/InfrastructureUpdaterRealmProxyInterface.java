/*
 * Declares the getter and setter pairs Realm uses for an infrastructure updater record. It holds
 * an id and map id, an errors string, and qr, icon, description and infrastructure interface name
 * strings.
 */
package io.realm;

public interface InfrastructureUpdaterRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$errors();
    public void realmSet$errors(String value);
    /**
     * The accessor here is spelled qr in lowercase, unlike QR on
     * InfrastructureRealmProxyInterface.
     */
    public String realmGet$qr();
    public void realmSet$qr(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$infrastructureInterfaceName();
    public void realmSet$infrastructureInterfaceName(String value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
}
