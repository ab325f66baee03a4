/*
 * Holds one currency as an object stored in Realm and filled from JSON by Gson. The id is the
 * Realm primary key.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Currency extends RealmObject {
    @PrimaryKey
    private long id;
    private String unit;
    @SerializedName("name")
    private String name;
    @SerializedName("precision")
    private int precision;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
