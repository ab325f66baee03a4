/*
 * Holds one organisation server as a Realm row with a getter and setter for each scalar field, so
 * code can fill a Host, store it and later read back its endpoint, locale and logo. The
 * translations list has only a getter and arrives as linked Translation rows.
 */
package cl.bribetor.aim_manager.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row keyed by id: the organisation server the user logs in to.
 */
public class Host extends RealmObject {
    /**
     * Primary key, so one stored row exists per id.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String locale;
    private String logo;
    private String endpoint;
    private RealmList<Translation> translations;

    public Host() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public RealmList<Translation> getTranslations() {
        return translations;
    }
}
