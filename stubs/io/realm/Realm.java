// Stand-in for Realm Java's io.realm.Realm: Realm's library needs Android-only native code and
// its annotation processor's generated classes, so this host uses an in-memory database with the
// members the app calls. One store per configuration; instances are counted per thread as Realm
// does. Realm.init with a new application context starts with no data (a new process).
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Object DEFAULT_MODULE = new Object();
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private int references;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != applicationContext) {
            applicationContext = app;
            RealmStore.reset();
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static Object getDefaultModule() {
        return DEFAULT_MODULE;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.get(configuration);
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(configuration.getRealmFileName());
        if (realm == null || realm.store != store) {
            realm = new Realm(configuration, store);
            instances.put(configuration.getRealmFileName(), realm);
        }
        realm.references++;
        return realm;
    }

    @Override
    public void close() {
        if (references == 0) return;
        if (--references == 0) {
            if (store.inTransaction()) store.cancel();
            INSTANCES.get().remove(configuration.getRealmFileName());
        }
    }

    public boolean isClosed() {
        return references == 0;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /** Results are brought up to date on access, so there is nothing to wait for. */
    public void refresh() {
    }

    // ---- transactions

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    /** Runs the transaction at once on this thread. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    // ---- objects

    public <E extends RealmModel> E copyToRealm(E object) {
        return store.copyIn(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(store.copyIn(object, false));
        return stored;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.copyIn(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) stored.add(store.copyIn(object, true));
        return stored;
    }

    public void insert(RealmModel object) {
        store.copyIn(object, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.create(clazz, primaryKeyValue);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, null);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return RealmStore.detach(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(RealmStore.detach(object, done));
        return copies;
    }
}
