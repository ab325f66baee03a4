package cl.bribetor.aim_manager.activities.maintenance;

import cl.bribetor.aim_manager.models.Currency;
import cl.bribetor.aim_manager.models.CustomCurrencyField;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.models.InfrastructureMaintenanceInterface;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;
import cl.bribetor.aim_manager.models.ScheduledMaintenance;
import cl.bribetor.aim_manager.models.authorization.NewSupplier;

import io.reactivex.Maybe;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the maintenance form data from Realm. Each source emits a list (maybe empty) of unmanaged
 * copies, because the form uses them on another thread.
 */
public class MaintenanceDataStoreLocal {

    private interface Query<T> {
        Iterable<T> run(Realm realm);
    }

    private <T extends RealmModel> Maybe<List<T>> read(Query<T> query) {
        return Maybe.fromCallable(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Iterable<T> rows = query.run(realm);
                return rows == null ? new ArrayList<T>() : realm.copyFromRealm(rows);
            }
        });
    }

    /**
     * The maintenance part of the infrastructure's interface, or null.
     */
    private InfrastructureMaintenanceInterface maintenanceInterface(Realm realm, long infrastructureId) {
        Infrastructure infrastructure = realm.where(Infrastructure.class).equalTo("id", infrastructureId).findFirst();
        if (infrastructure == null)
            return null;
        InfrastructureInterface infrastructureInterface = realm.where(InfrastructureInterface.class)
                .equalTo("id", infrastructure.getInfrastructureInterfaceId()).findFirst();
        if (infrastructureInterface == null)
            infrastructureInterface = infrastructure.getInfrastructureInterface();
        return infrastructureInterface == null ? null : infrastructureInterface.getInfrastructureMaintenanceInterface();
    }

    public Maybe<List<NewSupplier>> getSuppliers(long mapId) {
        return read(realm -> realm.where(NewSupplier.class).equalTo("map_id", mapId).findAll());
    }

    /**
     * The infrastructure's scheduled maintenances not yet done (state 1 marks a done one).
     */
    public Maybe<List<ScheduledMaintenance>> getScheduledMaintenances(long infrastructureId) {
        return read(realm -> realm.where(ScheduledMaintenance.class).equalTo("infrastructure_id", infrastructureId).notEqualTo("state", 1L).findAll());
    }

    public Maybe<List<Currency>> getCurrencies() {
        return read(realm -> realm.where(Currency.class).findAll());
    }

    public Maybe<List<MaintenanceCustomField>> getMaintenanceCustomFields(long infrastructureId) {
        return read(realm -> {
            InfrastructureMaintenanceInterface mi = maintenanceInterface(realm, infrastructureId);
            return mi == null ? null : mi.getMaintenanceCustomFields();
        });
    }

    public Maybe<List<CustomCurrencyField>> getCustomCurrencyFields(long infrastructureId) {
        return read(realm -> {
            InfrastructureMaintenanceInterface mi = maintenanceInterface(realm, infrastructureId);
            return mi == null ? null : mi.getCustomCurrencyFields();
        });
    }

    public Maybe<List<CustomListField>> getCustomListFields(long infrastructureId) {
        return read(realm -> {
            InfrastructureMaintenanceInterface mi = maintenanceInterface(realm, infrastructureId);
            return mi == null ? null : mi.getCustomListFields();
        });
    }

    public Maybe<List<CustomExecutionField>> getCustomExecutionFields(long infrastructureId) {
        return read(realm -> {
            InfrastructureMaintenanceInterface mi = maintenanceInterface(realm, infrastructureId);
            return mi == null ? null : mi.getCustomExecutionFields();
        });
    }
}
