/*
 * Pairs a custom field, read from the JSON key custom_field_type, with the text value given for
 * it, and is kept in Realm under its id.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomFieldValue extends RealmObject {
    @PrimaryKey
    private long id;

    @SerializedName("custom_field_type")
    private CustomField customField;

    /**
     * Kept as text whatever the linked field's data type, so dates and integers are held as
     * strings.
     */
    private String value;

    //region GETTER / SETTER

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public CustomField getCustomField() {
        return customField;
    }

    public void setCustomField(CustomField customField) {
        this.customField = customField;
    }

    //endregion
}
