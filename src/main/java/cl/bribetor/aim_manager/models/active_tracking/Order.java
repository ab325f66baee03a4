/*
 * Holds an order with its two contacts, its line items, its current state, the states it may move
 * to next, its timing, and its history of states, pictures and comments. start is turned into a
 * Date when the JSON is read; queuedAt and deadline stay as text. Every field except trackingId
 * has a getter, and none has a setter.
 */
package cl.bribetor.aim_manager.models.active_tracking;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Contact;
import cl.bribetor.aim_manager.models.Picture;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * An agent's order, stored in Realm keyed by id (fields of io/realm/OrderRealmProxy). start comes
 * as "yyyy-MM-dd HH:mm:ss" through API's Gson date format; responseTime is in minutes.
 */
public class Order extends RealmObject {

    @PrimaryKey
    private long id;
    @SerializedName("tracking_id")
    private String trackingId;
    @SerializedName("external_id")
    private String externalId;
    /**
     * storeContact and shippingContact share the Contact type; each is null when its key is
     * missing.
     */
    @SerializedName("store_contact")
    private Contact storeContact;
    @SerializedName("shipping_contact")
    private Contact shippingContact;
    @SerializedName("line_items")
    private RealmList<LineItem> lineItems;
    /**
     * currentState is one OrderState row and orderStates is the whole history; nothing here ties
     * currentState to an entry of that list.
     */
    @SerializedName("current_state")
    private OrderState currentState;
    /**
     * The OrderStateInterface choices offered from the current state.
     */
    @SerializedName("next_states")
    private RealmList<OrderStateInterface> nextStates;
    /**
     * Stored by Realm as a date. A start value in any other text format makes Gson fail to parse
     * the order.
     */
    private Date start;
    @SerializedName("queued_at")
    private String queuedAt;
    private String deadline;
    /**
     * Minutes; stays 0 when response_time is absent.
     */
    @SerializedName("response_time")
    private long responseTime;
    private RealmList<Picture> pictures;
    private RealmList<Comment> comments;
    @SerializedName("order_states")
    private RealmList<OrderState> orderStates;

    public long getId() {
        return id;
    }

    public String getExternalId() {
        return externalId;
    }

    public Contact getStoreContact() {
        return storeContact;
    }

    public Contact getShippingContact() {
        return shippingContact;
    }

    public RealmList<LineItem> getLineItems() {
        return lineItems;
    }

    public OrderState getCurrentState() {
        return currentState;
    }

    public RealmList<OrderStateInterface> getNextStates() {
        return nextStates;
    }

    public Date getStart() {
        return start;
    }

    public String getQueuedAt() {
        return queuedAt;
    }

    public String getDeadline() {
        return deadline;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public RealmList<Picture> getPictures() {
        return pictures;
    }

    public RealmList<Comment> getComments() {
        return comments;
    }

    public RealmList<OrderState> getOrderStates() {
        return orderStates;
    }
}
