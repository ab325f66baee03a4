/*
 * Uploads tasks stored with a negative id on a background thread, one blocking request at a time.
 * getInstance hands out a single shared task until onPostExecute clears it, so callers reuse a run
 * already in progress. Because an AsyncTask can only be executed once, clearing the field lets the
 * next call build a fresh one. Progress is broadcast with index and total extras. On success the
 * local task is removed through TaskUtility; failures are logged and the task is left for a later
 * run.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.utility.TaskUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class TaskUploaderTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private static TaskUploaderTask taskUploaderTask;

    public static TaskUploaderTask getInstance(Context context) {
        if (taskUploaderTask == null) {
            taskUploaderTask = new TaskUploaderTask();
            // The context is taken only from the first call; later calls get the existing
            // instance, and their context is ignored.
            taskUploaderTask.context = context;
        }

        return taskUploaderTask;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Task> negativeTasks = realm.where(Task.class).lessThan("id", 0).findAll();
        ArrayList<Long> localIds = new ArrayList<>();
        for (Task task : negativeTasks) {
            if (!localIds.contains(task.getId())) {
                localIds.add(task.getId());
            }
        }
        // With nothing to upload, progress is reported as 1 of 1 so listeners see completion at
        // once.
        if (localIds.size() > 0) {
            notifyProgress(0, localIds.size());
        } else {
            notifyProgress(1, 1);
        }
        int index = 0;
        for (long localId : localIds) {
            Task task = realm.where(Task.class).equalTo("id", localId).findFirst();
            if (task != null) {
                JsonObject tempParams = TaskUtility.params(task);
                if (null == tempParams) {
                    Log.d("TaskUploaderTask", "skip task: " + localId);
                    continue;
                }
                try {
                    // execute runs the call synchronously, which is allowed here because
                    // doInBackground is off the main thread.
                    Call<APIObjectResponse<JsonObject>> createTask = (Call<APIObjectResponse<JsonObject>>) API.createTask(context, tempParams, null);
                    Response<APIObjectResponse<JsonObject>> response = createTask.execute();
                    // The counter advances before the status is checked, so failed uploads still
                    // count toward progress; with 3 tasks all sent, the broadcasts are 0/3, 1/3,
                    // 2/3 and 3/3.
                    index++;
                    notifyProgress(index, localIds.size());
                    if (response.code() == 401) {
                        // Si obtenemos un 401 cerramos la sesion.
                        UserManager.logout(context);
                        // The loop goes on after logout, so the remaining tasks are still tried.
                        continue;
                    }

                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        String errors = API.parseError(response).getErrors();
                        if (errors != null) {
                            Log.d("createTask", errors);
                        }
                        continue;
                    }

                    TaskUtility.removeTask(context, localId);
                } catch (Exception e) {
                    if (e.toString() != null) {
                        Log.d("createTask", e.toString());
                    }
                }
            }
        }

        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        taskUploaderTask = null;
        // A final 1 of 1 is broadcast so listeners see the end even when tasks were skipped or
        // failed.
        notifyProgress(1, 1);
    }

    private void notifyProgress(int index, int max) {
        Intent intent = new Intent();
        intent.setAction("cl.bribetor.aim_manager.actions.TASKS_UPLOAD_PROGRESS");
        intent.putExtra("index", index);
        intent.putExtra("total", max);
        context.sendBroadcast(intent);
    }
}
