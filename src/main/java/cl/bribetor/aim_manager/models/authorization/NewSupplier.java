package cl.bribetor.aim_manager.models.authorization;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * A maintenance supplier of a map (RealmConfigurator schema step 83). The field names are the
 * JSON keys. uuid is the local key, set by setUuid before saving.
 */
public class NewSupplier extends RealmObject {

    @PrimaryKey
    private String uuid;
    private long id;
    private long map_id;
    private String business_name;
    private String rut;
    private String address;
    private String phone;
    private String email;

    public void setUuid() {
        this.uuid = UUID.randomUUID().toString();
    }

    public long getId() {
        return id;
    }

    public void setMap_id(long map_id) {
        this.map_id = map_id;
    }

    public String getBusiness_name() {
        return business_name;
    }
}
