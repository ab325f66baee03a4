package cl.bribetor.aim_manager.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Realm row of the materials given for one custom requirement. Nothing else sets the id, so
 * each new value gets a random one.
 */
public class CustomRequirementValue extends RealmObject {
    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private String name;
    private String quantity;
    private String unit;
    @SerializedName("custom_requirement_name")
    private String customRequirementName;
    @SerializedName("custom_requirement_ref_name")
    private String customRequirementRefName;
    @SerializedName("material_values")
    private RealmList<MaterialValue> materialValues;

    public CustomRequirementValue() {
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setCustomRequirementName(String customRequirementName) {
        this.customRequirementName = customRequirementName;
    }

    public String getCustomRequirementRefName() {
        return customRequirementRefName;
    }

    public void setCustomRequirementRefName(String customRequirementRefName) {
        this.customRequirementRefName = customRequirementRefName;
    }

    public void setMaterialValues(RealmList<MaterialValue> materialValues) {
        this.materialValues = materialValues;
    }

    /**
     * The form sent under the requirement's reference name: an array with one {name, quantity,
     * unit} object per material. A value read from the server has no materials and is one itself.
     */
    public JsonElement toJsonElement() {
        JsonArray materials = new JsonArray();
        if (materialValues == null || materialValues.isEmpty()) {
            materials.add(material(name, quantity, unit));
        } else {
            for (MaterialValue materialValue : materialValues) {
                materials.add(material(materialValue.getName(), materialValue.getQuantity(), materialValue.getUnit()));
            }
        }
        return materials;
    }

    private static JsonObject material(String name, Object quantity, String unit) {
        JsonObject material = new JsonObject();
        material.addProperty("name", name);
        material.addProperty("quantity", quantity == null ? null : String.valueOf(quantity));
        material.addProperty("unit", unit);
        return material;
    }
}
