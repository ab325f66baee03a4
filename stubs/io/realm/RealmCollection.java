// Stand-in for Realm Java's io.realm.RealmCollection (in-memory Realm of this host).
package io.realm;

import java.util.Collection;

public interface RealmCollection<E> extends Collection<E> {
    RealmQuery<E> where();

    boolean isValid();

    boolean isManaged();

    boolean deleteAllFromRealm();
}
