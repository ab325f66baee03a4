package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: the cost configuration of a state interface and its currency.
 */
public class ConfigCostableField extends RealmObject {
    @PrimaryKey
    private long id;
    private String description;
    @SerializedName("default_cost")
    private Double defaultCost;
    private Currency currency;

    public ConfigCostableField() {
    }

    public long getId() {
        return id;
    }

    public Double getDefaultCost() {
        return defaultCost;
    }

    public Currency getCurrency() {
        return currency;
    }
}
