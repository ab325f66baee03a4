/*
 * Uploads every locally pending picture and document to the server in parallel and reports the
 * overall result to a view. Pending records are those with a non-positive local id: pictures with
 * id below zero, documents with id zero or below. Each record becomes an AttachmentRequest sent
 * through newCreateDocument. On each success AttachmentUtils.storeUploaded receives the server's
 * response data together with the old local id. The merged stream then calls the view exactly
 * once, with either the first error or completion.
 */
package cl.bribetor.aim_manager.sync;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.sync.models.AttachmentRequest;
import cl.bribetor.aim_manager.utility.AttachmentUtils;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class AttachmentUploaderPresenterImpl implements AttachmentUploaderPresenter {
    private final String TAG = "AttachUploaderPresImpl";
    private final Context context;
    /**
     * Holds the upload subscription started by each call of this presenter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AttachmentUploaderPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void uploadAllPendingAttaches(AttachmentUploaderView view) {
        // Endpoint and token are read once per call and shared by every request built below.
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        AttachmentUtils attachmentUtils = new AttachmentUtils(context);
        Realm localDb = Realm.getDefaultInstance();
        // Pictures count as pending only with id below 0, while the document query also takes id
        // 0, so a document with id 0 is uploaded but a picture with id 0 is not.
        RealmResults<Picture> pendingPictures = localDb.where(Picture.class)
                .lessThan("id", 0)
                .findAll();
        RealmResults<Document> pendingDocuments = localDb.where(Document.class)
                .lessThanOrEqualTo("id", 0)
                .findAll();

        List<Maybe<APIObjectResponse<Document>>> pendingUploads = new ArrayList<>();
        List<Document> documentList = new ArrayList<>();

        for (Picture pendingPicture : pendingPictures) {
            AttachmentRequest pictureRequest = attachmentUtils.createPictureRequest(pendingPicture);
            Maybe<APIObjectResponse<Document>> createdPicture = API.getConnectorApi(endpoint)
                    .newCreateDocument(
                            token,
                            pictureRequest.name,
                            pictureRequest.slug,
                            pictureRequest.attachment
                    );
            // The local id is captured as a long, so the success handler, which runs off the
            // calling thread, never reads the Realm object queried on this thread.
            long pendingId = pendingPicture.getId();
            // The server's id is stored on the picture as soon as it is uploaded.
            pendingUploads.add(createdPicture.doOnSuccess(response -> attachmentUtils.storeUploaded(Picture.class, pendingId, response.getData())));
        }

        for (Document pendingDocument : pendingDocuments) {
            AttachmentRequest documentRequest = attachmentUtils.createDocumentRequest(pendingDocument);
            Maybe<APIObjectResponse<Document>> createdDocument = API.getConnectorApi(endpoint)
                    .newCreateDocument(
                            token,
                            documentRequest.name,
                            documentRequest.slug,
                            documentRequest.attachment
                    );
            long pendingId = pendingDocument.getId();
            // Documents pass Document.class where pictures pass Picture.class, with the old id
            // captured the same way.
            pendingUploads.add(createdDocument.doOnSuccess(response -> attachmentUtils.storeUploaded(Document.class, pendingId, response.getData())));
        }

        // Maybe.merge subscribes to every upload at once, so requests run concurrently and
        // responses arrive in no fixed order. The first error cancels the rest. An empty list
        // completes at once, so the view gets success when nothing is pending. Example: two
        // pictures and one document give three sources; if all succeed the result lambda runs
        // three times and completion runs once.
        Disposable disposable = Maybe.merge(pendingUploads)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Each record has already taken its server id in storeUploaded.
                            Log.d(TAG, "uploadAllPendingAttaches: ");
                        },
                        error -> {
                            // Uploads that succeeded before this error have already stored their
                            // data; the failed one and any cancelled ones keep their non-positive
                            // ids and match the pending queries on the next call.
                            view.onUploadAllPendingAttachesError(error);
                        },
                        () -> {
                            // Reached only when every source finished without error, or when there
                            // was nothing to upload.
                            view.onUploadAllPendingAttachesSuccessComplete();
                        }
                );

        disposables.add(disposable);
    }
}
