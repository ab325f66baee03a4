/*
 * Turns a version 2 push payload into app behaviour, choosing the action from its "kind" value.
 * build posts a notification for the payload, while handle acts on it at once, usually by opening
 * a screen. Both run the base class step first and then dispatch to a matching send or handle
 * method. Order and user-state kinds are ignored unless a logged-in user has active tracking; the
 * order kinds also need the state "available", and they update the local order list or state
 * before broadcasting an action string. Incident, authorization request and task kinds first fetch
 * their model from the "model_url" value.
 */
package cl.bribetor.aim_manager.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.active_tracking.OrderActivity;
import cl.bribetor.aim_manager.activities.active_tracking.PendingOrdersActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.utility.AuthorizationUtility;
import cl.bribetor.aim_manager.utility.EventUtility;
import cl.bribetor.aim_manager.utility.IncidentUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.Map;

/**
 * Keeps no state of its own; context, application and payload readers such as getString and
 * getObjectId are inherited from the base class.
 */
public class GcmAPIV2 extends GcmAPIBase {

    private static final String TAG = "GcmAPIV2";

    /**
     * The two constructors take the payload either as a Bundle or as the string map that
     * Firebase's RemoteMessage.getData returns, and both only forward to the base class.
     */
    @SuppressWarnings("WeakerAccess")
    public GcmAPIV2(Context context, AimManagerApplication application, String from, Bundle data) {
        super(context, application, from, data);
    }

    public GcmAPIV2(Context context, AimManagerApplication application, String from, Map<String, String> data) {
        super(context, application, from, data);
    }

    @Override
    public void build() {
        Log.d(TAG, "build: ");
        super.build();
        // The empty default sends a payload with no "kind" to the default branch, which shows its
        // "message" text with a null intent.
        switch (getString("kind", "")){
            case "request_show":
                sendAuthorizationRequestNotification();
                break;
            case "incident_show":
                sendIncidentNotification();
                break;
            case "new_tracking_order":
                sendPendingOrdersAvailableNotification();
                break;
            case "assigned_order_to_user":
                sendOrderAssignedNotification();
                break;
            case "deassigned_order_to_user":
                sendDeallocatedOrderNotification();
                break;
            case "user_state_changed_to_user":
                sendUserStateChangedNotification();
                break;
            // Service item state changes and order state changes lead to the same order update
            // notification.
            case "service_item_state_changed_to_user":
                sendOrderUpdatedNotification();
                break;
            case "order_state_changed_to_user":
                sendOrderUpdatedNotification();
                break;
            // Both task kinds share one path.
            case "task_show":
            case "task_new":
                sendEventNotification();
                break;
            default:
                // TODO Mejorar mensajes
                showNotification(null, getString("message"));
                break;
        }
    }

    @Override
    public void handle() {
        super.handle();
        switch (getString("kind", "")) {
            case "request_show":
                handleAuthorizationRequestNotification();
                break;
            case "incident_show":
                handleIncidentNotification();
                break;
            case "new_tracking_order":
                handlePendingOrdersAvailableNotification();
                break;
            case "assigned_order_to_user":
                handleOrderAssignedNotification();
                break;
            case "deassigned_order_to_user":
                handleDeallocatedOrderNotification();
                break;
            case "user_state_changed_to_user":
                handleUserStateChangedNotification();
                break;
            case "service_item_state_changed_to_user":
                handleOrderUpdatedNotification();
                break;
            case "order_state_changed_to_user":
                handleOrderUpdatedNotification();
                break;
            case "task_show":
            case "task_new":
                hanldeEventNotification();
                break;
            default:
                handleNotification(null, getString("message"));
                break;
        }
    }

    /**
     * Fetches the task from "model_url" and opens the screen that EventUtility picks for it.
     * Nothing opens if the fetch yields null or no intent is produced. A missing URL or a failed
     * request is reported through notifyInvalidTrigger instead.
     */
    private void hanldeEventNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final String eventUrl = getString("model_url");

