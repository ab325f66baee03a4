/*
 * Carries out the maintenance form's loads and saves, using either a remote connector API or local
 * storage and reporting each outcome back to the MaintenanceFormView. Network work runs as RxJava
 * chains that execute on a new thread and deliver results on the Android main thread. Each of
 * those subscriptions is added to one shared CompositeDisposable. The combined create methods
 * check connectivity first. When a network is connected they post to the connector API with the
 * endpoint, token and map id read from UserManager; otherwise they write to Realm or start the
 * attachment uploader.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.PendingMaintenance;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.models.AttachmentRequest;
import cl.bribetor.aim_manager.utility.AttachmentUtils;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

public class MaintenancePresenterImpl implements MaintenancePresenter {

    private final Context context;

    /**
     * Collects the Disposable of each subscription started by this presenter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final String TAG = "MaintenancePresenterImp";

    public MaintenancePresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getAllData(MaintenanceFormView view, long id) {
        Log.d(TAG, "getAllData: ");
        // A new repository is built for each call. Success or error arrives on the main thread,
        // where the view may update its UI.
        Disposable disposable = new MaintenanceRepositoryImpl(context).getAllData(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetAllDataSuccess, view::onGetAllDataError);
        disposables.add(disposable);

    }

    @Override
    public void createMaintenance(MaintenanceFormView view, PendingMaintenance pendingMaintenance) {

        Log.d(TAG, "createMaintenance: json: " + pendingMaintenance.toJson().toString());
        // Connectivity decides the path. When connected, the JSON form of the maintenance is
        // posted together with its infrastructure id; when not, the PendingMaintenance object
        // itself is stored locally.
        boolean isNetwork = isNetworkAvailable();
        if (isNetwork)
            onlineCreateMaintenance(view, pendingMaintenance.getInfrastructureId(), pendingMaintenance.toJson());
        else
            offlineCreateMaintenance(view, pendingMaintenance);
    }

    @Override
    public void onlineCreateMaintenance(MaintenanceFormView view, long id, JsonObject jsonObject) {
        String connectorUrl = UserManager.getEndpoint(context);
        String sessionToken = UserManager.getUserToken(context);
        long mapId = UserManager.getMapId(context);

        Log.d(TAG, "postCreateMaintenance: json" + jsonObject);

        // The map id, infrastructure id and session token all go into the request. The response
        // wrapper is unwrapped to its data, so onOnlineCreateMaintenanceSuccess receives the
        // created Maintenance and not the envelope.
        Disposable disposable = API.getConnectorApi(connectorUrl).postCreateV6Maintenance(mapId, id, sessionToken, jsonObject)
                .flatMap(resp -> Maybe.just(resp.getData()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onOnlineCreateMaintenanceSuccess, view::onOnlineCreateMaintenanceError);

        disposables.add(disposable);
    }

    @Override
    public void offlineCreateMaintenance(MaintenanceFormView view, PendingMaintenance pendingMaintenance) {
        Log.d(TAG, "offlineCreateMaintenance: ");
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            // Upserts by primary key, so saving the same pending maintenance twice replaces the
            // stored copy rather than adding a second row.
            realm.copyToRealmOrUpdate(pendingMaintenance);

            // Commit the transaction
            realm.commitTransaction();
            realm.close();
            // The view is told only after the commit succeeds. Any exception from opening,
            // writing, committing or closing goes to the error callback instead.
            view.onOfflineCreateMaintenanceSuccess(pendingMaintenance);
        } catch (Throwable t) {
            view.onOfflineCreateMaintenanceError(t);
        }
    }

    @Override
    public void createDocument(MaintenanceFormView view, Document document) {
        boolean isNetwork = isNetworkAvailable();
        if (isNetwork)
            onlineCreateDocument(view, document);
        else
            offlineCreateDocument(view, document);
    }

    @Override
    public void onlineCreateDocument(MaintenanceFormView view, Document document) {
        String endpoint = UserManager.getEndpoint(context);
        String userToken = UserManager.getUserToken(context);

        // AttachmentUtils splits the document into name, slug and attachment, which the API takes
        // as separate arguments. Unlike the maintenance post, no map id is sent.
        AttachmentRequest attachmentRequest = new AttachmentUtils(context).createDocumentRequest(document);
        Disposable disposable = API.getConnectorApi(endpoint)
                .newCreateDocument(userToken, attachmentRequest.name, attachmentRequest.slug, attachmentRequest.attachment)
                .flatMap(response -> Maybe.just(response.getData()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onOnlineCreateDocumentSuccess,
                        view::onOnlineCreateDocumentError);
        disposables.add(disposable);

    }

    @Override
    public void offlineCreateDocument(MaintenanceFormView view, Document document) {
        Log.d(TAG, "offlineCreateDocument: ");
        try {
            // set document temporal id
            int id = new AttachmentUtils(context).getLessIdPendingDocument();
            document.setId(id);

            // Get Uploader task
            AttachmentUploaderTask aut = AttachmentUploaderTask.getInstance(context);

            // execute attachment uploader if it is not already running
            boolean isExecuted = aut.getStatus() == AsyncTask.Status.RUNNING;
            if (!isExecuted) {
                aut.execute();
            }
            // Success here means the uploader was started or was already running. The view
            // receives the same document object, now carrying the provisional id.
            view.onOfflineCreateDocumentSuccess(document);
        } catch (Throwable t) {
            view.onOfflineCreateDocumentError(t);
        }

    }

    @Override
    public void postCreateDocumentFromPicture(MaintenanceFormView view, Picture picture) {
        String endpoint = UserManager.getEndpoint(context);
        String userToken = UserManager.getUserToken(context);

        // Same request as onlineCreateDocument, but the name, slug and attachment come from the
        // Picture. No connectivity check is made before posting.
        AttachmentRequest attachmentRequest = new AttachmentUtils(context).createDocumentRequestFromPicture(picture);
        Disposable disposable = API.getConnectorApi(endpoint)
                .newCreateDocument(userToken, attachmentRequest.name, attachmentRequest.slug, attachmentRequest.attachment)
                .flatMap(response -> Maybe.just(response.getData()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onOnlineCreateDocumentSuccess,
                        view::onOnlineCreateDocumentError);
        disposables.add(disposable);

    }

    /************* AUXILIARS  *******************/

    public boolean isNetworkAvailable() {
        // Asks the system ConnectivityManager for the active network. No active network (null)
        // counts as offline, and so does a network that exists but is not connected.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }


}
