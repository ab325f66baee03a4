/*
 * Callback delivering Realm query results, or a failure code and message.
 */
package cl.bribetor.aim_manager.api;

import io.realm.RealmResults;

public interface RealmCollectionResponseCallback {
    void onCollectionResponse(RealmResults<?> collection);

    void onFailure(int code, String message);
}
