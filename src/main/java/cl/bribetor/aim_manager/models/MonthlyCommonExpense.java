package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: the common expense of one month of a store.
 */
public class MonthlyCommonExpense extends RealmObject {
    @PrimaryKey
    private long id;
    private String date;
    private String amount;

    public MonthlyCommonExpense() {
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
