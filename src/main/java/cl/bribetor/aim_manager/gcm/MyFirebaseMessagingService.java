/*
 * Receives Firebase messages and routes data payloads by their "api_version" value to the version
 * 1 or version 2 builder, which posts the notification. A payload whose version is missing,
 * unparsable or any other number is only logged and dropped. The body of a notification payload is
 * only logged.
 */
package cl.bribetor.aim_manager.gcm;

import android.util.Log;

import cl.bribetor.aim_manager.AimManagerApplication;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

@SuppressWarnings("ConstantConditions")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Versión Actual de la API (exclusivo para mensajes recibidos mediante GCM)
     */
    public static final int CURRENT_API_VERSION = 2;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());

        // Check if message contains a data payload.
        int messageApiVersion = 0;
        // Only messages with data entries are dispatched, so a pure notification message skips
        // this block.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
            String kind = message.getData().get("kind");

            try {
                // Integer.valueOf throws on a missing key or non-numeric text, and the catch maps
                // both to 0, which falls to the default branch. For example, "3" parses but is
                // still discarded there.
                messageApiVersion = Integer.valueOf(message.getData().get("api_version"));
            } catch(Exception e) {
                messageApiVersion = 0;
            }


            switch(messageApiVersion){
                case 1:
                    // build posts a notification rather than opening a screen; the service's base
                    // context and application are passed in.
                    new GcmAPIV1(getBaseContext(), (AimManagerApplication) getApplication(), message.getFrom(), message.getData()).build();
                    break;
                case 2:
                    new GcmAPIV2(getBaseContext(), (AimManagerApplication) getApplication(), message.getFrom(), message.getData()).build();
                    break;
                default:
                    Log.d(TAG, String.format("Mensaje '%1$s' descartado version invalida: %2$d < %3$d", kind, CURRENT_API_VERSION, messageApiVersion));
                    break;
            }

        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }

    }
}
