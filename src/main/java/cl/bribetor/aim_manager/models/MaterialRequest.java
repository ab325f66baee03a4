package cl.bribetor.aim_manager.models;

import java.io.Serializable;

/**
 * A material picked for a custom requirement, passed between screens before it is stored as a
 * MaterialValue.
 */
public class MaterialRequest implements Serializable {
    private String name;
    private double quantity;
    private String unit;

    public MaterialRequest(String name, double quantity, String unit) {
        this.name = name;
        this.quantity = quantity;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }
}
