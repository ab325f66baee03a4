/*
 * Describes one field of a currency configuration and carries the value entered for it. It is
 * stored in Realm and read from JSON through the snake_case keys in the annotations. The required
 * flag is kept as an int and read as a boolean through isRequired. value and currencyId carry no
 * JSON key annotation.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomCurrencyField extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("custom_currency_config_id")
    private long customCurrencyConfigId;
    @SerializedName("currency_name")
    private String currencyName;
    @SerializedName("currency_type")
    private int currencyType;
    private int required;
    /**
     * Kept as a long, and nothing in this class orders by it.
     */
    private long priority;
    @SerializedName("field_ref")
    private String fieldRef;
    /**
     * Holds the entered value as text, whatever currencyType is.
     */
    private String value;
    private long currencyId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCustomCurrencyConfigId() {
        return customCurrencyConfigId;
    }

    public void setCustomCurrencyConfigId(long customCurrencyConfigId) {
        this.customCurrencyConfigId = customCurrencyConfigId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public String getFieldRef() {
        return fieldRef;
    }

    public void setFieldRef(String fieldRef) {
        this.fieldRef = fieldRef;
    }

    /**
     * Only a raw value of exactly 1 counts as required, so 0, 2 or -1 all give false, and the
     * result is a boxed Boolean.
     */
    public Boolean isRequired() {
        return getRequired() == 1;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(long currencyId) {
        this.currencyId = currencyId;
    }
}
