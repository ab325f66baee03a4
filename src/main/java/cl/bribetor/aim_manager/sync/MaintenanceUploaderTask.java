/*
 * Uploads locally saved maintenance records that are not yet synced. doInBackground reads every
 * PendingMaintenance whose sync flag is false from the default Realm. For each one it starts an
 * asynchronous create request built from the record's infrastructure id and JSON body. The
 * requests are only subscribed, so the background work finishes before any response arrives. Each
 * success is handled on the main thread, where a detached copy of the record is flagged as synced
 * and written back. Failures are only logged, so that record stays unsynced and is picked up again
 * on a later run.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.activities.maintenance.MaintenancePresenter;
import cl.bribetor.aim_manager.activities.maintenance.MaintenancePresenterImpl;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.models.PendingMaintenance;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

public class MaintenanceUploaderTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private MaintenancePresenter maintenancePresenter;

    /**
     * Holds every upload subscription started by onlineCreateMaintenance.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MaintenanceUploaderTask(Context context) {
        this.context = context;
        maintenancePresenter = new MaintenancePresenterImpl(context);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PendingMaintenance> pendingMaintenanceRealmResults = realm.where(PendingMaintenance.class)
                .equalTo("sync", false)
                .findAll();

        for (PendingMaintenance pendingMaintenance : pendingMaintenanceRealmResults) {
            if (pendingMaintenance == null)
                continue;

            // A detached copy is passed because the Realm is closed right after the loop, and the
            // success callback runs later on another thread, where a managed object could not be
            // used.
            onlineCreateMaintenance(pendingMaintenance.getInfrastructureId(), pendingMaintenance.toJson(), realm.copyFromRealm(pendingMaintenance));
        }
        realm.close();
        return null;
    }

    public void onlineCreateMaintenance(final long infrastructureId, JsonObject body, final PendingMaintenance sent)
    {
        Log.d("MainUp", "onlineCreateMaintenance: ");
        String endpoint = UserManager.getEndpoint(context);
        String api_key = UserManager.getUserToken(context);
        long map_id = UserManager.getMapId(context);
        // The response data is unwrapped, the network call runs on a new thread, and the result is
        // delivered on the main thread.
        Disposable disposable = API.getConnectorApi(endpoint).postCreateV6Maintenance(map_id, infrastructureId, api_key, body)
                .flatMap(v -> Maybe.just(v.getData()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(maintenance -> {
                            Log.d("MainUp", "onlineCreateMaintenance: ");
                            // Marked as sent, so later runs skip it.
                            sent.setSync(true);
                            try (Realm done = Realm.getDefaultInstance()) {
                                // copyToRealmOrUpdate overwrites the stored row with the flagged
                                // copy, and the short-lived Realm is closed by try-with-resources.
                                done.executeTransaction(r -> r.copyToRealmOrUpdate(sent));
                            }
                        },
                        err -> Log.e("MainUp", "onlineCreateMaintenance: ", err));
        disposables.add(disposable);

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
