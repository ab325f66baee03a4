/*
 * Callback for a single untyped result, or a failure code and message.
 */
package cl.bribetor.aim_manager.api;

public interface ObjectResponseCallback {
    void onObjectResponse(Object object);

    void onFailure(int code, String message);
}
