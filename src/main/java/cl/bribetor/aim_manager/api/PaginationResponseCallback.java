/*
 * Collection callback whose success also carries a lastUpdated timestamp.
 */
package cl.bribetor.aim_manager.api;

import java.util.ArrayList;

public interface PaginationResponseCallback {
    void onCollectionResponse(ArrayList<?> collection, long lastUpdated);

    void onFailure(int code, String message);
}
