/*
 * Records one step of an order: the state it moved to, when and by whom, the client and agent
 * grades, and the comments, pictures, picture slugs and location attached. Reading works through
 * getters. setOrderStateInterface and setComments are the only ways to fill an instance, giving
 * its target state and its comments.
 */
package cl.bribetor.aim_manager.models.active_tracking;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.UserLocation;
import cl.bribetor.aim_manager.models.checklist.RealmString;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One step in an order's history, and the body of a state change sent by OrderStateUtility.
 * createdAt is text in "dd-MM-yyyy HH:mm". A negative grade means no grade was given.
 */
public class OrderState extends RealmObject {

    @SerializedName("order_state_name")
    private String orderStateName;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("user_email")
    private String userEmail;
    @SerializedName("order_state_interface")
    private OrderStateInterface orderStateInterface;
    /**
     * The -1 default stays when client_grade or agent_grade is missing, because Gson builds the
     * object through the implicit no-arg constructor, which runs these initializers. A sent 0
     * counts as a real grade.
     */
    @SerializedName("client_grade")
    private int clientGrade = -1;
    @SerializedName("agent_grade")
    private int agentGrade = -1;
    private RealmList<Comment> comments;
    private RealmList<Picture> pictures;
    /**
     * Picture slugs are text ids wrapped as RealmString rows, kept apart from the full Picture
     * list.
     */
    @SerializedName("picture_slugs")
    private RealmList<RealmString> pictureSlugs;
    /**
     * A single linked row, null when the JSON has no user_location.
     */
    @SerializedName("user_location")
    private UserLocation userLocation;

    public String getOrderStateName() {
        return orderStateName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public OrderStateInterface getOrderStateInterface() {
        return orderStateInterface;
    }

    public int getClientGrade() {
        return clientGrade;
    }

    public int getAgentGrade() {
        return agentGrade;
    }

    public void setOrderStateInterface(OrderStateInterface orderStateInterface) {
        this.orderStateInterface = orderStateInterface;
    }

    public RealmList<Comment> getComments() {
        return comments;
    }

    public void setComments(RealmList<Comment> comments) {
        this.comments = comments;
    }

    public RealmList<Picture> getPictures() {
        return pictures;
    }

    public RealmList<RealmString> getPictureSlugs() {
        return pictureSlugs;
    }

    public UserLocation getUserLocation() {
        return userLocation;
    }
}
