/*
 * Holds only a log tag for an instance ID listener.
 */
package cl.bribetor.aim_manager.gcm;

public class GcmInstanceIDListenerService {

    private static final String TAG = "MyInstanceIDLS";
}
