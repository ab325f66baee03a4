// Stand-in for Realm Java's io.realm.OrderedRealmCollection (in-memory Realm of this host).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E>, RealmCollection<E> {
    E first();

    E last();

    RealmResults<E> sort(String fieldName);

    RealmResults<E> sort(String fieldName, Sort sortOrder);

    void deleteFromRealm(int location);
}
