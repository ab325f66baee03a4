/*
 * Holds one currency and its total as a Realm row that code fills through setters.
 */
package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;

/**
 * Realm row of one maintenance cost total in one currency.
 */
public class MaintenanceCost extends RealmObject {
    private String currency;
    /**
     * A boxed Double, so a total can be null as well as zero.
     */
    private Double value;

    public MaintenanceCost() {
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
