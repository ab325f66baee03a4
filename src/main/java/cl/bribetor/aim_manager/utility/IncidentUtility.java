/*
 * Helpers for an incident record: tests for whether it has a position, marker objects for the
 * indoor and outdoor map views, the choice of which screen opens it, local database updates after
 * upload or removal, and the JSON request body for an incident with one of its states. Position
 * uses sentinel values: a nonzero layer id means an indoor position, and a latitude/longitude pair
 * other than (0,0) means a geographic one. hasPosition, getIncidentIntent and params all rely on
 * these tests. Each database method opens the default Realm instance, makes its writes inside
 * begin/commit transaction pairs, and closes the instance before returning.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cl.bribetor.aim_manager.activities.incidents.IncidentActivity;
import cl.bribetor.aim_manager.activities.incidents.SimpleIncidentActivity;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.models.Picture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class IncidentUtility {

    /**
     * True when either test passes; for example layer id 0 with latitude -33.4 and longitude 0
     * still counts, through the geographic test.
     */
    public static boolean hasPosition(Incident incident) {
        return hasIndoorPosition(incident) || hasGeoPosition(incident);
    }

    /**
     * Layer id 0 is the sentinel for no indoor placement; x and y are not looked at.
     */
    public static boolean hasIndoorPosition(Incident incident) {
        // 0 Means false
        return incident.getLayerId() != 0;
    }

    /**
     * Only the exact pair (0,0) counts as missing, so a point on the equator with a nonzero
     * longitude is still a position.
     */
    public static boolean hasGeoPosition(Incident incident) {
        // 0,0 Means false
        return incident.getLat() != 0 || incident.getLng() != 0;
    }

    /**
     * Descriptor for an indoor marker built from layer, x, y and icon; unlike the geo variants it
     * carries no id. If a put throws, the error is logged and the partly filled object is still
     * returned.
     */
    public static JSONObject getIndoorMarkerParams(Incident incident) {
        JSONObject params = new JSONObject();

        try {
            params.put("type", "Aim::Incident");
            params.put("layer_id", incident.getLayerId());
            params.put("x", incident.getX());
            params.put("y", incident.getY());
            params.put("icon", incident.getIcon());
        } catch (JSONException e) {
            Log.e("IncidentUtility#getMarkerParams", e.toString());
        }

        return params;
    }

    /**
     * Marker for the outdoor map that the user may drag; it differs from getFixedGeoMarkerParams
     * only in the draggable flag.
     */
    public static JSONObject getGeoMarkerParams(Incident incident) {
        JSONObject params = new JSONObject();

        try {
            params.put("id", incident.getId());
            params.put("type", "Aim::Incident");
            params.put("lat", incident.getLat());
            params.put("lng", incident.getLng());
            params.put("icon", incident.getIcon());
            params.put("draggable", true);
        } catch (JSONException e) {
            Log.e("IncidentUtility#getGeoMarkerParams", e.toString());
        }

        return params;
    }

    /**
     * Same keys as getGeoMarkerParams but with draggable false, so the marker stays at the stored
     * coordinates; the log tag reuses the getGeoMarkerParams name.
     */
    public static JSONObject getFixedGeoMarkerParams(Incident incident) {
        JSONObject params = new JSONObject();

        try {
            params.put("id", incident.getId());
            params.put("type", "Aim::Incident");
            params.put("lat", incident.getLat());
            params.put("lng", incident.getLng());
            params.put("icon", incident.getIcon());
            params.put("draggable", false);
        } catch (JSONException e) {
            Log.e("IncidentUtility#getGeoMarkerParams", e.toString());
        }

        return params;
    }

    /**
     * Returns null for a null incident; otherwise the intent always carries the incident id under
     * "incident_id".
     */
    public static Intent getIncidentIntent(Context context, Incident incident) {
        Intent intent = null;

        if (incident != null) {
            Realm realm = Realm.getDefaultInstance();

            // Looks for a state of this incident whose sync flag is still true;
            // uploadIncidentStateSynchronization is what clears that flag.
            IncidentState currentState = realm.where(IncidentState.class)
                    .equalTo("sync", true)
                    .equalTo("incidentId", incident.getId())
                    .findFirst();

            // The given incident is written over the stored copy only when no such state exists;
            // while one does, the stored record is left as it is.
            if (currentState == null) {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(incident);
                realm.commitTransaction();
            }
            // Closed before mapDownloaded, which opens and closes its own instance.
            realm.close();

            // The full screen needs both a position and the map files on disk; an incident with
            // layer id 0 and coordinates (0,0) always gets the simple screen.
            if (hasPosition(incident) && MapUtility.mapDownloaded(context, incident.getMapId())) {
                intent = new Intent(context, IncidentActivity.class);
            } else {
                intent = new Intent(context, SimpleIncidentActivity.class);
            }

            intent.putExtra("incident_id", incident.getId());
        }

        return intent;
    }

    /**
     * Marks the stored incident completed and stamps its local finish time; an unknown id changes
     * nothing, and context is not used.
     */
    public static void uploadIncidentSynchronization(Context context, long incidentId) {
        Realm realm = Realm.getDefaultInstance();

        Incident incident = realm.where(Incident.class).equalTo("id", incidentId).findFirst();
        if (incident != null) {
            realm.beginTransaction();
            incident.setLocalFinishedAt();
            incident.setCompleted(true);
            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Clears the sync flag on the state and on its state interface, and marks the owning incident
     * completed with this state's name as current. If the incident is missing, the state flags are
     * still cleared; an unknown state id changes nothing.
     */
    public static void uploadIncidentStateSynchronization(long incidentStateId) {
        Realm realm = Realm.getDefaultInstance();

        IncidentState incidentState = realm.where(IncidentState.class)
                .equalTo("id", incidentStateId)
                .findFirst();

        if (incidentState != null) {
            Incident incident = realm.where(Incident.class)
                    .equalTo("id", incidentState.getIncidentId())
                    .findFirst();

            // One transaction, so the incident and state changes are committed together.
            realm.beginTransaction();

            if (incident != null) {
                incident.setCompleted(true);
                incident.setLocalFinishedAt();
                incident.setCurrentStateName(incidentState.getName());
            }

            incidentState.setSync(false);
            if (incidentState.getStateInterface() != null) {
                incidentState.getStateInterface().setSync(false);
            }

            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Deletes only the incident row; unlike removeIncidentState, no picture files or rows are
     * touched, and context is not used.
     */
    public static void removeIncident(Context context, long incidentId) {
        Realm realm = Realm.getDefaultInstance();

        Incident incident= realm.where(Incident.class)
                .equalTo("id", incidentId)
                .findFirst();

        if (incident != null) {
            realm.beginTransaction();
            incident.deleteFromRealm();
            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Removes a state in three steps: the image files of its pictures, then the picture rows, then
     * the state row, each deletion in its own transaction.
     */
    public static void removeIncidentState(Context context, long incidentStateId) {
        Realm realm = Realm.getDefaultInstance();

        IncidentState incidentState = realm.where(IncidentState.class)
                .equalTo("id", incidentStateId)
                .findFirst();

        ImageUtility.printFiles(context);

        if (incidentState != null) {
            if (incidentState.getPictures() != null) {
                // Files go first because a Realm object can no longer be read once it has been
                // deleted, and removePictureImage is given the Picture object.
                for (Picture picture : incidentState.getPictures()) {
                    ImageUtility.removePictureImage(context, picture);
                }

                realm.beginTransaction();
                incidentState.getPictures().deleteAllFromRealm();
                realm.commitTransaction();
            }

            realm.beginTransaction();
            incidentState.deleteFromRealm();
            realm.commitTransaction();
        }

        ImageUtility.printFiles(context);

        realm.close();
    }

    public static JsonObject params(Incident incident, IncidentState incidentState) {
        JsonObject incidentParams = new JsonObject();

        incidentParams.addProperty("incident_interface_id", incident.getIncidentInterfaceId());
        incidentParams.addProperty("name", incident.getName());
        incidentParams.addProperty("description", incident.getDescription());
        incidentParams.addProperty("slug", incident.getSlug());

        if (incident.getCreatedAt() != null) {
            incidentParams.addProperty("created_at", incident.getCreatedAt());
        }

        // An id of 0 means unset and is left out; the same rule holds below for infrastructure,
        // tag, store and priority.
        if (incident.getServiceId() != 0) {
            incidentParams.addProperty("service_id", incident.getServiceId());
        }

        if (incident.getInfrastructureId() != 0) {
            incidentParams.addProperty("infrastructure_id", incident.getInfrastructureId());
        }

        if (incident.getChecklistSlug() != null) {
            incidentParams.addProperty("checklist_slug", incident.getChecklistSlug());
        }

        if (incident.getChecklistStepSlug() != null) {
            incidentParams.addProperty("checklist_step_slug", incident.getChecklistStepSlug());
        }

        if (incident.getChecklistGradeOptionId() != null) {
            incidentParams.addProperty("checklist_grade_option_id", incident.getChecklistGradeOptionId());
        }

        if (incident.getChecklistStepInterfaceId() != null) {
            incidentParams.addProperty("checklist_step_interface_id", incident.getChecklistStepInterfaceId());
        }

        if (incident.getTagId() != 0) {
            incidentParams.addProperty("tag_id", incident.getTagId());
        }

        String occurrenceDate = incident.getOccurrenceDate();
        // Left out both for null and for the empty string.
        if (occurrenceDate != null && !TextUtils.isEmpty(occurrenceDate)) {
            incidentParams.addProperty("occurrence_date", occurrenceDate);
        }

        // Same sentinels as hasIndoorPosition and hasGeoPosition; an incident that passes both
        // sends both sets of keys.
        if (incident.getLayerId() != 0) {
            incidentParams.addProperty("x", incident.getX());
            incidentParams.addProperty("y", incident.getY());
            incidentParams.addProperty("layer_id", incident.getLayerId());
        }

        if (incident.getLat() != 0 || incident.getLng() != 0) {
            incidentParams.addProperty("lat", incident.getLat());
            incidentParams.addProperty("lng", incident.getLng());
            incidentParams.addProperty("address", incident.getAddress());
            incidentParams.addProperty("municipality", incident.getMunicipality());
            incidentParams.addProperty("region", incident.getRegion());
        }

        // The store is sent as an interest point with the fixed type "Aim::Store".
        if (incident.getStoreId() != 0) {
            incidentParams.addProperty("interest_point_id", incident.getStoreId());
            incidentParams.addProperty("interest_point_type", "Aim::Store");
        }

        if (incident.getIncidentPriorityId() != 0) {
            incidentParams.addProperty("incident_priority_id", incident.getIncidentPriorityId());
        }

        // Build involved params
        if (incident.getInvolveds() != null) {
            // Two arrays are built: one entry of attributes for every involved, and a list of only
            // the positive ids. For example, involveds with ids 7 and 0 give two attribute entries
            // but involved_ids [7].
            JsonArray involvedsParams = new JsonArray();
            JsonArray involvedIdsParams = new JsonArray();

            for (Involved involved : incident.getInvolveds()) {
                JsonObject involvedParams = new JsonObject();

                if (involved.getId() > 0) {
                    involvedParams.addProperty("id", involved.getId());
                    involvedIdsParams.add(involved.getId());
                }

                involvedParams.addProperty("name", involved.getName());
                involvedParams.addProperty("identification", involved.getRut());
                involvedParams.addProperty("phone", involved.getPhone());
                involvedParams.addProperty("address", involved.getAddress());
                involvedParams.addProperty("email", involved.getEmail());
                involvedParams.addProperty("birthdate", involved.getBirthdate());

                involvedParams.addProperty("involved_interface_id", involved.getInvolvedInterfaceId());

                involvedsParams.add(involvedParams);
            }

            // Empty arrays are left out instead of being sent as [].
            if (involvedsParams.size() > 0) {
                incidentParams.add("involveds_attributes", involvedsParams);
            }

            if (involvedIdsParams.size() > 0) {
                incidentParams.add("involved_ids", involvedIdsParams);
            }
        }

        // Build custom field values params
        for (CustomFieldValue customFieldValue : incident.getCustomFieldValues()) {
            // Each value becomes a top-level key named after its custom field. A repeated field
            // name, or one equal to a fixed key such as "name", replaces the earlier value because
            // Gson's JsonObject keeps one value per key.
            incidentParams.addProperty(customFieldValue.getCustomField().getFieldName(), customFieldValue.getValue());
        }

        // Incident state params
        JsonObject params = IncidentStateUtility.params(incidentState);
        if (params != null) {
            params.add("incident", incidentParams);
            params.addProperty("autogenerated", incident.isAutogenerated());
            return params;
        }

        return null;
    }
}
