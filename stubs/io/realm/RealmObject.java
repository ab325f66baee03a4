// Stand-in for Realm Java's io.realm.RealmObject (in-memory Realm of this host). A model object
// is managed once a Realm stores it; one made with new is not.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realm$store;
    transient boolean realm$deleted;

    public boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || !((RealmObject) object).realm$deleted;
    }

    public boolean isManaged() {
        return isManaged(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).realm$store != null;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!isManaged(object)) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        ((RealmObject) object).realm$store.delete(object);
    }
}
