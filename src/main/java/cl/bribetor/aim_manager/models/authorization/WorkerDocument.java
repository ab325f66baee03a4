/*
 * A Realm record of one worker document: a state code, expiration and authorization dates as text,
 * a type name, and the PersonalDocument file; only state, expiration date and file have getters.
 */
package cl.bribetor.aim_manager.models.authorization;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A document a worker holds (fields of io.realm.WorkerDocumentRealmProxyInterface). state is one
 * of AssociateValues' values; expirationDate is "yyyy-MM-dd'T'HH:mm:ss.SSSZ".
 */
public class WorkerDocument extends RealmObject {

    /**
     * A plain int, so a document whose JSON has no state loads as 0.
     */
    private int state;
    @SerializedName("expiration_date")
    private String expirationDate;
    @SerializedName("document_type_name")
    private String documentTypeName;
    @SerializedName("personal_document")
    private PersonalDocument personalDocument;
    @SerializedName("authorization_date")
    private String authorizationDate;

    public int getState() {
        return state;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public PersonalDocument getPersonalDocument() {
        return personalDocument;
    }
}
