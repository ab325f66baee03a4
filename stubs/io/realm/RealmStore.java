// Part of the in-memory stand-in for Realm Java (io.realm): the data of one configuration,
// shared by every Realm instance of the process. Stored ("managed") objects are model instances
// kept here; copies in and out go field by field through reflection.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final ThreadLocal<Boolean> NOTIFYING = new ThreadLocal<>();

    final long schemaVersion;
    volatile long version;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Map<Object, Object>> keys = new HashMap<>();
    private Map<Class<?>, List<Object>> saved;
    private final List<Object[]> listeners = new ArrayList<>();

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    static synchronized RealmStore get(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getRealmFileName());
        // A later configuration with the same file name but another schema version gets this same
        // store unchanged, while Realm would run its migration or throw.
        if (store == null) {
            store = new RealmStore(configuration.getSchemaVersion());
            STORES.put(configuration.getRealmFileName(), store);
        }
        return store;
    }

    /** A new application process starts with no data. */
    static synchronized void reset() {
        STORES.clear();
    }

    // ---- reflection on the model classes

    /** The stored fields of a model class, superclasses included. */
    static synchronized List<Field> fields(Class<?> c) {
        // Managed objects keep their values in these plain fields, so writing one needs no write
        // transaction here, while Realm throws IllegalStateException outside one.
        List<Field> fields = FIELDS.get(c);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            FIELDS.put(c, fields);
        }
        return fields;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + c.getSimpleName());
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RealmException(f.getName(), e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(f.getName(), e);
        }
    }

    static Object newInstance(Class<?> c) {
        try {
            java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + c.getName(), e);
        }
    }

    private static Object key(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    boolean isManaged(Object o) {
        return o instanceof RealmObject && ((RealmObject) o).realm$store == this && !((RealmObject) o).realm$deleted;
    }

    // ---- transactions

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        saved = null;
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            linkStoredObjects();
            saved = null;
            version++;
        }
        writeLock.unlock();
        notifyListeners();
    }

    /** Undoes the objects added and deleted since begin(); field edits stay. */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            if (saved != null) {
                for (List<Object> table : tables.values()) {
                    for (Object o : table) ((RealmObject) o).realm$deleted = true;
                }
                tables.clear();
                keys.clear();
                for (Map.Entry<Class<?>, List<Object>> e : saved.entrySet()) {
                    for (Object o : e.getValue()) {
                        ((RealmObject) o).realm$deleted = false;
                        add(o);
                    }
                }
                saved = null;
            }
        }
        writeLock.unlock();
    }

    private void save() {
        if (saved == null) {
            saved = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                saved.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    // ---- rows

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> table(Class<E> c) {
        List<Object> table = tables.get(c);
        return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
    }

    private void add(Object o) {
        RealmObject object = (RealmObject) o;
        object.realm$store = this;
        object.realm$deleted = false;
        Class<?> c = o.getClass();
        List<Object> table = tables.get(c);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(c, table);
        }
        table.add(o);
        Field pk = primaryKey(c);
        if (pk != null) keys(c).put(key(get(pk, o)), o);
    }

    private Map<Object, Object> keys(Class<?> c) {
        Map<Object, Object> map = keys.get(c);
        if (map == null) {
            map = new HashMap<>();
            keys.put(c, map);
        }
        return map;
    }

    synchronized <E> E create(Class<E> c, Object primaryKeyValue) {
        checkInTransaction();
        save();
        E o = c.cast(newInstance(c));
        Field pk = primaryKey(c);
        if (pk == null) throw new IllegalArgumentException(c.getSimpleName() + " has no primary key");
        // Realm throws RealmPrimaryKeyConstraintException, a subclass of RealmException, so only
        // handlers of RealmException behave the same.
        if (keys(c).containsKey(key(primaryKeyValue))) {
            throw new RealmException("Primary key value already exists: " + primaryKeyValue);
        }
        Object value = primaryKeyValue;
        if (value instanceof Number) {
            Number n = (Number) value;
            Class<?> t = pk.getType();
            value = (t == int.class || t == Integer.class) ? (Object) n.intValue()
                    : (t == short.class || t == Short.class) ? (Object) n.shortValue() : (Object) n.longValue();
        }
        set(pk, o, value);
        for (Field f : fields(c)) {
            if (f.getType() == RealmList.class) set(f, o, newList());
        }
        add(o);
        return o;
    }

    private RealmList<Object> newList() {
        RealmList<Object> list = new RealmList<>();
        list.store = this;
        return list;
    }

    /** copyToRealm / copyToRealmOrUpdate: returns the stored object for the given one. */
    synchronized <E> E copyIn(E object, boolean update) {
        checkInTransaction();
        save();
        return manage(object, update, new IdentityHashMap<Object, Object>());
    }

    @SuppressWarnings("unchecked")
    private <E> E manage(E src, boolean update, IdentityHashMap<Object, Object> done) {
        if (src == null || isManaged(src)) return src;
        Object copy = done.get(src);
        if (copy != null) return (E) copy;
        Class<?> c = src.getClass();
        Field pk = primaryKey(c);
        Object target = pk == null ? null : keys(c).get(key(get(pk, src)));
        if (target != null && !update) {
            throw new RealmException("Primary key value already exists: " + get(pk, src));
        }
        boolean fresh = target == null;
        if (fresh) target = newInstance(c);
        done.put(src, target);
        copyFields(src, target, this, update, done);
        if (fresh) add(target);
        return (E) target;
    }

    /** copyFromRealm: a detached deep copy. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E src, IdentityHashMap<Object, Object> done) {
        if (src == null) return null;
        Object copy = done.get(src);
        if (copy != null) return (E) copy;
        copy = newInstance(src.getClass());
        done.put(src, copy);
        copyFields(src, copy, null, false, done);
        return (E) copy;
    }

    @SuppressWarnings("unchecked")
    private static void copyFields(Object src, Object target, RealmStore store, boolean update,
                                   IdentityHashMap<Object, Object> done) {
        for (Field f : fields(src.getClass())) {
            Object value = get(f, src);
            if (f.getType() == RealmList.class) {
                Object old = store == null ? null : get(f, target);
                RealmList<Object> list = old instanceof RealmList && ((RealmList<?>) old).store == store
                        ? (RealmList<Object>) old : new RealmList<>();
                list.store = store;
                List<Object> items = new ArrayList<>();
                if (value != null) {
                    for (Object e : ((RealmList<?>) value).data) items.add(copyValue(e, store, update, done));
                }
                list.data.clear();
                list.data.addAll(items);
                set(f, target, list);
            } else {
                set(f, target, copyValue(value, store, update, done));
            }
        }
    }

    private static Object copyValue(Object value, RealmStore store, boolean update, IdentityHashMap<Object, Object> done) {
        if (!(value instanceof RealmModel)) return value;
        return store != null ? store.manage(value, update, done) : detach(value, done);
    }

    synchronized void delete(Object o) {
        checkInTransaction();
        if (!isManaged(o)) throw new IllegalStateException("Object is no longer valid or is not managed by this Realm.");
        save();
        List<Object> table = tables.get(o.getClass());
        for (int i = table.size() - 1; i >= 0; i--) {
            if (table.get(i) == o) table.remove(i);
        }
        // The deleted object keeps its field values and stays readable, while Realm throws on
        // reading a field of a deleted object.
        Field pk = primaryKey(o.getClass());
        if (pk != null) keys(o.getClass()).remove(key(get(pk, o)));
        ((RealmObject) o).realm$deleted = true;
    }

    /**
     * At commit, as Realm does when a link or list is set: links and list elements set on stored
     * objects are stored too, deleted objects leave links (null) and lists, and a stored object's
     * lists are never null.
     */
    @SuppressWarnings("unchecked")
    private void linkStoredObjects() {
        // Until commit, a link or list element set on a stored object still holds the unstored
        // object it was given, and queries see that object; Realm stores it as soon as it is set.
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<Object> all = new ArrayList<>();
        for (List<Object> table : tables.values()) all.addAll(table);
        for (Object o : all) {
            for (Field f : fields(o.getClass())) {
                Object value = get(f, o);
                if (f.getType() == RealmList.class) {
                    RealmList<Object> list = (RealmList<Object>) value;
                    if (list == null || list.store != this) {
                        RealmList<Object> stored = newList();
                        if (list != null) stored.data.addAll(list.data);
                        set(f, o, stored);
                        list = stored;
                    }
                    for (int i = list.data.size() - 1; i >= 0; i--) {
                        Object e = list.data.get(i);
                        if (!(e instanceof RealmModel)) continue;
                        if (((RealmObject) e).realm$deleted) list.data.remove(i);
                        else list.data.set(i, manage(e, true, done));
                    }
                } else if (value instanceof RealmObject) {
                    set(f, o, ((RealmObject) value).realm$deleted ? null : manage(value, true, done));
                }
            }
        }
    }

    // ---- change listeners: after a commit, on the listener's looper (at once when that is the
    // committing thread's looper or when it has none)

    synchronized void addListener(Object owner, RealmChangeListener<?> listener) {
        listeners.add(new Object[]{owner, listener, Looper.myLooper()});
    }

    synchronized void removeListeners(Object owner, RealmChangeListener<?> listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Object[] l = listeners.get(i);
            if (l[0] == owner && (listener == null || l[1] == listener)) listeners.remove(i);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyListeners() {
        if (Boolean.TRUE.equals(NOTIFYING.get())) return;
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (final Object[] l : copy) {
            Runnable call = () -> {
                NOTIFYING.set(true);
                try {
                    ((RealmChangeListener<Object>) l[1]).onChange(l[0]);
                } finally {
                    NOTIFYING.set(false);
                }
            };
            Looper looper = (Looper) l[2];
            if (looper == null || looper == Looper.myLooper()) call.run();
            else new Handler(looper).post(call);
        }
    }
}
