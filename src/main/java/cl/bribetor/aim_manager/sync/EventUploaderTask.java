/*
 * Sends every locally stored Event to the server as an update of its task, one synchronous request
 * at a time. It snapshots all event ids, re-reads each event, builds its JSON with
 * EventUtility.params and calls API.updateTask with the event's task id. On success the event is
 * removed locally and its slug is dropped from the synchronized set that ChecklistUploaderTask
 * adds to. Results are broadcast as EVENT_UPLOADED_SUCCESSFULLY or EVENT_UPLOADED_FAILED with the
 * event id. The static instance and its reset in onPostExecute follow the same one-task-at-a-time
 * pattern as the checklist uploader.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.EventUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Response;

public class EventUploaderTask extends AsyncTask<Void, Void, Void> {
    /**
     * Shared instance returned by getInstance. It is reset to null once a run finishes.
     */
    private static EventUploaderTask eventUploaderTask;
    private Context context;

    public static EventUploaderTask getInstance(Context context)
    {
        if (eventUploaderTask == null) {
            eventUploaderTask = new EventUploaderTask();
            eventUploaderTask.context = context;
        }
        return eventUploaderTask;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Realm realm = Realm.getDefaultInstance();

        // There is no filter, so every stored Event is sent on each run. The table shrinks only as
        // uploads succeed.
        RealmResults<Event> events = realm.where(Event.class)
                .findAll();

        // Ids are copied into a plain list before any upload, because successful events are
        // removed inside the loop below.
        ArrayList<Long> eventIds = new ArrayList<>();
        for (Event event : events) {
            eventIds.add(event.getId());
        }

        for (long eventId : eventIds) {
            Event event = realm.where(Event.class).equalTo("id", eventId).findFirst();

            if (event != null) {
                // A null JSON is reported with the invalid_images message and no request is made.
                JsonObject json = EventUtility.params(event);
                if (json != null) {
                    Log.d("EventUploaderTasks", "doInBackground: " + json.toString());
                    try {
                        // The request targets the event's task id, so an event with no task throws
                        // inside the try. The catch below then broadcasts that as a failure.
                        Response response = API.updateTask(context,
                                event.getTask().getId(), json, null
                        ).execute();
                        // On 401 the user is logged out, but the loop still tries the remaining
                        // events.
                        if (response.code() == 401) {
                            UserManager.logout(context);
                            String errors = API.parseError(response).getErrors();
                            if (errors != null) {
                                String[] errorArray = errors.split(",");
                                Intent intent = new Intent();
                                intent.setAction("cl.bribetor.aim_manager.actions.EVENT_UPLOADED_FAILED");
                                intent.putExtra("eventId", eventId);
                                intent.putExtra("eventErrors", errorArray);
                                context.sendBroadcast(intent);
                            }
                        }
                        else if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {

                            // A positive event id is used directly as the slug, so 57 becomes
                            // "57". Otherwise the slug is taskId-start-end, so task 8 running from
                            // 900 to 1000 gives "8-900-1000". It is built before removeEvent,
                            // while the event's fields can still be read.
                            String eventSlug = event.getId() > 0 ? String.valueOf(event.getId()) : event.getTask().getId() + "-" + event.getStartTime() + "-" + event.getEndTime();

                            EventUtility.removeEvent(context, eventId);
                            // Drops the slug from the synchronized set only after the server has
                            // accepted the update.
                            UserManager.removeSynchronizedEventSlug(context, eventSlug);

                            Intent intent = new Intent();
                            intent.setAction("cl.bribetor.aim_manager.actions.EVENT_UPLOADED_SUCCESSFULLY");
                            intent.putExtra("eventId", eventId);
                            context.sendBroadcast(intent);
                        }
                        else {
                            // A failure with null parsed errors sends no broadcast.
                            String errors = API.parseError(response).getErrors();
                            if (errors != null) {
                                String[] errorArray = errors.split(",");
                                Intent intent = new Intent();
                                intent.setAction("cl.bribetor.aim_manager.actions.EVENT_UPLOADED_FAILED");
                                intent.putExtra("eventId", eventId);
                                intent.putExtra("eventErrors", errorArray);
                                context.sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        // Throwable.toString never returns null, so every caught exception leads
                        // to a failure broadcast.
                        if (e.toString() != null) {
                            String[] errorArray = {e.toString()};
                            Intent intent = new Intent();
                            intent.setAction("cl.bribetor.aim_manager.actions.EVENT_UPLOADED_FAILED");
                            intent.putExtra("eventId", eventId);
                            intent.putExtra("eventErrors", errorArray);
                            context.sendBroadcast(intent);
                        }
                    }
                } else {
                    String[] errorArray = {context.getString(R.string.invalid_images)};
                    Intent intent = new Intent();
                    intent.setAction("cl.bribetor.aim_manager.actions.EVENT_UPLOADED_FAILED");
                    intent.putExtra("eventId", eventId);
                    intent.putExtra("eventErrors", errorArray);
                    context.sendBroadcast(intent);
                    Log.d("EventUploaderTask", "skip event: " + eventId);
                }
            } else {
                Log.d("EventUploaderTask", "invalid event (null): " + eventId);
            }
        }
        // Closes the Realm opened at the start of this background run.
        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        DialogUtility.dismissSpinnerDialog();
        eventUploaderTask = null;
    }
}
