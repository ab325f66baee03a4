// Stand-in for Realm Java's io.realm.OrderedRealmCollection (in-memory Realm of this host).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E>, RealmCollection<E> {
    default E first() {
        return get(0);
    }

    default E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    default E last() {
        return get(size() - 1);
    }

    default RealmResults<E> sort(String fieldName) {
        return where().findAllSorted(fieldName);
    }

    default RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().findAllSorted(fieldName, sortOrder);
    }

    void deleteFromRealm(int location);
}
