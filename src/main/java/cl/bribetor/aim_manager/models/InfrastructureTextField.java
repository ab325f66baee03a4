/*
 * Stores the value a user entered for one infrastructure text field as a Realm row, together with
 * the definition it answers to. The definition is held twice: as a linked
 * InfrastructureTextFieldInterface row, and as that definition's id and name copied into plain
 * fields. Each has its own setter, so code that changes one must keep the others in step.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: the value of one text field of an infrastructure.
 */
public class InfrastructureTextField extends RealmObject {
    /**
     * Primary key with a public setter, so the caller assigns the id; nothing here generates one.
     */
    @PrimaryKey
    private long id;
    @SerializedName("infrastructure_text_field_interface")
    private InfrastructureTextFieldInterface infrastructureTextFieldInterface;
    /**
     * infrastructureId comes from JSON but has no accessor in this class.
     */
    @SerializedName("infrastructure_id")
    private long infrastructureId;
    @SerializedName("infrastructure_text_field_interface_id")
    private long infrastructureTextFieldInterfaceId;
    @SerializedName("infrastructure_text_field_interface_name")
    private String infrastructureTextFieldInterfaceName;
    /**
     * The entered text, kept as a String whatever kind of data the field holds.
     */
    private String value;

    public InfrastructureTextField() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public InfrastructureTextFieldInterface getInfrastructureTextFieldInterface() {
        return infrastructureTextFieldInterface;
    }

    public void setInfrastructureTextFieldInterface(InfrastructureTextFieldInterface infrastructureTextFieldInterface) {
        this.infrastructureTextFieldInterface = infrastructureTextFieldInterface;
    }

    public long getInfrastructureTextFieldInterfaceId() {
        return infrastructureTextFieldInterfaceId;
    }

    public void setInfrastructureTextFieldInterfaceId(long infrastructureTextFieldInterfaceId) {
        this.infrastructureTextFieldInterfaceId = infrastructureTextFieldInterfaceId;
    }

    public String getInfrastructureTextFieldInterfaceName() {
        return infrastructureTextFieldInterfaceName;
    }

    public void setInfrastructureTextFieldInterfaceName(String infrastructureTextFieldInterfaceName) {
        this.infrastructureTextFieldInterfaceName = infrastructureTextFieldInterfaceName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
