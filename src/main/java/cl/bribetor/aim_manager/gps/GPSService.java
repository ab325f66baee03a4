/*
 * Runs a started background service that collects device positions through the fused location
 * provider and stores each one in Realm as an unsynced UserLocation. onCreate builds the API
 * client and registers the dismiss receiver, and onStartCommand connects the client. onConnected
 * then saves the last known position and starts periodic updates, which also posts an ongoing
 * notification. Each fix goes through saveLocation, which filters by user type before writing, and
 * onDestroy unregisters the receiver, removes the notification and stops updates.
 */
package cl.bribetor.aim_manager.gps;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.models.UserLocation;
import cl.bribetor.aim_manager.utility.CristianAlgorithm;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

public class GPSService extends Service implements GoogleApiClient.OnConnectionFailedListener,GoogleApiClient.ConnectionCallbacks, LocationListener {

    private static final String LOGSERVICE = "GPSService";
    /**
     * Shared with GPSNotificationReceiver, which cancels the notification by this id.
     */
    public static final int NOTIFICATION_ID = -2;

    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Requested update interval in seconds; initLocationRequest converts it to milliseconds, so 30
     * becomes 30000.
     */
    private long POSITIONS_INTERVAL = 30; //tiempo en segundos
    /**
     * Action string the dynamically registered GPSNotificationReceiver listens for.
     */
    public static final String DismissNotification = "GPSService.dismiss";

