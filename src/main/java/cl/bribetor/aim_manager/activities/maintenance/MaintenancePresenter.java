/*
 * Operations the maintenance form asks of its presenter, each taking the view it reports to.
 * Creating a maintenance or a document has a combined call and explicit online and offline
 * variants, so a caller can either let the implementation choose or force one path.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.PendingMaintenance;
import cl.bribetor.aim_manager.models.Picture;

import com.google.gson.JsonObject;

public interface MaintenancePresenter {


    void createDocument(MaintenanceFormView view, Document document);

    void getAllData(MaintenanceFormView view, long infrastructureId);

    void createMaintenance(MaintenanceFormView view, PendingMaintenance maintenance);

    void onlineCreateDocument(MaintenanceFormView view, Document document);

    void onlineCreateMaintenance(MaintenanceFormView view, long infrastructureId, JsonObject jsonObject);

    void offlineCreateDocument(MaintenanceFormView view, Document document);

    void offlineCreateMaintenance(MaintenanceFormView view, PendingMaintenance maintenance);

    void postCreateDocumentFromPicture(MaintenanceFormView view, Picture picture);
}
