/*
 * Keeps a maintenance record as a read-only Realm row. Fields named exactly like their JSON keys
 * need no @SerializedName; only customFieldValues, whose Java name differs from its key, maps one.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a maintenance done on an infrastructure. Field names are the JSON keys.
 */
public class Maintenance extends RealmObject {
    @PrimaryKey
    private long id;
    private long supplier_id;
    private String maintenance_date;
    private String supplier_name;
    private String purchase_order;
    private String quote_number;
    /**
     * net_amount is kept as text, so any sum must parse it first.
     */
    private String net_amount;
    private String document_url;
    /**
     * Reads 0 when the JSON key is absent, since a long cannot be null.
     */
    private long scheduled_maintenance_id;
    @SerializedName("custom_field_values")
    private RealmList<CustomFieldValue> customFieldValues;

    public Maintenance() {
    }

    public String getMaintenance_date() {
        return maintenance_date;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getPurchase_order() {
        return purchase_order;
    }

    public String getQuote_number() {
        return quote_number;
    }

    public String getNet_amount() {
        return net_amount;
    }

    public String getDocument_url() {
        return document_url;
    }

    public long getScheduled_maintenance_id() {
        return scheduled_maintenance_id;
    }

    /**
     * Turns the numeric primary key into text; for example, id 42 gives "42".
     */
    public String getIdString() {
        return String.valueOf(id);
    }
}
