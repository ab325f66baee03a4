/*
 * Lets the user pick a position on a map and hands it back to the caller as address, municipality,
 * region, lat and lng extras with RESULT_OK. onCreate places a GmapViewer in the layout. Once the
 * map is loaded, it either draws a marker at the coordinates from the launching intent or, when
 * both are zero, checks location settings and starts fused location updates through a Play
 * Services client. Each fix is geocoded by the viewer, whose address callback stores the result,
 * draws the marker and shows the accept button, and updates stop after the first geocoded fix. The
 * updated flag makes back and up navigation ask whether to keep the selection.
 */
package cl.bribetor.aim_manager.activities.gmap_viewer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.gmap_utils.GmapViewer;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapAddressFoundListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapDragListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapLoadListener;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GmapPositionSelectorActivity extends SignOutableActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener {
    private static final String GMAPLOGTAG = "Gmap-GoogleLocations";
    /**
     * Request code for the fine location permission prompt in onConnected, matched again in
     * onRequestPermissionsResult.
     */
    private final static int PETICION_PERMISO_LOCALIZACION = 1001;
    /**
     * Request code given to startResolutionForResult, so the settings dialog's outcome is
     * recognised in onActivityResult.
     */
    private final static int PETICION_CONFIG_UBICACION = 1002;

    /**
     * Opened in onCreate and closed in onDestroy.
     */
    private Realm realm;

    private FrameLayout gmapViewerContainer;
    private ProgressBar progressBar;

    private GmapViewer gmapViewer;
    /**
     * Icon URL taken from the "icon" extra; getMarkerParams adds it to the marker only when it is
     * non-null.
     */
    private String url;
    public GoogleApiClient gmapApiClient;
    public LocationRequest gmapLocRequest;
    private String address, municipality, province, region, streetNumber;
    /**
     * x holds the latitude and y the longitude. Both being exactly zero is read as "no position
     * given" and switches to device location.
     */
    private double x, y;
    private Button acceptButton;
    /**
     * Becomes true after the first address callback and stays true, so from then on back and up
     * navigation open the save dialog instead of leaving.
     */
    private boolean updated;
    /**
     * Cleared by the drag listener so the next address callback updates the fields without
     * redrawing; the callback sets it back to true.
     */
    private boolean drawMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_selector);
        setToolbar(getString(R.string.choose_position_title), 6);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();
        updated = false;
        drawMarker = true;
        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle, so nothing here calls connect(); onConnected and onConnectionFailed report
        // the outcome.
        gmapApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // The URL of the marker's icon to be drawn
        Bundle extras = getIntent().getExtras();
        // getDoubleExtra returns 0 for a missing key, so an intent with extras but no coordinates
        // also leads to the device location path.
        if (extras != null) {
            url = (String)extras.getSerializable("icon");
            x = getIntent().getDoubleExtra("lat",0);
            y = getIntent().getDoubleExtra("lng",0);
        } else
            url = null;

        acceptButton = (Button) findViewById(R.id.acceptButton);

        gmapViewerContainer = (FrameLayout) findViewById(R.id.webViewGmapContainer);

        // The viewer comes from a factory keyed on the user's map id rather than the layout.
        // onDestroy clears its markers and listeners and removes it from this container, so it is
        // detached when the activity ends.
        gmapViewer = GmapViewer.getMapViewerInstance(getBaseContext(), UserManager.getMapId(getBaseContext()));

        gmapViewerContainer.addView(gmapViewer);

        progressBar = (ProgressBar) findViewById(R.id.geoProgressBar);

        // Central point where a position becomes the selection. Both the device location path
        // (geocodeOn) and viewer-side events end here with the resolved address and coordinates.
        gmapViewer.setOnGmapAddressFoundListener(new OnGmapAddressFoundListener() {
            @Override
            public void onAddressFound(String address, String municipality, String province, String region, String streetNumber, double lat, double lng) {
                GmapPositionSelectorActivity.this.address = address;
                GmapPositionSelectorActivity.this.municipality = municipality;
                GmapPositionSelectorActivity.this.province = province;
                GmapPositionSelectorActivity.this.region = region;
                GmapPositionSelectorActivity.this.streetNumber = streetNumber;
                GmapPositionSelectorActivity.this.x = lat;
                GmapPositionSelectorActivity.this.y = lng;

                Log.d("OnGmapAddressFoundListener","Address:       "+GmapPositionSelectorActivity.this.address+
                        "\nMunicipality:  "+GmapPositionSelectorActivity.this.municipality +
                        "\nProvince:      "+GmapPositionSelectorActivity.this.province +
                        "\nStreet Number: "+GmapPositionSelectorActivity.this.streetNumber +
                        "\nX:             "+GmapPositionSelectorActivity.this.x +
                        "\nY:             "+GmapPositionSelectorActivity.this.y);

                // Built before the drawMarker check, so the marker JSON already carries the
                // lat/lng just stored in x and y.
                final ArrayList<JSONObject> markers = new ArrayList<>();
                markers.add(getMarkerParams());

                if(drawMarker) {
                    // The vibration, marker drawing and button visibility change are posted to the
                    // UI thread, since they touch views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((Vibrator) getBaseContext().getSystemService(VIBRATOR_SERVICE)).vibrate(50);
                            gmapViewer.drawMarkers(markers);
                            acceptButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // Only the first callback after a drag skips drawing. For example, drag sets
                // false, the next address updates x/y silently and sets true, and a later callback
                // draws again.
                drawMarker = true;
                updated = true;
            }
        });

        gmapViewer.setOnGmapDragListener(new OnGmapDragListener() {
            @Override
            public void onGmapDrag(float currentLat, float currentLng) {
                drawMarker = false;
            }
        });

        // Covers a viewer that is still loading. The block after this registration repeats the
        // same choice for a viewer that is already loaded.
        gmapViewer.setOnGmapLoadListener(new OnGmapLoadListener() {

            @Override
            public void onGmapLoadStart() {
                Log.d("GmapPositionSelectorActivity", "onMapLoadStart");
            }

            @Override
            public void onGmapLoadEnd() {
                progressBar.setVisibility(View.GONE);
                // Either coordinate being nonzero counts as a given position. For example, (-33.4,
                // 0) draws a marker, and only exactly (0, 0) starts location updates.
                if (x != 0 || y != 0) {
                    ArrayList<JSONObject> markers = new ArrayList<>();
                    markers.add(getMarkerParams());
                    gmapViewer.drawMarkers(markers);
                } else {
                    enableGmapLocationUpdates();
                }

            }
        });

        // Same decision as onGmapLoadEnd, for the case where the viewer finished loading before
        // the listener was attached.
        if (gmapViewer.isLoaded()) {
            progressBar.setVisibility(View.GONE);
            if (x != 0 || y != 0) {
                ArrayList<JSONObject> markers = new ArrayList<>();
                markers.add(getMarkerParams());
                gmapViewer.drawMarkers(markers);
            }else {
                enableGmapLocationUpdates();
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning false keeps the activity open while the dialog decides. Both dialog buttons
        // end in finish().
        if(updated) {
            checkPosition();
            return false;
        }
        else {
            return super.onSupportNavigateUp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        realm.close();

        gmapViewer.clearMarkers();
        gmapViewer.removeAllListeners();

        gmapViewerContainer.removeView(gmapViewer);
    }

    @Override
    public void onBackPressed() {
        // Si la ubicación ha sido seleccionada desde el mapa,
        if(updated) {
            // After a selection, back is routed through the confirmation dialog, whose buttons
            // finish the activity.
            checkPosition();
        }
        // Caso contrario, volvemos normalmente.
        else {
            super.onBackPressed();
        }
    }

    /**
     * The positive button returns the selection as the same extras as acceptButtonTapped. The
     * negative button finishes without setResult, so the caller gets the default RESULT_CANCELED.
     */
    private void checkPosition() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.save_changes_title))
                .setMessage(getString(R.string.confirm_changes))
                .setPositiveButton(getString(R.string.save_changes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("address", address);
                        returnIntent.putExtra("municipality", municipality);
                        returnIntent.putExtra("region", region);
                        returnIntent.putExtra("lat", x);
                        returnIntent.putExtra("lng", y);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel_changes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();

    }

    public void acceptButtonTapped(View v) {
        // Taps count only while the button is visible, which the address callback arranges once a
        // marker has been drawn.
        if(acceptButton.getVisibility() == View.VISIBLE) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("address", address);
            returnIntent.putExtra("municipality", municipality);
            returnIntent.putExtra("region", region);
            returnIntent.putExtra("lat", x);
            returnIntent.putExtra("lng", y);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Builds the single draggable marker with a fixed id 0 at the current x/y. A JSONException is
     * only logged, and the object filled so far is returned.
     */
    private JSONObject getMarkerParams() {
        JSONObject result = new JSONObject();
        try {
            result.put("id", 0);
            result.put("type", "Aim::Incident");
            result.put("lat", x);
            result.put("lng", y);
            result.put("draggable", true);
            if (url != null) {
                result.put("url", url);
            }
        }
        catch (JSONException e) {
            Log.e("getMarkerParams", e.toString());
        }

        return result;
    }

    private void enableGmapLocationUpdates() {
        // Asks for a fix every 2000 ms, accepting them as often as every 1000 ms, at high
        // accuracy. The settings check below tests the device against this request.
        gmapLocRequest = new LocationRequest();
        gmapLocRequest.setInterval(2000);
        gmapLocRequest.setFastestInterval(1000);
        gmapLocRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest locationSettingsRequest =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(gmapLocRequest)
                        .build();

        LocationServices.SettingsApi.checkLocationSettings(gmapApiClient, locationSettingsRequest)
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult locationSettingsResult) {
                        final Status status = locationSettingsResult.getStatus();
                        // SUCCESS starts updates at once. RESOLUTION_REQUIRED shows the system
                        // settings dialog, whose answer arrives in onActivityResult.
                        // SETTINGS_CHANGE_UNAVAILABLE only logs, so no fixes arrive.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                Log.i(GMAPLOGTAG, "Configuración correcta");
                                startGmapLocationUpdates();
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    Log.i(GMAPLOGTAG, "Se requiere actuación del usuario");
                                    status.startResolutionForResult(GmapPositionSelectorActivity.this, PETICION_CONFIG_UBICACION);
                                } catch (IntentSender.SendIntentException e) {
                                    Log.i(GMAPLOGTAG, "Error al intentar solucionar configuración de ubicación");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                Log.i(GMAPLOGTAG, "No se puede cumplir la configuración de ubicación necesaria");
                                break;
                        }
                    }
                });
    }

    private void disableGmapLocationUpdates() {
        // Removal is attempted only on a connected client; any exception it throws is logged
        // rather than propagated.
        if (gmapApiClient != null && gmapApiClient.isConnected()) {
            try {
                LocationServices.FusedLocationApi.removeLocationUpdates(gmapApiClient, this);
            }
            catch (Exception e) {
                Log.e(GMAPLOGTAG, e.toString());
            }
        }
        Log.i(GMAPLOGTAG, "Fin de recepción de ubicaciones");
    }

    public void startGmapLocationUpdates() {
        // Without fine location permission this returns silently. The permission itself is
        // requested in onConnected, and gmapLocRequest must already have been set by
        // enableGmapLocationUpdates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.i(GMAPLOGTAG, "Inicio de recepción de ubicaciones");
            LocationServices.FusedLocationApi.requestLocationUpdates(gmapApiClient, gmapLocRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(GMAPLOGTAG, "Error grave al conectar con Google Play Services");
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e(GMAPLOGTAG, "onConnected");
        // On connect, either prompt for permission or use the last known location at once. The
        // prompt's answer is handled in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PETICION_PERMISO_LOCALIZACION);
        } else {
            updateUI(LocationServices.FusedLocationApi.getLastLocation(gmapApiClient));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(GMAPLOGTAG, "Se ha interrumpido la conexión con Google Play Services");
    }

    private void updateUI(Location loc) {
        Log.e(GMAPLOGTAG, "updateUI");
        // getLastLocation may return null, for example when there is no recent fix, so null
        // locations are ignored.
        if (loc != null) {
            Log.d(GMAPLOGTAG, "Latitud: "+String.valueOf(loc.getLatitude())+
                    "\nLongitud: "+String.valueOf(loc.getLongitude()));
            // A fix that arrives before the map has loaded is dropped. Otherwise geocodeOn leads
            // to the address callback, and updates are switched off so the first usable fix sets
            // the position.
            if(gmapViewer.isLoaded()) {
                gmapViewer.geocodeOn(loc.getLatitude(),loc.getLongitude());
                disableGmapLocationUpdates();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permisos[], int[] grantResults) {
        if (requestCode == PETICION_PERMISO_LOCALIZACION) {
            // Exactly one grant result is expected, matching the single permission requested.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Hides the permission snackbar if it is on screen, now that access has been
                // granted.
                if(gpsPermissionSnackbar != null && gpsPermissionSnackbar.isShown())
                    gpsPermissionSnackbar.dismiss();

                // Uses the last known location right after the grant, the same as onConnected does
                // when permission was already held.
                updateUI(LocationServices.FusedLocationApi.getLastLocation(gmapApiClient));
            } else {
                Log.e(GMAPLOGTAG, "Permiso denegado");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PETICION_CONFIG_UBICACION:
                switch (resultCode) {
                    case RESULT_OK:
                        // The user accepted the settings change, so updates can start with the
                        // request built in enableGmapLocationUpdates.
                        startGmapLocationUpdates();
                        break;
                    case RESULT_CANCELED:
                        Log.i(GMAPLOGTAG, "El usuario no ha realizado los cambios de configuración necesarios");
                        break;
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every incoming fix goes through updateUI, which stops further updates once a fix has
        // been geocoded.
        Log.i(GMAPLOGTAG, "Recibida nueva ubicación!");
        updateUI(location);
    }
}
