/*
 * Builds the intent that opens the infrastructure screen for a maintenance event, passing the
 * infrastructure id as a string extra "id"; the constructors only store a context, which the
 * static method does not use.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.Intent;

import cl.bribetor.aim_manager.activities.maintenance.InfrastructureActivity;
import cl.bribetor.aim_manager.models.tasks.MaintenanceEvent;

public class MaintenanceUtility {

	public Context context;
    public MaintenanceUtility() { }
    
    public MaintenanceUtility(Context context) {
		this.context = context; 
	}
    
    public static Intent getMaintenanceToInfrastructureIntent(Context context, MaintenanceEvent maintenance) {
        Intent intent = new Intent(context, InfrastructureActivity.class);
        intent.putExtra("id", String.valueOf(maintenance.getInfrastructureId()));
        return intent;
    }
}
