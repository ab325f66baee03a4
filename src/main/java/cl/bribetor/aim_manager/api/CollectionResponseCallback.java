/*
 * Callback for an untyped list on success, or a failure code and message.
 */
package cl.bribetor.aim_manager.api;

import java.util.ArrayList;

public interface CollectionResponseCallback {
    void onCollectionResponse(ArrayList<?> collection);

    void onFailure(int code, String message);
}
