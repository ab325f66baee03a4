/*
 * Describes one custom requirement, stored in Realm and read from JSON, with a name, a type code,
 * a required flag and two lists of plain string options for names and units. Unlike the other
 * models, it keys on an int id and holds options as RealmList<String> instead of RealmString
 * wrappers.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomRequirement extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    /**
     * The JSON keys spell requeriment, so changing these annotation keys would stop Gson from
     * filling the fields.
     */
    @SerializedName("requeriment_name")
    private String requerimentName;
    @SerializedName("requeriment_type")
    private int requerimentType;
    private int required;
    @SerializedName("name_options")
    private RealmList<String> nameOptions;
    @SerializedName("unit_options")
    private RealmList<String> unitOptions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRequerimentName() {
        return requerimentName;
    }

    public void setRequerimentName(String requerimentName) {
        this.requerimentName = requerimentName;
    }

    public int getRequerimentType() {
        return requerimentType;
    }

    public void setRequerimentType(int requerimentType) {
        this.requerimentType = requerimentType;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public RealmList<String> getNameOptions() {
        return nameOptions;
    }

    public void setNameOptions(RealmList<String> nameOptions) {
        this.nameOptions = nameOptions;
    }

    public RealmList<String> getUnitOptions() {
        return unitOptions;
    }

    public void setUnitOptions(RealmList<String> unitOptions) {
        this.unitOptions = unitOptions;
    }
}
