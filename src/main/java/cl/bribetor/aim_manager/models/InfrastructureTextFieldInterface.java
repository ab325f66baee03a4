/*
 * Defines one text field of an infrastructure form as a read-only Realm row filled from JSON,
 * whose name and required flag are read through getters.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: a text field definition of an infrastructure interface.
 */
public class InfrastructureTextFieldInterface extends RealmObject {
    @PrimaryKey
    private long id;
    /**
     * Filled from JSON but never read here.
     */
    @SerializedName("infrastructure_interface_id")
    private long infrastructureInterfaceId;
    private String name;
    private boolean required;

    public InfrastructureTextFieldInterface() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }
}
