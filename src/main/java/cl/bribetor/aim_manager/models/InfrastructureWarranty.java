package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Realm row keyed by id: a warranty of an infrastructure.
 */
public class InfrastructureWarranty extends RealmObject implements Serializable {
    @PrimaryKey
    private long id;
    private String name;
    private String deadline;
    @SerializedName("infrastructure_id")
    private long infrastructureId;
    /**
     * Not stored by Realm. It marks the extra "add" row of a list and reads false on any object
     * loaded from the database.
     */
    @Ignore
    private boolean isAddItem;

    public InfrastructureWarranty() {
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

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public boolean isAddItem() {
        return isAddItem;
    }

    public void setIsAddItem(boolean addItem) {
        isAddItem = addItem;
    }
}
