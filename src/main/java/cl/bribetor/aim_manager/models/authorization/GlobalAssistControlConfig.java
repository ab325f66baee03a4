package cl.bribetor.aim_manager.models.authorization;

import cl.bribetor.aim_manager.models.CustomField;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The assist control settings shared by every authorization: the custom fields an entry asks for.
 */
public class GlobalAssistControlConfig {

    @SerializedName("custom_fields")
    public List<CustomField> customFields;
}
