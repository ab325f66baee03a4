/*
 * Declares the getter and setter pairs Realm uses for an infrastructure interface. It holds an id
 * and map id, descriptive strings, price and maintenance interval as strings, and two position
 * strings. It also holds a category name, a list of text field interfaces and one maintenance
 * interface link.
 */
package io.realm;

import cl.bribetor.aim_manager.models.InfrastructureMaintenanceInterface;
import cl.bribetor.aim_manager.models.InfrastructureTextFieldInterface;

public interface InfrastructureInterfaceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$geometry();
    public void realmSet$geometry(String value);
    /**
     * Price and maintenanceInterval are strings, so any arithmetic on them must parse them first.
     */
    public String realmGet$price();
    public void realmSet$price(String value);
    public String realmGet$maintenanceInterval();
    public void realmSet$maintenanceInterval(String value);
    public String realmGet$geomPosition();
    public void realmSet$geomPosition(String value);
    public String realmGet$geoPosition();
    public void realmSet$geoPosition(String value);
    /**
     * The text field interfaces are held here as a list, and each one also stores an
     * infrastructureInterfaceId back to its parent as a plain long.
     */
    public RealmList<InfrastructureTextFieldInterface> realmGet$infrastructureTextFieldInterfaces();
    public void realmSet$infrastructureTextFieldInterfaces(RealmList<InfrastructureTextFieldInterface> value);
    public String realmGet$infrastructureCategoryName();
    public void realmSet$infrastructureCategoryName(String value);
    public InfrastructureMaintenanceInterface realmGet$infrastructureMaintenanceInterface();
    public void realmSet$infrastructureMaintenanceInterface(InfrastructureMaintenanceInterface value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
}
