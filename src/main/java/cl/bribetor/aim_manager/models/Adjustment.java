package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id, one adjustment of a store detail. Percentage and amount stay as text.
 */
public class Adjustment extends RealmObject {
    @PrimaryKey
    private long id;
    @SerializedName("store_id")
    private long storeId;
    @SerializedName("store_detail_id")
    private long storeDetailId;
    private String reason;
    private String date;
    private String percentage;
    private String amount;

    public Adjustment() {
    }

    public long getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public String getDate() {
        return date;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getAmount() {
        return amount;
    }
}
