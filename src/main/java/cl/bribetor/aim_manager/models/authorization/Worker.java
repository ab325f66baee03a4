/*
 * Keeps a worker's details in Realm as the JSON gives them, with the worker's documents and
 * credentials as nested Realm lists. The raw state integer stays private and is read only through
 * getWorkerState, which maps it to a WorkerState. rut is the only field with a setter.
 */
package cl.bribetor.aim_manager.models.authorization;

import cl.bribetor.aim_manager.models.CredentialRetrieve;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A worker named in an authorization (fields of io.realm.WorkerRealmProxyInterface). state keeps
 * the server's integer; getWorkerState reads it as a WorkerState.
 */
public class Worker extends RealmObject {

    private long id;
    @SerializedName("state_message")
    private String stateMessage;
    @SerializedName("authorization_id")
    private long authorizationId;
    private String phone;
    private String address;
    @SerializedName("entrance_state_enable")
    private boolean entranceStateEnable;
    /**
     * Boxed Integer, so a missing state can be stored as null.
     */
    private Integer state;
    private String rut;
    @SerializedName("worker_documents")
    private RealmList<WorkerDocument> workerDocuments;
    private String name;
    private String birthdate;
    private RealmList<CredentialRetrieve> credentials;
    private String role;
    private String email;

    public long getId() {
        return id;
    }

    public String getStateMessage() {
        return stateMessage;
    }

    public boolean isEntranceStateEnable() {
        return entranceStateEnable;
    }

    /**
     * State 1 gives ENABLED and 0 gives FORBIDDEN, while null or any other number such as 2 gives
     * null, so callers must handle a null result.
     */
    public WorkerState getWorkerState() {
        return WorkerState.fromValue(state);
    }

    public String getRut() {
        return rut;
    }

    public void setRut(String rut) {
        this.rut = rut;
    }

    public RealmList<WorkerDocument> getWorkerDocuments() {
        return workerDocuments;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
