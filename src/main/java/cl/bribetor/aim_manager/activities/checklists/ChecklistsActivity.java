/*
 * Lists the signed-in user's unfinished checklists from Realm and lets the user open, delete or
 * finish one, taking a location fix first when the checklist's interface asks for one.
 * populateChecklists runs the query, links missing interfaces and binds the list with a
 * finish-button handler. A finish that needs a location stores the checklist in finishChecklist
 * and either builds the GoogleApiClient (onConnected then continues) or calls
 * enableChecklistLocationUpdates. That method arms a timeout, checks location settings and leads
 * to startChecklistLocationUpdates; the first fix reaches updateUI, which shows the confirmation
 * dialog and stops updates. Failures fall back either to a persistent snackbar for "Obligatorio"
 * or to the dialog without a location, all reading the shared finishChecklist.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.ChecklistAdapterRealm;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.utility.ChecklistUtility;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The activity is its own connection, failure and location listener, so the same instance is
 * handed to the client builder and to both requestLocationUpdates and removeLocationUpdates.
 */
public class ChecklistsActivity extends SignOutableActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        LocationListener {

    private ListView checklistsListView;
    private Realm realm;
    /**
     * Checklist waiting for a location before its finish dialog; null when no finish flow is
     * pending, and the timeout runnable and every failure path do nothing for it in that case.
     */
    private Checklist finishChecklist;

    private SwipeRefreshLayout swipeRefreshLayout;

    // Se declara el objeto GoogleApiClient, necesario para la ubicación
    // y el objeto LocationRequest
    public GoogleApiClient checklistApiClient;
    /**
     * Rebuilt by each enableChecklistLocationUpdates call and consumed by
     * startChecklistLocationUpdates, so updates must not start before enable has run once.
     */
    public LocationRequest checklistLocRequest;

    //Constantes que se utilizarán para solicitar permisos de ubicación
    private static final int PETICION_PERMISO_LOCALIZACION = 1001;
    /**
     * 1001 comes back through onRequestPermissionsResult, 1002 through onActivityResult after the
     * settings resolution dialog.
     */
    private static final int PETICION_CONFIG_UBICACION = 1002;

