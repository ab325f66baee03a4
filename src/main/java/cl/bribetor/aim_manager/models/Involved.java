/*
 * Records one person involved in an incident as a Realm row whose fields all have setters, so the
 * app can build an Involved from a form and store it. involvedInterfaceId and
 * involvedInterfaceName tie the person to the InvolvedInterface whose labels describe these
 * fields.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a person involved in an incident.
 */
public class Involved extends RealmObject {
    /**
     * Primary key set by the caller through setId; the class makes no id itself.
     */
    @PrimaryKey
    private long id;
    private String name;
    /**
     * rut, birthdate, address, email and phone are plain strings with no format checks. birthdate
     * is not parsed as a date here.
     */
    private String rut;
    private String birthdate;
    private String address;
    private String email;
    private String phone;
    @SerializedName("involved_interface_id")
    private long involvedInterfaceId;
    /**
     * search has a setter but no getter, so nothing in this class reads it back.
     */
    private boolean search;
    /**
     * A name stored beside the id. Nothing here checks that it matches the InvolvedInterface with
     * that id.
     */
    @SerializedName("involved_interface_name")
    private String involvedInterfaceName;
    /**
     * Not stored by Realm. It marks the extra "add" row of a list and reads false on any object
     * loaded from the database.
     */
    @Ignore
    private boolean isAddItem;

    public Involved() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRut() {
        return rut;
    }

    public void setRut(String rut) {
        this.rut = rut;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getInvolvedInterfaceId() {
        return involvedInterfaceId;
    }

    public void setInvolvedInterfaceId(long involvedInterfaceId) {
        this.involvedInterfaceId = involvedInterfaceId;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public String getInvolvedInterfaceName() {
        return involvedInterfaceName;
    }

    public void setInvolvedInterfaceName(String involvedInterfaceName) {
        this.involvedInterfaceName = involvedInterfaceName;
    }

    public boolean isAddItem() {
        return isAddItem;
    }

    public void setIsAddItem(boolean addItem) {
        isAddItem = addItem;
    }
}
