/*
 * An IntentService that can register a device token with the server through API.addDevice, but
 * only when a user is logged in.
 */
package cl.bribetor.aim_manager.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.utility.UserManager;

import java.io.IOException;

public class GcmRegistrationIntentServices extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};

    public GcmRegistrationIntentServices() {
        // The name given to IntentService names its worker thread.
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * Sends the registration token to the server when a user is logged in.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // With no logged-in user the token is dropped, not queued. Success and failure are only
        // logged.
        if(UserManager.loggedIn(getBaseContext())){
            API.addDevice(getBaseContext(), token, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object object) {
                    Log.i(TAG, "GCM Token Api Success");
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    Log.i(TAG, "GCM Token Api register error: " + responseString);
                }
            });
        }
    }

    private void subscribeTopics(String token) throws IOException {
    }
}
