/*
 * Declares the getter and setter pairs through which Realm reads and writes one infrastructure
 * record, the largest model among these interfaces. Scalar fields hold identity, descriptive and
 * address strings, and prices and dates as strings. They also hold coordinates as doubles, plus
 * completion and download flags. RealmLists attach maintenance costs, scheduled maintenances and
 * maintenances, incidents, text fields, warranties, documents and pictures. One direct link points
 * to the infrastructure interface.
 */
package io.realm;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.models.InfrastructureTextField;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;
import cl.bribetor.aim_manager.models.Maintenance;
import cl.bribetor.aim_manager.models.MaintenanceCost;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.ScheduledMaintenance;
import cl.bribetor.aim_manager.models.checklist.RealmLong;

public interface InfrastructureRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * The infrastructure interface appears three times: as this long id, as a name string, and as
     * a direct link further down. Their setters are independent, so updating one leaves the others
     * as they were.
     */
    public long realmGet$infrastructureInterfaceId();
    public void realmSet$infrastructureInterfaceId(long value);
    public String realmGet$infrastructureInterfaceName();
    public void realmSet$infrastructureInterfaceName(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * Price and purchase date are plain strings, so sorting or comparing them follows string order
     * unless they are parsed first.
     */
    public String realmGet$price();
    public void realmSet$price(String value);
    public String realmGet$purchaseDate();
    public void realmSet$purchaseDate(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$municipality();
    public void realmSet$municipality(String value);
    public String realmGet$region();
    public void realmSet$region(String value);
    public String realmGet$QR();
    public void realmSet$QR(String value);
    /**
     * Preventive, corrective and total maintenance costs are three separate lists of the same
     * MaintenanceCost type. The total list is stored on its own and is not computed from the other
     * two here.
     */
    public RealmList<MaintenanceCost> realmGet$preventiveMaintenanceCosts();
    public void realmSet$preventiveMaintenanceCosts(RealmList<MaintenanceCost> value);
    public RealmList<MaintenanceCost> realmGet$correctiveMaintenanceCosts();
    public void realmSet$correctiveMaintenanceCosts(RealmList<MaintenanceCost> value);
    public String realmGet$nextMaintenanceDate();
    public void realmSet$nextMaintenanceDate(String value);
    public RealmList<ScheduledMaintenance> realmGet$scheduledMaintenances();
    public void realmSet$scheduledMaintenances(RealmList<ScheduledMaintenance> value);
    public RealmList<Maintenance> realmGet$maintenances();
    public void realmSet$maintenances(RealmList<Maintenance> value);
    /**
     * Incidents are reachable both as linked objects in this list and as ids in incidentIds near
     * the end; adding to one list does not change the other.
     */
    public RealmList<Incident> realmGet$incidents();
    public void realmSet$incidents(RealmList<Incident> value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public RealmList<InfrastructureTextField> realmGet$infrastructureTextFields();
    public void realmSet$infrastructureTextFields(RealmList<InfrastructureTextField> value);
    public RealmList<InfrastructureWarranty> realmGet$infrastructureWarranties();
    public void realmSet$infrastructureWarranties(RealmList<InfrastructureWarranty> value);
    public InfrastructureInterface realmGet$infrastructureInterface();
    public void realmSet$infrastructureInterface(InfrastructureInterface value);
    /**
     * The x, y, lat and lng values are four independent doubles; setting one never changes
     * another.
     */
    public double realmGet$x();
    public void realmSet$x(double value);
    public double realmGet$y();
    public void realmSet$y(double value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    /**
     * The completed and downloadComplete flags are separate booleans, each with its own setter.
     */
    public boolean realmGet$completed();
    public void realmSet$completed(boolean value);
    public RealmList<Document> realmGet$documents();
    public void realmSet$documents(RealmList<Document> value);
    public RealmList<Picture> realmGet$pictures();
    public void realmSet$pictures(RealmList<Picture> value);
    public RealmList<MaintenanceCost> realmGet$totalMaintenanceCosts();
    public void realmSet$totalMaintenanceCosts(RealmList<MaintenanceCost> value);
    public String realmGet$manufacturer();
    public void realmSet$manufacturer(String value);
    public String realmGet$model();
    public void realmSet$model(String value);
    public boolean realmGet$downloadComplete();
    public void realmSet$downloadComplete(boolean value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    /**
     * The layer id is an int, while LayerRealmProxyInterface declares its own id as long, so
     * matching the two needs a widening or narrowing step.
     */
    public int realmGet$layerId();
    public void realmSet$layerId(int value);
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    /**
     * The version is a long, and versionUpdateAt beside it is a string; the two are set
     * independently.
     */
    public long realmGet$version();
    public void realmSet$version(long value);
    /**
     * The incident ids are stored as RealmLong elements rather than raw long values.
     */
    public RealmList<RealmLong> realmGet$incidentIds();
    public void realmSet$incidentIds(RealmList<RealmLong> value);
    public String realmGet$versionUpdateAt();
    public void realmSet$versionUpdateAt(String value);
}
