/*
 * Looks up a person from a scanned or typed credential, shows their worker data, authorizations
 * and store accesses, and records entries and exits against them. On creation the activity asks
 * UserAuthorizationsPresenter for the credential types, and either outcome clicks the
 * identification button in code, so the keyboard activity or identification dialog opens once that
 * request ends. Results return through onActivityResult and go to the presenter as a scanned frame
 * or as a credential to validate; the presenter's success callbacks lead to a credential search
 * whose result sets credentialId and contactId. getNewAllAuthorizations then fires four separate
 * API requests whose callbacks fill the views, sharing currentWorker and one progress dialog that
 * Utility keeps count of.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.global.AuthorizationDetailsActivity;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.AuthorizationAdapter;
import cl.bribetor.aim_manager.adapters.AuthorizationStoreAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.fragments.AddIdentificationDialogFragment;
import cl.bribetor.aim_manager.models.CredentialRetrieve;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.StoreAccess;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.EntranceStatus;
import cl.bribetor.aim_manager.models.authorization.GlobalAssistControlConfig;
import cl.bribetor.aim_manager.models.authorization.MapGroupAuthorization;
import cl.bribetor.aim_manager.models.authorization.Supplier;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.models.authorization.WorkerState;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import java8.util.Optional;

/**
 * Serves as the adapters' click listener and as the presenter's callback target. Presenter results
 * arrive through the UserAuthorizationsInterface methods below, while direct API calls use
 * anonymous callbacks.
 */
public class UserAuthorizationsActivity extends SignOutableActivity implements AuthorizationAdapter.AuthorizationListener , UserAuthorizationsInterface {

