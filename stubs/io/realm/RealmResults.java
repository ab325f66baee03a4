// Stand-in for Realm Java's io.realm.RealmResults (in-memory Realm of this host): the rows of a
// query, run again after each commit; iteration goes over a snapshot.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        long current = query.store == null ? 0 : query.store.version;
        if (rows == null || version != current) {
            version = current;
            rows = query.evaluate();
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(query.store, null, this);
    }

    @Override
    public void deleteFromRealm(int location) {
        RealmObject.deleteFromRealm((RealmModel) rows().remove(location));
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> all = rows();
        for (E e : all) RealmObject.deleteFromRealm((RealmModel) e);
        rows = new ArrayList<>();
        return !all.isEmpty();
    }

    @Override
    public boolean isValid() {
        // Always true here, while Realm gives false once the Realm instance is closed.
        return true;
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // Realm throws IllegalStateException when a listener is added on a thread without a
        // Looper; here it is kept and runs directly on the committing thread.
        if (query.store != null) query.store.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (query.store != null) query.store.removeListeners(this, listener);
    }

    public void removeAllChangeListeners() {
        if (query.store != null) query.store.removeListeners(this, null);
    }

    public Number min(String fieldName) {
        return aggregate(rows(), fieldName, -1);
    }

    public Number max(String fieldName) {
        return aggregate(rows(), fieldName, 1);
    }

    public Number sum(String fieldName) {
        return aggregate(rows(), fieldName, 0);
    }

    /** sign -1: minimum, 1: maximum (null when no values), 0: sum. */
    static Number aggregate(List<?> rows, String fieldName, int sign) {
        Number result = null;
        boolean integral = true;
        double sum = 0;
        long longSum = 0;
        for (Object row : rows) {
            Object v = RealmQuery.values(row, fieldName).get(0);
            if (!(v instanceof Number)) continue;
            Number n = (Number) v;
            if (v instanceof Double || v instanceof Float) integral = false;
            sum += n.doubleValue();
            longSum += n.longValue();
            if (result == null || RealmQuery.compare(n, result) * sign > 0) result = n;
        }
        if (sign != 0) return result;
        return integral ? (Number) longSum : (Number) sum;
    }
}
