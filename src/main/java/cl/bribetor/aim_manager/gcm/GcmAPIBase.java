/*
 * Wraps one incoming push payload, held as either a Bundle or a string Map depending on which
 * constructor ran, and gives subclasses helpers to read it, post system notifications and report
 * bad payloads. getString reads from whichever source was given, and getString with a default and
 * getObjectId build on it. The kind and action constants are shared, so a subclass can match a
 * payload's kind and broadcast the result to other parts of the app. build and handle do nothing
 * here; GcmAPIV1 overrides build to do the work.
 */
package cl.bribetor.aim_manager.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.MainActivity;
import cl.bribetor.aim_manager.R;

import java.util.Date;
import java.util.Map;

public class GcmAPIBase {
    public final static String ASSIGNED_ORDER_ACTION = "ASSIGNED_ORDER_ACTION";
    public final static String DEALLOCATED_ORDER_ACTION = "DEALLOCATED_ORDER_ACTION";
    public final static String NEW_TRACKING_ORDERS_ACTION = "NEW_TRACKING_ORDERS_ACTION";
    public final static String ORDER_UPDATED_ACTION = "ORDER_UPDATED_ACTION";
    public final static String SHOW_INCIDENT_ACTION = "SHOW_INCIDENT_ACTION";
    public final static String USER_STATE_CHANGED_ACTION = "USER_STATE_CHANGED_ACTION";

    protected final static String ASSIGNED_ORDER_NOTIFICATION = "assigned_order_to_user";
    protected final static String DEALLOCATED_ORDER_NOTIFICATION = "deassigned_order_to_user";
    protected final static String NEW_TASK_KIND = "task_new";
    protected final static String NEW_TRACKING_ORDERS_NOTIFICATION = "new_tracking_order";
    protected final static String SERVICE_ITEM_STATE_CHANGED_NOTIFICATION = "service_item_state_changed_to_user";
    protected final static String INVALID_REQUEST = "INVALID_REQUEST";
    protected final static String MISSING_KEY = "MISSING_KEY";
    protected final static String ORDER_STATE_CHANGED_NOTIFICATION = "order_state_changed_to_user";
    protected final static String SHOW_AUTHORIZATION_REQUEST_NOTIFICATION = "request_show";
    protected final static String SHOW_INCIDENT_NOTIFICATION = "incident_show";
    protected final static String SHOW_TASK_KIND = "task_show";
    protected final static String USER_STATE_CHANGED_NOTIFICATION = "user_state_changed_to_user";

    private final static String TAG = "GcmAPIBase";

    /**
     * Sender of the push; in the shown code it is only logged.
     */
    protected String from;
    /**
     * Each constructor assigns only one of bundleData and mapData, so the other stays null.
     */
    protected Bundle bundleData;
    protected Map<String, String> mapData;
    protected Context context;
    protected AimManagerApplication application;

    public GcmAPIBase(Context context, AimManagerApplication application, String from, Bundle data) {
        this.context = context;
        this.application = application;
        this.from = from;
        bundleData = data;
    }

    public GcmAPIBase(Context context, AimManagerApplication application, String from, Map<String, String> data) {
        this.context = context;
        this.application = application;
        this.from = from;
        mapData = data;
    }

    /**
     * The Bundle is checked first. The result is null when the key is absent or when neither
     * source was given.
     */
    protected String getString(String key) {
        if (bundleData != null) {
            return bundleData.getString(key);
        }
        else if (mapData != null) {
            return mapData.get(key);
        }
        return null;
    }

    protected String getString(String key, String alternate) {
        String s = getString(key);
        return s != null ? s : alternate;
    }

    /**
     * Seconds since the epoch, folded into int range. For example, 5,000,999 ms gives 5,000. Every
     * call within the same second returns the same value, so two notifications posted in one
     * second get the same id and the second replaces the first.
     */
    protected int getUniqIdentifier() {
        Date date = new Date();
        long ts = (date.getTime() / 1000L) % Integer.MAX_VALUE;
        return (int) ts;
    }

    /**
     * Long.parseLong throws on null as well as on non-numeric text. A missing or bad key therefore
     * yields 0 and also opens MainActivity with the missing-parameters message, so callers can
     * treat 0 as "no id".
     */
    protected long getObjectId(String key) {
        long id;
        try {
            id = Long.parseLong(getString(key));
        }
        catch (Exception e) {
            id = 0L;
            Log.e(TAG, e.toString());
            notifyInvalidTrigger(MISSING_KEY);
        }
        return id;
    }

    protected void showNotification(Intent intent, String message) {
        showNotification(intent, message, null, null);
    }

    /**
     * A null title resource falls back to the app name. A null title falls back to that resource's
     * text, and a null message becomes empty text.
     */
    protected void showNotification(Intent intent, String message, String title, Integer titleStringResource) {
        if (titleStringResource == null) {
            titleStringResource = R.string.app_name;
        }
        Notification notification;
        // The channel id here has to match the channel created below, or Android 8 and later will
        // not display the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Aim Manager")
            .setSmallIcon(R.drawable.ic_notification_assignment)
            .setContentTitle(title != null ? title : context.getString(titleStringResource))
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(message != null ? message : ""))
            .setContentText(message != null ? message : "")
            .setSubText(title != null ? title : "");

        int code = -1;
        // A tap action is attached only when an intent is given. Its request code comes from the
        // clock, so PendingIntents created in different seconds do not overwrite each other.
        if (intent != null) {
            code = getUniqIdentifier();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 12 and later require an explicit mutability flag, hence FLAG_MUTABLE there.
            // FLAG_ONE_SHOT lets the tap fire only once.
            builder.setContentIntent(PendingIntent.getActivity(
                    context,
                    code,
                    intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT
            ));
        }
        notification = builder.build();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The high-importance channel is created on the first call only; later calls find it
            // and skip this step.
            if (notificationManager.getNotificationChannel("Aim Manager") == null) {
                NotificationChannel channel = new NotificationChannel(
                        "Aim Manager",
                        "Aim Manager",
                        NotificationManager.IMPORTANCE_HIGH
                );
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Generate an id for the notification
        int id = getUniqIdentifier();


        notificationManager.notify(
                id,
                notification
        );
    }

    protected void showNotification(Intent intent, String message, String title) {
        showNotification(intent, message, title, null);
    }

    /**
     * Empty hook with no behavior in this class.
     */
    protected void handleNotification(Intent intent, String message) {
    }
    /**
     * Opens MainActivity in a fresh task carrying a "reason" extra. The two known codes are turned
     * into localized strings, and any other reason is passed through as given.
     */
    protected void notifyInvalidTrigger(String reason) {
        Log.d(TAG, "PUSH INVALIDA: " + reason);
        Intent intent = new Intent(context, MainActivity.class);
        if (reason.equals(INVALID_REQUEST)) {
            intent.putExtra("reason", context.getString(R.string.invalid_push_request));
        }
        else if (reason.equals(MISSING_KEY)) {
            intent.putExtra("reason", context.getString(R.string.missing_push_params));
        }
        else {
            intent.putExtra("reason", reason);
        }

        // Starting an activity from a non-Activity context requires NEW_TASK. CLEAR_TASK removes
        // whatever the app already had open in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    /**
     * Empty entry points; a subclass overrides build to process the payload.
     */
    public void build() {
    }

    public void handle() {
    }
}
