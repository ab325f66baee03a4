/*
 * Builds the JSON request body for moving an incident to a state. Which parts are sent depends on
 * the state's interface: comments, picture ids and document ids go in only when the interface
 * marks them required or optional, and a cost block goes in only when costing is enabled and
 * configured. Custom field and requirement values become top-level keys of the state object.
 * Returns null when the state or its interface is missing, or when any included picture or
 * document has no positive id.
 */
package cl.bribetor.aim_manager.utility;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.CustomRequirementValue;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.ValidationType;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class IncidentStateUtility {
    public static JsonObject params(IncidentState state) {
        JsonObject params = new JsonObject();

        // Both the state and its interface are needed, since every later branch reads the
        // interface's settings.
        if (state != null && state.getStateInterface() != null) {
            params.addProperty("slug", state.getSlug());

            // Comments are sent only when the interface setting equals the required or optional
            // value; any other setting leaves them out even if comments exist.
            if (state.getStateInterface().getComments() == ValidationType.required.getValue() || state.getStateInterface().getComments() == ValidationType.optional.getValue()) {
                if (state.getComments() != null) {
                    JsonArray commentsAttributes = new JsonArray();

                    for (Comment comment : state.getComments()) {
                        JsonObject commentObj = new JsonObject();
                        commentObj.addProperty("body", comment.getBody());
                        commentsAttributes.add(commentObj);
                    }

                    if (commentsAttributes.size() > 0)
                        params.add("comments_attributes", commentsAttributes);
                }
            }

            if (state.getStateInterface().getPictures() == ValidationType.required.getValue() || state.getStateInterface().getPictures() == ValidationType.optional.getValue()) {
                if (state.getPictures() != null) {
                    JsonArray picture_ids = new JsonArray();

                    // A single picture without a positive id makes the whole method return null,
                    // not just drop the list.
                    for (Picture picture : state.getPictures()) {
                        if (picture.getId() <= 0)
                            return null;
                        picture_ids.add(picture.getId());
                    }

                    if (picture_ids.size() > 0)
                        params.add("picture_ids", picture_ids);
                }
            }

            if (state.getStateInterface().getDocuments() == ValidationType.required.getValue() || state.getStateInterface().getDocuments() == ValidationType.optional.getValue()) {
                if (state.getDocuments() != null) {
                    JsonArray document_ids = new JsonArray();

                    for (Document document : state.getDocuments()) {
                        if (document.getId() <= 0)
                            return null;
                        document_ids.add(document.getId());
                    }

                    if (document_ids.size() > 0)
                        params.add("document_ids", document_ids);
                }
            }

            // Each value is stored under its field's name as a plain property; a repeated name
            // keeps the last value.
            for (CustomFieldValue customFieldValue : state.getCustomFieldValues()) {
                params.addProperty(customFieldValue.getCustomField().getFieldName(), customFieldValue.getValue());
            }

            // The cost block needs three things: costing enabled on the interface, a configured
            // costable field with a positive id, and a non-null cost value.
            if (state.getStateInterface().getEnableCost() && state.getStateInterface().getConfigCostableField().getId() > 0 && state.getCostValue() != null) {
                JsonObject costAttributes = new JsonObject();

                // A cost id of 0 is left out, so the cost is sent without an existing id.
                if (state.getCostId() != 0)
                    costAttributes.addProperty("id", state.getCostId());

                costAttributes.addProperty("cost_interface_id", state.getStateInterface().getConfigCostableField().getId());
                costAttributes.addProperty("value", state.getCostValue());
                params.add("cost_attributes", costAttributes);
            }

            for (CustomRequirementValue customRequirementValue : state.getCustomRequirementValues()) {
                params.add(customRequirementValue.getCustomRequirementRefName(), customRequirementValue.toJsonElement());
            }

            JsonObject main = new JsonObject();
            main.add("incident_state", params);

            // A negative state id marks a state not yet on the server, which also needs the id of
            // the state interface it moves to.
            if (state.getId() < 0)
                main.addProperty("next_state_interface_id", state.getStateInterface().getId());

            return main;
        }
        return null;
    }
}