    /**
     * Log tag for every Log.d call in this activity.
     */
    private static final String TAG = "UserAuthorizationsActivity";
    /**
     * Owns the progress dialog. It is set to null in onDestroy, so showProgressDialog and
     * finishProgressDialog do nothing for callbacks that arrive after the activity is gone.
     */
    private Utility utility;
    /**
     * Default Realm instance opened in onCreate and closed in onDestroy; only onAuthorizationClick
     * reads or writes it.
     */
    private Realm realm;
    private FontManager fontManager;
    private RecyclerView authorizationsListView,
            authorizationsStoreListView;
    private AuthorizationAdapter authorizationAdapter;
    private AuthorizationStoreAdapter authorizationStoreAdapter;
    /**
     * Server id of the credential found by the last search, as text. Both authorization requests
     * are keyed by it, and it is reset to null at the start of each activity result.
     */
    private String credentialId;
    /**
     * Last configuration received from getGlobalAuthorization; its custom fields are pushed to
     * both adapters.
     */
    private GlobalAssistControlConfig globalAssistControlConfig;
    private SwipeRefreshLayout
            swipeRefreshLayout;
    private TextView
            workerName,
            workerRole,
            workerRut,
            workerStatusText,
            iconWorker,
            noAuthorizationsTextView,
            involvedIdentificationTextView,
            scannedIdentificationTextView;
    private Button
            registerAndAllowAccessButton,
            identificationButton;
    private LinearLayout
            workerDataContainer,
            scannedIdentificationLabelContainer;
    private UserAuthorizationsPresenter userAuthorizationsPresenter;
    /**
     * Worker shown in the header. The adapters' register listeners send nothing while it is null.
     * It comes from the worker request or, if still null, from the first store access returned.
     */
    private Worker currentWorker;
    /**
     * Request codes for startActivityForResult and the identification dialog.
     */
    private  final int
            ScanDNICode = 0,
            DigitDNICode = 1;
    /**
     * Credential types loaded at start. It stays null unless a non-empty list arrives, and it
     * decides between the keyboard and the dialog in launchIdentificationDialog.
     */
    private List<MapCredentialType> mapCredentialTypeList;
    /**
     * Contact id of the credential found, used by the worker and store requests.
     */
    private Long contactId;
   /**
    * Most recent credential from a scan or validation. When set, its number replaces the rut shown
    * in the worker header.
    */
   private CredentialRetrieve credentialRetrieve;
    /**
     * Identification returned by the last activity result under "rut", passed on to
     * RegisterAndAllowAccessActivity. It starts empty and is set to null at each new result.
     */
    private String identification = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Utility is created first so that showProgressDialog, reached through
        // getMapCredentialType below, has a dialog owner.
        utility = new Utility();
        DialogUtility.dismissDialogs();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_authorizations);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Title
        SpannableString title = TitleUtility.getSpannableString(this, getString(R.string.user_authorization_submodule_title), 15);
        TextView appBarTitle = findViewById(R.id.app_bar_title);
        appBarTitle.setText(title);

        // Opened here and closed in onDestroy; this one instance serves every Realm read and write
        // in the activity.
        realm = Realm.getDefaultInstance();

        fontManager = new FontManager(getApplication());
        userAuthorizationsPresenter = new UserAuthorizationsPresenter(this);

        involvedIdentificationTextView = findViewById(R.id.involved_identification_label);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        authorizationsListView = findViewById(R.id.authorizations_list);
        authorizationsStoreListView = findViewById(R.id.authorizations_store_list);
        scannedIdentificationTextView = findViewById(R.id.scanned_identification);
        registerAndAllowAccessButton = findViewById(R.id.register_and_allow_access);
        identificationButton = findViewById(R.id.identificationButton);
        noAuthorizationsTextView = findViewById(R.id.no_authorizations_for_user);
        workerDataContainer = findViewById(R.id.worker_data_container);
        scannedIdentificationLabelContainer = findViewById(R.id.scanned_identification_label_container);
        iconWorker = findViewById(R.id.user_icon);
        workerName = findViewById(R.id.worker_name);
        workerRole = findViewById(R.id.worker_role);
        workerRut = findViewById(R.id.worker_rut);
        workerStatusText = findViewById(R.id.worker_status_text);

        // Both adapters start empty and receive currentWorker, which is still null here. The
        // worker reaches them later through setCurrentWorker and the authorization response.
        authorizationAdapter = new AuthorizationAdapter(this, this, new ArrayList<Authorization>());
        authorizationAdapter.setCurrentWorker(currentWorker);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        authorizationsListView.setLayoutManager(layoutManager);
        authorizationsListView.setAdapter(authorizationAdapter);

        authorizationStoreAdapter = new AuthorizationStoreAdapter(this, this, new ArrayList<StoreAccess>());
        authorizationStoreAdapter.setCurrentWorker(currentWorker);
        RecyclerView.LayoutManager layoutManagerStore = new LinearLayoutManager(this);
        authorizationsStoreListView.setLayoutManager(layoutManagerStore);
        authorizationsStoreListView.setAdapter(authorizationStoreAdapter);


        // MapCredentialsType call
        getMapCredentialType();

       // Store accesses only record entries; the exit callback of this listener does nothing.
       authorizationStoreAdapter.setOnRegisterAssistControl(new AuthorizationAdapter.OnRegisterAssistControlListener() {
           @Override
           public void onRegisterAssitControlListener(long id, RealmList<CustomFieldValue> customFieldsValue) {
               // Without a worker there is no worker_id to send, so the tap is ignored.
               if (currentWorker == null) {
                   return;
               }
               Date currentTime = Calendar.getInstance().getTime();
               // The timestamp is day-month-year with 24-hour time to the minute. It is formatted
               // with Locale.US so its digits stay ASCII whatever the device locale.
               SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
               String formatDate = formatter.format(currentTime);
               JsonObject payload = null;
               JsonObject assist_control = null;
               // Builds {"assist_control": {"worker_id", "access_at", "store_id"}}. worker_id is
               // joined with "" so it goes out as a JSON string, while store_id is added as a long
               // and stays a JSON number.
               try {
                   assist_control = new JsonObject();
                   payload = new JsonObject();
                   payload.add("assist_control", assist_control);
                   assist_control.addProperty("worker_id", currentWorker.getId() + "");
                   assist_control.addProperty("access_at", formatDate);
                   assist_control.addProperty("store_id", id);
               } catch (Exception e) {
                   e.printStackTrace();
               }
               Log.d(TAG, "onRegisterAssitControlListener" + assist_control.toString());
               // Each custom field value becomes a property of assist_control keyed by its field
               // name. A field name equal to an existing key such as access_at replaces that
               // value, because Gson's JsonObject keeps one member per name.
               if (customFieldsValue != null) {
                   for (CustomFieldValue c : customFieldsValue) {
                       String customField = c.getCustomField().getFieldName();
                       String value = c.getValue();
                       assist_control.addProperty(customField, value);
                   }
               }
               // On success a confirmation snackbar appears, and the four requests of
               // getNewAllAuthorizations reload the screen with the new state.
               API.registerStoreAccessControl(UserAuthorizationsActivity.this, payload, new ObjectResponseCallback() {
                   @Override
                   public void onObjectResponse(Object responseObject) {
                       Snackbar.make(findViewById(R.id.coordinator), getString(R.string.register_entry_authorization), Snackbar.LENGTH_LONG)
                               .setAction(android.R.string.ok, null).show();
                       try {
                           // Reload Authorization Screen
                           getNewAllAuthorizations();
                       } catch (Exception error) {
                           Log.d(TAG, "setOnRefreshListener fails");
                       }
                   }

                   @Override
                   public void onFailure(int statusCode, String responseMessage) {
                       // A 401 clears the session, opens the login screen with invalid_session
                       // set, and finishes this activity. The snackbar below is shown for every
                       // failure, with the generic error text when the server message is empty.
                       if (UserAuthorizationsActivity.this != null && statusCode == 401) {
                           UserManager.logout(UserAuthorizationsActivity.this);
                           Intent login = new Intent(UserAuthorizationsActivity.this, LoginEndpointActivity.class);
                           login.putExtra("invalid_session", true);
                           startActivity(login);
                           finish();
                       }
                       if (TextUtils.isEmpty(responseMessage)) {
                           responseMessage = getString(R.string.error_generic);
                       }
                       Snackbar.make(findViewById(R.id.coordinator), responseMessage, Snackbar.LENGTH_LONG)
                               .setAction(android.R.string.ok, null).show();
                   }
               });
           }

           @Override
           public void onRegisterLeftAssistControlListener(long id) {}
       });

       // Authorization requests support both entry and exit. Unlike store entries, request_id is
       // sent as text and an empty observations field is always included.
       authorizationAdapter.setOnRegisterAssistControl(new AuthorizationAdapter.OnRegisterAssistControlListener() {
           @Override
           public void onRegisterAssitControlListener(long id, RealmList<CustomFieldValue> customFieldsValue) {
               if (currentWorker != null) {
                   Date currentTime = Calendar.getInstance().getTime();
                   SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
                   String formatDate = formatter.format(currentTime);
                   JsonObject payload = new JsonObject();
                   JsonObject assist_control = new JsonObject();
                   payload.add("assist_control", assist_control);
                   assist_control.addProperty("worker_id", currentWorker.getId() + "");
                   assist_control.addProperty("request_id", id + "");
                   assist_control.addProperty("access_at", formatDate);
                   assist_control.addProperty("observations", "");
                   Log.d(TAG, "onRegisterAssitControlListener" + assist_control.toString());
                   if (customFieldsValue != null) {
                       for (CustomFieldValue c : customFieldsValue) {
                           String customField = c.getCustomField().getFieldName();
                           String value = c.getValue();
                           // This writes into the same assist_control object, since that object is
                           // stored under this key.
                           payload.getAsJsonObject("assist_control").addProperty(customField, value);
                       }
                   }
                   API.registerAccessControl(UserAuthorizationsActivity.this, payload, new ObjectResponseCallback() {
                       @Override
                       public void onObjectResponse(Object responseObject) {
                           Snackbar.make(findViewById(R.id.coordinator), getString(R.string.register_entry_authorization), Snackbar.LENGTH_LONG)
                                   .setAction(android.R.string.ok, null).show();
                           try {
                               // Reload Authorization Screen
                               getNewAllAuthorizations();
                           } catch (Exception error) {
                               Log.d(TAG, "setOnRefreshListener fails");
                           }
                       }

                       @Override
                       public void onFailure(int statusCode, String responseMessage) {
                           if (UserAuthorizationsActivity.this != null && statusCode == 401) {
                               UserManager.logout(UserAuthorizationsActivity.this);
                               Intent login = new Intent(UserAuthorizationsActivity.this, LoginEndpointActivity.class);
                               login.putExtra("invalid_session", true);
                               startActivity(login);
                               finish();
                           }
                           if (TextUtils.isEmpty(responseMessage)) {
                               responseMessage = getString(R.string.error_generic);
                           }
                           Snackbar.make(findViewById(R.id.coordinator), responseMessage, Snackbar.LENGTH_LONG)
                                   .setAction(android.R.string.ok, null).show();
                       }
                   });

               }
           }

           @Override
           public void onRegisterLeftAssistControlListener(long id) {
               // The exit payload carries only worker_id and request_id, both as strings, with no
               // timestamp and no custom fields.
               if (currentWorker != null) {
                   Date currentTime = Calendar.getInstance().getTime();
                   SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
                   String formatDate = formatter.format(currentTime);
                   JsonObject payload = new JsonObject();
                   JsonObject assist_control = new JsonObject();
                   payload.add("assist_control", assist_control);
                   assist_control.addProperty("worker_id", currentWorker.getId() + "");
                   assist_control.addProperty("request_id", id + "");
                   Log.d(TAG, "onRegisterLeftAssistControlListener: " + assist_control.toString());
                   API.leftAccessControl(UserAuthorizationsActivity.this, payload, new ObjectResponseCallback() {
                       @Override
                       public void onObjectResponse(Object responseObject) {
                           // The success message here is a fixed literal, not a string resource.
                           Snackbar.make(findViewById(R.id.coordinator), "Se registro la salida con éxito", Snackbar.LENGTH_LONG)
                                   .setAction(android.R.string.ok, null).show();
                           try {
                               // Reload Authorization Screen
                               getNewAllAuthorizations();
                           } catch (Exception error) {
                               Log.d(TAG, "setOnRefreshListener fails");
                           }
                       }

                       @Override
                       public void onFailure(int statusCode, String responseMessage) {
                           if (UserAuthorizationsActivity.this != null && statusCode == 401) {
                               UserManager.logout(UserAuthorizationsActivity.this);
                               Intent login = new Intent(UserAuthorizationsActivity.this, LoginEndpointActivity.class);
                               login.putExtra("invalid_session", true);
                               startActivity(login);
                               finish();
                           }
                           if (TextUtils.isEmpty(responseMessage)) {
                               responseMessage = getString(R.string.error_generic);
                           }
                           Snackbar.make(findViewById(R.id.coordinator), responseMessage, Snackbar.LENGTH_LONG)
                                   .setAction(android.R.string.ok, null).show();
                       }
                   });
               }

           }
       });

        // Clicked by the user and also in code from both credential type callbacks.
        identificationButton.setOnClickListener(view -> {
            launchIdentificationDialog();
        });

        // Passes the identification current at click time: empty before any result, and null after
        // a result that carried no "rut".
        registerAndAllowAccessButton.setOnClickListener(view -> {
            registerAndAllowAccess(identification);
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before utility is set to null. After that, pending callbacks
        // find utility null and skip every dialog call.
        utility.newDismissProgressDialog();
        utility = null;
        // Closes the instance opened in onCreate.
        realm.close();
    }

    @Override
    public void onAuthorizationClick(Authorization authorization) {
        Log.d(TAG, "onAuthorizationClick");

        // Deletes every stored MapGroupAuthorization and Supplier row in one transaction, then
        // inserts or updates the tapped authorization in a second one, so no rows from an earlier
        // authorization remain next to it.
        RealmResults<MapGroupAuthorization> groupAuthorizations = realm.where(MapGroupAuthorization.class).findAll();
        RealmResults<Supplier> suppliers = realm.where(Supplier.class).findAll();
        realm.beginTransaction();
        groupAuthorizations.deleteAllFromRealm();
        suppliers.deleteAllFromRealm();
        realm.commitTransaction();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(authorization);
        realm.commitTransaction();

        Intent authorizationDetailsActivity = new Intent(this, AuthorizationDetailsActivity.class);

        // Only the id travels in the intent; the full object was just written to Realm.
        authorizationDetailsActivity.putExtra("authorization_id", authorization.getId());
        startActivity(authorizationDetailsActivity);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        Log.d(TAG, "onActivityResult: request code: " + requestCode + "result Code: " + resultCode);
        // All lookup state is reset first, so a cancelled or empty result leaves no earlier
        // person's ids behind for later requests.
        currentWorker = null;
        identification = null;
        credentialId = null;
       contactId = null;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The "rut" extra is read for every request code before branching.
                    identification = bundle.getString("rut");
                    // Both the camera scanners and the custom keyboard report through ScanDNICode,
                    // with a raw frame and its format.
                    if (requestCode == ScanDNICode) {
                        try {
                            getScannedFrame(bundle.getString("format"), bundle.getString("code"));
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    } else if (requestCode == DigitDNICode) {
                        Log.d(TAG, "DigitDniCode return");
                        // getInt returns 0 when the extra is missing, which falls to the final
                        // else and shows the cannot-create-guest toast. Mode 1 validates the typed
                        // credential; mode 2 opens the scanner.
                        int doOnActivity = bundle.getInt("doOnActivity");
                        if (doOnActivity == 1) {
                            try {
                                CredentialRetrieve credentialRetrieve = new CredentialRetrieve();
                                credentialRetrieve.realmSet$credential(bundle.getString("rut"));
                                credentialRetrieve.realmSet$type(bundle.getString("type"));
                                getValidCredential(credentialRetrieve);
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                        } else if (doOnActivity == 2) {
                            this.launchScan();

                        } else {
                            Toast.makeText(UserAuthorizationsActivity.this, R.string.cannot_create_guest, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            // A cancelled result with digitar set to true reopens the identification dialog so the
            // number can be typed instead.
            if (data.getExtras().getBoolean("digitar")) {
                launchIdentificationDialog();
            }


        }

    }

    /**
     * Shows the dialog that the presenter's credential type callbacks later finish.
     */
    private void getMapCredentialType () {
        showProgressDialog();
        userAuthorizationsPresenter.doGetMapCredentialsType(this);
    }

    /**
     * The four requests run at the same time, each showing the dialog and each callback finishing
     * it, and the views fill in whatever order the responses arrive. The worker request uses
     * contactId, the authorizations use credentialId, the store accesses use both, and the global
     * config uses neither.
     */
    private void getNewAllAuthorizations () {
        getWorkerByContactId(this.contactId);
        getAuthorizationsByCredential();
        getStoreAuthorizationsByCredentialId();
        getGlobalAuthorization();
    }


    private void getWorkerByContactId (Long contactId){
        Log.d(TAG, "getWorkerByContactId: ");
        showProgressDialog();
        API.getWorkerByCredentialId(getBaseContext(), contactId, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object responseObject) {
                setWorkerDataContainer(responseObject);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                Log.d(TAG, "getWorkerByContactId onFailure: " + message );
                // On failure the scanned identification label replaces the worker header only when
                // no worker is known yet, so a failed refresh keeps the header of the worker
                // already shown.
                if(currentWorker == null ) {
                    scannedIdentificationLabelContainer.setVisibility(View.VISIBLE);
                    workerDataContainer.setVisibility(View.GONE);
                }

               finishProgressDialog();
            }
        });
    }

    private void setWorkerDataContainer (Object responseObject){
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A response that is not a Worker is ignored, and any earlier worker stays in place.
        if (responseObject instanceof Worker) {
            Worker worker = (Worker) responseObject;
            setCurrentWorker(worker);
        }

        // The rut is overridden in order: typed identification first, then the credential number,
        // so the credential number wins when both exist.
        if (currentWorker != null) {
            if (!TextUtils.isEmpty(identification)) {
                currentWorker.setRut(identification);
            }
            if (this.credentialRetrieve != null) {
               currentWorker.setRut(this.credentialRetrieve.realmGet$credential());
            }

            workerName.setText(currentWorker.getName());
            workerRut.setText(currentWorker.getRut());
            if (currentWorker.getRole() != null) {
                workerRole.setText(currentWorker.getRole());
            } else {
                workerRole.setText("N/A");
            }
            setFontIcon(iconWorker, "fa_user");
            workerDataContainer.setVisibility(View.VISIBLE);
            scannedIdentificationLabelContainer.setVisibility(View.GONE);

        }
        finishProgressDialog();
    }

    private void getGlobalAuthorization () {
        Log.d(TAG, "getGlobalAuthorization");
        showProgressDialog();
        API.getAuthorizationsGlobal(getBaseContext(), new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object responseObject) {
                // Any other response type leaves the stored config unchanged.
                if (responseObject instanceof GlobalAssistControlConfig) {
                    GlobalAssistControlConfig globalAssistControlConfig = (GlobalAssistControlConfig) responseObject;
                    setGlobalAssistControlConfig(globalAssistControlConfig);
                }
                finishProgressDialog();

            }

            @Override
            public void onFailure(int i, String s) {
                finishProgressDialog();
            }
        });
    }

    /**
     * Sends the scanner's raw code and its format as {"frame": code, "type": format}. The
     * presenter answers through onGetScannedFrameSuccess or onGetScannedFrameError.
     */
    private void getScannedFrame (String format, String code){
        showProgressDialog();
        JsonObject json = new JsonObject();
        json.addProperty("frame", code);
        json.addProperty("type", format);
        Log.d( TAG, "postScanText json "+ json);
        userAuthorizationsPresenter.doPostScannedFrame(this, json);
    }


    private void getValidCredential (CredentialRetrieve retrieve){
        showProgressDialog();
        JsonObject json = new JsonObject();
        json.addProperty("credential_number", retrieve.realmGet$credential());
        // A missing type is written back into the passed CredentialRetrieve as well as into the
        // JSON, so the object carries the default afterwards.
        if (retrieve.realmGet$type() == null) {
            retrieve.realmSet$type("Aim::Credentials::ChileanRut");
        }
        json.addProperty("type", retrieve.realmGet$type());
        Log.d( TAG, "postDigitatedIdentification json "+ json);
        userAuthorizationsPresenter.doGetValidCredential(this , json);
    }

    /**
     * The from label goes to the presenter and comes back in onGetSearchCredentialComplete, where
     * it is only logged.
     */
    private void getSearchCredential (CredentialRetrieve credentialRetrieve, String from) {
        showProgressDialog();
       userAuthorizationsPresenter.doSearchScannedFrame(this, credentialRetrieve.realmGet$type(), credentialRetrieve.realmGet$credential(), from );
    }

    private void onGetStoreAuthorizations (ArrayList < ? > storeAccesses){
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty list only stops the refresh spinner and finishes the dialog.
        if (storeAccesses.size() > 0) {
            // Only the first store access is examined. It supplies the worker when none is known,
            // and its access controls decide whether the empty-state text is hidden.
            StoreAccess storeAccess = (StoreAccess) storeAccesses.get(0);
            if (currentWorker == null) {
                currentWorker = storeAccess.getWorker();
            }
            if (storeAccess.getAccessControls().size() > 0) {
                noAuthorizationsTextView.setVisibility(View.GONE);
            }
            authorizationStoreAdapter.addAll((ArrayList<StoreAccess>) storeAccesses);
            authorizationStoreAdapter.notifyDataSetChanged();
            authorizationsStoreListView.setVisibility(View.VISIBLE);
        }
        finishProgressDialog();
    }

    private void getStoreAuthorizationsByCredentialId() {
        Log.d(TAG, "getStoreAuthorizationsByCredentialId: ");
        showProgressDialog();
        // Cleared before the request so that rows of an earlier person never mix with the new
        // response.
        authorizationStoreAdapter.clear();
        authorizationStoreAdapter.notifyDataSetChanged();

        API.authorizationsStoresByCredentialId(getBaseContext(), credentialId, contactId, new CollectionResponseCallback() {
            @Override
            public void onCollectionResponse(ArrayList<?> arrayList) {
                onGetStoreAuthorizations(arrayList);
            }

            @Override
            public void onFailure(int i, String s) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only a 401 has a visible effect here, sending the user to login; no snackbar is
                // shown for other failures.
                if (i == 401) {
                    UserManager.logout(getBaseContext());
                    Intent login = new Intent(getBaseContext(), LoginEndpointActivity.class);
                    login.putExtra("invalid_session", true);
                    startActivity(login);
                    finish();
                }
                finishProgressDialog();
            }
        });
    }

    private void getAuthorizationsByCredential() {
        Log.d(TAG, "getAuthorizationsByCredential");
        showProgressDialog();
        authorizationAdapter.clear();
        authorizationAdapter.notifyDataSetChanged();
        API.authorizationsByCredential(getBaseContext(), credentialId, new CollectionResponseCallback() {
            @Override
            public void onCollectionResponse(ArrayList<?> authorizations) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (authorizations.size() > 0) {
                    // Sorts in two passes: first by Authorization's natural order, then a stable
                    // sort by entrance status order, so items with equal order keep their natural
                    // order. An authorization without a status gets Integer.MAX_VALUE and goes
                    // last; orders 2, none, 1 come out as 1, 2, none. Comparator.comparingInt
                    // needs API 24, so older devices pass null, and the second sort uses natural
                    // order again.
                    Collections.sort((ArrayList<Authorization>) authorizations);

                    Collections.sort((ArrayList<Authorization>) authorizations, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Comparator.comparingInt(authorization -> {
                        EntranceStatus entranceStatus = authorization.getEntranceStatus();
                        return entranceStatus != null ? entranceStatus.getOrder() : Integer.MAX_VALUE;
                    }) : null);

                    authorizationAdapter.addAll((ArrayList<Authorization>) authorizations);
                    authorizationAdapter.notifyDataSetChanged();
                    authorizationsListView.setVisibility(View.VISIBLE);
                    noAuthorizationsTextView.setVisibility(View.GONE);
                    if (authorizations.size() > 0) {
                        // After a non-empty response the worker is pushed to both adapters. A
                        // forbidden worker gets a status line built as "forbidden label: state
                        // message".
                        if (currentWorker != null) {
                            authorizationStoreAdapter.setCurrentWorker(currentWorker);
                            authorizationAdapter.setCurrentWorker(currentWorker);
                            if (WorkerState.FORBIDDEN.equals(currentWorker.getWorkerState())) {
                                workerStatusText.setVisibility(View.VISIBLE);
                                String workerStatus = String.format("%s: %s", getResources().getString(R.string.worker_forbidden), currentWorker.getStateMessage());
                                workerStatusText.setText(workerStatus);
                            } else {
                                workerStatusText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    authorizationsListView.setVisibility(View.GONE);
                    noAuthorizationsTextView.setVisibility(View.VISIBLE);
                }
                finishProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (statusCode == 401) {
                    UserManager.logout(getBaseContext());
                    Intent login = new Intent(getBaseContext(), LoginEndpointActivity.class);
                    login.putExtra("invalid_session", true);
                    startActivity(login);
                    finish();
                }
                // Only a 404 shows the empty state; other failures leave the list as it was
                // cleared above.
                if (statusCode == 404) {
                    authorizationsListView.setVisibility(View.GONE);
                    noAuthorizationsTextView.setVisibility(View.VISIBLE);
                }
                finishProgressDialog();
            }
        });
    }

    /**
     * Sets the glyph named by name from FontManager and draws it with FontManager's typeface.
     */
    private void setFontIcon (TextView icon, String name){
        icon.setText(fontManager.getFont(name));
        icon.setTypeface(fontManager.getTypeface());
    }

    private void setGlobalAssistControlConfig (GlobalAssistControlConfig globalAssistControlConfig){
        Log.d(TAG, "setGlobalAssistControlConfig");
        this.globalAssistControlConfig = globalAssistControlConfig;
        // Custom fields reach the adapters only when the config and its field list are non-null
        // and non-empty; otherwise the adapters keep any fields set earlier.
        Optional.ofNullable(globalAssistControlConfig)
                .map(globalAssistControlConfig1 -> globalAssistControlConfig.customFields)
                .filter(customFields -> !customFields.isEmpty())
                .ifPresent(customFields -> {
                    authorizationStoreAdapter.setGlobalCustomFields(customFields);
                    authorizationAdapter.setGlobalCustomFields(customFields);

                });
    }

    /**
     * Only the store adapter is updated here; the authorization adapter receives the worker in the
     * authorizations response.
     */
    private void setCurrentWorker (Worker worker){
        this.currentWorker = worker;
        authorizationStoreAdapter.setCurrentWorker(worker);
    }

    private void registerAndAllowAccess (String identification){
        Log.d(TAG, "registerAndAllowAccess");
        RegisterAndAllowAccessActivity registerAndAllowAccessActivity = new RegisterAndAllowAccessActivity();
        // An instance is created only to get its class for the intent.
        Intent intent = new Intent(this, registerAndAllowAccessActivity.getClass());
        intent.putExtra("identification", identification);
        // List is not itself Serializable, so the types are copied into an ArrayList to use the
        // Serializable putExtra overload. When no types are loaded the extra is left out.
        if (mapCredentialTypeList != null) {
            ArrayList<MapCredentialType> arrayList = new ArrayList<>(mapCredentialTypeList);
            intent.putExtra("mapCredentialTypeList", arrayList);
        }

        startActivity(intent);
    }

    private void launchScan () {
        Intent intent;
        // Devices whose manufacturer string contains either of two vendor names use
        // ZebraScannerActivity with scanType 0; all others use ScannerActivity. Both report under
        // ScanDNICode.
        if (Build.MANUFACTURER.contains("Zebra Technologies") || Build.MANUFACTURER.contains("Motorola Solutions")) {
            intent = new Intent(getBaseContext(), ZebraScannerActivity.class);
            intent.putExtra("scanType", 0);
        } else {
            intent = new Intent(getBaseContext(), ScannerActivity.class);
        }
        startActivityForResult(intent, ScanDNICode);
    }

    private void launchIdentificationDialog () {
        Log.d(TAG, "launchIdentificationDialog");
        try {
            AddIdentificationDialogFragment addIdentificationDialogFragment = new AddIdentificationDialogFragment();
            if (mapCredentialTypeList != null) {
                // With exactly one credential type that is CHILE, typing goes straight to the
                // custom keyboard activity. With several types the dialog offers them; with none
                // loaded the dialog opens without a list.
                if (mapCredentialTypeList.size() == 1 && mapCredentialTypeList.get(0).credentialsType == CredentialsType.CHILE) {
                    launchCustomKeyboard();
                    return;
                } else if (mapCredentialTypeList.size() > 0) {
                    addIdentificationDialogFragment.setMapCredentialTypeList(mapCredentialTypeList);
                }
            }

            addIdentificationDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
            // No target fragment is set; DigitDNICode is attached only as the request code.
            addIdentificationDialogFragment.setTargetFragment(null, DigitDNICode);
            addIdentificationDialogFragment.show(this.getSupportFragmentManager(), "AddIdentificationDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchCustomKeyboard () {
        Intent intent = new Intent(getBaseContext(), AddIdentificationActivity.class);
        // Uses ScanDNICode, so its result goes through getScannedFrame just like a scan.
        startActivityForResult(intent, ScanDNICode);
    }



    @Override
    public void onGetMapCredentialTypeSuccess(List<MapCredentialType> mapCredentialTypeList) {
        Log.d(TAG, "onGetMapCredentialTypeSuccess");
        // An empty list goes to the error handler, and the field keeps its earlier value.
        if (mapCredentialTypeList.size() > 0) {
            this.mapCredentialTypeList = mapCredentialTypeList;
        } else {
            onGetMapCredentialTypeError(new Throwable("No elements in List"));
        }
        finishProgressDialog();
        // Opens the identification UI on its own once the types are known.
        identificationButton.performClick();
    }

    @Override
    public void onGetMapCredentialTypeError(Throwable e) {
        Log.d(TAG, "onGetMapCredentialTypeError");
        finishProgressDialog();
        // Still opens the identification UI, which then falls back to the dialog without types.
        identificationButton.performClick();
    }

    @Override
    public void onGetScannedFrameSuccess(List<CredentialRetrieve> credentialRetrieveList) {
        Log.d(TAG, "onGetScannedFrameSuccess: " );
        finishProgressDialog();
        // Each returned credential overwrites credentialRetrieve and contactId and starts its own
        // search, so with several entries the last one's values remain. An empty list only
        // finishes the dialog.
        for (CredentialRetrieve credentialRetrieve : credentialRetrieveList) {
            this.credentialRetrieve = credentialRetrieve;
            this.contactId = this.credentialRetrieve.realmGet$contactId();
            // Shows the formatted credential number in the scanned label right away, before the
            // search result arrives.
            scannedIdentificationTextView.setText(Utility.IdentificationFormater.format(getBaseContext(), this.credentialRetrieve.realmGet$credential()));
            getSearchCredential(credentialRetrieve, "onGetScannedFrameSuccess");
        }

    }

    @Override
    public void onGetScannedFrameError(Throwable e) {
        Log.d(TAG, "onGetScannedFrameListError");
        finishProgressDialog();
    }

    @Override
    public void onGetSearchCredentialSuccess(CredentialRetrieve credentialRetrieve) {
        Log.d(TAG, "onGetSearchCredentialSuccess: " + credentialRetrieve.realmGet$credential());
        finishProgressDialog();
        // The search result must carry a non-null id, since toString is called on it; the ids set
        // here then drive the four requests.
        this.credentialId = credentialRetrieve.realmGet$id().toString();
        this.contactId = credentialRetrieve.realmGet$contactId();

        getNewAllAuthorizations();
    }

    @Override
    public void onGetSearchCredentialError(Throwable e) {
        Log.d(TAG, "onGetSearchCredentialError");
        finishProgressDialog();
    }

    @Override
    public void onGetSearchCredentialComplete(String from) {
        Log.d(TAG, "onGetSearchCredentialComplete, from > " + from);
        // Clears both adapters, hides the worker header and shows the empty state; the adapters
        // are not notified here.
        authorizationAdapter.clear();
        authorizationStoreAdapter.clear();
        workerDataContainer.setVisibility(View.GONE);
        noAuthorizationsTextView.setVisibility(View.VISIBLE);
        finishProgressDialog();
    }

    @Override
    public void onGetValidCredentialSuccess(List<CredentialRetrieve> credentialRetrieveList) {
        Log.d(TAG, "onGetValidCredentialSuccess");
        finishProgressDialog();
        // Same fan-out as onGetScannedFrameSuccess, but contactId is set only by the later search
        // success. An empty list shows a fixed not-validated toast.
        if (credentialRetrieveList.size() > 0) {
            for (CredentialRetrieve credentialRetrieve : credentialRetrieveList) {
                this.credentialRetrieve = credentialRetrieve;
                getSearchCredential(credentialRetrieve, "onGetValidCredentialSuccess");
            }

        } else {
            Toast.makeText(UserAuthorizationsActivity.this, "Número de identificación no validado", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetValidCredentialError(Throwable e) {
        Log.d(TAG, "onGetValidCredentialError");
        finishProgressDialog();
        // The toast text is a fixed literal.
        Toast.makeText(UserAuthorizationsActivity.this, "Error en validación de número de identificación!", Toast.LENGTH_SHORT).show();
    }

    private void showProgressDialog(){
        Log.d(TAG, "showProgressDialog");
        // Each request calls this once, and Utility keeps the count of open dialog requests.
        if (utility != null) {
            utility.newShowProgressDialog(this, getString(R.string.loading), getString(R.string.please_wait));
        }
    }

    private void finishProgressDialog (){
        Log.d(TAG, "finishProgressDialog");
        // Dismisses only when Utility's counter is not zero, so an extra finish after everything
        // has closed does nothing.
        if(utility != null && utility.getProgressDialogCounter().intValue() != 0) {
            utility.newDismissProgressDialog();
        }
    }


}
