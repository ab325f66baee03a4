package cl.bribetor.aim_manager.models.authorization;

import com.google.gson.annotations.SerializedName;

/**
 * A supplier of a map as APIService.getSuppliers reads it.
 */
public class SimpleSupplier {

    private long id;
    @SerializedName("business_name")
    private String businessName;
}