    /**
     * Requested from onConnected on API 23 and above.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION= 1003;

    private ChecklistAdapterRealm checklistAdapterRealm;

    private static final String CHECKLISTLOGTAG = "Checklists-GoogleLocations";

    /**
     * Created with the no-argument constructor while the activity is built, so the timeout runs on
     * the main thread where dialogs can be shown.
     */
    Handler timerHandler = new Handler();
    /**
     * Timeout posted Constants.GPS_TIMEOUT after each enableChecklistLocationUpdates call. The
     * progress dialog is shown when updates start and dismissed by
     * disableChecklistLocationUpdates, so the check below only matches when no fix arrived in
     * time.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("timerRunnable", "click");
                if (Utility.isProgressShowing() && finishChecklist != null) {
                    // "Obligatorio" only tells the user GPS is unavailable and does not finish;
                    // "Opcional" stops updates and offers the finish dialog without a location;
                    // any other value just closes the spinner.
                    if (finishChecklist.getChecklistInterface() != null && "Obligatorio".equals(finishChecklist.getChecklistInterface().getFinishLocation())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChecklistsActivity.this);
                        builder.setTitle(getString(R.string.gps_not_available_title));
                        builder.setMessage(getString(R.string.gps_not_available_message));
                        builder.setNegativeButton(getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
                        builder.show();
                    } else if (finishChecklist.getChecklistInterface() != null && "Opcional".equals(finishChecklist.getChecklistInterface().getFinishLocation())) {
                        disableChecklistLocationUpdates();
                        showFinishDialog(finishChecklist, null);
                    }
                }
                // Runs for every branch, so the spinner never stays up past the timeout.
                Utility.dismissProgressDialog();
            }
            catch (Exception e) {
                Log.e("timerRunnable", e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklists);
        realm = Realm.getDefaultInstance();

        // Checklist id to open straight away; 0 means none was passed.
        long id = getIntent().getLongExtra("checklistId", 0);

        setToolbar(ChecklistsActivity.this.getString(R.string.current_checklists_title), 10);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checklistsListView = findViewById(R.id.checklists_list);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A pull re-runs the query and replaces the adapter; populateChecklists turns the
        // indicator off again.
        swipeRefreshLayout.setOnRefreshListener(() -> populateChecklists(getBaseContext()));

        // Expired checklists ignore the tap. Otherwise any pending finish flow is dropped, then 2
        // or more sections open the section list, exactly 1 opens its steps, and 0 sections or no
        // interface open nothing.
        checklistsListView.setOnItemClickListener((parent, view, position, id1) -> {
            Checklist checklist = (Checklist) parent.getItemAtPosition(position);
            //CHECKEA SI LA PLANTILLA HA EXPIRADO
            if (!ChecklistUtility.expired(checklist)){

            // Clearing this first means a still-posted timeout only dismisses the spinner, and a
            // late fix reaches showFinishDialog with null, which only logs.
            finishChecklist = null;
            if (checklistApiClient != null) {
                disableChecklistLocationUpdates();
            }

            if (checklist.getChecklistInterface() != null) {
                if (checklist.getChecklistInterface().getChecklistSectionInterfaces().size() > 1) {
                    Intent checklistSectionInterfaceIntent = new Intent(ChecklistsActivity.this, ChecklistSectionInterfacesActivity.class);
                    checklistSectionInterfaceIntent.putExtra("checklistId", checklist.getId());
                    startActivity(checklistSectionInterfaceIntent);
                } else {
                    // first(null) returns null for an empty section list instead of throwing,
                    // which the check below relies on.
                    ChecklistSectionInterface checklistSectionInterface = checklist.getChecklistInterface().getChecklistSectionInterfaces().first(null);
                    if (checklistSectionInterface != null) {
                        Intent checklistStepsActivity = new Intent(ChecklistsActivity.this, ChecklistStepsActivity.class);
                        checklistStepsActivity.putExtra("checklistId", checklist.getId());
                        checklistStepsActivity.putExtra("checklistSectionInterfaceId", checklistSectionInterface.getId());
                        checklistStepsActivity.putExtra("checklistSectionInterfaceName", checklistSectionInterface.getName());
                        startActivity(checklistStepsActivity);
                    }
                }
            }
            }
        });

        // Long press asks for confirmation and deletes by id through
        // ChecklistUtility.removeChecklist; returning true consumes the press so the click
        // listener does not also fire.
        checklistsListView.setOnItemLongClickListener((parent, view, position, id12) -> {
            Checklist checklist = (Checklist) parent.getItemAtPosition(position);
            // Only the id is captured for the dialog callback.
            final long checklistId = checklist.getId();

            AlertDialog.Builder builder = new AlertDialog.Builder(ChecklistsActivity.this);
            builder.setIcon(android.R.drawable.ic_menu_delete);
            builder.setTitle(getString(R.string.remove_cheklist_title));
            builder.setMessage(getString(R.string.remove_cheklist_message));
            builder.setPositiveButton(getString(R.string.remove_cheklist_confirm_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ChecklistUtility.removeChecklist(getBaseContext(), checklistId);
                }
            });

            // A null listener makes the cancel button just close the dialog.
            builder.setNegativeButton(getText(R.string.remove_cheklist_cancel_button), null);
            builder.show();

            return true;
        });

        // Same routing as a tap on the item, but without the expiry check and without touching
        // finishChecklist; an id with no stored checklist opens nothing.
        if (id != 0) {
            Checklist checklist = realm.where(Checklist.class).equalTo("id", id).findFirst();
            if (checklist != null && checklist.getChecklistInterface() != null) {
                if (checklist.getChecklistInterface().getChecklistSectionInterfaces().size() > 1) {
                    Intent checklistSectionInterfaceIntent = new Intent(ChecklistsActivity.this, ChecklistSectionInterfacesActivity.class);
                    checklistSectionInterfaceIntent.putExtra("checklistId", checklist.getId());
                    startActivity(checklistSectionInterfaceIntent);
                } else {
                    ChecklistSectionInterface checklistSectionInterface = checklist
                            .getChecklistInterface()
                            .getChecklistSectionInterfaces()
                            .first(null);
                    if (checklistSectionInterface != null) {
                        Intent checklistStepsActivity = new Intent(ChecklistsActivity.this, ChecklistStepsActivity.class);
                        checklistStepsActivity.putExtra("checklistId", checklist.getId());
                        checklistStepsActivity.putExtra("checklistSectionInterfaceId", checklistSectionInterface.getId());
                        checklistStepsActivity.putExtra("checklistSectionInterfaceName", checklistSectionInterface.getName());
                        startActivity(checklistStepsActivity);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onDestroy closes the Realm, so it is reopened here before populateChecklists queries
        // through it.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
        // populateChecklists runs synchronously and clears the indicator again at its end.
        swipeRefreshLayout.setRefreshing(true);
        populateChecklists(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the Realm invalidates the managed Checklist objects held by the adapter and by
        // finishChecklist.
        realm.close();
    }

    private void populateChecklists(Context context) {
        // Unfinished checklists of the user's map with a negative id, ascending by id; for example
        // ids -1, -5 and -3 come back as -5, -3, -1.
        RealmResults<Checklist> inProgressChecklists = realm.where(Checklist.class)
                .equalTo("mapId", UserManager.getMapId(getBaseContext()))
                .isNull("finishedAt")
                .lessThan("id", 0) // EL ID ES NEGATIVO -> VALORES ENTRE -1 y -INF
                .findAllSorted("id");

       // A checklist whose interface link is null is linked to the stored ChecklistInterface with
       // its interface id, each in its own write transaction. One with no match stays unlinked; a
       // tap then opens nothing and its finish goes straight to the dialog.
       for (Checklist checklist : inProgressChecklists) {
           Log.d("CHECKLIST_IN_PROGRESS", "FOR ==> " + checklist.getStartedAt() + " - " + checklist.getChecklistInterfaceId() + " - " + checklist.getChecklistInterface());
           if (checklist.getChecklistInterface() == null) {
               Log.d("CHECKLIST_IN_PROGRESS", "IF_1 ==> checklist.getChecklistInterface() == null");
               ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", checklist.getChecklistInterfaceId()).findFirst();
               if (checklistInterface != null) {
                   Log.d("CHECKLIST_IN_PROGRESS", "IF_2 ==> checklist.setChecklistInterface(checklistInterface)");
                   realm.beginTransaction();
                   checklist.setChecklistInterface(checklistInterface);
                   realm.commitTransaction();
               }else {
                   Log.d("CHECKLIST_IN_PROGRESS", "ELSE");
               }
           }
       }

            swipeRefreshLayout.setRefreshing(false);
            // A new adapter replaces the old one on each call, so the finish listener below is
            // attached again every time.
            checklistAdapterRealm = new ChecklistAdapterRealm(context, inProgressChecklists, R.layout.listitem_checklist);
            checklistsListView.setAdapter(checklistAdapterRealm);
            // Expired checklists only refresh the row and show a snackbar. A non-null finish
            // location other than "No utilizado" starts the location flow; a null interface or a
            // null finish location opens the dialog with no location.
            checklistAdapterRealm.setOnItemFinishClickListener(position -> {
                Checklist checklist1 = (Checklist)checklistsListView.getItemAtPosition(position);
                if(ChecklistUtility.expired(checklist1)){
                    checklistAdapterRealm.notifyDataSetChanged();
                    Snackbar.make(findViewById(R.id.coordinator), getString(R.string.checklist_expired), Snackbar.LENGTH_LONG)
                            .setAction(android.R.string.ok, null).show();
                }
                else {
                    if (checklist1.getChecklistInterface() != null && checklist1.getChecklistInterface().getFinishLocation() != null && !checklist1.getChecklistInterface().getFinishLocation().equals("No utilizado")) { // EMPIEZA A BUSCAR LA UBICACIÓN SI CORRESPONDE
                        finishChecklist = checklist1;
                        // The client is built once because enableAutoManage registers it with this
                        // activity and connects it; its onConnected then calls
                        // enableChecklistLocationUpdates since finishChecklist is already set.
                        // Later finishes reuse the client directly.
                        if (checklistApiClient == null) {
                            checklistApiClient = new GoogleApiClient.Builder(this)
                                    .enableAutoManage(this, this)
                                    .addApi(LocationServices.API)
                                    .addConnectionCallbacks(ChecklistsActivity.this)
                                    .addOnConnectionFailedListener(ChecklistsActivity.this)
                                    .build();
                        } else {
                            enableChecklistLocationUpdates();
                        }
                    } else {
                        showFinishDialog(checklist1, null);
                    }
                }

        });
    }


    /**
     * Confirming clears finishChecklist and finalizes with the given location, which is null when
     * it was skipped or unavailable. Cancelling leaves finishChecklist set. A null checklist only
     * logs, and any exception is logged.
     */
    private void showFinishDialog(Checklist checklist, Location location) {
        try {
            if (checklist != null) {
                if (location != null) {
                    Log.d("showFinishDialog", checklist.getChecklistInterfaceId() + "\t" + location.toString());
                } else {
                    Log.d("showFinishDialog", checklist.getChecklistInterfaceId() + "\t" + "Location NULL");
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ChecklistsActivity.this);
                builder.setTitle(getString(R.string.finish_checklist_confirmation_title));
                builder.setMessage(getString(R.string.finish_checklist_confirmation_message));

                builder.setPositiveButton(getString(R.string.finish_checklist_confirm_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishChecklist = null;
                        ChecklistUtility.finalizeChecklist(getApplicationContext(), checklist, location);
                    }
                });

                builder.setNegativeButton(getString(R.string.finish_checklist_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
            else {
                Log.d("showFinishDialog", "checklist NULL");
            }
        }
        catch (Exception e) {
            Log.e("ChecklistsActivity#showFinishDialog", e.toString());
        }
    }


    @SuppressWarnings("ConstantConditions") // ###### CODIGO PARA LA UBICACIÓN
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings resolution result is handled. RESULT_OK starts updates with the
        // request built earlier by enableChecklistLocationUpdates; RESULT_CANCELED blocks with a
        // snackbar for "Obligatorio" and otherwise offers the dialog without location.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PETICION_CONFIG_UBICACION:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        startChecklistLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.i(CHECKLISTLOGTAG, "El usuario no ha realizado los cambios de configuración necesarios");
                        if (finishChecklist != null && finishChecklist.getChecklistInterface() != null) {
                            if (finishChecklist.getChecklistInterface().getFinishLocation().equals("Obligatorio")) {
                                Snackbar mySnackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE);
                                // The empty action gives the snackbar an OK button that only
                                // dismisses it.
                                mySnackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {}
                                });
                                mySnackbar.show();
                            } else {
                                showFinishDialog(finishChecklist, null);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * The timeout is re-armed before anything else, so time spent in the settings dialog counts
     * toward it, and removing the old callback first keeps repeated finishes from stacking
     * timeouts. Updates are then asked at high accuracy every 2000 ms, never faster than 1000 ms.
     */
    private void enableChecklistLocationUpdates() {
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, Constants.GPS_TIMEOUT);
        checklistLocRequest = new LocationRequest();
        checklistLocRequest.setInterval(2000);
        checklistLocRequest.setFastestInterval(1000);
        checklistLocRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(checklistLocRequest)
                .build();

        // The settings check is asynchronous; the callback below picks the path.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(checklistApiClient, locationSettingsRequest);

        result.setResultCallback(locationSettingsResult -> {
            com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();

            // Status codes other than these three fall through and do nothing.
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.i(CHECKLISTLOGTAG, "Configuración correcta");
                    startChecklistLocationUpdates();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        Log.i(CHECKLISTLOGTAG, "Se requiere actuación del usuario");
                        // Shows the system dialog to change location settings; the answer returns
                        // to onActivityResult with PETICION_CONFIG_UBICACION.
                        status.startResolutionForResult(ChecklistsActivity.this, PETICION_CONFIG_UBICACION);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i(CHECKLISTLOGTAG, "Error al intentar solucionar configuración de ubicación");
                        if (finishChecklist != null && finishChecklist.getChecklistInterface() != null) {
                            if (finishChecklist.getChecklistInterface().getFinishLocation() != null && finishChecklist.getChecklistInterface().getFinishLocation().equals("Obligatorio")) {
                                Snackbar mySnackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE);
                                mySnackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {}
                                });
                                mySnackbar.show();
                            } else {
                                showFinishDialog(finishChecklist, null);
                            }
                        }
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.i(CHECKLISTLOGTAG, "No se puede cumplir la configuración de ubicación necesaria");
                    if (finishChecklist != null && finishChecklist.getChecklistInterface() != null) {
                        if (finishChecklist.getChecklistInterface().getFinishLocation() != null && finishChecklist.getChecklistInterface().getFinishLocation().equals("Obligatorio")) {
                            Snackbar mySnackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE);
                            mySnackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {}
                            });
                            mySnackbar.show();
                        } else {
                            showFinishDialog(finishChecklist, null);
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Updates are removed only when the client is connected, but the spinner is dismissed in every
     * case. The posted timeout is not removed; with the spinner gone it only dismisses again.
     */
    private void disableChecklistLocationUpdates() {
        Log.i(CHECKLISTLOGTAG, "Fin de recepción de ubicaciones");
        if (checklistApiClient != null && checklistApiClient.isConnected()) {
            try {
                LocationServices.FusedLocationApi.removeLocationUpdates(checklistApiClient, this);
            } catch (Exception e) {
                Log.e(CHECKLISTLOGTAG, e.toString());
            }
        }
        Utility.dismissProgressDialog();
    }

    /**
     * Without fine location permission, it asks for it and the answer arrives in
     * onRequestPermissionsResult. With permission, the dialog stays up until a fix,
     * disableChecklistLocationUpdates, or the timeout.
     */
    public void startChecklistLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(ChecklistsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.i(CHECKLISTLOGTAG, "Inicio de recepción de ubicaciones");
            Utility.showProgressDialog(ChecklistsActivity.this, getString(R.string.load_gps_title), getString(R.string.load_gps_message));
            try {
                // Fixes arrive at onLocationChanged. An exception here is only logged, leaving the
                // spinner up until the timeout.
                LocationServices.FusedLocationApi.requestLocationUpdates(checklistApiClient, checklistLocRequest, this);
            } catch (Exception e) {
                Log.e(CHECKLISTLOGTAG, e.toString());
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PETICION_PERMISO_LOCALIZACION);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Same fallback as the other failures: a persistent snackbar for "Obligatorio", otherwise
        // the dialog with no location.
        if (finishChecklist != null && finishChecklist.getChecklistInterface() != null) {
            if (finishChecklist.getChecklistInterface().getFinishLocation() != null && finishChecklist.getChecklistInterface().getFinishLocation().equals("Obligatorio")) {
                Snackbar mySnackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE);
                mySnackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                mySnackbar.show();
            } else {
                showFinishDialog(finishChecklist, null);
            }
        }
        Log.e(CHECKLISTLOGTAG, "Error grave al conectar con Google Play Services");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e(CHECKLISTLOGTAG, "onConnected");
        // Called each time the auto-managed client connects; the location flow only starts when a
        // finish is pending.
        if (ActivityCompat.checkSelfPermission(ChecklistsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PETICION_PERMISO_LOCALIZACION);
        } else {
            if (finishChecklist != null) {
                enableChecklistLocationUpdates();
            }
        }

        //Además revisamos por los permisos de almacenamiento en la misma función
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_PERMISSION);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(CHECKLISTLOGTAG, "Se ha interrumpido la conexión con Google Play Services");
    }

    private void updateUI(Location loc) {
        Log.e(CHECKLISTLOGTAG, "updateUI");
        // A null fix is ignored and updates keep running. A fix opens the dialog first, then
        // disableChecklistLocationUpdates stops updates and dismisses the spinner, so only the
        // first fix is used.
        if (loc != null) {
            Log.d(CHECKLISTLOGTAG,"Latitud: " + String.valueOf(loc.getLatitude()) + "\nLongitud: " + String.valueOf(loc.getLongitude()));
            showFinishDialog(finishChecklist, loc);
            disableChecklistLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case PETICION_PERMISO_LOCALIZACION:
                // Granted. The last known location, if there is one, is offered straight away
                // through updateUI; otherwise updates start.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // PERMISO CONCEDIDO
                    if (gpsPermissionSnackbar != null && gpsPermissionSnackbar.isShown()) {
                        gpsPermissionSnackbar.dismiss();
                    }
                    // The last known location can be null when no fix is cached; then the settings
                    // check and live updates start instead.
                    Location loc = LocationServices.FusedLocationApi.getLastLocation(checklistApiClient);
                    if (loc != null) {
                        updateUI(loc);
                    } else {
                        enableChecklistLocationUpdates();
                    }
                } else { // PERMISO DENEGADO
                    Log.e(CHECKLISTLOGTAG, "Permiso denegado");
                    // An empty grantResults, as when the request is interrupted, also lands in
                    // this branch.
                    if (finishChecklist != null && finishChecklist.getChecklistInterface() != null) {
                        if (finishChecklist.getChecklistInterface().getFinishLocation() != null && finishChecklist.getChecklistInterface().getFinishLocation().equals("Obligatorio")) {
                            Snackbar mySnackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE);
                            mySnackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {}
                            });
                            mySnackbar.show();
                        } else {
                            showFinishDialog(finishChecklist, null);
                        }
                    }
                }
                break;

        }
        if(requestCode==READ_EXTERNAL_STORAGE_PERMISSION) {
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
            } else {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(CHECKLISTLOGTAG, "Recibida nueva ubicación!");
        updateUI(location);
    }
    // ###### FIN DEL CODIGO PARA LA UBICACIÓN


}
