// Stand-in for Realm Java's io.realm.RealmModel (the Realm library cannot run on this host).
package io.realm;

public interface RealmModel {
}
