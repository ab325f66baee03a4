/*
 * Supplies, as one Maybe, all the data the maintenance form needs for an id.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import io.reactivex.Maybe;

public interface MaintenanceRepository {

    Maybe<MaintenanceFormModel> getAllData(long id);
}
