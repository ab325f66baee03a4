/*
 * Realm model for the maintenance settings of an infrastructure type, with id as primary key and
 * four lists of custom field definitions read from the custom_* JSON keys. As in
 * InfrastructureInterface, the public accessors go through realmGet$ and realmSet$ methods that
 * touch the fields directly on a plain instance. The constructor attaches Realm's context when the
 * instance is a managed proxy.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.InfrastructureMaintenanceInterfaceRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class InfrastructureMaintenanceInterface extends RealmObject
        implements InfrastructureMaintenanceInterfaceRealmProxyInterface {

    @SerializedName("custom_fields")
    private RealmList<MaintenanceCustomField> maintenanceCustomFields;

    @PrimaryKey
    private long id;

    /**
     * Id of the related infrastructure record, read from infrastructure_id. It is a plain number,
     * not a Realm link.
     */
    @SerializedName("infrastructure_id")
    private long infrastructureId;

    @SerializedName("custom_currencies")
    private RealmList<CustomCurrencyField> customCurrencyFields;

    @SerializedName("custom_lists")
    private RealmList<CustomListField> customListFields;

    @SerializedName("custom_executions")
    private RealmList<CustomExecutionField> customExecutionFields;

    /**
     * A plain instance skips the branch and keeps its own field values.
     */
    public InfrastructureMaintenanceInterface() {
        // Managed proxies need their Realm context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<MaintenanceCustomField> getMaintenanceCustomFields() {
        return this.realmGet$maintenanceCustomFields();
    }

    public void setMaintenanceCustomFields(RealmList<MaintenanceCustomField> maintenanceCustomFields) {
        this.realmSet$maintenanceCustomFields(maintenanceCustomFields);
    }

    public long getInfrastructureId() {
        return this.realmGet$infrastructureId();
    }

    public void setInfrastructureId(long infrastructureId) {
        this.realmSet$infrastructureId(infrastructureId);
    }

    /**
     * The id is written here and read back through realmGet$id.
     */
    public void setId(long id) {
        this.realmSet$id(id);
    }

    public RealmList<CustomCurrencyField> getCustomCurrencyFields() {
        return this.realmGet$customCurrencyFields();
    }

    public void setCustomCurrencyFields(RealmList<CustomCurrencyField> customCurrencyFields) {
        this.realmSet$customCurrencyFields(customCurrencyFields);
    }

    public RealmList<CustomListField> getCustomListFields() {
        return this.realmGet$customListFields();
    }

    public void setCustomListFields(RealmList<CustomListField> customListFields) {
        this.realmSet$customListFields(customListFields);
    }

    public RealmList<CustomExecutionField> getCustomExecutionFields() {
        return this.realmGet$customExecutionFields();
    }

    public void setCustomExecutionFields(RealmList<CustomExecutionField> customExecutionFields) {
        this.realmSet$customExecutionFields(customExecutionFields);
    }

    /**
     * The raw RealmList types here come from the proxy interface. The typed getters above expect
     * each list to hold only its declared element type.
     */
    @Override
    public RealmList realmGet$customCurrencyFields() {
        return this.customCurrencyFields;
    }

    @Override
    public RealmList realmGet$customExecutionFields() {
        return this.customExecutionFields;
    }

    @Override
    public RealmList realmGet$customListFields() {
        return this.customListFields;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public long realmGet$infrastructureId() {
        return this.infrastructureId;
    }

    @Override
    public RealmList realmGet$maintenanceCustomFields() {
        return this.maintenanceCustomFields;
    }

    @Override
    public void realmSet$customCurrencyFields(RealmList customCurrencyFields) {
        this.customCurrencyFields = customCurrencyFields;
    }

    @Override
    public void realmSet$customExecutionFields(RealmList customExecutionFields) {
        this.customExecutionFields = customExecutionFields;
    }

    @Override
    public void realmSet$customListFields(RealmList customListFields) {
        this.customListFields = customListFields;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$infrastructureId(long infrastructureId) {
        this.infrastructureId = infrastructureId;
    }

    /**
     * Stores the given list reference as it is. Passing null leaves the field null, and
     * getMaintenanceCustomFields then returns null.
     */
    @Override
    public void realmSet$maintenanceCustomFields(RealmList maintenanceCustomFields) {
        this.maintenanceCustomFields = maintenanceCustomFields;
    }
}
