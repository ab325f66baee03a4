/*
 * Collects, in the background, the distinct ids of stored Document rows whose id is zero or less,
 * then looks each one up again in the same Realm before closing it.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.models.Document;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class NewAttachmentUploaderTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String TAG = "NewAttachUpTask";

    public NewAttachmentUploaderTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        Realm realm = Realm.getDefaultInstance();
        Log.d(TAG, "doInBackground: ");
        RealmResults<Document> negativeAttachmentCollection = realm.where(Document.class)
                .lessThanOrEqualTo("id", 0).findAll();
        // Each id is kept once, but contains is a linear scan, so building the list is quadratic
        // in the number of matching rows.
        ArrayList<Long> localIds = new ArrayList<>();
        for (Document document : negativeAttachmentCollection) {
            if (!localIds.contains(document.getId()))
                localIds.add(document.getId());
        }
        if (localIds.size() > 0) {

            for (long localId : localIds) {
                Document attachment = realm.where(Document.class).equalTo("id", localId).findFirst();
            }
        }
        // The Realm opened on this background thread must also be closed on it, and any results
        // read from it can no longer be used afterwards.
        realm.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        Log.d(TAG, "onPostExecute: ");
        super.onPostExecute(aVoid);
    }
}
