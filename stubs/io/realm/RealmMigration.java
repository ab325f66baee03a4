// Stand-in for Realm Java's io.realm.RealmMigration. The in-memory store never holds an older
// schema, so no migration runs on this host.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
