/*
 * Holds one store as the server sends it and Realm keeps it. It records where the store sits on a
 * map layer (layer id, x, y), its icon, logo and description, its detail, contacts and gallery,
 * and its public contact data and schedule. Every field except mapId, layerName and logo has a
 * getter. None has a setter, so through this class a row is only read.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a store placed on a map.
 */
public class Store extends RealmObject {
    @PrimaryKey
    private long id;
    @SerializedName("map_id")
    private long mapId;
    private String name;
    @SerializedName("layer_id")
    private int layerId;
    private double x;
    private double y;
    @SerializedName("layer_name")
    private int layerName;
    private String icon;
    private String description;
    /**
     * A single linked row, left null by Gson when the JSON has no store_detail.
     */
    @SerializedName("store_detail")
    private StoreDetail storeDetail;
    /**
     * Contacts and gallery images are linked lists of their own Realm rows, not values embedded in
     * the store.
     */
    @SerializedName("store_contacts")
    private RealmList<StoreContact> storeContacts;
    private RealmList<ImageGallery> gallery;
    private String logo;
    @SerializedName("store_type")
    private String storeType;
    private String phone;
    @SerializedName("contact_mail")
    private String contactMail;
    @SerializedName("web_page")
    private String webPage;
    private String schedule;

    public Store() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLayerId() {
        return layerId;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public StoreDetail getStoreDetail() {
        return storeDetail;
    }

    public RealmList<StoreContact> getStoreContacts() {
        return storeContacts;
    }

    public RealmList<ImageGallery> getGallery() {
        return gallery;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getPhone() {
        return phone;
    }

    public String getContactMail() {
        return contactMail;
    }

    public String getWebPage() {
        return webPage;
    }

    public String getSchedule() {
        return schedule;
    }
}
