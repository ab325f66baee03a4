/*
 * Realm model for an infrastructure type, filled from JSON by Gson and stored by Realm with id as
 * primary key. Every public getter and setter goes through a matching realmGet$ or realmSet$
 * method from the implemented proxy interface. On a plain instance those methods just read and
 * write the private fields. A managed Realm proxy subclass can override them to read and write the
 * database instead. The constructor attaches Realm's context when the instance is such a proxy, so
 * the accessors work from the first call.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.InfrastructureInterfaceRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class InfrastructureInterface extends RealmObject implements InfrastructureInterfaceRealmProxyInterface {

    /**
     * Realm keeps at most one stored object per id value, so two interfaces sharing an id refer to
     * the same stored record.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String icon;

    @SerializedName("infrastructure_category_name")
    private String infrastructureCategoryName;
    private String description;
    private String price;

    @SerializedName("maintenance_interval")
    private String maintenanceInterval;

    /**
     * geo_position and geom_position are separate keys held in separate fields; this class derives
     * neither from the other or from geometry.
     */
    @SerializedName("geo_position")
    private String geoPosition;

    @SerializedName("geom_position")
    private String geomPosition;

    private String geometry;

    @SerializedName("map_id")
    private long mapId;

    /**
     * Held as a RealmList so a stored interface keeps its text field interfaces as a Realm
     * relation rather than a plain Java list.
     */
    @SerializedName("infrastructure_text_field_interfaces")
    private RealmList<InfrastructureTextFieldInterface> infrastructureTextFieldInterfaces;

    @SerializedName("infrastructure_maintenance_interface")
    private InfrastructureMaintenanceInterface infrastructureMaintenanceInterface;

    /**
     * A plain new InfrastructureInterface() is not a proxy, so it skips the branch and simply
     * holds its own field values.
     */
    public InfrastructureInterface() {
        // Managed proxies need their Realm context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$id rather than the field, so an override in a managed proxy supplies
     * the stored value.
     */
    public long getId() {
        return this.realmGet$id();
    }

    public void setId(long id) {
        this.realmSet$id(id);
    }

    public String getName() {
        return this.realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getIcon() {
        return this.realmGet$icon();
    }

    public void setIcon(String icon) {
        this.realmSet$icon(icon);
    }

    public String getInfrastructureCategoryName() {
        return this.realmGet$infrastructureCategoryName();
    }

    public void setInfrastructureCategoryName(String infrastructureCategoryName) {
        this.realmSet$infrastructureCategoryName(infrastructureCategoryName);
    }

    public String getDescription() {
        return this.realmGet$description();
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public String getPrice() {
        return this.realmGet$price();
    }

    public void setPrice(String price) {
        this.realmSet$price(price);
    }

    public String getMaintenanceInterval() {
        return this.realmGet$maintenanceInterval();
    }

    public void setMaintenanceInterval(String maintenanceInterval) {
        this.realmSet$maintenanceInterval(maintenanceInterval);
    }

    public String getGeoPosition() {
        return this.realmGet$geoPosition();
    }

    public void setGeoPosition(String geoPosition) {
        this.realmSet$geoPosition(geoPosition);
    }

    public String getGeomPosition() {
        return this.realmGet$geomPosition();
    }

    public void setGeomPosition(String geomPosition) {
        this.realmSet$geomPosition(geomPosition);
    }

    public String getGeometry() {
        return this.realmGet$geometry();
    }

    public void setGeometry(String geometry) {
        this.realmSet$geometry(geometry);
    }

    public long getMapId() {
        return this.realmGet$mapId();
    }

    public void setMapId(long mapId) {
        this.realmSet$mapId(mapId);
    }

    /**
     * Returns the list object itself, so adding to it changes this interface's list directly.
     */
    public RealmList<InfrastructureTextFieldInterface> getInfrastructureTextFieldInterfaces() {
        return this.realmGet$infrastructureTextFieldInterfaces();
    }

    public void setInfrastructureTextFieldInterfaces(RealmList<InfrastructureTextFieldInterface> infrastructureTextFieldInterfaces) {
        this.realmSet$infrastructureTextFieldInterfaces(infrastructureTextFieldInterfaces);
    }

    public InfrastructureMaintenanceInterface getInfrastructureMaintenanceInterface() {
        return this.realmGet$infrastructureMaintenanceInterface();
    }

    public void setInfrastructureMaintenanceInterface(InfrastructureMaintenanceInterface infrastructureMaintenanceInterface) {
        this.realmSet$infrastructureMaintenanceInterface(infrastructureMaintenanceInterface);
    }

    /**
     * The realmGet$ and realmSet$ methods below implement the proxy interface with direct field
     * access, and they are what the public accessors above call.
     */
    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$geoPosition() {
        return this.geoPosition;
    }

    @Override
    public String realmGet$geomPosition() {
        return this.geomPosition;
    }

    @Override
    public String realmGet$geometry() {
        return this.geometry;
    }

    @Override
    public String realmGet$icon() {
        return this.icon;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$infrastructureCategoryName() {
        return this.infrastructureCategoryName;
    }

    @Override
    public InfrastructureMaintenanceInterface realmGet$infrastructureMaintenanceInterface() {
        return this.infrastructureMaintenanceInterface;
    }

    /**
     * Declared with a raw RealmList, as the interface requires. The typed getter relies on every
     * element being an InfrastructureTextFieldInterface.
     */
    @Override
    public RealmList realmGet$infrastructureTextFieldInterfaces() {
        return this.infrastructureTextFieldInterfaces;
    }

    @Override
    public String realmGet$maintenanceInterval() {
        return this.maintenanceInterval;
    }

    @Override
    public long realmGet$mapId() {
        return this.mapId;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$price() {
        return this.price;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$geoPosition(String geoPosition) {
        this.geoPosition = geoPosition;
    }

    @Override
    public void realmSet$geomPosition(String geomPosition) {
        this.geomPosition = geomPosition;
    }

    @Override
    public void realmSet$geometry(String geometry) {
        this.geometry = geometry;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$infrastructureCategoryName(String infrastructureCategoryName) {
        this.infrastructureCategoryName = infrastructureCategoryName;
    }

    @Override
    public void realmSet$infrastructureMaintenanceInterface(InfrastructureMaintenanceInterface infrastructureMaintenanceInterface) {
        this.infrastructureMaintenanceInterface = infrastructureMaintenanceInterface;
    }

    /**
     * Takes a raw RealmList, so no element type is checked here;
     * setInfrastructureTextFieldInterfaces is the typed way in.
     */
    @Override
    public void realmSet$infrastructureTextFieldInterfaces(RealmList infrastructureTextFieldInterfaces) {
        this.infrastructureTextFieldInterfaces = infrastructureTextFieldInterfaces;
    }

    @Override
    public void realmSet$maintenanceInterval(String maintenanceInterval) {
        this.maintenanceInterval = maintenanceInterval;
    }

    @Override
    public void realmSet$mapId(long mapId) {
        this.mapId = mapId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }
}
