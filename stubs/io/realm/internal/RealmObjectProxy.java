// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy. The in-memory Realm of this
// host keeps the model objects themselves, so no object ever is a proxy.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
