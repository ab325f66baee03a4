/*
 * Builds the maintenance form data by reading seven lists from the local data store and combining
 * them into one MaintenanceFormModel with Maybe.zip. Suppliers are read for the user's map id and
 * currencies with no argument; the other five lists are read for the id passed to getAllData.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Context;

import cl.bribetor.aim_manager.models.Currency;
import cl.bribetor.aim_manager.models.CustomCurrencyField;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;
import cl.bribetor.aim_manager.models.ScheduledMaintenance;
import cl.bribetor.aim_manager.models.authorization.NewSupplier;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.Maybe;
import io.reactivex.functions.Function7;

import java.util.List;

public class MaintenanceRepositoryImpl implements MaintenanceRepository {

    Context context;
    MaintenanceDataStoreLocal local;
    MaintenanceDataStoreCloud cloud;

    public MaintenanceRepositoryImpl(Context context) {
        this.context = context;
        this.local = new MaintenanceDataStoreLocal();
    }

    @Override
    public Maybe<MaintenanceFormModel> getAllData(long id) {
        long mapId = UserManager.getMapId(context);

        // zip emits only once every source has emitted. If any local Maybe completes empty, the
        // whole result completes empty and onGetAllDataSuccess is never called; the first error
        // from any source ends it.
        return Maybe.zip(
                local.getSuppliers(mapId),
                local.getScheduledMaintenances(id),
                local.getCurrencies(),
                local.getMaintenanceCustomFields(id),
                local.getCustomCurrencyFields(id),
                local.getCustomListFields(id),
                local.getCustomExecutionFields(id),
                mergedRequest()

        );
    }

    private Function7<List<NewSupplier>, List<ScheduledMaintenance>, List<Currency>, List<MaintenanceCustomField>, List<CustomCurrencyField>, List<CustomListField>, List<CustomExecutionField>, MaintenanceFormModel> mergedRequest() {
        return MaintenanceFormModel::new;
    }

}
