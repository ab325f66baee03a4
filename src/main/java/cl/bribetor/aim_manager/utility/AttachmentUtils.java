/*
 * Builds multipart upload requests for documents and pictures and keeps documents not yet uploaded
 * in Realm under negative ids. Each create method resolves the stored path to a File, wraps it as
 * a form part with its MIME type, and adds name and slug fields. savePendingDocumentInRealm and
 * getLessIdPendingDocument pick the next negative id by the same rule, and storeUploaded later
 * replaces that id with the server's.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;

import cl.bribetor.aim_manager.api.FileUtility;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.sync.models.AttachmentRequest;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AttachmentUtils {

    /**
     * Used by FileUtility to resolve paths and MIME types.
     */
    public Context context;

    public AttachmentUtils(Context ctx){
        this.context = ctx;
    }

    public AttachmentRequest createDocumentRequest(Document document){
        File file = FileUtility.newGetFile(context, document.getPath());
        // A failed copy leaves no file; the stored path, unreadable as a file, then fails the upload.
        if (file == null) file = new File(document.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtility.getMimeType(context, document.getPath())), file);
        // "document[file]" is the form key of the part; its filename comes from the resolved file
        // and can differ from the name field below.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("document[file]", file.getName(), requestBody);
        RequestBody nameBody = RequestBody.create(MultipartBody.FORM,document.getName());
        // A null slug is sent as an empty field, so every request carries all three parts.
        RequestBody slugBody = RequestBody.create(MultipartBody.FORM, document.getSlug() != null ? document.getSlug() : "");

        return new AttachmentRequest(nameBody, slugBody, fileToUpload);
    }

    public AttachmentRequest createPictureRequest(Picture picture){
        File file = FileUtility.getImage(context, picture.getPath(), "jpg");
        RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtility.getMimeType(context, picture.getPath())), file);
        // Same shape as the document request, but under the "picture[file]" key.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("picture[file]", file.getName(), requestBody);
        RequestBody nameBody = RequestBody.create(MultipartBody.FORM,picture.getName());
        RequestBody slugBody = RequestBody.create(MultipartBody.FORM, picture.getSlug() != null ? picture.getSlug() : "");

        return new AttachmentRequest(nameBody, slugBody, fileToUpload);
    }

    public AttachmentRequest createDocumentRequestFromPicture(Picture picture){
        File file = FileUtility.getImage(context, picture.getPath(), "jpg");
        RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtility.getMimeType(context, picture.getPath())), file);
        // The picture goes under the "document[file]" key, so it is uploaded as a document.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("document[file]", file.getName(), requestBody);
        RequestBody nameBody = RequestBody.create(MultipartBody.FORM,picture.getName());
        RequestBody slugBody = RequestBody.create(MultipartBody.FORM, picture.getSlug() != null ? picture.getSlug() : "");

        return new AttachmentRequest(nameBody, slugBody, fileToUpload);
    }

    public void savePendingDocumentInRealm(Document document){
        Realm realm = Realm.getDefaultInstance();
        // Pending documents are the ones with an id below zero.
        RealmResults<Document> documentsFromResults = realm.where(Document.class).lessThan("id", 0).findAll();
        // The new id is one below the lowest pending id: -1 when none exist, -4 when -1 and -3
        // exist. It is set on the caller's object before insertion.
        document.setId(documentsFromResults.isEmpty() ? -1 : documentsFromResults.min("id").intValue() - 1);  // Asignación de id a documento sin subir
        realm.beginTransaction();
        realm.insert(document);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Computes the id savePendingDocumentInRealm would assign next, without storing anything; a
     * document saved in between takes it first.
     */
    public int getLessIdPendingDocument(){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Document> documentsFromResults = realm.where(Document.class).lessThan("id", 0).findAll();
        int id = documentsFromResults.isEmpty() ? -1 : documentsFromResults.min("id").intValue() - 1;
        realm.close();
        return id;
    }

    /**
     * Gives the stored picture or document that still holds the pending id the server's id and
     * url, so a later upload run does not send it again.
     */
    public void storeUploaded(Class<? extends RealmObject> type, long pendingId, Document uploaded){
        Realm realm = Realm.getDefaultInstance();
        // When no row has the pending id or uploaded is null, nothing changes and the instance is
        // only closed.
        RealmObject stored = realm.where(type).equalTo("id", pendingId).findFirst();
        if (stored != null && uploaded != null) {
            realm.beginTransaction();
            // Any stored object that is not a Picture is cast to Document, so type must be one of
            // these two.
            if (stored instanceof Picture) {
                ((Picture) stored).setId(uploaded.getId());
                ((Picture) stored).setUrl(uploaded.getUrl());
            } else {
                ((Document) stored).setId(uploaded.getId());
                ((Document) stored).setUrl(uploaded.getUrl());
            }
            realm.commitTransaction();
        }
        realm.close();
    }
}
