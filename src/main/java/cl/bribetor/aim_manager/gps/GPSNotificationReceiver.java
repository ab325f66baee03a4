/*
 * Handles the dismiss action of the location-tracking notification by removing that notification
 * and stopping GPSService. For an agent user whose stored state is available, it also asks the
 * server to mark the user not available. If the server accepts, it updates the local state,
 * re-queues the application's status checker and broadcasts USER_STATE_CHANGED_ACTION so other
 * components can refresh. If the request fails, it only clears the application's locationsStarted
 * flag.
 */
package cl.bribetor.aim_manager.gps;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.realm.Realm;

public class GPSNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        Log.d("GPSNotificationReceiver", "onReceive");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id GPSService posts with, so the ongoing tracking notification disappears
        // even before the service is destroyed.
        notificationManager.cancel(GPSService.NOTIFICATION_ID);

        Intent serviceIntent = new Intent(context, GPSService.class);
        // Stopping the service runs its onDestroy, which stops location updates and unregisters
        // the receiver instance the service registered itself.
        context.stopService(serviceIntent);

        //cambiar estado a no_disponible si es Agente

        if(UserManager.loggedIn(context)){

            Realm realm = Realm.getDefaultInstance();
            final User currentUser = UserManager.getCurrentUser(context);

            // Only the agent user type is switched; guards and any other type only get the
            // notification removed and the service stopped.
            if(currentUser.getType() != null && currentUser.getType().equals("Aim::ActiveTracking::Agent")){

                final AimManagerApplication application = (AimManagerApplication) context.getApplicationContext();

                // An agent already in another state gets no server call, so dismissing twice sends
                // at most one update.
                if(currentUser.getCurrentState() != null && currentUser.getCurrentState().equals("available")){

                    // Request body has the shape {"user_state": {"message": ..., "state":
                    // "not_available"}}.
                    JsonObject body = new JsonObject();
                    JsonObject user_state = new JsonObject();
                    user_state.addProperty("message","GPS desactivado");
                    user_state.addProperty("state","not_available");
                    body.add("user_state", user_state);

                    API.updateUserStatus(context, body, new ObjectResponseCallback() {
                        @Override
                        public void onObjectResponse(Object object) {
                            // Local state changes only after the server accepted the update, so a
                            // failed request leaves the user marked available locally.
                            UserManager.setNotAvailable(context, 0L);
                            if(application != null)
                                application.enqueUserStatusChecker();

                            Intent intent = new Intent();
                            intent.setAction("USER_STATE_CHANGED_ACTION");
                            intent.putExtra("state","not_available");
                            context.sendBroadcast(intent);
                        }
                        @Override
                        public void onFailure(int code, String response) {
                            if(application != null)
                                application.locationsStarted = false;
                        }
                    });

                }
            }

            realm.close();

        }
    }
}