    private GPSNotificationReceiver gpsDismissNotificationReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LOGSERVICE, "onCreate");
        buildGoogleApiClient();

        gpsDismissNotificationReceiver = new GPSNotificationReceiver();
        // Registered here and unregistered in onDestroy, so this receiver lives exactly as long as
        // the service instance.
        registerReceiver(gpsDismissNotificationReceiver,new IntentFilter(DismissNotification));

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(LOGSERVICE, "onBind");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(LOGSERVICE, "onStartCommand");

        // Repeated start commands skip connect while the client is connected, so updates are
        // requested once per connection through onConnected.
        if(!mGoogleApiClient.isConnected()){
            mGoogleApiClient.connect();
        }

        // START_STICKY asks the system to recreate the service after it is killed, which
        // reconnects the client and resumes tracking.
        return START_STICKY;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        Log.i(LOGSERVICE, "onConnected " + bundle);

        // Either fine or coarse permission is enough; with neither, no position is saved, no
        // updates are requested and no notification is shown.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // The last known position can be null, which saveLocation ignores.
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            saveLocation(lastLocation);
            startLocationUpdates();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(LOGSERVICE,"onConnectionSuspended " + i);
    }

    @Override
    public void onLocationChanged(Location location) {
        saveLocation(location);
    }

    @Override
    public void onDestroy() {
        Log.i(LOGSERVICE, "onDestroy - Eliminando servicio GPS");
        unregisterReceiver(gpsDismissNotificationReceiver);
        stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i(LOGSERVICE, "onConnectionFailed");
    }

    /**
     * Turns one fix into a UserLocation and queues its insert. Null locations and users without a
     * type are skipped. Guards need a stored map with a positive radius and must be within that
     * radius of the map centre, and indoor maps need a non-zero meters-per-pixel value. Every
     * early return closes the Realm opened here.
     */
    private void saveLocation(Location location) {

        if (location != null) {

            Log.d(LOGSERVICE, "Latitud: " + String.valueOf(location.getLatitude()) + "\n" + "Longitud: " + String.valueOf(location.getLongitude()));


            Realm realm = Realm.getDefaultInstance();
            User currentUser = UserManager.getCurrentUser(getBaseContext());
            AimMap map = null;
            if (currentUser != null && currentUser.getType() != null) {

                if (currentUser.getType().equals("Aim::Guard")) {

                    long currentMapId = UserManager.getMapId(getApplicationContext());
                    map = realm.where(AimMap.class).equalTo("id", currentMapId).findFirst();

                    if (map == null || !(map.getRadius() > 0)) {
                        Log.d("LocationListener", "MAP REQUIRED FOR GUARD");
                        realm.close();
                        return;
                    }

                    // The haversine result is multiplied by 1000 before it is compared with the
                    // map radius; a fix exactly on the radius is kept because only radius <
                    // distance rejects it.
                    double distance = Utility.haversineDistance(map.getLatitude(), map.getLongitude(), location.getLatitude(), location.getLongitude());
                    distance *= 1000;
                    Log.d("haversine", map.getRadius() + " -- " + distance);

                    if (map.getRadius() < distance) {
                        Log.d("LocationListener", "OUTSIDE");
                        realm.close();
                        return;
                    }
                }

                // Only guards get a map assigned above, so every other user type passes this check
                // and stores geographic coordinates.
                if (map != null && map.isIndoor() && map.getMetersPerPixel() == 0) {
                    Log.d("LocationListener", "invalid MeterPerPixel");
                    realm.close();
                    return;
                }

                // Unsynced locations use negative ids. Sorted ascending, the first result is the
                // most negative id, and the new one goes one below it: with -1, -2 and -3 stored,
                // nextId is -4, and with none stored it is -1.
                RealmResults<UserLocation> unsyncedUserLocationResults = realm.where(UserLocation.class).lessThan("id", 0).findAllSorted("id");

                long nextId = (unsyncedUserLocationResults.size() > 0 && unsyncedUserLocationResults.first().getId() < 0) ?
                        unsyncedUserLocationResults.first().getId() - 1 : -1;

                final UserLocation userLocation = new UserLocation();
                userLocation.setId(nextId);
                userLocation.setUserId(UserManager.getUserId(getApplicationContext()));

                // Indoor maps store map-local x/y from convertToAimCoords; otherwise raw latitude
                // and longitude are stored and flagged as geographic.
                if (map != null && map.isIndoor()) {

                    double[] aimCoords = Utility.convertToAimCoords(map, location);
                    userLocation.setX(aimCoords[0]);
                    userLocation.setY(aimCoords[1]);
                    userLocation.setIndoor(true);

                }else{

                    userLocation.setLat(location.getLatitude());
                    userLocation.setLng(location.getLongitude());
                    userLocation.setGeo(true);

                }

                userLocation.setAccuracy(location.getAccuracy());
                // Reported time comes from CristianAlgorithm.getTimestamp, not from the Location's
                // own time.
                userLocation.setReportedAt(CristianAlgorithm.getTimestamp(getApplicationContext()));
                userLocation.setUserType(currentUser.getType());

                if (map != null) {
                    userLocation.setMapId(map.getId());
                    // The layer is always the map's first layer.
                    userLocation.setLayerId(map.getFirstLayerId());
                }

                try {
                    // The write runs asynchronously, so saveLocation returns before the row
                    // exists, and copyToRealmOrUpdate overwrites any row with the same id. A
                    // failure while scheduling is only logged, and that fix is lost.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(userLocation);
                        }
                    });
                } catch (Exception e) {
                    Log.e(LOGSERVICE, e.toString());
                }

            }

            realm.close();

        }
    }

    /**
     * High accuracy with a 30-second target interval; the fastest interval lets updates arrive as
     * often as once per second when other requests produce them.
     */
    private void initLocationRequest(){
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(TimeUnit.MILLISECONDS.convert(POSITIONS_INTERVAL, TimeUnit.SECONDS));
        mLocationRequest.setFastestInterval(1 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Rebuilds the request on every call and rechecks permission. The notification is posted
     * before updates are requested, so it appears only when tracking actually starts.
     */
    private void startLocationUpdates() {

        initLocationRequest();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        showNotification();
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    private void stopLocationUpdates() {

        // The notification is removed on every call, while updates are removed only while the
        // client is connected.
        dismissNotification();

        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    private void dismissNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Registers this service for connection callbacks and failure reports. onConnectionFailed and
     * onConnectionSuspended only log, so a failed connection leaves tracking stopped until the
     * next start command.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Builds an ongoing notification that doesn't auto-cancel and uses the default notification
     * sound. Agent users also get a dismiss action whose PendingIntent is an explicit broadcast to
     * GPSNotificationReceiver, which stops this service.
     */
    protected synchronized void showNotification(){

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification_gps_service)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.gps_service_running))
                .setAutoCancel(false)
                .setOngoing(true)
                .setSound(notificationSound);


        Realm realm = Realm.getDefaultInstance();
        User currentUser = UserManager.getCurrentUser(getBaseContext());

        if (currentUser != null && currentUser.getType() != null && currentUser.getType().equals("Aim::ActiveTracking::Agent")) {

            Intent gpsServiceDismiss = new Intent(getBaseContext(), GPSNotificationReceiver.class);
            PendingIntent pDismissIntent = PendingIntent.getBroadcast(getBaseContext(), 0, gpsServiceDismiss, 0);

            mBuilder.addAction(R.drawable.ic_notification_gps_service, getString(R.string.dismiss_gps_notification), pDismissIntent);
        }
        realm.close();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with the same id replaces any tracking notification already shown.
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }


}
