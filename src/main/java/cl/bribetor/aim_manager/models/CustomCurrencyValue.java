/*
 * Pairs an entered text value with the currency field it answers, keyed by id, and has no
 * accessors.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomCurrencyValue extends RealmObject {
    @PrimaryKey
    private long id;

    @SerializedName("custom_currency_type")
    private CustomCurrencyField customCurrencyField;

    private String value;
}
