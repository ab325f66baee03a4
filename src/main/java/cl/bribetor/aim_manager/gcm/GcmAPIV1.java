/*
 * Interprets a version-1 push payload. build reads message, kind and order_id and, for a logged-in
 * user in active tracking, either applies a user availability change or passes the payload to
 * sendNotification. sendNotification acts only while the user's stored state is "available".
 * Depending on the kind, it updates the stored order ids, broadcasts one of the action constants
 * from GcmAPIBase so listeners can refresh, and posts a notification that opens either the order
 * or the pending-order list. Unrecognized kinds and a null kind have no effect.
 */
package cl.bribetor.aim_manager.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.active_tracking.OrderActivity;
import cl.bribetor.aim_manager.activities.active_tracking.PendingOrdersActivity;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.Map;

public class GcmAPIV1 extends GcmAPIBase {
    private final static String TAG = "GcmAPIV1";

    public GcmAPIV1(Context context, AimManagerApplication application, String from, Bundle data) {
        super(context, application, from, data);
    }

    public GcmAPIV1(Context context, AimManagerApplication application, String from, Map<String, String> data) {
        super(context, application, from, data);
    }

    public void build() {
        Log.d(TAG, "build: ");
        super.build();
        String message = getString("message");
        long orderId;
        String kind = getString("kind");
        // Unlike getObjectId, a missing or bad order_id quietly becomes 0 here without opening
        // MainActivity. Downstream, 0 means "no specific order".
        try {
            orderId = Long.parseLong(getString("order_id"));
        }
        catch (Exception e) {
            orderId = 0L;
            Log.e(TAG, e.toString());
        }

        Log.d(TAG, "From: " + from + "\nMessage: " + message);

        // Payloads are ignored unless a user is logged in and that user is in active tracking
        // mode.
        if (UserManager.loggedIn(context)) {
            User user = UserManager.getCurrentUser(context);
            if (user.isActiveTracking()) {
                if (kind != null && kind.equals(USER_STATE_CHANGED_NOTIFICATION)) {
                    String state = getString("state");
                    // Any state other than "available" counts as unavailable. In that case the
                    // current time is stored and the application's status checker is queued.
                    if (state.equals("available")) {
                        UserManager.setAvailable(context);
                    }
                    else {
                        UserManager.setNotAvailable(context, System.currentTimeMillis());
                        application.enqueUserStatusChecker();
                    }
                    // The broadcast is sent for both outcomes, so listeners learn the new state
                    // from the "state" extra.
                    Intent updateOrdersIntent = new Intent();
                    updateOrdersIntent.setAction(USER_STATE_CHANGED_ACTION);
                    updateOrdersIntent.putExtra("state", state);
                    context.sendBroadcast(updateOrdersIntent);
                }
                else {
                    // Every other kind, including null, goes through sendNotification's own
                    // checks.
                    sendNotification(message, orderId, kind);
                }
            }
        }
    }

    private void sendNotification(String message, long orderId, String kind) {
        if (UserManager.loggedIn(context)) {
            User user = UserManager.getCurrentUser(context);
            // This is a second gate that the state-change path does not have. These kinds are
            // ignored while the stored state is null or anything other than "available".
            if (user.isActiveTracking() && (user.getCurrentState() != null && user.getCurrentState().equals("available"))) {
                // Deallocation only removes the stored id and broadcasts; it shows no
                // notification.
                if (kind != null && (kind.equals(DEALLOCATED_ORDER_NOTIFICATION))) {
                    UserManager.removeOrderId(context, orderId);

                    Intent updateOrdersIntent = new Intent();
                    updateOrdersIntent.setAction(DEALLOCATED_ORDER_ACTION);
                    updateOrdersIntent.putExtra("order_id", orderId);
                    context.sendBroadcast(updateOrdersIntent);
                }
                else if (kind != null && (kind.equals(ORDER_STATE_CHANGED_NOTIFICATION) || kind.equals(SERVICE_ITEM_STATE_CHANGED_NOTIFICATION))) {
                    // A zero id gives no order to open, so the whole update is dropped, including
                    // the broadcast.
                    if (orderId != 0) {
                        Intent intent = new Intent(context, OrderActivity.class);
                        intent.putExtra("order_id", orderId);

                        Intent updateOrdersIntent = new Intent();
                        updateOrdersIntent.setAction(ORDER_UPDATED_ACTION);
                        updateOrdersIntent.putExtra("order_id", orderId);
                        context.sendBroadcast(updateOrdersIntent);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The request code follows the order id, so each order keeps its own PendingIntent.
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                context,
                                (int) orderId,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        NotificationCompat.Builder notificationBuilder =
                                new NotificationCompat.Builder(context)
                                        .setSmallIcon(R.drawable.ic_notification_assignment)
                                        .setContentTitle(context.getString(R.string.app_name))
                                        .setContentText(message)
                                        .setAutoCancel(true)
                                        .setSound(defaultSoundUri)
                                        .setContentIntent(pendingIntent);

                        NotificationManager notificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // The notification id is the order id cast to int, so a later update for
                        // the same order replaces the earlier notification. The cast keeps the low
                        // 32 bits; for example, 4294967297 becomes 1.
                        notificationManager.notify((int) orderId /* ID of notification */, notificationBuilder.build());
                    }
                }
                else if (kind != null && (kind.equals(ASSIGNED_ORDER_NOTIFICATION) || kind.equals(NEW_TRACKING_ORDERS_NOTIFICATION))) {
                    Intent intent;
                    // A nonzero id names one order, which is recorded and opened on tap. Zero
                    // means new orders without a specific id, so the tap opens the pending-order
                    // list instead.
                    if (orderId != 0) {

                        UserManager.addOrderId(context, orderId);
                        intent = new Intent(context, OrderActivity.class);
                        intent.putExtra("order_id", orderId);

                        Intent updateOrdersIntent = new Intent();
                        updateOrdersIntent.setAction(ASSIGNED_ORDER_ACTION);
                        updateOrdersIntent.putExtra("order_id", orderId);
                        context.sendBroadcast(updateOrdersIntent);
                    }
                    else {
                        intent = new Intent(context, PendingOrdersActivity.class);

                        Intent updateOrdersIntent = new Intent();
                        updateOrdersIntent.setAction(NEW_TRACKING_ORDERS_ACTION);
                        context.sendBroadcast(updateOrdersIntent);
                    }

                    // Used together, CLEAR_TASK and NEW_TASK start the target as the only activity
                    // in its task, so Back leaves the app rather than returning to older screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // With orderId 0, both the request code and the notification id are 0.
                    // Successive pending-list notifications therefore replace one another and
                    // reuse one PendingIntent, whose extras FLAG_UPDATE_CURRENT refreshes.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            context,
                            (int) orderId,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder notificationBuilder =
                            new NotificationCompat.Builder(context)
                                    .setSmallIcon(R.drawable.ic_notification_assignment)
                                    .setContentTitle(context.getString(R.string.app_name))
                                    .setContentText(message)
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setContentIntent(pendingIntent);

                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // An assigned order's notification shares its id with that order's later
                    // state-change notifications, so each replaces the previous one in the tray.
                    notificationManager.notify((int) orderId /* ID of notification */, notificationBuilder.build());
                }
            }
        }
    }
}
