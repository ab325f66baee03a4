/*
 * Stateless Function7 shared through a single INSTANCE. It builds a MaintenanceFormModel from
 * seven arguments, casting each raw Object to List and passing them on in the order received. An
 * argument that is not a List throws ClassCastException.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import io.reactivex.functions.Function7;

import java.util.List;

public final class MaintenanceRepositoryImpl$$ExternalSyntheticLambda0 implements Function7 {
    public static final MaintenanceRepositoryImpl$$ExternalSyntheticLambda0 INSTANCE = new MaintenanceRepositoryImpl$$ExternalSyntheticLambda0();

    private MaintenanceRepositoryImpl$$ExternalSyntheticLambda0() {
    }

    public final Object apply(Object suppliers, Object scheduledMaintenances, Object currencies, Object maintenanceCustomFields, Object customCurrencyFields, Object customListFields, Object customExecutionFields) {
        return new MaintenanceFormModel((List) suppliers, (List) scheduledMaintenances, (List) currencies, (List) maintenanceCustomFields, (List) customCurrencyFields, (List) customListFields, (List) customExecutionFields);
    }
}
