/*
 * Uploads the pending pictures and then the pending documents one request at a time, and reports
 * the result to an AttachmentUploaderView. Pictures with id below zero and documents with id zero
 * or below are each turned into an AttachmentRequest and sent through newCreateDocument.
 * AttachmentUtils.storeUploaded receives each response together with the old local id. Because the
 * sources are concatenated, the next request does not start until the previous one has finished,
 * so the first failure stops every upload after it.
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

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChecklistUploaderPresenterImpl implements ChecklistUploaderPresenter {
    private final String TAG = "ChecklistPresenterImpl";
    private final Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ChecklistUploaderPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void uploadAttachesAndCreateChecklist(AttachmentUploaderView view) {
        String endpoint = UserManager.getEndpoint(context);
        // Endpoint and token are read once and shared by every request built below.
        String token = UserManager.getUserToken(context);
        AttachmentUtils attachmentUtils = new AttachmentUtils(context);
        Realm localDb = Realm.getDefaultInstance();
        // Picture ids must be below 0 to count as pending, while the document query also takes id
        // 0.
        RealmResults<Picture> pendingPictures = localDb.where(Picture.class)
                .lessThan("id", 0)
                .findAll();
        RealmResults<Document> pendingDocuments = localDb.where(Document.class)
                .lessThanOrEqualTo("id", 0)
                .findAll();

        // pDownloads collects the picture upload sources and dDownloads the document ones, kept
        // apart so that every picture is sent before any document.
        List<Maybe<APIObjectResponse<Document>>> pDownloads = new ArrayList<>();
        List<Maybe<APIObjectResponse<Document>>> dDownloads = new ArrayList<>();

        for (Picture pendingPicture : pendingPictures) {
            AttachmentRequest pictureRequest = attachmentUtils.createPictureRequest(pendingPicture);
            Maybe<APIObjectResponse<Document>> createdPictureFlow = API.getConnectorApi(endpoint)
                    .newCreateDocument(
                            token,
                            pictureRequest.name,
                            pictureRequest.slug,
                            pictureRequest.attachment
                    );
            // Captured as a long so the success handler, running off the calling thread, never
            // reads the Realm object queried here.
            long pendingId = pendingPicture.getId();
            // The server's id is stored on the picture as soon as it is uploaded.
            pDownloads.add(createdPictureFlow.doOnSuccess(response -> attachmentUtils.storeUploaded(Picture.class, pendingId, response.getData())));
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
            // Documents pass Document.class to storeUploaded, with the old id captured the same
            // way as for pictures.
            dDownloads.add(createdDocument.doOnSuccess(response -> attachmentUtils.storeUploaded(Document.class, pendingId, response.getData())));
        }

        // concat emits every item of the picture list before any item of the document list. The
        // items emitted are the responses of the Maybe sources held in those lists. The view gets success on
        // completion, immediately when both lists are empty, and otherwise the first error.
        Disposable disposable = Flowable.concat(
                Maybe.concat(pDownloads),
                Maybe.concat(dDownloads))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // By the time a response reaches this main-thread handler,
                            // storeUploaded has already run for it in doOnSuccess, so the handler
                            // only logs.
                            Log.d(TAG, "uploadAttachesAndCreateChecklist: ");
                        },
                        error -> {
                            Log.d(TAG, "uploadAttachesAndCreateChecklist: ");
                            // Earlier uploads in the sequence keep their stored data, while the
                            // failed record and every later one stay pending for the next call.
                            // Example: with pictures A and B and document C, a failure on B leaves
                            // B and C pending while A has already been stored.
                            view.onUploadAllPendingAttachesError(error);
                        },
                        () -> {
                            Log.d(TAG, "uploadAttachesAndCreateChecklist: ");
                            // Reached only after every picture and document source has finished
                            // without error.
                            view.onUploadAllPendingAttachesSuccessComplete();
                        }
                );

        disposables.add(disposable);
    }

}
