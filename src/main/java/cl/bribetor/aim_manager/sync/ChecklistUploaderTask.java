/*
 * Uploads finished checklists for the user's current map to the server, one blocking request at a
 * time on the AsyncTask background thread. doInBackground takes a snapshot of matching ids from
 * Realm. It then re-reads each checklist, builds its JSON with ChecklistUtility.params and posts
 * it. Each outcome is reported by broadcasting CHECKLIST_UPLOADED or CHECKLIST_UPLOADED_FAILED
 * with the checklist id. A static field holds one shared instance. onPostExecute clears that
 * field, so the next getInstance call builds a fresh task, since an AsyncTask can be executed only
 * once.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.utility.ChecklistUtility;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Response;

public class ChecklistUploaderTask extends AsyncTask<Void, Void, Void> {
    /**
     * Shared instance handed out by getInstance. It is null until the first call and is set back
     * to null in onPostExecute.
     */
    private static ChecklistUploaderTask checklistUploaderTask;

    private Context context;

    /**
     * While a task exists, the same one is returned and the new context argument is ignored.
     * Executing the returned task a second time throws, so callers should check its status first.
     */
    public static ChecklistUploaderTask getInstance(Context context)
    {
        if (checklistUploaderTask == null) {
            checklistUploaderTask = new ChecklistUploaderTask();
            checklistUploaderTask.context = context;
        }
        return checklistUploaderTask;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Realm realm = Realm.getDefaultInstance();

        // Keeps only checklists on the stored map id that have finishedAt set and an id below
        // zero. For example, id -3 qualifies, while ids 0 and 12 are never sent here.
        RealmResults<Checklist> checklists = realm.where(Checklist.class)
                .equalTo("mapId", UserManager.getMapId(context))
                .isNotNull("finishedAt")
                .lessThan("id", 0)
                .findAll();

        // Ids are copied into a plain list first. The loop below calls removeChecklist, and
        // working from a copy keeps the iteration independent of changes to the live results.
        ArrayList<Long> checklistIds = new ArrayList<>();
        for (Checklist checklist : checklists) {
            // Expired checklists are skipped without any request or broadcast.
            if (!ChecklistUtility.expired(checklist))
                checklistIds.add(checklist.getId());
        }

        for (long checklistId : checklistIds) {
            // The checklist is re-fetched by id for each upload. If it is gone by then, the else
            // branch only logs it.
            Checklist checklist = realm.where(Checklist.class).equalTo("id", checklistId).findFirst();

            if (checklist != null) {
                // A null JSON is reported as an image problem: the else branch broadcasts the
                // invalid_images string as the only error.
                JsonObject json = ChecklistUtility.params(checklist);
                if (json != null) {
                    try {
                        Log.d("POST doInBackground createChecklist >> ", String.valueOf(json));
                        // execute() runs the call synchronously on this thread, so each response
                        // is handled before the next checklist is posted.
                        Response response = API.createChecklist(context,
                                checklist.getMapId(), json, null
                        ).execute();
                        // On 401 the user is logged out, yet the loop still goes on to the
                        // remaining checklists. Server errors are split on commas, so "a,b"
                        // becomes ["a", "b"].
                        if (response.code() == 401) {
                            UserManager.logout(context);
                            String errors = API.parseError(response).getErrors();
                            if (errors != null) {
                                String[] errorArray = errors.split(",");
                                Intent intent = new Intent();
                                intent.setAction("cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED_FAILED");
                                intent.putExtra("checklistId", checklistId);
                                intent.putExtra("checklistErrors", errorArray);
                                context.sendBroadcast(intent);
                            }
                        }
                        else if (response.isSuccessful() && response.body() != null && ((APIObjectResponse) response.body()).getData() != null) {
                            // Null or empty slugs are not recorded as synchronized.
                            if (checklist.getEventSlug() != null && !checklist.getEventSlug().equals("")) {
                                UserManager.addSynchronizedEventSlug(context, checklist.getEventSlug());
                            }
                            // The local checklist is removed only after the server accepts it, so
                            // failed uploads stay queued for the next run.
                            ChecklistUtility.removeChecklist(context, checklistId);
                            Intent intent = new Intent();
                            intent.setAction("cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED");
                            intent.putExtra("checklistId", checklistId);
                            context.sendBroadcast(intent);
                        }
                        else {
                            // When the parsed errors are null, no broadcast is sent, and listeners
                            // hear nothing about this checklist.
                            String errors = API.parseError(response).getErrors();
                            if (errors != null) {
                                String[] errorArray = errors.split(",");
                                Intent intent = new Intent();
                                intent.setAction("cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED_FAILED");
                                intent.putExtra("checklistId", checklistId);
                                intent.putExtra("checklistErrors", errorArray);
                                context.sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.toString();
                        // Any exception, including network I/O errors, is reported as a
                        // single-element error array holding the exception text.
                        String[] errorArray = {e.toString()};
                        Intent intent = new Intent();
                        intent.setAction("cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED_FAILED");
                        intent.putExtra("checklistId", checklistId);
                        intent.putExtra("checklistErrors", errorArray);
                        context.sendBroadcast(intent);
                    }
                } else {
                    String[] errorArray = {context.getString(R.string.invalid_images)};
                    Intent intent = new Intent();
                    intent.setAction("cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED_FAILED");
                    intent.putExtra("checklistId", checklistId);
                    intent.putExtra("checklistErrors", errorArray);
                    context.sendBroadcast(intent);
                    Log.d("ChecklistUploaderTask", "skip checklist: " + checklistId);
                }
            } else {
                Log.d("ChecklistUploaderTask", "invalid checklist (null): " + checklistId);
            }
        }
        // Closes the Realm opened at the start, on the same background thread.
        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the main thread after the whole batch has finished.
        DialogUtility.dismissSpinnerDialog();
        checklistUploaderTask = null;
    }

}
