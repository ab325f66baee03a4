/*
 * Turns an order state into the body {"next_tracking_state": {...}}. The inner object holds the
 * state interface id, optional client and agent grades with a fixed maximum of 5 and a step of 1,
 * the non-empty comments, picture ids and picture slugs in one array, and the user location. It
 * returns null if any picture other than an add-item entry lacks a positive id.
 */
package cl.bribetor.aim_manager.utility;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.UserLocation;
import cl.bribetor.aim_manager.models.active_tracking.OrderState;
import cl.bribetor.aim_manager.models.checklist.RealmString;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class OrderStateUtility {


    public static JsonObject params(OrderState orderState) {
        JsonObject params = new JsonObject();

        params.addProperty("order_state_interface_id", orderState.getOrderStateInterface().getId());

        // A negative grade means none was given and is left out; a grade of 0 is still sent.
        if (orderState.getClientGrade() >= 0) {
            params.addProperty("client_grade", orderState.getClientGrade());
            params.addProperty("client_max_grade", 5);
            params.addProperty("client_step_grade", 1);
        }

        if (orderState.getAgentGrade() >= 0) {
            params.addProperty("agent_grade", orderState.getAgentGrade());
            params.addProperty("agent_max_grade", 5);
            params.addProperty("agent_step_grade", 1);
        }

        if (orderState.getComments() != null) {
            JsonArray commentsParams = new JsonArray();

            for(Comment comment : orderState.getComments()) {
                JsonObject commentParams = new JsonObject();

                // Comments with a null or empty body are dropped; if all of them are dropped, no
                // comments_attributes key is written.
                if (comment.getBody() == null || comment.getBody().equals("")) {
                    continue;
                }

                commentParams.addProperty("body", comment.getBody());

                commentsParams.add(commentParams);
            }

            if (commentsParams.size() > 0) {
                params.add("comments_attributes", commentsParams);
            }
        }

        JsonArray pictureIdsParams = new JsonArray();

        if (orderState.getPictures() != null) {
            for (Picture picture : orderState.getPictures()) {
                // Add-item entries are skipped before the id check, so they never cause a null
                // result.
                if (picture.isAddItem()) {
                    continue;
                }

                if (picture.getId() > 0) {
                    pictureIdsParams.add(picture.getId());
                } else {
                    return null;
                }
            }
        }

        // Slug strings are appended to the same picture_ids array after the numeric ids, for
        // example [31, slug].
        if (orderState.getPictureSlugs() != null) {
            for (RealmString slug : orderState.getPictureSlugs()) {
                pictureIdsParams.add(slug.getValue());
            }
        }

        if (pictureIdsParams.size() > 0) {
            params.add("picture_ids", pictureIdsParams);
        }

        if (orderState.getUserLocation() != null) {
            JsonObject locationParams = new JsonObject();

            UserLocation userLocation = orderState.getUserLocation();

            locationParams.addProperty("agent_id", userLocation.getUserId());
            // Latitude is sent under "x" and longitude under "y", and accuracy is sent as
            // "radius".
            locationParams.addProperty("x", userLocation.getLat());
            locationParams.addProperty("y", userLocation.getLng());
            locationParams.addProperty("radius", userLocation.getAccuracy());            
            locationParams.addProperty("reported_at", userLocation.getReportedAt());

            params.add("location", locationParams);
        }

        JsonObject orderStateParams = new JsonObject();
        orderStateParams.add("next_tracking_state", params);

        return orderStateParams;
    }
}
