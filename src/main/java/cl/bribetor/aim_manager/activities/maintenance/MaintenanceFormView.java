/*
 * Callback contract through which the maintenance presenter hands results back to the form screen.
 * Each operation has one success method that takes its result and one error method that takes the
 * Throwable: loading the form data, creating a maintenance or a document online or offline, and
 * creating a document from a picture.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Maintenance;
import cl.bribetor.aim_manager.models.PendingMaintenance;
import cl.bribetor.aim_manager.models.Picture;

public interface MaintenanceFormView {


    void onOfflineCreateMaintenanceSuccess(PendingMaintenance pendingMaintenance);

    void onOnlineCreateMaintenanceSuccess(Maintenance maintenance);

    void onOfflineCreateDocumentSuccess(Document document);

    void onOnlineCreateDocumentSuccess(Document document);

    void onGetAllDataSuccess(MaintenanceFormModel model);

    void onPostCreatePictureSuccess(Picture picture);

    void onGetAllDataError(Throwable throwable);

    void onOfflineCreateMaintenanceError(Throwable throwable);

    void onOfflineCreateDocumentError(Throwable throwable);

    void onOnlineCreateMaintenanceError(Throwable throwable);

    void onOnlineCreateDocumentError(Throwable throwable);

    void onPostCreatePictureError(Throwable throwable);
}