        if(eventUrl == null) {
            notifyInvalidTrigger("MISSING_KEY");
            return;
        }

        API.event(context, eventUrl, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                if(object != null) {
                    final Event event = (Event) object;
                    final Intent eventIntent = EventUtility.getEventIntent(context, event);

                    if (eventIntent != null){
                        // The new-task flag is needed because the activity is started from a
                        // context that is not an activity.
                        eventIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(eventIntent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                notifyInvalidTrigger("INVALID_REQUEST");
            }
        });
    }

    /**
     * Posts a notification that leads to the pending orders list. It does so only for a logged-in
     * user with active tracking whose current state is "available"; any other user gets nothing.
     */
    private void sendPendingOrdersAvailableNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final User currentUser = UserManager.getCurrentUser(context);
        if(currentUser.isActiveTracking()
                && currentUser.getCurrentState() != null
                && currentUser.getCurrentState().equals("available")) {
            final String message = getString("message");
            final Intent intent = new Intent(context, PendingOrdersActivity.class);

            // Notificar del cambio antes de mostrar la tarjeta
            Intent pendingOrderAction = new Intent();

            // The broadcast carries no extras, so receivers learn only that new orders exist.
            pendingOrderAction.setAction("NEW_TRACKING_ORDERS_ACTION");
            context.sendBroadcast(pendingOrderAction);

            showNotification(intent, message);
        }
    }

    /**
     * Uses the same gate as the send version, but opens the pending orders screen directly.
     */
    private void handlePendingOrdersAvailableNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final User currentUser = UserManager.getCurrentUser(context);
        if(currentUser.isActiveTracking()
                && currentUser.getCurrentState() != null
                && currentUser.getCurrentState().equals("available")) {
            Intent intent = new Intent(context, PendingOrdersActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Records an assigned order locally, broadcasts it and posts a notification that opens that
     * order.
     */
    private void sendOrderAssignedNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final User currentUser = UserManager.getCurrentUser(context);
        if(currentUser.isActiveTracking()
                && currentUser.getCurrentState() != null
                && currentUser.getCurrentState().equals("available")) {
            final long orderId = getObjectId("order_id");
            final String message = getString("message");

            // An id of 0 is taken as absent, so nothing is stored, broadcast or shown. Because
            // this check comes before addOrderId, 0 is never added.
            if(orderId == 0) {
                return;
            }

            // The id is added before the broadcast, so any receiver that reads UserManager already
            // sees it.
            UserManager.addOrderId(context, orderId);

            final Intent intent = new Intent(context, OrderActivity.class);
            intent.putExtra("order_id", orderId);

            Intent orderAction = new Intent();

            orderAction.setAction("ASSIGNED_ORDER_ACTION");
            orderAction.putExtra("order_id", orderId);
            context.sendBroadcast(orderAction);

            showNotification(intent, message);
        }
    }

    /**
     * Follows the same steps as the send version, except that the order screen opens at once
     * instead of a notification being posted. The broadcast still goes out before the activity
     * starts.
     */
    private void handleOrderAssignedNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final User currentUser = UserManager.getCurrentUser(context);
        if(currentUser.isActiveTracking()
                && currentUser.getCurrentState() != null
                && currentUser.getCurrentState().equals("available")) {
            final long orderId = getObjectId("order_id");

            if(orderId == 0) {
                return;
            }

            UserManager.addOrderId(context, orderId);

            final Intent intent = new Intent(context, OrderActivity.class);
            intent.putExtra("order_id", orderId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Notificar de la actualización
            Intent orderAction = new Intent();

            orderAction.setAction("ASSIGNED_ORDER_ACTION");
            orderAction.putExtra("order_id", orderId);
            context.sendBroadcast(orderAction);

            context.startActivity(intent);
        }
    }

    /**
     * Removes the order id and broadcasts the deallocation with the "orderUri" value and the id.
     * Unlike assignment, there is no zero-id check and no notification.
     */
    private void sendDeallocatedOrderNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final User currentUser = UserManager.getCurrentUser(context);
        if(currentUser.isActiveTracking()
                && currentUser.getCurrentState() != null
                && currentUser.getCurrentState().equals("available")) {
            UserManager.removeOrderId(context, getObjectId("order_id"));

            Intent intent = new Intent();

            intent.setAction("DEALLOCATED_ORDER_ACTION");
            intent.putExtra("uri", getString("orderUri"));
            intent.putExtra("object_id", getObjectId("order_id"));
            context.sendBroadcast(intent);
        }
    }

    /**
     * Identical to the send version, so a deallocation opens no screen on either path.
     */
    private void handleDeallocatedOrderNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final User currentUser = UserManager.getCurrentUser(context);
        if(currentUser.isActiveTracking()
                && currentUser.getCurrentState() != null
                && currentUser.getCurrentState().equals("available")) {
            UserManager.removeOrderId(context, getObjectId("order_id"));

            Intent intent = new Intent();

            intent.setAction("DEALLOCATED_ORDER_ACTION");
            intent.putExtra("uri", getString("orderUri"));
            intent.putExtra("object_id", getObjectId("order_id"));
            context.sendBroadcast(intent);
        }
    }

    /**
     * Applies a pushed user state for a logged-in, actively tracked user. Unlike the order kinds,
     * the current state is not checked first.
     */
    private void sendUserStateChangedNotification() {
        if (!UserManager.loggedIn(context) || !UserManager.getCurrentUser(context).isActiveTracking()) {
            return;
        }

        final String state = getString("state");

        // Any state other than "available" counts as not available: the current time is stored and
        // the application's status checker is queued. For example, "busy" takes the else branch.
        if (state.equals("available")) {
            UserManager.setAvailable(context);
        } else {
            UserManager.setNotAvailable(context, System.currentTimeMillis());
            application.enqueUserStatusChecker();
        }

        Intent intent = new Intent();

        // The raw state string is passed on as the "state" extra, whichever branch ran.
        intent.setAction("USER_STATE_CHANGED_ACTION");
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
    }

    /**
     * Same as the send version; this kind never shows a notification or opens a screen.
     */
    private void handleUserStateChangedNotification() {
        if (!UserManager.loggedIn(context) || !UserManager.getCurrentUser(context).isActiveTracking()) {
            return;
        }

        final String state = getString("state");

        if (state.equals("available")) {
            UserManager.setAvailable(context);
        } else {
            UserManager.setNotAvailable(context, System.currentTimeMillis());
            application.enqueUserStatusChecker();
        }

        Intent intent = new Intent();

        intent.setAction("USER_STATE_CHANGED_ACTION");
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts ORDER_UPDATED_ACTION for the order and posts a notification that opens it. Unlike
     * assignment, the id is not added to UserManager.
     */
    private void sendOrderUpdatedNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final User currentUser = UserManager.getCurrentUser(context);
        if(currentUser.isActiveTracking()
                && currentUser.getCurrentState() != null
                && currentUser.getCurrentState().equals("available")) {
            final long orderId = getObjectId("order_id");
            final String message = getString("message");

            if(orderId == 0) {
                return;
            }

            final Intent intent = new Intent(context, OrderActivity.class);
            intent.putExtra("order_id", orderId);

            Intent orderAction = new Intent();

            orderAction.setAction("ORDER_UPDATED_ACTION");
            orderAction.putExtra("order_id", orderId);
            context.sendBroadcast(orderAction);

            showNotification(intent, message);
        }
    }

    /**
     * Same as the send version, but opens the order screen directly after broadcasting.
     */
    private void handleOrderUpdatedNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final User currentUser = UserManager.getCurrentUser(context);
        if(currentUser.isActiveTracking()
                && currentUser.getCurrentState() != null
                && currentUser.getCurrentState().equals("available")) {
            final long orderId = getObjectId("order_id");

            if(orderId == 0) {
                return;
            }

            final Intent intent = new Intent(context, OrderActivity.class);
            intent.putExtra("order_id", orderId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent orderAction = new Intent();

            orderAction.setAction("ORDER_UPDATED_ACTION");
            orderAction.putExtra("order_id", orderId);
            context.sendBroadcast(orderAction);

            context.startActivity(intent);
        }
    }

    /**
     * Fetches the incident named by "model_url" and posts a notification with the incident's
     * intent. It also passes the incident's map name and the incident string resource.
     */
    private void sendIncidentNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final String incidentUrl = getString("model_url");

        if(incidentUrl == null) {
            notifyInvalidTrigger("MISSING_KEY");
            return;
        }

        API.incident(context, incidentUrl, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                if (object != null) {
                    final Incident incident = (Incident) object;
                    final String message = getString("message");
                    final Intent intent = IncidentUtility.getIncidentIntent(context, incident);

                    showNotification(intent, message, incident.getMapName(), R.string.incident);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                notifyInvalidTrigger("INVALID_REQUEST");
            }
        });
    }

    /**
     * Works like the task handler, but posts a notification instead of opening the screen. When
     * EventUtility gives no intent, nothing is shown.
     */
    private void sendEventNotification() {
        Log.d(TAG, "sendEventNotification: ");
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final String eventUrl = getString("model_url");

        if(eventUrl == null) {
            notifyInvalidTrigger("MISSING_KEY");
            return;
        }

        API.event(context, eventUrl, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                if(object != null) {
                    final Event event = (Event) object;
                    final String message = getString("message");
                    final Intent intent = EventUtility.getEventIntent(context, event);

                    if (intent != null){
                        showNotification(intent, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                notifyInvalidTrigger("INVALID_REQUEST");
            }
        });
    }

    /**
     * Fetches the incident the same way as the send version, but opens its screen directly with
     * the new-task flag.
     */
    private void handleIncidentNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final String incidentUrl = getString("model_url");
        Log.d(TAG, "handleIncidentNotification: incidentUrl: " + incidentUrl);

        if(incidentUrl == null) {
            notifyInvalidTrigger("MISSING_KEY");
            return;
        }

        API.incident(context, incidentUrl, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                if (object != null) {
                    final Incident incident = (Incident) object;
                    final Intent intent = IncidentUtility.getIncidentIntent(context, incident);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                notifyInvalidTrigger("INVALID_REQUEST");
            }
        });
    }

    /**
     * Fetches the authorization request from "model_url" and posts a notification whose intent
     * comes from AuthorizationUtility.
     */
    private void sendAuthorizationRequestNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final String authorizationRequestUrl = getString("model_url");

        if(authorizationRequestUrl == null) {
            notifyInvalidTrigger("MISSING_KEY");
            return;
        }

        API.authorizationRequest(context, authorizationRequestUrl, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                if (object != null) {
                    final Authorization authorization = (Authorization) object;
                    final String message = getString("message");
                    final Intent intent = AuthorizationUtility.getIntent(context, authorization);

                    showNotification(intent, message);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                notifyInvalidTrigger("INVALID_REQUEST");
            }
        });
    }

    /**
     * Does the same fetch as the send version, but starts the authorization screen at once.
     */
    private void handleAuthorizationRequestNotification() {
        if (!UserManager.loggedIn(context)) {
            return;
        }

        final String authorizationRequestUrl = getString("model_url");

        if(authorizationRequestUrl == null) {
            notifyInvalidTrigger("MISSING_KEY");
            return;
        }

        API.authorizationRequest(context, authorizationRequestUrl, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                if (object != null) {
                    final Authorization authorization = (Authorization) object;
                    final Intent intent = AuthorizationUtility.getIntent(context, authorization);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                notifyInvalidTrigger("INVALID_REQUEST");
            }
        });
    }
}
