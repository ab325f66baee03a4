/*
 * Checks one runtime permission, returning true only when it is already granted; otherwise it may
 * ask the system and returns false, with the requestCode reaching the Activity's
 * onRequestPermissionsResult.
 */
package cl.bribetor.aim_manager.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CheckPermissions {

    public static boolean hasPermission(int code, String permission, Context context) {
        if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {

            // When a rationale should be shown, it returns false without requesting. The context
            // must be an Activity or the cast throws.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    permission)
                    && ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{permission},
                    code);

            return false;
        }
        return true;
    }
}
