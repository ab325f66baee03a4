/*
 * Deletes an infrastructure record along with its pictures, and builds two request bodies wrapped
 * under an "infrastructure" key: a minimal one holding only a QR code, and a full one. The full
 * body sends optional strings only when they are non-null and non-empty, and lists text fields and
 * warranties as attribute arrays. It refers to pictures and documents by id and returns null as
 * soon as any of them lacks a positive id.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureTextField;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

public class InfrastructureUtility {

    /**
     * Same order as removeIncidentState: image files first, then picture rows, then the
     * infrastructure row, because deleted Realm objects can't be read. An unknown id leaves
     * everything as it is.
     */
    public static void removeInfrastructure(Context context, long infrastructureId) {
        Realm realm = Realm.getDefaultInstance();

        Infrastructure infrastructure = realm.where(Infrastructure.class)
                .equalTo("id", infrastructureId)
                .findFirst();

        if (infrastructure != null) {
            if (infrastructure.getPictures() != null) {
                for (Picture picture : infrastructure.getPictures()) {
                    ImageUtility.removePictureImage(context, picture);
                }

                realm.beginTransaction();
                infrastructure.getPictures().deleteAllFromRealm();
                realm.commitTransaction();
            }

            realm.beginTransaction();
            infrastructure.deleteFromRealm();
            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Body for a QR-based update: only the updater's QR value plus the fixed type "qr".
     */
    public static JsonObject params(InfrastructureUpdater infrastructureUpdater) {
        JsonObject infrastructureParams = new JsonObject();

        infrastructureParams.addProperty("qr_code", infrastructureUpdater.getQr());
        infrastructureParams.addProperty("qr_code_type", "qr");

        JsonObject params = new JsonObject();
        params.add("infrastructure", infrastructureParams);

        return params;
    }

    /**
     * The interface id, manufacturer, model and purchase date are always written; the fields after
     * them are added only when set.
     */
    public static JsonObject params(Infrastructure infrastructure) {
        JsonObject infrastructureParams = new JsonObject();

        infrastructureParams.addProperty("infrastructure_interface_id", infrastructure.getInfrastructureInterfaceId());
        infrastructureParams.addProperty("manufacturer", infrastructure.getManufacturer());
        infrastructureParams.addProperty("model", infrastructure.getModel());
        infrastructureParams.addProperty("purchase_date", infrastructure.getPurchaseDate());

        if (infrastructure.getSlug() != null) {
            infrastructureParams.addProperty("slug", infrastructure.getSlug());
        }

        // For these optional strings, an empty string is treated the same as null and left out.
        if (infrastructure.getNextMaintenanceDate() != null && !infrastructure.getNextMaintenanceDate().equals("")) {
            infrastructureParams.addProperty("next_maintenance_date", infrastructure.getNextMaintenanceDate());
        }

        if (infrastructure.getPrice() != null && !infrastructure.getPrice().equals("")) {
            infrastructureParams.addProperty("price", infrastructure.getPrice());
        }

        if (infrastructure.getDescription() != null && !infrastructure.getDescription().equals("")) {
            infrastructureParams.addProperty("description", infrastructure.getDescription());
        }

        // qr_code_type is sent only together with a non-empty QR code.
        if (infrastructure.getQR() != null && !infrastructure.getQR().equals("")) {
            infrastructureParams.addProperty("qr_code", infrastructure.getQR());
            infrastructureParams.addProperty("qr_code_type", "qr");
        }

        // Same position sentinels as for incidents: layer id 0 means no indoor position, and (0,0)
        // means no geographic one.
        if (infrastructure.getLayerId() != 0) {
            infrastructureParams.addProperty("x", infrastructure.getX());
            infrastructureParams.addProperty("y", infrastructure.getY());
            infrastructureParams.addProperty("layer_id", infrastructure.getLayerId());
        }

        if (infrastructure.getLat() != 0 || infrastructure.getLng() != 0) {
            infrastructureParams.addProperty("lat", infrastructure.getLat());
            infrastructureParams.addProperty("lng", infrastructure.getLng());
            infrastructureParams.addProperty("address", infrastructure.getAddress());
            infrastructureParams.addProperty("municipality", infrastructure.getMunicipality());
            infrastructureParams.addProperty("region", infrastructure.getRegion());
        }

        // Get infrastructure text fields
        if (infrastructure.getInfrastructureTextFields() != null) {
            // Despite the variable name, this array holds text-field entries; an entry carries
            // "id" only when the id is positive, and is sent without one otherwise.
            JsonArray warrantiesParams = new JsonArray();

            for(InfrastructureTextField infrastructureTextField : infrastructure.getInfrastructureTextFields()) {
                JsonObject textFieldParams = new JsonObject();

                if (infrastructureTextField.getId() > 0) {
                    textFieldParams.addProperty("id", infrastructureTextField.getId());
                }

                textFieldParams.addProperty("value", infrastructureTextField.getValue());
                textFieldParams.addProperty("infrastructure_text_field_interface_id", infrastructureTextField.getInfrastructureTextFieldInterfaceId());

                warrantiesParams.add(textFieldParams);
            }

            if (warrantiesParams.size() > 0) {
                infrastructureParams.add("infrastructure_text_fields_attributes", warrantiesParams);
            }
        }

        // Get infrastructure warranties
        if (infrastructure.getInfrastructureWarranties() != null) {
            JsonArray warrantiesParams = new JsonArray();

            // Warranties follow the same pattern: "id" is sent only when it is positive, name and
            // deadline always.
            for(InfrastructureWarranty infrastructureWarranty : infrastructure.getInfrastructureWarranties()) {
                JsonObject warrantieParams = new JsonObject();

                if (infrastructureWarranty.getId() > 0) {
                    warrantieParams.addProperty("id", infrastructureWarranty.getId());
                }

                warrantieParams.addProperty("name", infrastructureWarranty.getName());
                warrantieParams.addProperty("deadline", infrastructureWarranty.getDeadline());

                warrantiesParams.add(warrantieParams);
            }

            if (warrantiesParams.size() > 0) {
                infrastructureParams.add("infrastructure_warranties_attributes", warrantiesParams);
            }
        }

        // Get Picture IDs
        if (infrastructure.getPictures() != null) {
            JsonArray pictureIdsParams = new JsonArray();

            // One picture with id 0 or below makes the whole method return null; for example ids
            // [12, 0] give null rather than a body with [12].
            for (Picture picture : infrastructure.getPictures()) {
                if (picture.getId() > 0) {
                    pictureIdsParams.add(picture.getId());
                } else {
                    return null;
                }
            }

            if (pictureIdsParams.size() > 0) {
                infrastructureParams.add("picture_ids", pictureIdsParams);
            }
        }

        // Get Document IDs
        if (infrastructure.getDocuments() != null) {
            JsonArray documentIdsParams = new JsonArray();

            // Documents follow the same all-or-nothing rule as pictures.
            for (Document document : infrastructure.getDocuments()) {
                if (document.getId() > 0) {
                    documentIdsParams.add(document.getId());
                } else {
                    return null;
                }
            }

            if (documentIdsParams.size() > 0) {
                infrastructureParams.add("document_ids", documentIdsParams);
            }
        }

        JsonObject params = new JsonObject();
        params.add("infrastructure", infrastructureParams);

        return params;
    }
}
