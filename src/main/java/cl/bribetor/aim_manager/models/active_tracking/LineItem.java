package cl.bribetor.aim_manager.models.active_tracking;

import io.realm.RealmObject;

/**
 * One line of an order as stored in Realm (fields of io.realm.LineItemRealmProxyInterface).
 */
public class LineItem extends RealmObject {

    private long id;
    private String name;
    private String price;
    private long quantity;

    public String getName() {
        return name;
    }

    public long getQuantity() {
        return quantity;
    }
}
