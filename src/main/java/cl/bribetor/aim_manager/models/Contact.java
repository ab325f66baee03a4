package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a shipping or store contact of an order.
 */
public class Contact extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    private String address;
    private String phone;
    private String email;

    public Contact() {
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
