/*
 * Keeps a supplier's identity and contact details as Realm fields filled from JSON by Gson. The
 * class has no setters, so every value arrives through deserialization or Realm and is read
 * through plain getters.
 */
package cl.bribetor.aim_manager.models.authorization;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The supplier that asks for an authorization (fields of io.realm.SupplierRealmProxyInterface).
 */
public class Supplier extends RealmObject {

    private long id;
    private String name;
    private String rut;
    @SerializedName("business_activity")
    private String businessActivity;
    private String email;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getRut() {
        return rut;
    }

    public String getBusinessActivity() {
        return businessActivity;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
