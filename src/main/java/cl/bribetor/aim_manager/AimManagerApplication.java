/*
 * Application start-up for the app: it sets up storage, locale and string loading, then, for a
 * logged-in user, starts location sending, an availability reminder and a background upload timer,
 * all driven by Handlers created on the main thread. timerRunnable is the shared upload job;
 * enqueueBackgroundSync posts it once at once and at the next 10:00, 16:00 and 22:00, and each run
 * reposts itself a day later. The sendUserLocationsStarted and locationsStarted flags make the two
 * location entry points act once per process, and userStateHandler carries the repeating
 * availability reminder.
 */
package cl.bribetor.aim_manager;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import cl.bribetor.aim_manager.gps.GPSNotificationReceiver;
import cl.bribetor.aim_manager.gps.GPSService;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.ChecklistUploaderTask;
import cl.bribetor.aim_manager.sync.InfrastructureUploaderTask;
import cl.bribetor.aim_manager.tasks.SendAgentLocationsTask;
import cl.bribetor.aim_manager.tasks.SendGuardLocationsTask;
import cl.bribetor.aim_manager.utility.ActiveTrackingUtility;
import cl.bribetor.aim_manager.utility.LocaleHelper;
import cl.bribetor.aim_manager.utility.RealmConfigurator;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.Restring;
import com.ice.restring.RestringConfig;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class AimManagerApplication extends Application {
    public static final String LOGTAG = "GoogleLocations";
    private GPSNotificationReceiver gpsDismissNotificationReceiver;
    private Handler handler = new Handler();
    private Handler userStateHandler = new Handler();
    private long NEXT_REQUEST_INTERVAL = 60;
    private long USER_STATUS_CHECKER_INTERVAL = 1;
    private long BATCH_SIZE = 20;

    /**
     * Public so other components can read them; once a flag is true, its method returns without
     * doing anything.
     */
    public boolean sendUserLocationsStarted = false;
    public boolean locationsStarted = false;

    Handler timerHandler = new Handler();
    /**
     * Each run starts the attachment and checklist uploads unless they are already running, always
     * starts an infrastructure upload, then reposts itself for the same hour tomorrow; an
     * exception is logged and, if it comes before the repost, that chain ends.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Zeroing minute and second and adding a day gives the next run: a run at 16:00:04
                // schedules 16:00:00 the following day, about 24 hours minus 4 seconds away.
                Calendar nextAlarm = Calendar.getInstance();
                nextAlarm.set(Calendar.MINUTE, 0);
                nextAlarm.set(Calendar.SECOND, 0);
                nextAlarm.add(Calendar.DAY_OF_MONTH, 1);

                // The status check skips starting a task that is still running from an earlier
                // trigger.
                AttachmentUploaderTask attachmentUploaderTask = AttachmentUploaderTask.getInstance(getApplicationContext());
                if (attachmentUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
                    attachmentUploaderTask.execute();
                }

                ChecklistUploaderTask checklistUploaderTask = ChecklistUploaderTask.getInstance(getApplicationContext());
                if (checklistUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
                    checklistUploaderTask.execute();
                }

                // Unlike the other two uploads, a new instance is built on every run, with the
                // base context passed as its argument.
                InfrastructureUploaderTask infraUploaderTask = new InfrastructureUploaderTask();
                infraUploaderTask.execute(getBaseContext());

                Log.d("timerRunnable", nextAlarm.getTime().toString());
                timerHandler.postDelayed(timerRunnable, nextAlarm.getTimeInMillis() - System.currentTimeMillis());
            } catch (Exception e) {
                Log.e("timerRunnable", e.toString());
            }
        }
    };


    /**
     * MultiDex.install runs right after the base context is attached and before onCreate, so
     * classes outside the primary dex can load during start-up.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        RealmConfigurator.setDefault(this);

        LocaleHelper.onCreate(this);

        // Restring gets its strings from SampleStringsLoader, with persistence turned off.
        RestringConfig config = new RestringConfig.Builder()
                .persist(false)
                .stringsLoader(new SampleStringsLoader(getApplicationContext()))
                .build();
        Restring.init(getApplicationContext(), config);

        // Nothing below runs without a logged-in user; location and reminder work also needs
        // tracking enabled and a non-null user type.
        if (UserManager.loggedIn(getBaseContext())) {
            // si cumple con los requisitos inicia consultas de ubicación para envío, dentro
            // del mismo método valida o lanza servicio de consulta de estado del usuario
            // si lo amerita
            User user = UserManager.getCurrentUser(getBaseContext());
            if (user.isTrackingPosition() && user.getType() != null) {
                enqueUserLocations();
                // validando el estado del usuario para solicitar cambiar su de "no disponible"
                // a la siguiente hora si el viatico ya termina
                if (user.getType().equals("Aim::ActiveTracking::Agent") && user.isActiveTracking()) {
                    enqueUserStatusChecker();
                }
                // receiver for dismissed notification
                gpsDismissNotificationReceiver = new GPSNotificationReceiver();
                // Kept in a field so onTerminate can unregister it; it exists only when this
                // branch ran.
                registerReceiver(gpsDismissNotificationReceiver, new IntentFilter("GPSService.dismiss"));
            }

            // Background sync is set up for any logged-in user, whether or not tracking is on.
            enqueueBackgroundSync();
        }
    }

    /**
     * One calendar carries its date from step to step. Example at 18:30: 22:00 today is ahead, a
     * 3.5-hour delay; 16:00 today has passed, so the date moves to tomorrow; 10:00 is then set on
     * tomorrow and stays ahead. With the immediate post at the end, four runs of timerRunnable are
     * queued.
     */
    private void enqueueBackgroundSync() {
        Calendar nextAlarm = Calendar.getInstance();
        nextAlarm.set(Calendar.MINUTE, 0);
        nextAlarm.set(Calendar.SECOND, 0);

        nextAlarm.set(Calendar.HOUR_OF_DAY, 22);
        if (nextAlarm.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            nextAlarm.add(Calendar.DAY_OF_MONTH, 1);
        }
        timerHandler.postDelayed(timerRunnable, nextAlarm.getTimeInMillis() - System.currentTimeMillis());

        nextAlarm.set(Calendar.HOUR_OF_DAY, 16);
        if (nextAlarm.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            nextAlarm.add(Calendar.DAY_OF_MONTH, 1);
        }
        timerHandler.postDelayed(timerRunnable, nextAlarm.getTimeInMillis() - System.currentTimeMillis());

        nextAlarm.set(Calendar.HOUR_OF_DAY, 10);
        if (nextAlarm.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            nextAlarm.add(Calendar.DAY_OF_MONTH, 1);
        }
        timerHandler.postDelayed(timerRunnable, nextAlarm.getTimeInMillis() - System.currentTimeMillis());

        // Runs the upload job at once on start-up, besides the three timed posts.
        timerHandler.post(timerRunnable);

    }

    @Override
    public void onTerminate() {
        stopService(new Intent(getBaseContext(), GPSService.class));
        // Guarded because the receiver is only registered for tracking users.
        if (gpsDismissNotificationReceiver != null) unregisterReceiver(gpsDismissNotificationReceiver);
        super.onTerminate();
    }


    /**
     * Lanza las consultas para enviar y recibir ubicaciones, de usuario (ubicación actual)
     */
    public void enqueUserLocations() {
        // The flag is set before the login and tracking checks, so only the first call in a
        // process does any work, whatever its outcome.
        if (!sendUserLocationsStarted) {
            sendUserLocationsStarted = true;
            Log.d("SendLocations#positions", "sendUserLocationsStarted");
            if (UserManager.loggedIn(getBaseContext())) {
                User user = UserManager.getCurrentUser(getBaseContext());
                if (user.isTrackingPosition()) {
                    Log.d("SendLocations#positions", "user locations started");
                    // The user type picks the sender; any other type starts neither task.
                    if ("Aim::ActiveTracking::Agent".equals(user.getType())) {
                        SendAgentLocationsTask agentLocationsTask = SendAgentLocationsTask.getInstance(getApplicationContext());
                        agentLocationsTask.execute();
                    }
                    if ("Aim::Guard".equals(user.getType())) {
                        SendGuardLocationsTask guardLocationsTask = SendGuardLocationsTask.getInstance(getApplicationContext());
                        guardLocationsTask.execute();
                    }
                } else {
                    Log.d("SendLocations#positions", "user has tracking position disabled");
                }
            } else {
                Log.d("SendLocations#positions", "user locations, invalid user");
            }
        }
    }

    public void startLocationUpdates() {
        // Without fine location permission the call does nothing and leaves the flag false, so it
        // can be called again later.
        if (!locationsStarted &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.i(LOGTAG, "Inicio de recepción de ubicaciones");
            // Set as soon as permission is granted, even when the user's type or state then starts
            // no service.
            locationsStarted = true;
            User user = UserManager.getCurrentUser(getBaseContext());

            // para los usuario agentes activos se compara si está disponible para iniciar los servicios de ubicación
            if (user != null && user.getType() != null && user.getType().equals("Aim::ActiveTracking::Agent") && user.getCurrentState() != null && user.getCurrentState().equals("available")) {
                launchGPSService();
            } else if (user != null && user.getType() != null && user.getType().equals("Aim::Guard")) {
                // para los usuarios guardia no es necesario comprovar el estado del usuario
                launchGPSService();
            }
        }

    }

    /**
     * Lanza el servicio agente, para utilizar las funciones de geolocalización.
     */
    private void launchGPSService() {
        Intent intent = new Intent(getBaseContext(), GPSService.class);
        startService(intent);
    }

    /**
     * For an active-tracking agent whose state is "not_available", schedules a repeating
     * notification asking to change availability. Example: if the stored not-available end is 30
     * minutes away, the first notification comes in 30 minutes and then every hour; with no end
     * stored (0) or an end already passed, one shows now and the next in an hour. Each call adds
     * another repeating Runnable.
     */
    public void enqueUserStatusChecker() {
        if (UserManager.loggedIn(getBaseContext())) {
            User user = UserManager.getCurrentUser(getBaseContext());
            // preguntar si el usuario esta disponible

            if (user.getType() != null && user.getType().equals("Aim::ActiveTracking::Agent") && user.isActiveTracking()) {
                // activar el runnable userstatushandler
                DateTime current = new DateTime();
                long timeActually = current.getMillis();
                long notAvailableEnd = UserManager.getNotAvailableEnd(getBaseContext());

                if (user.getCurrentState() != null && user.getCurrentState().equals("not_available")) {
                    // A zero end means none is stored, so it is treated like an end already
                    // passed.
                    if (notAvailableEnd != 0 && timeActually < notAvailableEnd) {
                        userStateHandler.postDelayed(new Runnable(){
                            public void run(){
                                ActiveTrackingUtility.showChangeAvailabilityNotification(getBaseContext());
                                // An interval of 1 hour converts to 3,600,000 ms; the Runnable
                                // reposts itself each time, and nothing in this class stops it.
                                userStateHandler.postDelayed(this, TimeUnit.MILLISECONDS.convert(USER_STATUS_CHECKER_INTERVAL, TimeUnit.HOURS));
                            }
                        }, notAvailableEnd - timeActually);
                    } else {
                        // Shown right away because the not-available period has no future end.
                        ActiveTrackingUtility.showChangeAvailabilityNotification(getBaseContext());
                        userStateHandler.postDelayed(new Runnable(){
                            public void run(){
                                ActiveTrackingUtility.showChangeAvailabilityNotification(getBaseContext());
                                userStateHandler.postDelayed(this, TimeUnit.MILLISECONDS.convert(USER_STATUS_CHECKER_INTERVAL, TimeUnit.HOURS));
                            }
                        }, TimeUnit.MILLISECONDS.convert(USER_STATUS_CHECKER_INTERVAL, TimeUnit.HOURS));
                    }
                }
            }
        }
    }

}
