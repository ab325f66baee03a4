package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.checklist.RealmString;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a custom field of a maintenance form, with the JSON keys of CustomField
 * and the value typed in the form.
 */
public class MaintenanceCustomField extends RealmObject {
    @PrimaryKey
    private long id;
    @SerializedName("name")
    private String fieldTitle;
    @SerializedName("field_name")
    private String fieldName;
    @SerializedName("field_type")
    private int fieldTypeRaw;
    @SerializedName("required")
    private int requiredRaw;
    @SerializedName("options_for_selector")
    private RealmList<RealmString> optionsForSelector;
    private String value;

    public MaintenanceCustomField() {
    }

    public long getId() {
        return id;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getFieldTypeRaw() {
        return fieldTypeRaw;
    }

    public RealmList<RealmString> getOptionsForSelector() {
        return optionsForSelector;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * As in CustomField, only 0 is optional.
     */
    public Boolean isRequired() {
        return requiredRaw != 0;
    }
}
