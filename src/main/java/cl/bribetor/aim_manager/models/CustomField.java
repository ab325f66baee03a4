/*
 * Describes one custom form field, stored in Realm and filled from JSON, and turns its raw integer
 * codes into typed values. The type code maps to a CustomFieldDataType and the required code maps
 * to a ValidationType, which isRequired reads. Any nonzero code therefore counts as required here,
 * unlike the sibling models that test for exactly 1.
 */
package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.checklist.RealmString;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomField extends RealmObject {
    //region FIELDS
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

    @SerializedName("options_for_selector") // array
    private RealmList<RealmString> optionsForSelector = null;
    //endregion

    //region INIT
    public CustomField() {
        // Starts the options list empty, so callers get a list even when the JSON omits the key.
        this.optionsForSelector = new RealmList<>();
    }

    //endregion

    //region GETTER / SETTER

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getFieldTypeRaw() {
        return fieldTypeRaw;
    }

    public void setFieldTypeRaw(int fieldTypeRaw) {
        this.fieldTypeRaw = fieldTypeRaw;
    }

    public int getRequiredRaw() {
        return requiredRaw;
    }

    public void setRequiredRaw(int requiredRaw) {
        this.requiredRaw = requiredRaw;
    }

    public CustomFieldDataType getFieldType() {
        // Codes 0, 1 and 2 map to string, integer and date, and any other code, such as 3 or -1,
        // falls to text.
        switch (getFieldTypeRaw()) {
            case 0:
                return CustomFieldDataType.string;
            case 1:
                return CustomFieldDataType.integer;
            case 2:
                return CustomFieldDataType.date;
            default:
                return CustomFieldDataType.text;
        }
    }

    public ValidationType getValidationType() {
        // Only 0 is optional, so 1, 2 or -5 all give required.
        switch (getRequiredRaw()) {
            case 0:
                return ValidationType.optional;
            default:
                return ValidationType.required;
        }
    }

    /**
     * Matches on field name alone, so two fields with different ids but the same name count as
     * equal, and a null argument gives false.
     */
    public Boolean isEqual(CustomField customField) {

        if (customField == null)
            return false;

        return this.getFieldName().equals(customField.getFieldName());
    }

    public Boolean isRequired() {
        if (this.getValidationType() == ValidationType.required)
            return true;

        return false;
    }

    public RealmList<RealmString> getOptionsForSelector() {
        return optionsForSelector;
    }

    public void setOptionsForSelector(RealmList<RealmString> options) {
        this.optionsForSelector = options;
    }

    //endregion
}
