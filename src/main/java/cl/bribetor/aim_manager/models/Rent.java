/*
 * A Realm-stored rent record tying a reason, an amount and a percentage to a store and a store
 * detail. The two foreign ids come from snake_case JSON keys through Gson.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Rent extends RealmObject {

    /**
     * Realm primary key: no two stored Rent rows may share an id.
     */
    @PrimaryKey
    private long id;
    @SerializedName("store_id")
    private long storeId;
    @SerializedName("store_detail_id")
    private long storeDetailId;
    private String reason;
    /**
     * Amount and percentage are held as strings and must be parsed before any arithmetic.
     */
    private String amount;
    private String percentage;

    public Rent() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getStoreDetailId() {
        return storeDetailId;
    }

    public void setStoreDetailId(long storeDetailId) {
        this.storeDetailId = storeDetailId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
