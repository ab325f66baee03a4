/*
 * Uploads completed incidents that still have a negative id and no finishedAt, creating each one
 * on the server together with its current state. Each incident is sent with a blocking request,
 * and a success calls IncidentUtility.uploadIncidentSynchronization. doInBackground returns true
 * when at least one incident produced a null JSON. onPostExecute then starts the shared
 * AttachmentUploaderTask. A static instance, cleared in onPostExecute, limits this uploader to one
 * task per run.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.IncidentUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Response;

public class IncidentUploaderTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "IncidentUploaderTask";
    /**
     * Shared instance from getInstance, reset to null when a run completes.
     */
    private static IncidentUploaderTask incidentUploaderTask;
    private Context context;

    public static IncidentUploaderTask getInstance(Context context)
    {
        if (incidentUploaderTask == null) {
            incidentUploaderTask = new IncidentUploaderTask();
            incidentUploaderTask.context = context;
        }
        return incidentUploaderTask;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Realm realm = Realm.getDefaultInstance();

        // Sorted by id, so -7 is sent before -2.
        RealmResults<Incident> incidents = realm.where(Incident.class)
                .equalTo("completed", true)
                .isNull("finishedAt")
                .lessThan("id", 0)
                .findAllSorted("id");

        ArrayList<Long> incidentIds = new ArrayList<>();
        for (Incident incident : incidents) {
           incidentIds.add(incident.getId());
        }

        // Stays false unless some incident's params return null. Once set, it stays true for the
        // rest of the loop.
        boolean noAttachments = false;
        for (long incidentId : incidentIds) {
            Incident incident = realm.where(Incident.class).equalTo("id", incidentId).findFirst();

            if (incident != null) {
                // Incidents without a stored current state are skipped without logging.
                IncidentState state =  realm.where(IncidentState.class).equalTo("id", incident.getCurrentStateId()).findFirst();
                if (state != null) {
                    JsonObject json = IncidentUtility.params(incident, state);
                    Log.d(TAG, "incident json: " + json);
                    if (json != null) {
                        try {
                            Response response = API.createIncident(context,
                                    incident.getMapId(), json, null
                            ).execute();
                            // On 401 the user is logged out and the loop continues with the other
                            // incidents.
                            if (response.code() == 401) {
                                UserManager.logout(context);
                                continue;
                            }
                            if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {
                                IncidentUtility.uploadIncidentSynchronization(context, incidentId);
                                continue;
                            }

                            String errors = API.parseError(response).getErrors();
                            if (errors != null) {
                                Log.d(IncidentUploaderTask.class.getName(), errors);
                            }
                        } catch (Exception e) {
                            Log.d(IncidentUploaderTask.class.getName(), e.toString());
                        }
                    } else {
                        // No request is made for this incident. The flag only decides whether the
                        // attachment uploader starts afterwards.
                        noAttachments = true;
                    }
                }
            }
        }
        realm.close();
        return noAttachments;
    }

    @Override
    protected void onPostExecute(Boolean noAttachments) {
        Utility.dismissProgressDialog();
        incidentUploaderTask = null;
        // Runs on the main thread. The attachment task starts only when some incident's JSON was
        // null.
        if (noAttachments) {
            AttachmentUploaderTask task = AttachmentUploaderTask.getInstance(context);
            // Starts the shared attachment task only when it is not already running, so one
            // instance is not executed twice at the same time.
            if (task.getStatus() != Status.RUNNING) {
                task.execute();
            }
        }
    }
}
