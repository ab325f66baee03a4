/*
 * Converts a list of user locations into JSON request bodies in two formats, one keyed for agents
 * and one for guards. Both methods walk the list in order and build one JSON object per location.
 * Each object puts either indoor x/y or outdoor lat/lng under the same "x" and "y" keys. The
 * resulting array is wrapped under a single top-level key.
 */
package cl.bribetor.aim_manager.utility;

import android.util.Log;

import cl.bribetor.aim_manager.models.UserLocation;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class UserLocationUtility {

    /**
     * Builds {"user_locations": [...]} with agent_id, x, y, radius and reported_at_number for each
     * entry; an empty input list yields an empty array under the key rather than a missing key.
     */
    public static JsonObject agentParams(ArrayList<UserLocation> userLocations) {
        JsonArray jsonUserLocations = new JsonArray();

        for (int i = 0; i < userLocations.size(); i++) {
            try {
                UserLocation userLocation = userLocations.get(i);
                JsonObject jsonUserLocation = new JsonObject();

                jsonUserLocation.addProperty("agent_id", userLocation.getUserId());


                // Indoor entries send plane coordinates, while outdoor entries put latitude in "x"
                // and longitude in "y", so both cases share the same field names.
                if (userLocation.isIndoor()) {
                    jsonUserLocation.addProperty("x", userLocation.getX());
                    jsonUserLocation.addProperty("y", userLocation.getY());
                }else{
                    jsonUserLocation.addProperty("x", userLocation.getLat());
                    jsonUserLocation.addProperty("y", userLocation.getLng());
                }

                jsonUserLocation.addProperty("radius", userLocation.getAccuracy());
                // The reported time is scaled down by 1000 before sending, e.g. a value of 5000 is
                // sent as 5.
                jsonUserLocation.addProperty("reported_at_number", userLocation.getReportedAt() / 1000);
                jsonUserLocations.add(jsonUserLocation);
            } catch (Exception e) {
                Log.e("AgentLocation#toParams", e.toString());
            }
        }
        JsonObject params = new JsonObject();
        params.add("user_locations", jsonUserLocations);
        return params;
    }

    /**
     * Same walk as agentParams but with guard key names (user_id, uncertainty_radius, time_stamp),
     * plus map_id and layer_id, wrapped under "position_report".
     */
    public static JsonObject guardParams(ArrayList<UserLocation> userLocations) {
        JsonArray jsonUserLocations = new JsonArray();

        for (int i = 0; i < userLocations.size(); i++) {
            try {
                UserLocation userLocation = userLocations.get(i);
                JsonObject jsonUserLocation = new JsonObject();
                jsonUserLocation.addProperty("user_id", userLocation.getUserId());
                if (userLocation.isIndoor()) {
                    jsonUserLocation.addProperty("x", userLocation.getX());
                    jsonUserLocation.addProperty("y", userLocation.getY());
                }else{
                    jsonUserLocation.addProperty("x", userLocation.getLat());
                    jsonUserLocation.addProperty("y", userLocation.getLng());
                }
                jsonUserLocation.addProperty("uncertainty_radius", userLocation.getAccuracy());
                jsonUserLocation.addProperty("time_stamp", userLocation.getReportedAt() / 1000);
                jsonUserLocation.addProperty("map_id", userLocation.getMapId());
                jsonUserLocation.addProperty("layer_id", userLocation.getLayerId());
                jsonUserLocations.add(jsonUserLocation);
            } catch (Exception e) {
                Log.e("GuardLocation#toParams", e.toString());
            }
        }
        JsonObject params = new JsonObject();
        params.add("position_report", jsonUserLocations);
        return params;
    }
}
