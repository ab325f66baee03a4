/*
 * Reports whether the device's active network is both connected and cellular, as
 * ConnectivityManager reports it. A missing service or no active network gives false.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * True when the active network is a mobile (cellular) one.
     */
    public static boolean isMobileConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
