package cl.bribetor.aim_manager.activities.maintenance;

import cl.bribetor.aim_manager.models.Currency;
import cl.bribetor.aim_manager.models.CustomCurrencyField;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;
import cl.bribetor.aim_manager.models.ScheduledMaintenance;
import cl.bribetor.aim_manager.models.authorization.NewSupplier;

import java.util.List;

/**
 * Everything the maintenance form shows for one infrastructure.
 */
public class MaintenanceFormModel {
    public List<NewSupplier> suppliers;
    public List<ScheduledMaintenance> scheduledMaintenances;
    public List<Currency> currencies;
    public List<MaintenanceCustomField> maintenanceCustomFields;
    public List<CustomCurrencyField> customCurrencyFields;
    public List<CustomListField> customListFields;
    public List<CustomExecutionField> customExecutionFields;

    public MaintenanceFormModel(List<NewSupplier> suppliers, List<ScheduledMaintenance> scheduledMaintenances, List<Currency> currencies,
                                List<MaintenanceCustomField> maintenanceCustomFields, List<CustomCurrencyField> customCurrencyFields,
                                List<CustomListField> customListFields, List<CustomExecutionField> customExecutionFields) {
        this.suppliers = suppliers;
        this.scheduledMaintenances = scheduledMaintenances;
        this.currencies = currencies;
        this.maintenanceCustomFields = maintenanceCustomFields;
        this.customCurrencyFields = customCurrencyFields;
        this.customListFields = customListFields;
        this.customExecutionFields = customExecutionFields;
    }
}
