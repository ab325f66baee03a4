/*
 * Uploads stored guard position reports from Realm in batches of 20 and repeats on a server-set
 * interval while the user is logged in and tracking. Only guard locations older than the run's
 * start time, with a positive mapId and layerId, are selected, and all of them are batched. Each
 * batch is deleted after a successful upload, which also updates the clock correction and the
 * next-request delay. Failed batches stay stored for the next run. onPostExecute clears the shared
 * instance and schedules a fresh one.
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

public class SendGuardLocationsTask extends AsyncTask<Void, Void, Void> {

    /**
     * Holds the single pending run. It is reset to null in onPostExecute because an AsyncTask
     * instance cannot execute twice.
     */
    private static SendGuardLocationsTask task;
    private Context context;
    private long BATCH_SIZE = 20;
    /**
     * Seconds until the next run. It starts at 60 and is replaced by each successful response's
     * nextRequest value.
     */
    private long NEXT_REQUEST_INTERVAL = 60;

    public static SendGuardLocationsTask getInstance(Context context) {
        if (task == null) {
            task = new SendGuardLocationsTask();
            task.context = context;
        }

        return task;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (UserManager.loggedIn(context)) {
            Realm realm = Realm.getDefaultInstance();

            // The cutoff for the query and also the send time given to the clock correction, so
            // positions stored during this run are left for the next one.
            final long ts = new DateTime().getMillis();
            // The mapId and layerId filters exclude rows without a positive map and layer, so
            // those rows are never uploaded or deleted by this task.
            final RealmResults<UserLocation> guardLocations = realm.where(UserLocation.class)
                    .equalTo("userType", "Aim::Guard")
                    .lessThan("reportedAt", ts)
                    .greaterThan("mapId", 0)
                    .greaterThan("layerId", 0)
                    .findAll();

            Log.d("SendLocations#Guard", "guardLocations: " + guardLocations.size());
            final ArrayList<ArrayList<UserLocation>> groups = new ArrayList<>();
            final ArrayList<Long> ids = new ArrayList<>();

            // Starts with one empty group. For example, 21 positions split into 20 and 1; exactly
            // 20 leave a trailing empty group, which the size check below skips.
            ArrayList<UserLocation> group = new ArrayList<>();
            groups.add(group);

            for (UserLocation l : guardLocations) {
                group.add(l);
                ids.add(l.getId());

                if (group.size() == BATCH_SIZE) {
                    group = new ArrayList<>();
                    groups.add(group);
                }
            }

            Log.d("SendLocations#Guard", "ID's: " + ids);
            Log.d("SendLocations#Guard", "groups: " + groups.size());

            for (final ArrayList<UserLocation> locations : groups) {
                if (locations.size() > 0) {
                    JsonObject params = UserLocationUtility.guardParams(locations);
                    // Sends only when the built parameters contain at least one entry under
                    // position_report.
                    if (params.getAsJsonArray("position_report").size() > 0) {
                        try {
                            Response<?> response = API.uploadGuardLocations(context, params, null).execute();
                            // Anything other than a 2xx response with a body and non-null data
                            // keeps the batch in Realm for a later run.
                            if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {
                                UserLocationResponse data = (UserLocationResponse) ((APIObjectResponse) response.body()).getData();
                                long end = new DateTime().getMillis();
                                // Passes the send time, the local receive time and the server
                                // timestamp to update the clock correction.
                                CristianAlgorithm.update(context, ts, end, data.getTimeStamp());
                                NEXT_REQUEST_INTERVAL = data.getNextRequest();

                                // Deletes exactly the rows uploaded in this batch, so each stored
                                // position is removed only after the server has accepted it.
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
                                // A 401 logs the user out. Other failure codes simply keep the
                                // batch.
                                if (response.code() == 401) {
                                    UserManager.logout(context);
                                }
                            }
                        } catch (IOException e) {
                            // A network error leaves the batch stored, to be retried on the next
                            // scheduled run.
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Logs the size of the query results again after the uploads, alongside the count
            // logged before them.
            Log.d("SendLocations#Guard", "after: " + guardLocations.size());
            realm.close();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Clearing the instance makes the scheduled getInstance call build a new task instead of
        // re-executing this one.
        task = null;
        // The Handler is created on the main thread in onPostExecute. A nextRequest of 60 seconds,
        // for example, posts the next run after 60000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends, so a logout or disabled tracking in the meantime
                // ends the repeating cycle.
                if (UserManager.loggedIn(context)) {
                    if (UserManager.getCurrentUser(context).isTrackingPosition()) {
                        Log.d("SendLocations#positions", "guardLocations enqueued");
                        getInstance(context).execute();
                    } else {
                        Log.d("SendLocations#positions", "guardLocations dequeued, has tracking position disabled");
                    }
                } else {
                    Log.d("SendLocations#positions", "guardLocations dequeued, invalid user");
                }
            }
        }, TimeUnit.MILLISECONDS.convert(NEXT_REQUEST_INTERVAL, TimeUnit.SECONDS));
    }
}
