/*
 * Helpers for task events that check sync status, delete a stored event together with its picture
 * files, build the JSON request body for an event, and pick which screen opens an event. Events
 * are read from and deleted in the default Realm; each method opens its own Realm instance and
 * closes it before returning. Picture files are removed through ImageUtility before the matching
 * Realm rows, so the file helper can still count the event as a holder of each picture. The JSON
 * builder returns null when any attached picture or document has no positive id.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.Intent;

import cl.bribetor.aim_manager.activities.tasks.EventActivity;
import cl.bribetor.aim_manager.activities.tasks.EventFormActivity;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.tasks.Event;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

public class EventUtility {
    /**
     * Returns false for a null or empty slug without reading stored state; otherwise it reports
     * whether the slug appears in the set that UserManager keeps for the context.
     */
    public static boolean isChecklistSyncronized(Context context, String slug) {
        if (slug == null || slug.equals(""))
            return false;

        return UserManager.getSynchronizedEventSlugs(context).contains(slug);
    }

    /**
     * Does nothing beyond logging when no event has this id; the directory listing is logged
     * before and after so the deleted files show up in the log.
     */
    public static void removeEvent(Context context, long eventId) {
        Realm realm = Realm.getDefaultInstance();
        Event event = realm.where(Event.class).equalTo("id", eventId).findFirst();

        ImageUtility.printFiles(context);

        if (event != null) {
            if (event.getPictures() != null) {
                // Files are removed while the event still holds these pictures, so the reference
                // count in removePictureImage includes this event and its "at most one holder"
                // rule treats a picture used only here as deletable.
                for (Picture picture : event.getPictures()) {
                    ImageUtility.removePictureImage(context, picture);
                }

                realm.beginTransaction();
                event.getPictures().deleteAllFromRealm();
                realm.commitTransaction();
            }

            realm.beginTransaction();
            event.deleteFromRealm();
            realm.commitTransaction();
        }

        ImageUtility.printFiles(context);

        realm.close();
    }

    /**
     * Builds {"instance": {event_attributes, event_id?, next_status, message?, picture_ids?,
     * document_ids?, comments_attributes?}}; empty id and comment arrays are left out rather than
     * sent as []. Returns null as soon as a picture or document has an id of zero or below.
     */
    public static JsonObject params(Event event) {
        JsonObject params = new JsonObject();
        JsonObject eventAttributes = new JsonObject();
        eventAttributes.addProperty("start_time", event.getStartTime());
        eventAttributes.addProperty("end_time", event.getEndTime());
        eventAttributes.addProperty("task_id", event.getTask().getId());

        params.add("event_attributes", eventAttributes);

        // A non-positive id marks an event with no server id, so event_id is sent only for ids
        // above zero.
        if (event.getId() > 0)
            params.addProperty("event_id", event.getId());

        params.addProperty("next_status", event.getStatus());

        if (event.getMessage() != null) {
            params.addProperty("message", event.getMessage());
        }

        JsonArray picture_ids = new JsonArray();

        // Any picture without a positive id aborts the whole body with null instead of sending a
        // partial id list; documents follow the same rule below.
        for (Picture picture : event.getPictures()) {
            if (picture.getId() <= 0)
                return null;
            picture_ids.add(picture.getId());
        }

        if (picture_ids.size() > 0)
            params.add("picture_ids", picture_ids);

        JsonArray document_ids = new JsonArray();

        for (Document document : event.getDocuments()) {
            if (document.getId() <= 0)
                return null;
            document_ids.add(document.getId());
        }

        if (document_ids.size() > 0)
            params.add("document_ids", document_ids);

        JsonArray commentsAttributes = new JsonArray();

        for (Comment comment : event.getComments()) {
            JsonObject commentObj = new JsonObject();
            commentObj.addProperty("body", comment.getBody());
            commentsAttributes.add(commentObj);
        }

        if (commentsAttributes.size() > 0) {
            params.add("comments_attributes", commentsAttributes);
        }

        JsonObject main = new JsonObject();

        main.add("instance", params);

        return main;
    }

    /**
     * An event completed by the user or marked completed opens read-only in EventActivity.
     * Otherwise the form opens only for events not yet stored locally, and null comes back for a
     * stored, unfinished event. Both intents carry the same four extras.
     */
    public static Intent getEventIntent(Context context, Event event) {
        if (event.isUserCompleted() || event.isCompleted()) {
            Intent intent = new Intent(context, EventActivity.class);
            intent.putExtra("eventId", event.getId());
            intent.putExtra("eventStartTime", event.getStartTime());
            intent.putExtra("eventEndTime", event.getEndTime());
            intent.putExtra("taskId", event.getTask().getId());

            return intent;
        }

        boolean exists;

        Realm realm = Realm.getDefaultInstance();

        // With no positive id, the event is matched by its start time, end time and task id
        // instead.
        if (event.getId() > 0) {
            exists = realm.where(Event.class).equalTo("id", event.getId()).count() > 0;
        } else {
            exists = realm.where(Event.class).equalTo("startTime", event.getStartTime()).equalTo("endTime", event.getEndTime()).equalTo("task.id", event.getTask().getId()).count() > 0;
        }

        realm.close();

        // For example, an unfinished event with id 0 and no stored row matching its times and task
        // gets a form intent.
        if (!exists) {
            Intent intent = new Intent(context, EventFormActivity.class);
            intent.putExtra("eventId", event.getId());
            intent.putExtra("eventStartTime", event.getStartTime());
            intent.putExtra("eventEndTime", event.getEndTime());
            intent.putExtra("taskId", event.getTask().getId());

            return intent;
        }
        return null;
    }
}
