/*
 * Stores in Realm one infrastructure entry's description, icon, interface name, QR value, map id
 * and an errors string. The id is the primary key, so an update by id replaces the stored row.
 * Realm needs the public no-argument constructor to build instances when reading.
 */
package cl.bribetor.aim_manager.sync.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class InfrastructureUpdater extends RealmObject {

    /**
     * Ids must be unique; a second plain insert with the same id fails unless it is done as an
     * update.
     */
    @PrimaryKey
    private long id;
    private String description;
    private String icon;
    private String infrastructureInterfaceName;
    private String qr;
    private long mapId;
    private String errors;

    public InfrastructureUpdater() { }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInfrastructureInterfaceName() {
        return infrastructureInterfaceName;
    }

    public void setInfrastructureInterfaceName(String infrastructureInterfaceName) {
        this.infrastructureInterfaceName = infrastructureInterfaceName;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public long getMapId() {
        return mapId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
