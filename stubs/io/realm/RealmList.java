// Stand-in for Realm Java's io.realm.RealmList (in-memory Realm of this host). A stored object's
// list is managed: objects added to it are stored too.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final List<E> data = new ArrayList<>();
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        Collections.addAll(data, objects);
    }

    private E stored(E object) {
        if (store == null || !(object instanceof RealmModel)) return object;
        return store.copyIn(object, true);
    }

    @Override
    public E get(int location) {
        return data.get(location);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public E set(int location, E object) {
        return data.set(location, stored(object));
    }

    @Override
    public void add(int location, E object) {
        data.add(location, stored(object));
        modCount++;
    }

    @Override
    public E remove(int location) {
        // No write-transaction check happens here, while Realm throws on changing a managed list
        // outside one.
        modCount++;
        return data.remove(location);
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(store, null, this);
    }

    @Override
    public void deleteFromRealm(int location) {
        RealmObject.deleteFromRealm((RealmModel) get(location));
        remove(location);
    }

    @Override
    public boolean deleteAllFromRealm() {
        boolean any = !data.isEmpty();
        for (E e : new ArrayList<>(data)) RealmObject.deleteFromRealm((RealmModel) e);
        clear();
        return any;
    }

    @Override
    public boolean isValid() {
        // Always true here, even after the owning object is deleted, while Realm gives false then.
        return true;
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }
}
