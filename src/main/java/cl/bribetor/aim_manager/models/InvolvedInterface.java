/*
 * Holds, as a read-only Realm row filled from JSON, one label string for each field of Involved
 * (name, rut, birthdate, address, email, phone), plus involvedName.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: the field labels of an involved person.
 */
public class InvolvedInterface extends RealmObject {
    @PrimaryKey
    private long id;
    /**
     * mapId links the row to its map but has no getter here.
     */
    @SerializedName("map_id")
    private long mapId;
    @SerializedName("involved_name")
    private String involvedName;
    private String name;
    private String rut;
    private String birthdate;
    private String address;
    private String email;
    private String phone;

    public InvolvedInterface() {
    }

    public long getId() {
        return id;
    }

    public String getInvolvedName() {
        return involvedName;
    }

    public String getName() {
        return name;
    }

    public String getRut() {
        return rut;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
