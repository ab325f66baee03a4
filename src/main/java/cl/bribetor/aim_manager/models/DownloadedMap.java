package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by map id, marking a map whose catalogues were downloaded.
 */
public class DownloadedMap extends RealmObject {
    @PrimaryKey
    private long id;
    private String lastDate;

    public DownloadedMap() {
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
}
