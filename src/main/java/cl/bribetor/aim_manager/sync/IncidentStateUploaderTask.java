/*
 * Pushes incident states flagged for sync to the server, choosing between an update call and a
 * next-state call. The context comes in as the execute argument rather than from a static
 * instance, so callers create a new task for each run. States are processed in ascending id order,
 * each with a blocking request. A success calls IncidentUtility.uploadIncidentStateSynchronization
 * and broadcasts INCIDENT_STATE_UPLOADED with the incident id. A failure shows a toast on the main
 * thread and is logged.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.IncidentStateUtility;
import cl.bribetor.aim_manager.utility.IncidentUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Response;

public class IncidentStateUploaderTask extends AsyncTask<Context, Void, Void> {
    @Override
    protected Void doInBackground(Context... contexts) {
        // Only the first context passed to execute is used, and at least one must be supplied.
        final Context context = contexts[0];
        Realm realm = Realm.getDefaultInstance();
        // Sorting by id puts negative ids first: for -5, -2 and 4, the two next-state calls run
        // before the update.
        RealmResults<IncidentState> incidentStates =
                realm.where(IncidentState.class).equalTo("sync", true)
                        .findAllSorted("id");
        // Ids are snapshotted because the sync step can change which states match sync == true
        // while the loop runs.
        ArrayList<Long> incidentStateIds = new ArrayList<>();
        for (IncidentState incidentState : incidentStates) {
            incidentStateIds.add(incidentState.getId());
        }

        for (long incidentStateId : incidentStateIds) {
            IncidentState incidentState =
                    realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();
            if (incidentState != null) {
                try {
                    // The incident id is read before any call, so the broadcast carries the value
                    // from before the sync step.
                    long incidentId = incidentState.getIncidentId();
                    JsonObject json = IncidentStateUtility.params(incidentState);
                    // States whose JSON is null are skipped without a message.
                    if (json != null) {
                        Log.d("IncidentStateUploader", "doInBackground: " + json.toString());
                        Response response;
                        // A positive id goes to updateIncidentState. Zero or a negative id goes to
                        // nextIncidentState.
                        if (incidentState.getId() > 0) {
                            response = API.updateIncidentState(context, incidentState, json, null).execute();
                        }
                        else {
                            response = API.nextIncidentState(context, incidentState, json, null).execute();
                        }
                        // On 401 the user is logged out with no toast or broadcast, and the loop
                        // moves on.
                        if (response.code() == 401) {
                            UserManager.logout(context);
                            continue;
                        }
                        if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {
                            IncidentUtility.uploadIncidentStateSynchronization(incidentStateId);

                            Intent intent = new Intent();
                            intent.setAction("cl.bribetor.aim_manager.actions.INCIDENT_STATE_UPLOADED");
                            intent.putExtra("incident_id", incidentId);
                            context.sendBroadcast(intent);

                            continue;
                        }

                        String errors = API.parseError(response).getErrors();
                        // A Toast must be shown on the main thread, so a one-item Flowable moves
                        // the call there from this background thread.
                        Flowable.just(true)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(_true ->
                                        Toast.makeText(
                                                context,
                                                R.string.incident_state_uploaded_failed,
                                                Toast.LENGTH_SHORT
                                        ).show()
                                );
                        Log.d(IncidentStateUploaderTask.class.getName(), errors);
                    }
                } catch (Exception e) {
                    // Any exception is only logged, and the state remains flagged for the next
                    // run.
                    Log.d(IncidentStateUploaderTask.class.getName(), e.toString());
                }
            }
        }
        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the main thread once all states have been tried.
        Utility.dismissProgressDialog();
    }
}
