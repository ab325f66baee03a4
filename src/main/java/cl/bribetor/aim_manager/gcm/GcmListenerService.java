/*
 * Logs an incoming push message's sender and payload, reading its version number with a fallback
 * parser.
 */
package cl.bribetor.aim_manager.gcm;

import android.os.Bundle;
import android.util.Log;

public class GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Versión Actual de la API (exclusivo para mensajes recibidos mediante GCM)
     */
    private static final int GCM_API_VERSION = 2;

    public void onMessageReceived(String from, Bundle data) {
        String kind = data.getString("kind");
        int version = getInt(data, "gcm_api_version");

        Log.d(TAG, "From: " + from + "\n" + "Data: " + data);
    }

    /**
     * Parses the value as an int and returns 1 when the key is missing, the text is not a number,
     * or reading fails. A missing key lands in the first catch, because Integer.parseInt throws
     * NumberFormatException for null.
     */
    protected int getInt(Bundle data, String key) {
        try {
            return Integer.parseInt(data.getString(key));
        }catch(NumberFormatException nfe) {
            Log.e(TAG, nfe.toString());
        }catch(Exception e) {
            Log.e(TAG, e.toString());
        }
        return 1;
    }
}
