/*
 * Lists the checklist templates (ChecklistInterface rows in Realm) that can be created for the
 * user's current map, optionally limited to one category and narrowed by the search box, and
 * starts a checklist from the one tapped. Templates that are not map-only open
 * ChecklistFormActivity, and its result is passed back to this activity's caller. Map-only
 * templates are confirmed in a dialog and saved directly as a local Checklist. When a map-only
 * template's startLocation asks for a position, the template is held in finishChecklistInterface
 * while a Google Play services client connects, permission and location settings are checked, and
 * fused location updates run until the first fix or a timeout. Most failures on that path fall
 * back to a blocking snackbar when the location is "Obligatorio", or to the dialog without a
 * position otherwise.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.ChecklistInterfaceAdapterRealm;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.utility.ChecklistUtility;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * The activity is its own search listener, Play services connection callback and location
 * listener, so all these callbacks share the fields below, above all the pending template in
 * finishChecklistInterface.
 */
public class ChecklistInterfacesActivity extends SignOutableActivity implements
        SearchView.OnQueryTextListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        LocationListener {

    /**
     * Opened in onStart and closed in onDestroy; every query and the single write in saveChecklist
     * go through this instance, so it must be open before the list is built.
     */
    private Realm realm;
    private ListView checklistInterfacesListView;
    private ChecklistInterfaceAdapterRealm checklistInterfaceAdapterRealm;

    private SearchView mSearchView;

    /**
     * Read from the launching intent; 0, which is also the value when the extra is missing, means
     * no category filter in populateChecklistInterfaces.
     */
    private long checklistCategoryId;

    // Variables que se requieren para obtener la ubicación GPS
    private static final String CHECKLISTLOGTAG = "ChecklistInterfaces-GoogleLocations";
    /**
     * Request codes for the permission prompt and for the location settings resolution; 1002 comes
     * back through onActivityResult next to Constants.NEW_CHECKLIST_CODE, so the codes handled
     * there must stay distinct.
     */
    private static final int PETICION_PERMISO_LOCALIZACION = 1001;
    private static final int PETICION_CONFIG_UBICACION = 1002;
    /**
     * Created lazily on the first map-only tap that needs a position and reused afterwards;
     * enableAutoManage ties its connection to this activity's lifecycle.
     */
    public GoogleApiClient checklistApiClient;
    /**
     * Built by enableChecklistLocationUpdates; startChecklistLocationUpdates reads it, so that
     * method must have run before updates start.
     */
    public LocationRequest checklistLocRequest;
    /**
     * Template waiting for a position before its confirmation dialog; null means no location flow
     * is pending, and the timer and the fallback branches then do nothing with it.
     */
    private ChecklistInterface finishChecklistInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_interfaces);

        setToolbar(getString(R.string.checklist_interfaces_title),
                8);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // A missing extra gives 0, which lists templates of every category.
        checklistCategoryId = intent.getLongExtra("checklistCategoryId", 0);

        checklistInterfacesListView = findViewById(R.id.checklist_interfaces_list);
        // A tap takes one of two routes: the full form activity, or direct creation for map-only
        // templates.
        checklistInterfacesListView.setOnItemClickListener((parent, view, position, id) -> {
            ChecklistInterface checklistInterfaceTemp = (ChecklistInterface) parent.getItemAtPosition(position);

            // Si no es un mapeo
            if(!ChecklistUtility.onlyMap(checklistInterfaceTemp)) {

                // Deshabilitar actualización de ubicación
                finishChecklistInterface = null;
                if(checklistApiClient != null) {
                    disableChecklistLocationUpdates();
                }

                // Enviar a llenado del formulario.
                Intent checklistFormIntent;
                checklistFormIntent = new Intent(this, ChecklistFormActivity.class);
                checklistFormIntent.putExtra("selectedChecklistInterfaceId", checklistInterfaceTemp.getId());
                // The form's result comes back in onActivityResult under
                // Constants.NEW_CHECKLIST_CODE and is forwarded to this activity's caller.
                startActivityForResult(checklistFormIntent, Constants.NEW_CHECKLIST_CODE);

            } else {

                // Verificar que el mapa actual esté cargado
                long mapId = UserManager.getMapId(getBaseContext());
                // The tap does nothing when the user's current map is not stored locally, since
                // the new checklist needs that map's id and name.
                AimMap mapSearchResult = realm.where(AimMap.class)
                        .equalTo("id", mapId)
                        .findFirst();
                if(mapSearchResult != null) {

                    // Verificar si es que se necesita geolocalizar antes de crear el checklist
                    if(checklistInterfaceTemp.getStartLocation() == null ||
                            checklistInterfaceTemp.getStartLocation().equals("No utilizado")) {
                        showCreateDialog(checklistInterfaceTemp, null);
                    } else {
                        // Kept for the asynchronous callbacks below, which all read the template
                        // from this field.
                        finishChecklistInterface = checklistInterfaceTemp;
                        if (checklistApiClient == null) {
                            // On the first tap the client is only built; enableAutoManage connects
                            // it and onConnected continues the flow. Later taps reuse the client
                            // and go straight to enabling updates.
                            checklistApiClient = new GoogleApiClient.Builder(this)
                                    .enableAutoManage(this, this)
                                    .addApi(LocationServices.API)
                                    .addConnectionCallbacks(this)
                                    .addOnConnectionFailedListener(this)
                                    .build();
                        } else
                            enableChecklistLocationUpdates();
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Realm is opened once and the list rebuilt on every start, so the list reflects data
        // changed by other screens.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        populateChecklistInterfaces(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a Realm that was never opened, or is already closed, is not closed again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering is delegated to the adapter's Filter; returning false leaves the SearchView's
        // default submit handling in place.
        checklistInterfaceAdapterRealm.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke refilters the current adapter, so the list narrows as the user types.
        checklistInterfaceAdapterRealm.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        // Kept so populateChecklistInterfaces can reapply the current search text after it
        // replaces the adapter.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        mSearchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    private void populateChecklistInterfaces(Context context) {
        long mapId = UserManager.getMapId(context);
        RealmResults<ChecklistInterface> query;

        // Both queries keep only templates that allow creation and whose mapIds list contains the
        // current map, sorted by name; the category condition is added only for a positive id.
        if(checklistCategoryId > 0) {
            query =
                    realm.where(ChecklistInterface.class)
                            .equalTo("checklistCategoryId", checklistCategoryId)
                            .equalTo("mapIds.val", mapId)
                            .equalTo("create", true)
                            .findAllSorted("name");
        } else {
            query =
                    realm.where(ChecklistInterface.class)
                            .equalTo("mapIds.val", mapId)
                            .equalTo("create", true)
                            .findAllSorted("name");
        }

        // A new adapter is built on every onStart, so any text already in the search box is
        // applied again below; on the first start the menu may not exist yet and mSearchView is
        // then null.
        checklistInterfaceAdapterRealm = new ChecklistInterfaceAdapterRealm(context, query);

        if(mSearchView != null && mSearchView.getQuery() != null && !mSearchView.getQuery().equals(""))
            checklistInterfaceAdapterRealm.getFilter().filter(mSearchView.getQuery());

        checklistInterfacesListView.setAdapter(checklistInterfaceAdapterRealm);
    }

    private void saveChecklist(ChecklistInterface checklistInterface, AimMap map, Location location) {
        try
        {
            // The start time is stored as text, day-month-year then 24-hour hours and minutes, in
            // the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
            Calendar cal = Calendar.getInstance();

            Checklist checklist = new Checklist();
            // A random UUID gives the record a slug before any server id exists.
            checklist.setSlug(UUID.randomUUID().toString());
            checklist.setMapId(map.getId());
            checklist.setMapName(map.getName());
            checklist.setChecklistInterfaceId(checklistInterface.getId());
            checklist.setChecklistInterface(checklistInterface);
            checklist.setStartedAt(dateFormat.format(cal.getTime()));

            // Latitude and longitude are set only when a fix was obtained; creation without a
            // position leaves them unset.
            if(location != null) {
                checklist.setStartLat(location.getLatitude());
                checklist.setStartLng(location.getLongitude());
            }

            // Obtenemos la ID para el registro de llenado. Como es la ID local, siempre es negativa.
            RealmResults<Checklist> query =
                    realm.where(Checklist.class)
                            .lessThan("id", 0)
                            .findAllSorted("id");
            // Local ids count down from -1: the query sorts negative ids ascending, so the first
            // is the lowest. With -1, -2 and -5 stored, the first is -5 and the new id is -6; with
            // no negative ids the new checklist gets -1.
            if(query.size() > 0 && query.first().getId() < 0) {
                checklist.setId(query.first().getId() - 1);
            } else {
                checklist.setId(-1);
            }

            // Guardar el llenado en la base de datos local.
            realm.beginTransaction();
            // copyToRealmOrUpdate writes the object by its primary key inside the transaction; the
            // id set above is then handed back to the caller.
            realm.copyToRealmOrUpdate(checklist);
            realm.commitTransaction();

            // Retornar a la aplicación base
            Intent intent = new Intent();
            // The caller receives the local id under "checklistId" and this screen closes.
            intent.putExtra("checklistId", checklist.getId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        catch (Exception e)
        {
            // Any failure, including a null map, is only logged; the activity stays open and no
            // result is set.
            Log.e("saveChecklist", e.toString());
        }
    }

    private void showCreateDialog(final ChecklistInterface checklistInterface, final Location location) {
        try
        {
            long mapId = UserManager.getMapId(getBaseContext());
            // The map is looked up to put its name in the message; if it is missing, getName
            // throws and the handler below logs it, so no dialog appears.
            AimMap map = realm.where(AimMap.class)
                    .equalTo("id", mapId)
                    .findFirst();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.create_checklist_confirmation_title));
            // The message resource is a format string with HTML markup, filled with the template
            // name and then the map name.
            builder.setMessage(Html.fromHtml(String.format(getString(R.string.create_checklist_confirmation_message), checklistInterface.getName(), map.getName())));
            builder.setPositiveButton(getString(R.string.create_checklist_confirm_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The map is fetched again when the user confirms, so the saved checklist uses
                    // the map current at that moment rather than the one read when the dialog was
                    // built.
                    long mapId = UserManager.getMapId(getBaseContext());
                    AimMap map = realm.where(AimMap.class)
                            .equalTo("id", mapId)
                            .findFirst();
                    saveChecklist(checklistInterface, map, location);
                }
            });
            builder.setNegativeButton(getString(R.string.create_checklist_cancel_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        catch (Exception e)
        {
            Log.e("showCreateDialog", e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two request codes reach here: the location settings resolution started from
        // enableChecklistLocationUpdates and the checklist form started from the item click.
        switch(requestCode) {
            case PETICION_CONFIG_UBICACION:
                switch(resultCode) {
                    case Activity.RESULT_OK:
                        // The user fixed the settings, so updates start with the request built in
                        // enableChecklistLocationUpdates.
                        startChecklistLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i(CHECKLISTLOGTAG, "El usuario no ha realizado los cambios de configuración necesarios");
                        if(finishChecklistInterface != null) {
                            // A required start location blocks creation with an indefinite
                            // snackbar whose OK action only closes it; any other value creates the
                            // checklist without a position.
                            if(finishChecklistInterface.getStartLocation().equals("Obligatorio")) {
                                Snackbar.make(findViewById(R.id.coordinator), getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {}
                                }).show();
                            } else {
                                showCreateDialog(finishChecklistInterface, null);
                            }
                        }
                        break;
                }
                break;
            case Constants.NEW_CHECKLIST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Intent intent = new Intent();
                        // The form's checklist id is passed on unchanged; a missing extra becomes
                        // 0, and a null data intent throws inside the try, leaving this activity
                        // open.
                        intent.putExtra("checklistId", data.getLongExtra("checklistId", 0));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     *  ---------- Lo siguiente se relaciona con la obtención de la ubicación a través de los servicios de Google Play. ----------
     */

    /*
       Detección de Latidos. Este se utiliza para determinar si es que se está recibiendo
       las actualizaciones. Si para una cantidad de tiempo dada no se ha recibido una ubicación
       GPS, se notifica y se continúa en la actividad
       */
    Handler timerHandler = new Handler();
    /**
     * Posted with Constants.GPS_TIMEOUT each time updates are enabled. It acts only while the
     * progress dialog is still up and a template is pending; when a fix arrived first, updateUI
     * has already called disableChecklistLocationUpdates, which dismisses that dialog.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("timerRunnable", "click");
                if (Utility.isProgressShowing() && finishChecklistInterface != null) {
                    // "Obligatorio" reports that no GPS fix was found and creates nothing,
                    // "Opcional" creates without a position, and any other value only closes the
                    // progress dialog.
                    if ("Obligatorio".equals(finishChecklistInterface.getStartLocation())) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChecklistInterfacesActivity.this);
                        alertDialogBuilder.setTitle(getString(R.string.gps_not_available_title));
                        alertDialogBuilder.setMessage(getString(R.string.gps_not_available_message));
                        alertDialogBuilder.setNegativeButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.show();
                    } else if ("Opcional".equals(finishChecklistInterface.getStartLocation())) {
                        showCreateDialog(finishChecklistInterface, null);
                    }
                }
                Utility.dismissProgressDialog();
            } catch (Exception ex) {
                Log.e("timerRunnable", ex.toString());
            }
        }
    };

    // Activar actualizaciones
    private void enableChecklistLocationUpdates() {

        // Creamos un timer post delay para el tiempo estimado, en caso de que no se detecte una ubicación
        timerHandler.postDelayed(timerRunnable, Constants.GPS_TIMEOUT);

        // Configuración de parámetros de localización
        checklistLocRequest = new LocationRequest();
        // Updates are asked for every 2000 ms and accepted as often as every 1000 ms at high
        // accuracy; the timer posted above also counts the time the user spends in a settings
        // dialog.
        checklistLocRequest.setInterval(2000);
        checklistLocRequest.setFastestInterval(1000);
        checklistLocRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest locSettingsRequest =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(checklistLocRequest)
                        .build();

        // The device's location settings are checked against this request, and the answer arrives
        // asynchronously in the callback below.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(checklistApiClient, locSettingsRequest);

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Success starts updates at once; a resolvable problem shows the system dialog,
                // whose answer arrives in onActivityResult under PETICION_CONFIG_UBICACION; an
                // unresolvable one falls back as for a refusal. Other status codes match no case
                // and nothing more happens here.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(CHECKLISTLOGTAG, "Configuración correcta");
                        startChecklistLocationUpdates();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            Log.i(CHECKLISTLOGTAG, "Se requiere actuación del usuario");
                            status.startResolutionForResult(ChecklistInterfacesActivity.this, PETICION_CONFIG_UBICACION);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(CHECKLISTLOGTAG, "Error al intentar solucionar configuración de ubicación");
                            if(finishChecklistInterface != null) {
                                if(finishChecklistInterface.getStartLocation() != null && finishChecklistInterface.getStartLocation().equals("Obligatorio")) {
                                    Snackbar.make(findViewById(R.id.coordinator), getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override public void onClick(View view) {}
                                    }).show();
                                } else {
                                    showCreateDialog(finishChecklistInterface, null);
                                }
                            }
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i(CHECKLISTLOGTAG, "No se puede cumplir la configuración de ubicación necesaria");
                        if(finishChecklistInterface != null) {
                            if(finishChecklistInterface.getStartLocation() != null && finishChecklistInterface.getStartLocation().equals("Obligatorio")) {
                                Snackbar.make(findViewById(R.id.coordinator), getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override public void onClick(View view) {}
                                }).show();
                            } else {
                                showCreateDialog(finishChecklistInterface, null);
                            }
                        }
                        break;
                }
            }
        });
    }

    // Desactivar actualizaciones
    private void disableChecklistLocationUpdates() {
        Log.i(CHECKLISTLOGTAG, "Fin de recepción de ubicaciones");

        // Updates can be removed only from a connected client; the progress dialog is dismissed
        // either way, which is what a still-pending timer checks before acting.
        if (checklistApiClient != null && checklistApiClient.isConnected()) {
            try {
                LocationServices.FusedLocationApi
                        .removeLocationUpdates(checklistApiClient, this);
            } catch (Exception ex)
            {
                Log.e("disableChecklistLocationUpdates", ex.toString());
            }
        }

        Utility.dismissProgressDialog();
    }

    // Inicio de actualización de ubicaciones
    public void startChecklistLocationUpdates() {
        try {
            // Without the fine location permission nothing is requested and no progress dialog
            // appears; the permission itself is asked for in onConnected.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.i(CHECKLISTLOGTAG, "Inicio de recepción de ubicaciones");
                Utility.showProgressDialog(this, getString(R.string.load_gps_title), getString(R.string.load_gps_message));
                // Each fix is delivered to onLocationChanged on this activity until
                // disableChecklistLocationUpdates removes the listener.
                LocationServices.FusedLocationApi.requestLocationUpdates(checklistApiClient, checklistLocRequest, this);
            }
        } catch (Exception ex)
        {
            Log.e(CHECKLISTLOGTAG, ex.toString());
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is treated like a refusal of location: a required position blocks
        // with a snackbar, otherwise the dialog opens with no position.
        if(finishChecklistInterface != null) {
            if(finishChecklistInterface.getStartLocation() != null && finishChecklistInterface.getStartLocation().equals("Obligatorio")) {
                Snackbar.make(findViewById(R.id.coordinator), getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                    @Override public void onClick(View view) {}
                }).show();
            } else {
                showCreateDialog(finishChecklistInterface, null);
            }
        }
        Log.e(CHECKLISTLOGTAG, "Error grave al conectar con Google Play Services");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e(CHECKLISTLOGTAG, "onConnected");
        // The answer to the permission prompt continues in onRequestPermissionsResult; with
        // permission already held, updates start only if a template is still pending.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PETICION_PERMISO_LOCALIZACION);
        } else {
            if(finishChecklistInterface != null) {
                enableChecklistLocationUpdates();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspension is only logged; the pending template and any posted timer are left as they
        // are.
        Log.e(CHECKLISTLOGTAG, "Se ha interrumpido la conexión con Google Play Services");
    }

    private void updateUI(Location loc) {
        Log.e(CHECKLISTLOGTAG, "updateUI");
        // A null location is ignored. The first fix opens the dialog with its coordinates, then
        // updates are removed and the progress dialog closed, so the wait ends at that first fix.
        if (loc != null) {
            Log.d(CHECKLISTLOGTAG,"Latitud: " + String.valueOf(loc.getLatitude()) +
                    "\nLongitud: " + String.valueOf(loc.getLongitude()));

            showCreateDialog(finishChecklistInterface, loc);
            disableChecklistLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PETICION_PERMISO_LOCALIZACION) {
            // One permission was requested, so a grant means a single granted result; an empty
            // array, as from an interrupted prompt, counts as a denial.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permiso concedido

                if(gpsPermissionSnackbar != null && gpsPermissionSnackbar.isShown()) {
                    gpsPermissionSnackbar.dismiss();
                }

                // The last known location is used when present. If that is null, updates start
                // and the flow waits for a fix or for the timer.
                //noinspection MissingPermission
                @SuppressWarnings({"MissingPermission"}) Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(checklistApiClient);
                if (lastLocation != null) {
                    updateUI(lastLocation);
                } else {
                    enableChecklistLocationUpdates();
                }

            } else {
                // Permiso denegado:
                Log.e(CHECKLISTLOGTAG, "Permiso denegado");

                // A denial falls back the same way as a failed connection.
                if(finishChecklistInterface != null) {
                    if(finishChecklistInterface.getStartLocation() != null && finishChecklistInterface.getStartLocation().equals("Obligatorio")) {
                        Snackbar.make(findViewById(R.id.coordinator), getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show();
                    } else {
                        showCreateDialog(finishChecklistInterface, null);
                    }
                }
            }
        }
        // The superclass still receives every permission result after this handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLocationChanged(Location location) {

        Log.i(CHECKLISTLOGTAG, "Recibida nueva ubicación!");
        // Each fix is passed on; updateUI decides whether it ends the wait.
        updateUI(location);

    }
}
