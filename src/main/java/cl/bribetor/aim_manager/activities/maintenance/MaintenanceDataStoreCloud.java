package cl.bribetor.aim_manager.activities.maintenance;

/**
 * Server source of the maintenance form data. The form reads everything from the device
 * (MaintenanceDataStoreLocal); this type only names the repository's unused server slot.
 */
public class MaintenanceDataStoreCloud {
}
