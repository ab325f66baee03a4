/*
 * Declares the getter and setter pairs Realm uses for an infrastructure maintenance interface. It
 * holds an id, the long id of its infrastructure, and four RealmLists of currency, execution, list
 * and maintenance custom fields.
 */
package io.realm;

import cl.bribetor.aim_manager.models.CustomCurrencyField;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;

public interface InfrastructureMaintenanceInterfaceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public RealmList<CustomCurrencyField> realmGet$customCurrencyFields();
    public void realmSet$customCurrencyFields(RealmList<CustomCurrencyField> value);
    public RealmList<CustomExecutionField> realmGet$customExecutionFields();
    public void realmSet$customExecutionFields(RealmList<CustomExecutionField> value);
    public RealmList<CustomListField> realmGet$customListFields();
    public void realmSet$customListFields(RealmList<CustomListField> value);
    public RealmList<MaintenanceCustomField> realmGet$maintenanceCustomFields();
    public void realmSet$maintenanceCustomFields(RealmList<MaintenanceCustomField> value);
    /**
     * The infrastructure is referenced back only by this long id, while InfrastructureInterface
     * reaches this object through a direct link.
     */
    public long realmGet$infrastructureId();
    public void realmSet$infrastructureId(long value);
}
