/*
 * Declares Realm accessors for a store on a map. It holds placement data (mapId, layerId, x, y),
 * descriptive text and contact fields as Strings, a single linked StoreDetail, and lists of
 * StoreContact and ImageGallery objects. Detailed contract and finance data therefore live in
 * StoreDetail, reached through realmGet$storeDetail, not in this type.
 */
package io.realm;

import cl.bribetor.aim_manager.models.ImageGallery;
import cl.bribetor.aim_manager.models.StoreContact;
import cl.bribetor.aim_manager.models.StoreDetail;

public interface StoreRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$layerId();
    public void realmSet$layerId(int value);
    public double realmGet$x();
    public void realmSet$x(double value);
    public double realmGet$y();
    public void realmSet$y(double value);
    /**
     * layerName is typed int, the same as layerId, even though its name suggests text; callers
     * must pass an int.
     */
    public int realmGet$layerName();
    public void realmSet$layerName(int value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * A single link that may be null, so code reading detail fields must check the returned
     * StoreDetail first.
     */
    public StoreDetail realmGet$storeDetail();
    public void realmSet$storeDetail(StoreDetail value);
    public RealmList<StoreContact> realmGet$storeContacts();
    public void realmSet$storeContacts(RealmList<StoreContact> value);
    public RealmList<ImageGallery> realmGet$gallery();
    public void realmSet$gallery(RealmList<ImageGallery> value);
    /**
     * logo, phone, contactMail, webPage and schedule are all free-form Strings with no format
     * enforced here.
     */
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public String realmGet$storeType();
    public void realmSet$storeType(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$contactMail();
    public void realmSet$contactMail(String value);
    public String realmGet$webPage();
    public void realmSet$webPage(String value);
    public String realmGet$schedule();
    public void realmSet$schedule(String value);
}
