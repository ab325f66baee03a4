/*
 * Synchronizes infrastructure with the server in three steps, in this order. First, pending
 * InfrastructureUpdater records are sent as updates, and the accepted ones are deleted afterwards.
 * Next, completed infrastructure with a negative id is created on the server. Last, completed
 * infrastructure with a positive id is updated and announced with an INFRASTRUCTURE_UPLOADED
 * broadcast. In the last two steps, each accepted record is removed through
 * InfrastructureUtility.removeInfrastructure. Each request is a blocking call, and the context is
 * supplied as the execute argument.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;
import cl.bribetor.aim_manager.utility.InfrastructureUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

public class InfrastructureUploaderTask extends AsyncTask<Context, Void, Void> {
    /**
     * Holds the context passed to execute. It is set when doInBackground starts.
     */
    Context thisContext;

    @Override
    protected Void doInBackground(Context... contexts) {
        final Context context = contexts[0];
        Realm realm = Realm.getDefaultInstance();
        thisContext = context;
        {
            RealmResults<InfrastructureUpdater> updaters = realm.where(InfrastructureUpdater.class).findAll();
            // Accepted updater ids are collected and deleted after the loop. This is because the
            // loop walks the live RealmResults, and deleting inside it would change the collection
            // being iterated.
            ArrayList<Long> indexes = new ArrayList<>();
            for (InfrastructureUpdater updater: updaters) {
                JsonObject json = InfrastructureUtility.params(updater);
                if (json != null) {
                    try {
                        Response response = API.updateInfrastructure(context,
                                updater, json, null).execute();

                        // On 401 the user is logged out and the remaining updaters are still
                        // tried.
                        if (response.code() == 401) {
                            UserManager.logout(context);
                            continue;
                        }

                        if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {
                            indexes.add(updater.getId());
                            continue;
                        }

                        String errors = API.parseError(response).getErrors();
                        Log.d(InfrastructureUploaderTask.class.getName(), String.valueOf(errors));
                    } catch (IOException e) {
                        Log.d(InfrastructureUploaderTask.class.getName(), e.toString());
                    }
                }
            }

            for (Long index : indexes) {
                InfrastructureUpdater updater = realm.where(InfrastructureUpdater.class)
                        .equalTo("id", index)
                        .findFirst();
                // Each deletion runs in its own write transaction.
                realm.beginTransaction();
                updater.deleteFromRealm();
                realm.commitTransaction();
            }
        }

        {

            // A negative id routes a record to creation here. A positive id routes it to the
            // update block below, and id 0 matches neither block.
            RealmResults<Infrastructure> infrastructures = realm.where(Infrastructure.class)
                    .equalTo("completed", true)
                    .lessThan("id", 0)
                    .findAll();

            ArrayList<Long> infrastructureIds = new ArrayList<>();
            for (Infrastructure infrastructure: infrastructures) {
                infrastructureIds.add(infrastructure.getId());
            }

            for (Long infrastructureId: infrastructureIds) {

                Infrastructure infrastructure = realm.where(Infrastructure.class).equalTo("id", infrastructureId).findFirst();
                if (infrastructure != null) {
                    JsonObject json = InfrastructureUtility.params(infrastructure);
                    if (json != null) {
                        try {
                            Response response = API.createInfrastructure(context,
                                    infrastructure, json, null
                            ).execute();
                            if (response.code() == 401) {
                                UserManager.logout(context);
                                continue;
                            }
                            if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {
                                // The local record is removed only after the server accepts the
                                // creation.
                                InfrastructureUtility.removeInfrastructure(context, infrastructureId);
                                continue;
                            }

                            String errors = API.parseError(response).getErrors();
                            Log.d(InfrastructureUploaderTask.class.getName(), String.valueOf(errors));
                        } catch (IOException e) {
                            Log.d(InfrastructureUploaderTask.class.getName(), e.toString());
                        }
                    }
                }
            }
        }
        {
            // Completed records that already have a positive server id are sent as updates.
            RealmResults<Infrastructure> infrastructures = realm.where(Infrastructure.class)
                    .equalTo("completed", true)
                    .greaterThan("id", 0)
                    .findAll();

            ArrayList<Long> infrastructureIds = new ArrayList<>();
            for (Infrastructure infrastructure: infrastructures) {
                infrastructureIds.add(infrastructure.getId());
            }

            for (Long infrastructureId: infrastructureIds) {

                Infrastructure infrastructure = realm.where(Infrastructure.class).equalTo("id", infrastructureId).findFirst();
                if (infrastructure != null) {
                    JsonObject json = InfrastructureUtility.params(infrastructure);
                    if (json != null) {
                        try {
                            Response response = API.updateInfrastructure(context,
                                    infrastructure, json, null
                            ).execute();
                            if (response.code() == 401) {
                                UserManager.logout(context);
                                continue;
                            }
                            if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {
                                // Removal and the broadcast happen only on success. Failures are
                                // logged and stay stored for a later run.
                                InfrastructureUtility.removeInfrastructure(context, infrastructureId);

                                Intent intent = new Intent();
                                intent.setAction("cl.bribetor.aim_manager.actions.INFRASTRUCTURE_UPLOADED");
                                // The id is sent as a string, so 42 becomes "42", and receivers
                                // must read it with getStringExtra.
                                intent.putExtra("infrastructure_id", String.valueOf(infrastructureId));
                                context.sendBroadcast(intent);
                                continue;
                            }

                            String errors = API.parseError(response).getErrors();
                            Log.d(InfrastructureUploaderTask.class.getName(), String.valueOf(errors));
                        } catch (IOException e) {
                            Log.d(InfrastructureUploaderTask.class.getName(), e.toString());
                        }
                    }
                }
            }
        }

        UserManager.getEndpoint(context);

        // Closes the Realm after all three steps.
        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the main thread after all three steps have finished.
        Utility.dismissProgressDialog();
    }
}
