package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: the rent of one month of a store.
 */
public class MonthlyRent extends RealmObject {
    @PrimaryKey
    private long id;
    private String date;
    private String amount;

    public MonthlyRent() {
    }

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }
}
