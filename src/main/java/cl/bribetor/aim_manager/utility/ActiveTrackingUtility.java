/*
 * Posts a notification asking an agent who is marked not available to change state, and does
 * nothing for anyone else. It reads the logged-in user through UserManager and checks its type and
 * state against Constants. It then builds a tap action that reopens ActiveTrackingMenuActivity and
 * posts through NotificationManager, registering the channel first on Android 8.0 and later.
 */
package cl.bribetor.aim_manager.utility;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.menu.ActiveTrackingMenuActivity;
import cl.bribetor.aim_manager.models.User;

public class ActiveTrackingUtility {

    /**
     * Shared by the builder and the channel registration; on Android 8.0 and later a notification
     * is shown only on a channel registered under the same id.
     */
    private static final String CHANGE_AVAILABILITY_CHANNEL_ID = "change_availability_channel";

    // === METHODS ===

    @SuppressLint("RestrictedApi")
    public static void showChangeAvailabilityNotification(Context context) {
        if (UserManager.loggedIn(
                context)) {

            User currentUser = UserManager.getCurrentUser(context);

            // All three checks must pass: a user is stored, its type equals the agent class name,
            // and its state is "not_available". An agent in "available" returns here with no
            // notification.
            if (currentUser == null ||
                    !Constants.AIM_AGENT_CLASS_NAME.equals(currentUser.getType()) ||
                    !Constants.NOT_AVAILABLE_STATE_NAME.equals(currentUser.getCurrentState())) {
                return;
            }

            Intent restartIntent = new Intent(context, ActiveTrackingMenuActivity.class);
            // NEW_TASK is required to start an activity from a non-activity context; with
            // CLEAR_TASK a tap replaces the app's task with a fresh menu screen.
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this intent fire only once.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context,
                    Constants.UPDATE_USER_STATUS_CODE,
                    restartIntent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANGE_AVAILABILITY_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_aim_notification_icon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.change_user_state_notification_message))
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(contentIntent);

            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26, and registering an existing id adds no second
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(
                        CHANGE_AVAILABILITY_CHANNEL_ID,
                        context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }

            // The fixed id -1 makes each call replace the earlier notification instead of stacking
            // another.
            notificationManager.notify(-1, builder.build());
        }
    }
}
