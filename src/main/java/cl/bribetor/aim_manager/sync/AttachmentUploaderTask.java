/*
 * Runs a one-shot background upload of pending pictures and documents with blocking Retrofit
 * calls, broadcasting progress after each record, then starts the incident and maintenance
 * uploads. getInstance hands out one shared task until onPostExecute clears it, since an AsyncTask
 * can be executed only once. doInBackground first collects the distinct pending ids. It then loads
 * and uploads each record in turn, writing the server's id and url back in a Realm transaction on
 * success. Progress goes out as broadcast intents, so any receiver registered for the
 * upload-progress action can follow it.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class AttachmentUploaderTask extends AsyncTask<Void, Void, Void> {

    /**
     * Shared instance; null means the next getInstance call builds a fresh task.
     */
    private static AttachmentUploaderTask attachmentUploaderTask = null;
    private Context context;

    /**
     * The context from the first call is kept; later calls made before the reset get the same
     * task, and their context is ignored.
     */
    public static AttachmentUploaderTask getInstance(Context context){
        if(AttachmentUploaderTask.attachmentUploaderTask == null){
            AttachmentUploaderTask.attachmentUploaderTask = new AttachmentUploaderTask();
            AttachmentUploaderTask.attachmentUploaderTask.context = context;
        }
        return AttachmentUploaderTask.attachmentUploaderTask;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // This Realm instance is opened and closed on the background thread, as Realm requires for
        // its thread-confined instances.
        Realm localDb = Realm.getDefaultInstance();
        // Pictures are pending with id below 0; the document query below also takes id 0.
        RealmResults<Picture> pendingPictures = localDb.where(Picture.class)
                .lessThan("id", 0)
                .findAll();
        // Ids are copied into a list first, so the upload loops visit a fixed set even after
        // successful uploads replace ids; contains keeps each id once.
        ArrayList<Long> pictureIds = new ArrayList<>();
        for(Picture picture : pendingPictures) {
            if(!pictureIds.contains(picture.getId())){
                pictureIds.add(picture.getId());
            }
        }
        RealmResults<Document> pendingDocuments = localDb.where(Document.class)
                .lessThanOrEqualTo("id", 0)
                .findAll();
        ArrayList<Long> documentIds = new ArrayList<>();
        for(Document document : pendingDocuments) {
            if(!documentIds.contains(document.getId())){
                documentIds.add(document.getId());
            }
        }

        // Example: 2 pictures and 1 document send 0/3 here; with nothing pending, 1/1 is sent so
        // listeners see the work as done.
        if(pictureIds.size() + documentIds.size() > 0){
            notifyProgress(0, pictureIds.size() + documentIds.size());
        } else { // If no available elements to send
            notifyProgress(1, 1);
        }
        int index = 0;

        // Each record is fetched again by id; if it no longer exists, the id is skipped without
        // advancing the progress count.
        for (Long pictureId: pictureIds) {
            Picture pendingPicture = localDb.where(Picture.class).equalTo("id", pictureId).findFirst();
            if(pendingPicture != null) {
                try {
                    // The returned call is cast to the picture response type and run synchronously
                    // on this background thread.
                    Call<APIObjectResponse<Picture>> on = (Call<APIObjectResponse<Picture>>) API.createPicture(this.context, pendingPicture, null);
                    Response<APIObjectResponse<Picture>> response = on.execute();

                    // The count moves only after execute returns, so a request that throws is not
                    // counted: with 3 items and a throwing second picture, the broadcasts are 0/3,
                    // 1/3, 2/3.
                    index++;
                    notifyProgress(index, pictureIds.size() + documentIds.size());

                    // A 401 logs the user out, but the loop still goes on to the remaining
                    // records.
                    if (response.code() == 401){
                        UserManager.logout(this.context);
                    } else {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            // Id, url and thumbnail change together inside one transaction; the
                            // new server id takes the picture out of the pending query for later
                            // runs.
                            localDb.beginTransaction();
                            pendingPicture.setId(response.body().getData().getId());
                            pendingPicture.setUrl(response.body().getData().getUrl());
                            pendingPicture.setThumbnail(response.body().getData().getThumbnail());
                            localDb.commitTransaction();
                        } else {
                            // Any other failure leaves the record pending; only the parsed error
                            // text is logged.
                            String errors = API.parseError(response).getErrors();
                            if (errors != null)  {
                                Log.d("createPicture", errors);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d("createPicture", e.toString());
                }
            }

        }

        for (Long documentId: documentIds) {
            Document pendingDocument = localDb.where(Document.class).equalTo("id", documentId).findFirst();
            if(pendingDocument != null) {
                try {
                    Call<APIObjectResponse<Document>> on = (Call<APIObjectResponse<Document>>) API.createDocument(this.context, pendingDocument, null);
                    Response<APIObjectResponse<Document>> response = on.execute();
                    index++;
                    notifyProgress(index, pictureIds.size() + documentIds.size());

                    if (response.code() == 401) {
                        UserManager.logout(this.context);
                    } else {
                        // Documents write back only id and url; there is no thumbnail step here.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            Log.d("UpTask::createDocument", "upload Ok! ");
                            localDb.beginTransaction();
                            pendingDocument.setId(response.body().getData().getId());
                            pendingDocument.setUrl(response.body().getData().getUrl());
                            localDb.commitTransaction();
                        } else {
                            String errors = API.parseError(response).getErrors();
                            if (errors != null)  {
                                Log.e("UpTask::createDocument", errors);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("UpTask::createDocument", e.toString());
                }
            }
        }

        // Closed on the same thread that opened it, after both loops, so every record read above
        // is no longer usable.
        localDb.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Clearing the shared field lets getInstance build a new task, since this one has finished
        // and cannot be executed again.
        AttachmentUploaderTask.attachmentUploaderTask = null;
        // Final broadcast with finished set to true, sent after all the per-item ones.
        notifyProgress(1, 1, true);

        //upload incidences
        IncidentUploaderTask iuTask = IncidentUploaderTask.getInstance(this.context);
        // The incident upload starts only if its shared task is not already running.
        if(iuTask.getStatus() != Status.RUNNING) {
            iuTask.execute();
        }

        //upload maintenance
        MaintenanceUploaderTask mtTask = new MaintenanceUploaderTask(this.context);
        // A new maintenance task is built on each call and then started.
        if(mtTask.getStatus() != Status.RUNNING) {
            mtTask.execute();
        }
    }

    /**
     * Sends an implicit broadcast under the upload-progress action carrying the index, total and
     * finished extras.
     */
    private void notifyProgress(int index, int total, boolean finished) {
        Intent intent = new Intent();
        intent.setAction("cl.bribetor.aim_manager.actions.UPLOAD_PROGRESS");
        intent.putExtra("index", index);
        intent.putExtra("total", total);
        intent.putExtra("finished", finished);

        this.context.sendBroadcast(intent);
    }

    /**
     * Shorthand for a progress update that is not the final one.
     */
    private void notifyProgress(int index, int total) {
        this.notifyProgress(index, total, false);
    }
}
