/*
 * Describes one custom execution field, stored in Realm and filled from JSON by the snake_case
 * keys in the annotations. Besides its own name and type, it records which executable it belongs
 * to as a type string plus an id. The required flag is kept as an int and read through isRequired.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomExecutionField extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("execution_name")
    private String executionName;
    /**
     * A raw number whose meanings this class does not decode.
     */
    @SerializedName("execution_type")
    private int executionType;
    private int required;
    /**
     * Together with executableId, this names the owning record by type and id rather than by
     * object reference.
     */
    @SerializedName("executable_type")
    private String executableType;
    @SerializedName("executable_id")
    private long executableId;
    @SerializedName("executed_slug")
    private String executedSlug;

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

    public String getExecutionName() {
        return executionName;
    }

    public void setExecutionName(String executionName) {
        this.executionName = executionName;
    }

    public int getExecutionType() {
        return executionType;
    }

    public void setExecutionType(int executionType) {
        this.executionType = executionType;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getExecutableType() {
        return executableType;
    }

    public void setExecutableType(String executableType) {
        this.executableType = executableType;
    }

    public long getExecutableId() {
        return executableId;
    }

    public void setExecutableId(long executableId) {
        this.executableId = executableId;
    }

    /**
     * Only a raw required value of exactly 1 yields true, and any other number, such as 2, yields
     * false.
     */
    public Boolean isRequired() {
        return getRequired() == 1;
    }

    public String getExecutedSlug() {
        return executedSlug;
    }

    public void setExecutedSlug(String executedSlug) {
        this.executedSlug = executedSlug;
    }
}
