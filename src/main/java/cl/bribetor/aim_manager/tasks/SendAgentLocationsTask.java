/*
 * Uploads the agent locations stored in Realm and reschedules itself for as long as the user stays
 * logged in with position tracking on. With orders in progress, every stored agent location older
 * than the run's start time is sent in batches of 20. Without orders, only the last result is kept
 * and sent, and the rest are deleted first. After each successful batch its rows are deleted, the
 * local clock correction is updated from the server timestamp, and the server's next-request
 * interval is stored. onPostExecute clears the shared instance and posts a fresh run after that
 * interval.
 */
package cl.bribetor.aim_manager.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.UserLocation;
import cl.bribetor.aim_manager.models.UserLocationResponse;
import cl.bribetor.aim_manager.utility.CristianAlgorithm;
import cl.bribetor.aim_manager.utility.UserLocationUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import retrofit2.Response;

public class SendAgentLocationsTask extends AsyncTask<Void, Void, Void> {

    /**
     * Shared instance: getInstance keeps returning it until onPostExecute sets it back to null. An
     * AsyncTask can run only once, so each rescheduled run needs a new object.
     */
    private static SendAgentLocationsTask task;
    private Context context;
    private long BATCH_SIZE = 20;
    /**
     * Delay in seconds before the next run. It starts at 60 and is overwritten by each successful
     * response, so the last successful batch decides the delay.
     */
    private long NEXT_REQUEST_INTERVAL = 60;


    public static SendAgentLocationsTask getInstance(Context context) {
        if (task == null) {
            task = new SendAgentLocationsTask();
            task.context = context;
        }

        return task;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (UserManager.loggedIn(context)) {
            Realm realm = Realm.getDefaultInstance();

            // A single timestamp serves two purposes. It is the cutoff for the query, so locations
            // reported during this run wait for the next one. It is also the send time passed to
            // CristianAlgorithm.update.
            final long ts = new DateTime().getMillis();
            final RealmResults<UserLocation> agentLocations = realm.where(UserLocation.class)
                    .equalTo("userType", "Aim::ActiveTracking::Agent")
                    .lessThan("reportedAt", ts)
                    .findAll();

            Log.d("SendLocations#Agent", "agentLocations: " + agentLocations.size());

            boolean hasOrdersInProgress = UserManager.getCurrentOrderIds(context).size() > 0;

            // The batch list starts with one empty group. For example, 45 locations give groups of
            // 20, 20 and 5; exactly 40 give 20, 20 and a trailing empty group; zero give one empty
            // group. Empty groups are skipped when sending.
            final ArrayList<ArrayList<UserLocation>> groups = new ArrayList<>();
            final ArrayList<Long> ids = new ArrayList<>();
            ArrayList<UserLocation> group = new ArrayList<>();
            groups.add(group);

            if (hasOrdersInProgress) {
                Log.d("SendLocations#Agent", "OrdersInProgress");
                for (UserLocation l : agentLocations) {
                    group.add(l);
                    ids.add(l.getId());

                    // When a group reaches BATCH_SIZE, a new empty group is started, so no group
                    // ever holds more than 20 locations.
                    if (group.size() == BATCH_SIZE) {
                        group = new ArrayList<>();
                        groups.add(group);
                    }
                }
            } else {
                Log.d("SendLocations#Agent", "NO OrdersInProgress");
                if (agentLocations != null && agentLocations.size() > 0) {
                    // Without orders in progress only the latest location is sent; older ones are discarded
                    UserLocation last = agentLocations.last();
                    // The id is copied into a final local so the transaction below can exclude the
                    // row being sent.
                    final long ulId = last.getId();
                    group.add(last);
                    ids.add(last.getId());

                    final long initialDate = ts;
                    // Deletes every agent location older than the cutoff except the chosen one, so
                    // a run without orders never leaves a backlog.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.where(UserLocation.class)
                                    .equalTo("userType", "Aim::ActiveTracking::Agent")
                                    .lessThan("reportedAt", initialDate)
                                    .notEqualTo("id", ulId)
                                    .findAll()
                                    .deleteAllFromRealm();
                        }
                    });
                } else {
                    Log.d("SendLocations#Agent", "agentLocations: " + agentLocations);
                }
            }

            Log.d("SendLocations#Agent", "ID's: " + ids);
            Log.d("SendLocations#Agent", "groups: " + groups.size());

            // Batches are uploaded one after another with a blocking execute() on the background
            // thread, one request per non-empty batch.
            for (final ArrayList<UserLocation> locations : groups) {
                if (locations.size() > 0) {
                    JsonObject params = UserLocationUtility.agentParams(locations);
                    // A batch is sent only if the built parameters contain at least one entry
                    // under user_locations.
                    if (params.getAsJsonArray("user_locations").size() > 0) {
                        try {
                            Response<?> response = API.uploadAgentLocations(context, params, null).execute();
                            // Success requires a 2xx status, a body and non-null data. Otherwise
                            // the rows stay stored and are picked up again on the next run.
                            if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {
                                UserLocationResponse data = (UserLocationResponse) ((APIObjectResponse) response.body()).getData();
                                long end = new DateTime().getMillis();
                                // Passes the local send and receive times together with the server
                                // timestamp, so the clock correction can account for the request's
                                // round trip.
                                CristianAlgorithm.update(context, ts, end, data.getTimeStamp());
                                NEXT_REQUEST_INTERVAL = data.getNextRequest();

                                // Only the rows of this batch are deleted, so a failure on a later
                                // batch leaves just that batch's locations for the next run.
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        for (int i = 0; i < locations.size(); i++) {
                                            UserLocation ul = locations.get(i);
                                            ul.deleteFromRealm();
                                        }
                                    }
                                });
                            } else {
                                // A 401 response logs the user out. Any other failure status keeps
                                // the batch.
                                if (response.code() == 401) {
                                    UserManager.logout(context);
                                }
                            }
                        } catch (IOException e) {
                            // On a network failure the batch stays in Realm and is retried on the
                            // next scheduled run.
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Closed on the same background thread that opened it, since a Realm instance belongs
            // to its thread.
            realm.close();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Clearing the instance lets the scheduled getInstance call create a new, not yet executed
        // task.
        task = null;
        // onPostExecute runs on the main thread, so this Handler posts to the main looper. For
        // example, a nextRequest of 30 seconds delays the next run by 30000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Login and the tracking flag are checked again when the delay ends, so logging
                // out or turning tracking off stops the cycle.
                if (UserManager.loggedIn(context)) {
                    if (UserManager.getCurrentUser(context).isTrackingPosition()) {
                        Log.d("SendLocations#positions", "agentLocations enqueued");
                        getInstance(context).execute();
                    } else {
                        Log.d("SendLocations#positions", "agentLocations dequeued, has tracking position disabled");
                    }
                } else {
                    Log.d("SendLocations#positions", "agentLocations dequeued, invalid user");
                }
            }
        }, TimeUnit.MILLISECONDS.convert(NEXT_REQUEST_INTERVAL, TimeUnit.SECONDS));
    }
}
