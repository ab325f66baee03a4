/*
 * Lets the user start a new checklist from the checklist template whose id arrives as the
 * "selectedChecklistInterfaceId" intent extra, stores it in Realm and returns its id. The
 * template's flags decide which of the store, infrastructure, service and product pickers appear.
 * Each picker is another activity or dialog, and its answer comes back through onActivityResult
 * into the selected fields. Unless the template's start location is "No utilizado", onStart builds
 * a Google API client; its connection passes through permission and settings checks to fused
 * location updates, and the first fix is kept, unlocks saving and stops the updates. When the
 * start location is "Obligatorio", a failure on that path before any fix closes the activity, and
 * saving checks the required pickers, asks for confirmation, then writes the Checklist with the
 * next free negative id and finishes with RESULT_OK.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.QRPickerActivity;
import cl.bribetor.aim_manager.fragments.AddProductDialogFragment;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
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

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Acts as its own Google API connection listener and location listener, so client callbacks and
 * location fixes all land in the methods below.
 */
public class ChecklistFormActivity extends SignOutableActivity implements
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationListener {

    /**
     * Request code for the fine-location permission prompt, answered in
     * onRequestPermissionsResult.
     */
    private static final int PETICION_PERMISO_LOCALIZACION = 1001;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult tests it before
     * any picker code.
     */
    private static final int PETICION_CONFIG_UBICACION = 1002;

    /**
     * Null until onStart builds it; once it is non-null, later onStart calls skip building a
     * second auto-managed client.
     */
    public GoogleApiClient checklistApiClient;
    /**
     * Set in enableChecklistLocationUpdates and passed by startChecklistLocationUpdates, so
     * updates can only be requested after that method has run.
     */
    public LocationRequest checklistLocRequest;

    private static final String CHECKLISTLOGTAG = "Checklist-GoogleLocations";
    /**
     * First location fix kept by updateUI; null means none yet, which keeps saving blocked while
     * the start location is "Obligatorio".
     */
    private Location checklistLocation;

    private final String TAG = "ChecklistFormActivity";

    private LinearLayout productContainer;
    private LinearLayout storesContainer;
    private LinearLayout infrastructureContainer;
    private LinearLayout serviceContainer;

    private TextView storeNameTextView;
    private TextView infrastructureNameTextView;
    private TextView serviceNameTextView;
    private TextView checklistProductIdTextView;

    private TextView checklistInterfaceTextView;

    /**
     * Each id stays 0 until its picker returns, and the save listener treats 0 as nothing chosen.
     */
    private long selectedStoreId;
    private long selectedEnclosureId;
    private long selectedInfrastructureId;
    private long selectedServiceId;

    /**
     * 0 when the intent has no such extra; onStart then loads no template, and every picker stays
     * hidden.
     */
    private long checklistInterfaceId;

    /**
     * Null until the product dialog returns a confirmed code; the save listener treats null as
     * nothing chosen.
     */
    private String selectedProductId;

    private String selectedStoreName;
    private String selectedEnclosureName;
    private String selectedInfrastructureName;
    private String selectedServiceName;

    /**
     * Opened in onStart and closed in onDestroy; the template and map objects read from it can
     * only be used while it is open.
     */
    private Realm realm;
    private Button saveButton;

    private ChecklistInterface checklistInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_form);

        // Only the id is read here; onStart turns it into a template object each time the activity
        // becomes visible.
        checklistInterfaceId = getIntent().getLongExtra("selectedChecklistInterfaceId", 0);

        setToolbar(getString(R.string.new_checklist_title), 5);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        storesContainer = (LinearLayout) findViewById(R.id.checklist_store_container);
        infrastructureContainer = (LinearLayout) findViewById(R.id.checklist_infrastructure_container);
        serviceContainer = (LinearLayout) findViewById(R.id.checklist_service_container);
        productContainer = (LinearLayout) findViewById(R.id.checklist_product_container);

        checklistInterfaceTextView = (TextView) findViewById(R.id.checklist_interface_name);

        storeNameTextView = (TextView) findViewById(R.id.checklist_store_name);
        infrastructureNameTextView = (TextView) findViewById(R.id.checklist_infrastructure_name);
        serviceNameTextView = (TextView) findViewById(R.id.checklist_service_name);
        checklistProductIdTextView = (TextView) findViewById(R.id.checklist_product_id);

        saveButton = (Button) findViewById(R.id.save_checklist);
        saveButton.setOnClickListener(saveChecklisListener);

        // Each container opens its picker for a result, and the request code tells
        // onActivityResult which field to fill.
        storesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent alIntent = new Intent(ChecklistFormActivity.this, StoresActivity.class);
                startActivityForResult(alIntent, Constants.STORE_PICKER_CODE);
            }
        });
        infrastructureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent alIntent = new Intent(ChecklistFormActivity.this, InfrastructuresActivity.class);
                startActivityForResult(alIntent, Constants.INFRASTRUCTURE_PICKER_CODE);
            }
        });
        serviceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent alIntent = new Intent(ChecklistFormActivity.this, ServicesActivity.class);
                startActivityForResult(alIntent, Constants.SERVICE_PICKER_CODE);
            }
        });

        productContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanned code is not used directly: onActivityResult hands it to the manual
                // product dialog for confirmation first.
                Intent intent = new Intent(ChecklistFormActivity.this, QRPickerActivity.class);
                startActivityForResult(intent, Constants.PRODUCT_QR_PICKER_CODE);
            }
        });
    }

    // handlers
    Handler timerHandler = new Handler();

    /**
     * Posted by enableChecklistLocationUpdates to run after Constants.GPS_TIMEOUT. If a progress
     * dialog is still up and the start location is "Obligatorio", it warns that GPS is
     * unavailable; in either case it then dismisses the progress dialog. The Handler was built
     * without a looper argument, so this runs on the thread that created the activity.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("timerRunnable", "click");
                if (Utility.isProgressShowing()) {
                    if (checklistInterface != null && "Obligatorio".equals(checklistInterface.getStartLocation())) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(ChecklistFormActivity.this);
                        alert.setTitle(getString(R.string.gps_not_available_title));
                        alert.setMessage(getString(R.string.gps_not_available_message));
                        alert.setNegativeButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }
                Utility.dismissProgressDialog();
            } catch (Exception ex) {
                Log.e("timerRunnable", ex.toString());
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The activity is about to become visible.
        if (realm == null || realm.isClosed()) {
            // A new instance is opened only when none is open, so repeated onStart calls reuse the
            // same one.
            realm = Realm.getDefaultInstance();
        }

        // The template is queried again on each start, so the object always comes from the current
        // Realm instance.
        if (checklistInterfaceId != 0) {
            checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", checklistInterfaceId).findFirst();
        } else {
            checklistInterface = null;
        }

        if (checklistInterface != null) {
            checklistInterfaceTextView.setText(checklistInterface.getName());
        } else {
            checklistInterfaceTextView.setText(null);
        }

        // Enabled on start only when an interface is loaded and a required fix, if any, is held.
        saveButton.setEnabled(checklistInterface != null && (checklistLocation != null ||
                !"Obligatorio".equals(checklistInterface.getStartLocation())));
        // Location is set up only when there is no fix yet, a template is loaded, its start
        // location is not "No utilizado" and no client exists yet. enableAutoManage ties the
        // client's connect and disconnect to this activity's lifecycle, and a successful
        // connection continues in onConnected.
        if (checklistLocation == null && checklistInterface != null &&
                !checklistInterface.getStartLocation().equals("No utilizado") &&
                checklistApiClient == null) {
            checklistApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            if (checklistInterface.getStartLocation().equals("Obligatorio")) {
                saveButton.setEnabled(false);
            }
        }

        // Datos enclosure
        long mapId = UserManager.getMapId(getBaseContext());
        // If the user's map is not found, the enclosure id and name keep their earlier values, 0
        // and null at first, and are saved that way.
        AimMap map = realm.where(AimMap.class).equalTo("id", mapId).findFirst();
        if (map != null) {
            selectedEnclosureId = map.getId();
            selectedEnclosureName = map.getName();
        }

        setVisibility();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * A container is shown only when a template is loaded and its matching flag is set; with no
     * template all four are hidden.
     */
    private void setVisibility() {
        if (checklistInterface != null && checklistInterface.isForStore()) {
            storesContainer.setVisibility(View.VISIBLE);
        } else {
            storesContainer.setVisibility(View.GONE);
        }
        if (checklistInterface != null &&checklistInterface.isForInfrastructure()) {
            infrastructureContainer.setVisibility(View.VISIBLE);
        } else {
            infrastructureContainer.setVisibility(View.GONE);
        }
        if (checklistInterface != null && checklistInterface.isForService()) {
            serviceContainer.setVisibility(View.VISIBLE);
        } else {
            serviceContainer.setVisibility(View.GONE);
        }
        if (checklistInterface != null && checklistInterface.isForProduct()) {
            productContainer.setVisibility(View.VISIBLE);
        } else {
            productContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles three cases: the settings-resolution answer, picker results with RESULT_OK, and a
     * cancelled QR scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checklist
        if (requestCode == PETICION_CONFIG_UBICACION) {
            if (resultCode == RESULT_OK) {
                // The user accepted the settings change, so updates start with the request built
                // earlier in enableChecklistLocationUpdates.
                startChecklistLocationUpdates();
            } else if (resultCode == RESULT_CANCELED) {
                Log.i(CHECKLISTLOGTAG, "El usuario no ha realizado los cambios de configuración necesarios");
                // Refusing the settings change leaves no way to get a fix, so a template that
                // requires one closes the form.
                if (checklistLocation == null && checklistInterface != null &&
                        checklistInterface.getStartLocation().equals("Obligatorio")) {
                    finish();
                }
            }

        } else if (resultCode == Activity.RESULT_OK) {
            // A successful picker is expected to return extras; each branch copies the id and
            // name, shows the name and clears any earlier required-field error.
            Bundle extras = data.getExtras();

            if (requestCode == Constants.INFRASTRUCTURE_PICKER_CODE) {
                selectedInfrastructureId = extras.getLong("selectedInfrastructureId");
                selectedInfrastructureName = extras.getString("selectedInfrastructureName");
                infrastructureNameTextView.setText(selectedInfrastructureName);
                infrastructureNameTextView.setError(null);
            } else if (requestCode == Constants.SERVICE_PICKER_CODE) {
                selectedServiceId = extras.getLong("selectedServiceId");
                selectedServiceName = extras.getString("selectedServiceName");
                serviceNameTextView.setText(selectedServiceName);
                serviceNameTextView.setError(null);
            } else if (requestCode == Constants.STORE_PICKER_CODE) {
                selectedStoreId = extras.getLong("selectedStoreId");
                selectedStoreName = extras.getString("selectedStoreName");
                storeNameTextView.setText(selectedStoreName);
                storeNameTextView.setError(null);
            } else if (requestCode == Constants.PRODUCT_QR_PICKER_CODE) {
                // A scanned code opens the manual dialog prefilled so the user can check it; the
                // confirmed value comes back later under PRODUCT_ADD_DIALOG_CODE.
                launchManuallyProductDialog(extras.getString("code"));
            } else if (requestCode == Constants.PRODUCT_ADD_DIALOG_CODE) {
                // Only this confirmed code, not the raw scan, becomes the product id.
                selectedProductId = extras.getString("code");
                checklistProductIdTextView.setText(selectedProductId);
                checklistProductIdTextView.setError(null);
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == Constants.PRODUCT_QR_PICKER_CODE) {
                // A cancelled scan whose extras hold "digitar" as true opens the same dialog with
                // no code, so it can be typed in by hand.
                if (data!= null && data.getExtras().getBoolean("digitar")) {
                    launchManuallyProductDialog("");
                }
            }
        }
    }

    /**
     * Shows the product dialog with the given code prefilled, carrying PRODUCT_ADD_DIALOG_CODE as
     * its request code with no target fragment.
     */
    private void launchManuallyProductDialog(String code) {
        AddProductDialogFragment dialog = new AddProductDialogFragment();
        dialog.setStyle(AddProductDialogFragment.STYLE_NORMAL, R.style.DialogTitled);
        dialog.setButtonText(getString(R.string.product_dialog_button_text));
        dialog.setProductId(code);
        dialog.setSubTitle("Verifique que el código es correcto");
        dialog.setTargetFragment(null, Constants.PRODUCT_ADD_DIALOG_CODE);
        dialog.show(getSupportFragmentManager(), "AddProductDialogFragment");
    }

    /**
     * Clears old errors, then checks each required picker in the order service, infrastructure,
     * store, product. Focus goes to the last failing field, so with service and store both missing
     * the store field gets focus.
     */
    private View.OnClickListener saveChecklisListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "saveButton click: ");
            storeNameTextView.setError(null);
            infrastructureNameTextView.setError(null);
            serviceNameTextView.setError(null);
            checklistProductIdTextView.setError(null);
            boolean cancel = false;
            View focusView = null;

            // An id of 0 means nothing was picked; each check runs only when the template asks for
            // that item.
            if (checklistInterface.isForService() && selectedServiceId == 0) {
                serviceNameTextView.setError(getString(R.string.error_field_required));
                focusView = serviceNameTextView;
                cancel = true;
            }
            if (checklistInterface.isForInfrastructure() && selectedInfrastructureId == 0) {
                infrastructureNameTextView.setError(getString(R.string.error_field_required));
                focusView = infrastructureNameTextView;
                cancel = true;
            }
            if (checklistInterface.isForStore() && selectedStoreId == 0) {
                storeNameTextView.setError(getString(R.string.error_field_required));
                focusView = storeNameTextView;
                cancel = true;
            }
            if (checklistInterface.isForProduct() && selectedProductId == null) {
                checklistProductIdTextView.setError(getString(R.string.error_field_required));
                focusView = checklistProductIdTextView;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                try {

                    // The map is read again for the dialog text; if it is missing, getName throws,
                    // the catch logs it and no dialog appears.
                    long mapId = UserManager.getMapId(getBaseContext());
                    AimMap map = realm.where(AimMap.class).equalTo("id", mapId).findFirst();
                    String enclosureName = map.getName();

                    AlertDialog.Builder alert = new AlertDialog.Builder(ChecklistFormActivity.this);
                    alert.setTitle(getString(R.string.create_checklist_confirmation_title));
                    // The formatted message is parsed as HTML, so markup in the string resource is
                    // rendered in the dialog.
                    alert.setMessage(Html.fromHtml(String.format(getString(R.string.create_checklist_confirmation_message),
                            checklistInterface.getName(), enclosureName)));
                    alert.setPositiveButton(getString(R.string.create_checklist_confirm_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Nothing is written to Realm until the user confirms here.
                            saveChecklist();
                        }
                    });
                    alert.setNegativeButton(getString(R.string.create_checklist_cancel_button), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                } catch (Exception ex) {
                    Log.e("saveChecklisListener", ex.toString());
                }
            }
        }
    };

    /**
     * Copies every selection, the template, the start time and any held fix into a new Checklist,
     * gives it a local negative id, stores it and returns that id to the caller.
     */
    private void saveChecklist() {

        // Fechas
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        // The start time has minute resolution, in day-month-year order with a 24-hour clock,
        // taken in the device's current time zone.
        Calendar c = Calendar.getInstance();
        String date = formatter.format(c.getTime());

        // Construimos nuevo checklist.
        Checklist checklist = new Checklist();

        // A random UUID slug identifies the record apart from its local id.
        checklist.setSlug(UUID.randomUUID().toString());

        checklist.setInfrastructureId(selectedInfrastructureId);
        checklist.setInfrastructureName(selectedInfrastructureName);

        checklist.setServiceId(selectedServiceId);
        checklist.setServiceName(selectedServiceName);

        checklist.setStoreId(selectedStoreId);
        checklist.setStoreName(selectedStoreName);

        checklist.setMapId(selectedEnclosureId);
        checklist.setMapName(selectedEnclosureName);

        checklist.setChecklistInterfaceId(checklistInterfaceId);

        checklist.setChecklistInterface(checklistInterface);

        checklist.setProductId(selectedProductId);

        // Fechas
        checklist.setStartedAt(date);


        // GPS
        if (checklistLocation != null) {
            // Without a fix the start coordinates are left unset, which can happen when the
            // template does not require a location.
            checklist.setStartLat(checklistLocation.getLatitude());
            checklist.setStartLng(checklistLocation.getLongitude());
        }

        // ID
        // Se genera id negativo y luego se va achicando para determinar id a utilizar.
        // Primero obtenemos todos los checklist que tienen id negativo de menor a mayor.
        RealmResults<Checklist> ChecklistAll = realm.where(Checklist.class)
                .lessThan("id", 0).findAllSorted("id");
        // Se verifica que ChecklistAll contenga algún registro
        if (ChecklistAll.size() > 0) {
            // Primero nos aseguramos que ChecklistAll haya obtenido un registro con id negativo
            if (ChecklistAll.first().getId() < 0) {
                // Settear un ID inferior al menor registro encontrado. Resultado inicial: -2
                checklist.setId(ChecklistAll.first().getId() - 1);
            } else {
                // Primer elemento tiene id positivo, se asinga primer id negativo disponible.
                checklist.setId(-1L);
            }

        } else {
            // ChecklistAll no contiene registros. En caso que esté la tabla completamente vacía.
            checklist.setId(-1L);
        }

        // GUARDAR CHECKLIST
        realm.beginTransaction();
        // The new id is below every stored negative id, so copyToRealmOrUpdate inserts a new
        // record rather than overwriting one. For example, stored ids -1 and -4 sort as -4, -1 and
        // the new record gets -5; with no negative ids it gets -1.
        realm.copyToRealmOrUpdate(checklist);
        realm.commitTransaction();

        // Finalizar y setear resultados.
        Intent i = new Intent();
        // The caller receives the new record's id under "checklistId".
        i.putExtra("checklistId", checklist.getId());
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    // Checklist
    private void enableChecklistLocationUpdates() {
        // The timeout is posted before anything else, so it runs after Constants.GPS_TIMEOUT
        // whatever the settings check does, and each call posts it again.
        timerHandler.postDelayed(timerRunnable, Constants.GPS_TIMEOUT);
        // Instanciar petición de ubicación
        checklistLocRequest = new LocationRequest();

        // Definir intervalo de chequeo
        checklistLocRequest.setInterval(2000); //2 seg
        // Fixes are wanted about every 2 seconds, accepted as often as every 1 second, at high
        // accuracy; updateUI normally stops them after the first one.
        checklistLocRequest.setFastestInterval(1000); //1 seg

        // Precisión de ubicación
        checklistLocRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Verificar ajustes de ubicación
        LocationSettingsRequest locSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(checklistLocRequest).build();

        // Verificar si puede solucionar problemas de configuración
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(checklistApiClient, locSettingsRequest);

        // The settings answer arrives asynchronously, and each outcome either starts updates, asks
        // the user, or gives up.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // Configuración correcta
                        Log.i(CHECKLISTLOGTAG, "Configuración correcta");
                        startChecklistLocationUpdates();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Mostrar diálogo llamando a startResolutionForResult() para
                            // que el usuario active la ubicación
                            Log.i(CHECKLISTLOGTAG, "Se requiere actuación del usuario");
                            // The system dialog's answer comes back to onActivityResult under
                            // PETICION_CONFIG_UBICACION.
                            status.startResolutionForResult(ChecklistFormActivity.this,
                                    PETICION_CONFIG_UBICACION);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(CHECKLISTLOGTAG, "Error al intentar solucionar configuración de ubicación");
                            // If the dialog cannot be launched, a template that requires a fix has
                            // no way forward, so the form closes.
                            if (checklistLocation == null && checklistInterface != null &&
                                    checklistInterface.getStartLocation().equals("Obligatorio")) {
                                finish();
                            }
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // The needed settings cannot be met on this device; the same closing rule
                        // as the other failures applies.
                        Log.i(CHECKLISTLOGTAG, "No se puede cumplir la configuración de ubicación necesaria");
                        if (checklistLocation == null && checklistInterface != null &&
                                checklistInterface.getStartLocation().equals("Obligatorio")) {
                            finish();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Stops updates only on a connected client; an absent or disconnected client has nothing to
     * remove, and errors from removal are only logged.
     */
    private void disableChecklistLocationUpdates() {
        // Desconectar API Client de la Google Play Services
        if (checklistApiClient != null)
        {
            if (checklistApiClient.isConnected())
            {
                try {
                    LocationServices.FusedLocationApi.removeLocationUpdates(checklistApiClient, this);
                } catch (Exception ex) {
                    Log.e(CHECKLISTLOGTAG, ex.toString());
                }
            }
        }
        Log.i(CHECKLISTLOGTAG, "Fin de recepción de ubicaciones");
    }

    /**
     * Needs checklistLocRequest to be set already by enableChecklistLocationUpdates. The
     * permission is checked again because this is also reached from the settings dialog result,
     * and without it nothing is requested.
     */
    public void startChecklistLocationUpdates() {
        // Se verifican nuevamente los permisos antes de pedir ubicaciones
        if (ActivityCompat.checkSelfPermission(ChecklistFormActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Log.i(CHECKLISTLOGTAG, "Inicio de recepción de ubicaciones");

            LocationServices.FusedLocationApi.requestLocationUpdates(checklistApiClient,
                    checklistLocRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A client that cannot connect never yields a fix, so a template that requires one closes
        // the form.
        Log.e(CHECKLISTLOGTAG, "Error grave al conectar con Google Play Services");
        if (checklistLocation == null && checklistInterface != null &&
                checklistInterface.getStartLocation().equals("Obligatorio")) {
            finish();
        }
    }

    /**
     * Start of the location chain: without the permission it asks for it and continues in
     * onRequestPermissionsResult; otherwise it goes straight to the settings check.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e(CHECKLISTLOGTAG, "onConnected");
        if (ActivityCompat.checkSelfPermission(ChecklistFormActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION }, PETICION_PERMISO_LOCALIZACION);
        } else {
            enableChecklistLocationUpdates();
        }
    }


    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; no location or button state changes.
        Log.e(CHECKLISTLOGTAG, "Se ha interrumpido la conexión con Google Play Services");
    }
    /**
     * Keeps a non-null fix, enables saving and stops further updates, so normally only the first
     * fix is used; null locations are ignored.
     */
    private void updateUI(Location loc) {
        Log.e(CHECKLISTLOGTAG, "updateUI");
        if (loc != null) {
            Log.d(CHECKLISTLOGTAG, "Latitud: " + String.valueOf(loc.getLatitude()) +
                    "\nLongitud: " + String.valueOf(loc.getLongitude()));
            checklistLocation = loc;
            saveButton.setEnabled(true);
            disableChecklistLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permisos[], int[] grantResults) {

        switch (requestCode) {
            // Handles only the location permission request, and it counts as granted only when
            // exactly one result came back and it is granted.
            case PETICION_PERMISO_LOCALIZACION: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){ //Permiso concedido
                    if (gpsPermissionSnackbar != null && gpsPermissionSnackbar.isShown()) {
                        gpsPermissionSnackbar.dismiss();
                    }
                    // Ubicación checklist
                    enableChecklistLocationUpdates();

                    // Besides starting fresh updates, the last known location is tried at once; it
                    // can be null, which updateUI ignores, leaving the updates to supply a fix.
                    @SuppressWarnings("MissingPermission")
                    Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(checklistApiClient);

                    updateUI(lastLocation);
                } else {//Permiso denegado:
                    // With the permission refused, a template that requires a fix cannot be filled
                    // in, so the form closes.
                    Log.e(CHECKLISTLOGTAG, "Permiso denegado");
                    if (checklistLocation == null && checklistInterface != null &&
                            checklistInterface.getStartLocation().equals("Obligatorio")) {
                        finish();
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permisos, grantResults);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix from the fused provider goes through updateUI, which keeps it and stops the
        // updates.
        Log.i(CHECKLISTLOGTAG, "Recibida nueva ubicación!");
        // Nueva ubicación recibida
        updateUI(location);
    }
}
