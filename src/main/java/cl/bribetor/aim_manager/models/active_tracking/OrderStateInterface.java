package cl.bribetor.aim_manager.models.active_tracking;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A state an order can move to. Serializable because it travels as the "order_state_interface"
 * extra to the order state screen.
 */
public class OrderStateInterface extends RealmObject implements Serializable {

    private long id;
    private String name;
    @SerializedName("is_primary")
    private boolean primary;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPrimary() {
        return primary;
    }
}
