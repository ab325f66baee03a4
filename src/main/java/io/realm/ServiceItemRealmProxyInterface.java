/*
 * Declares Realm accessors for an item with ids, names and two lists of linked Picture and Comment
 * objects. Each realmGet$ method has a realmSet$ method of the same name and type. The id fields
 * are primitive long, so they cannot hold null and have no "absent" value. The String fields can
 * hold null.
 */
package io.realm;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Picture;

public interface ServiceItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    public long realmGet$serviceStateInterfaceId();
    public void realmSet$serviceStateInterfaceId(long value);
    public String realmGet$serviceStateInterfaceName();
    public void realmSet$serviceStateInterfaceName(String value);
    /**
     * The picture and comment lists hold links to other Realm model objects rather than copies of
     * their data, so a setter replaces the whole list reference.
     */
    public RealmList<Picture> realmGet$pictures();
    public void realmSet$pictures(RealmList<Picture> value);
    public RealmList<Comment> realmGet$comments();
    public void realmSet$comments(RealmList<Comment> value);
}
