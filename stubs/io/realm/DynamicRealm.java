// Stand-in for Realm Java's io.realm.DynamicRealm (in-memory Realm of this host): reads the
// schema version of a configuration's store.
package io.realm;

public class DynamicRealm {
    private final RealmConfiguration configuration;
    private final RealmStore store;
    private final RealmSchema schema = new RealmSchema();
    private boolean closed;

    private DynamicRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.get(configuration);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration);
    }

    public long getVersion() {
        return store.schemaVersion;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
