/*
 * Realm-stored credential with no primary key. Every field is boxed, so null marks a value missing
 * from the JSON, and snake_case keys are mapped through SerializedName. The class implements
 * Realm's proxy interface itself. Each realmGet$/realmSet$ pair just reads or writes its field,
 * with no checks or conversion.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.CredentialRetrieveRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Realm row of a credential. Callers read and write it through the realmGet$/realmSet$ accessors.
 */
public class CredentialRetrieve extends RealmObject implements CredentialRetrieveRealmProxyInterface {
    /**
     * Boxed Long and Boolean stay null instead of 0 or false when absent, so callers must check
     * for null before unboxing.
     */
    private Long id;
    private String credential;
    @SerializedName("formatted_value")
    private String formattedValue;
    private String type;
    /**
     * is_valid is stored as received; nothing here computes or checks it.
     */
    @SerializedName("is_valid")
    private Boolean isValid;
    /**
     * contact_id is a bare id, not a link to a stored object.
     */
    @SerializedName("contact_id")
    private Long contactId;

    public CredentialRetrieve() {
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public String realmGet$credential() {
        return credential;
    }

    @Override
    public void realmSet$credential(String value) {
        this.credential = value;
    }

    @Override
    public String realmGet$formattedValue() {
        return formattedValue;
    }

    @Override
    public void realmSet$formattedValue(String value) {
        this.formattedValue = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public Boolean realmGet$isValid() {
        return isValid;
    }

    @Override
    public void realmSet$isValid(Boolean value) {
        this.isValid = value;
    }

    @Override
    public Long realmGet$contactId() {
        return contactId;
    }

    @Override
    public void realmSet$contactId(Long value) {
        this.contactId = value;
    }
}
