/*
 * Gson-mapped description of one credential type offered on a map, with its display name and
 * whether it is the default choice; being Serializable lets a list of them travel as an Intent
 * extra.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MapCredentialType implements Serializable {
    @SerializedName(value = "id")
    public Long id;
    @SerializedName(value = "map_id")
    public Long mapId;
    @SerializedName(value = "credential_type")
    public CredentialsType credentialsType;
    @SerializedName(value = "type_name")
    public String typeName;
    @SerializedName(value = "default_type")
    public Boolean isDefault;
}
