package cl.bribetor.aim_manager.models.authorization;

import cl.bribetor.aim_manager.models.CustomFieldValue;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One entry (and exit) registered for a worker (fields of io.realm.AccessControlRealmProxyInterface).
 * accessAt and leftAt are "yyyy-MM-dd'T'HH:mm:ss.SSSZ"; leftAt is null while the worker is inside.
 */
public class AccessControl extends RealmObject {

    private long id;
    @SerializedName("access_at")
    private String accessAt;
    @SerializedName("left_at")
    private String leftAt;
    @SerializedName("request_id")
    private String requestId;
    @SerializedName("worker_id")
    private String workerId;
    private String observations;
    @SerializedName("custom_field_values")
    private RealmList<CustomFieldValue> customFieldValues = new RealmList<>();

    public String getAccessAt() {
        return accessAt;
    }

    public String getLeftAt() {
        return leftAt;
    }

    public String getObservations() {
        return observations;
    }

    public RealmList<CustomFieldValue> getCustomFieldValues() {
        return customFieldValues;
    }
}
