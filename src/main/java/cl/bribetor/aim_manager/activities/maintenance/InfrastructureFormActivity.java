/*
 * Runs a form for creating or editing one Infrastructure record stored in Realm, typed by an
 * InfrastructureInterface whose id arrives as an intent extra. onCreate binds the views and, when
 * an infrastructure_id extra is non-zero, loads that record and detached copies of its lists. It
 * also wires listeners that launch pickers for indoor and map positions, QR codes, dates,
 * warranties, pictures and documents. onActivityResult mostly stashes picker results in fields;
 * onStart then writes pending positions into the record, builds the type's text fields, and
 * refreshes labels and visibility through setDefaultValues and changeFieldsVisibility. Saving
 * validates, asks for confirmation, writes the record in one Realm transaction using negative ids
 * for new rows, then starts uploader tasks or calls the presenter.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.gmap_viewer.GmapPositionSelectorActivity;
import cl.bribetor.aim_manager.activities.maintenance.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.activities.incidents.PicturesActivity;
import cl.bribetor.aim_manager.activities.viewer.IndoorMapPositionSelectorActivity;
import cl.bribetor.aim_manager.adapters.NewInfrastructureTextFieldAdapter;
import cl.bribetor.aim_manager.fragments.AddQRDialogFragment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.models.InfrastructureTextField;
import cl.bribetor.aim_manager.models.InfrastructureTextFieldInterface;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.InfrastructureUploaderTask;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.ImageUtility;
import cl.bribetor.aim_manager.utility.InfrastructureUtility;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import com.google.gson.JsonObject;
import com.ice.restring.Restring;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements InfrastructureFormView so the presenter can report the result of an update request
 * for an already stored record.
 */
public class InfrastructureFormActivity extends AppCompatActivity implements InfrastructureFormView {

    private final String TAG = getClass().getSimpleName();
    /**
     * Receives update requests in createInfrastructure when the record has a positive id.
     */
    private InfrastructurePresenter infrastructurePresenter;
    /**
     * Raw QR code chosen by scan, typed entry or the loaded record; it is stored separately from
     * the label so saving writes exactly this value.
     */
    private String selectedQR;
    /**
     * Id of the chosen infrastructure type; 0 means none, and onStart resolves it into
     * selectedInfrastructureInterface on every start.
     */
    private long selectedInfrastructureInterfaceId;
    private InfrastructureInterface selectedInfrastructureInterface;
    /**
     * 0 means create mode until createInfrastructure assigns a negative local id; a positive value
     * takes the presenter update path when saving.
     */
    private long infrastructureId;
    /**
     * In edit mode this is the object Realm returned, and in create mode a new unmanaged instance;
     * its setters are called inside Realm transactions in onStart, changeFieldsVisibility and
     * createInfrastructure.
     */
    private Infrastructure infrastructure;
    /**
     * Shared by both date pickers, so either picker opens on the last date chosen in either field,
     * or on today before any choice.
     */
    private Calendar calendar;
    /**
     * Pending map-picker result: onStart copies lat, lng and the three address strings into the
     * record and then zeroes lat and lng, so (0, 0) means nothing is pending.
     */
    private double lat;
    private double lng;
    private String address;
    private String municipality;
    private String region;
    private NewInfrastructureTextFieldAdapter infrastructureTextFieldAdapter;
    /**
     * Null means not yet built; onStart then creates one blank entry per text field definition of
     * the selected type.
     */
    private ArrayList<InfrastructureTextField> infrastructureTextFields;
    private EditText infrastructureManufacturerEditText;
    private EditText infrastructureModelEditText;
    private EditText infrastructurePurchaseDateEditText;
    private EditText infrastructureNextMaintenanceDateEditText;
    private EditText infrastructurePriceEditText;
    private EditText infrastructureDescriptionEditText;
    private EditText geoAddressEditText;
    /**
     * Working lists edited by the form and written into the record only when createInfrastructure
     * saves; null and empty both count as no items.
     */
    private ArrayList<InfrastructureWarranty> warranties;
    private ArrayList<Picture> pictures;
    private ArrayList<Document> documents;
    private RecyclerView textFieldRecyclerView;
    private TextView infrastructureInterfaceNameTextView;
    private TextView geoMapTextView;
    private TextView geomMapTextView;
    private TextView warrantiesTextView;
    private TextView picturesTextView;
    private TextView documentsTextView;
    /**
     * Each validator wraps one input; the next-maintenance, price, description and address
     * validators also receive the type's field definition on every save.
     */
    private PresenceValidator manufacturerPresenceValidator;
    private PresenceValidator modelPresenceValidator;
    private PresenceValidator purchaseDatePresenceValidator;
    private PresenceValidator nextMaintenanceDatePresenceValidator;
    private PresenceValidator pricePresenceValidator;
    private PresenceValidator descriptionPresenceValidator;
    private PresenceValidator geoAddressValidator;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    private boolean hasInternet;

    /**
     * Pending indoor-map result; a layer_id of 0 means nothing is pending, and onStart resets all
     * three after applying them.
     */
    private int layer_id;
    private double x, y;

    /**
     * Set from an intent extra; when true, onStart opens the pictures flow once and clears it.
     */
    private boolean pickImage;
    private LinearLayout qrContainer;
    private LinearLayout infrastructureInterfaceContainer;
    private LinearLayout nextMaintenanceDateContainer;
    private LinearLayout descriptionContainer;
    private LinearLayout priceContainer;
    private LinearLayout geomMapContainer;
    private LinearLayout geoMapContainer;
    private LinearLayout geoAddressContainer;
    private LinearLayout warrantiesContainer;
    private LinearLayout picturesContainer;
    private LinearLayout documentsContainer;
    private TextView qrTextView;
    private Button saveButton;
    /**
     * Realm instance used for every query and transaction in this activity; it is closed in
     * onDestroy.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrastructure_form);

        infrastructurePresenter = new InfrastructurePresenterImpl(getBaseContext());
        calendar = Calendar.getInstance();
        // Missing extras default to 0, which the rest of the class reads as no type chosen and
        // create mode.
        selectedInfrastructureInterfaceId = getIntent().getLongExtra("selectedInfrastructureInterfaceId", 0);
        infrastructureId = getIntent().getLongExtra("infrastructure_id", 0);
        pickImage = getIntent().getBooleanExtra("pickImage", false);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString title;
        // Chooses between the create and edit title strings according to the mode.
        if (infrastructureId == 0) {
            title = TitleUtility.getSpannableString(this, getString(R.string.infrastructure_form_title), 5);
        } else {
            title = TitleUtility.getSpannableString(this, getString(R.string.edit_infrastructure_form_title), 6);
        }
        TextView appBarTitle = findViewById(R.id.app_bar_title);
        appBarTitle.setText(title);

        // Bind views
        infrastructureInterfaceContainer = findViewById(R.id.infrastructure_interface_container);
        qrContainer = findViewById(R.id.qr_picker_container);
        nextMaintenanceDateContainer = findViewById(R.id.next_maintenance_date_container);
        descriptionContainer = findViewById(R.id.description_container);
        priceContainer = findViewById(R.id.price_container);
        geomMapContainer = findViewById(R.id.geom_map_container);
        geoMapContainer = findViewById(R.id.geo_map_container);
        geoAddressContainer = findViewById(R.id.geo_address_container);
        warrantiesContainer = findViewById(R.id.warranties_container);
        picturesContainer = findViewById(R.id.pictures_container);
        documentsContainer = findViewById(R.id.documents_container);
        infrastructureInterfaceNameTextView = findViewById(R.id.infrastructure_interface_name);
        qrTextView = findViewById(R.id.qr_picker);
        infrastructureManufacturerEditText = findViewById(R.id.infrastructure_manufacturer);
        infrastructureModelEditText = findViewById(R.id.infrastructure_model);
        infrastructurePurchaseDateEditText = findViewById(R.id.infrastructure_purchase_date);
        infrastructureNextMaintenanceDateEditText = findViewById(R.id.infrastructure_next_maintenance_date);
        infrastructurePriceEditText = findViewById(R.id.infrastructure_price);
        infrastructureDescriptionEditText = findViewById(R.id.infrastructure_description);
        textFieldRecyclerView = findViewById(R.id.infrastructure_text_fields_list);
        geoMapTextView = findViewById(R.id.infrastructure_geo_map);
        geomMapTextView = findViewById(R.id.infrastructure_geom_map);
        geoAddressEditText = findViewById(R.id.infrastructure_geo_address);
        warrantiesTextView = findViewById(R.id.infrastructure_warranties);
        picturesTextView = findViewById(R.id.infrastructure_pictures);
        documentsTextView = findViewById(R.id.infrastructure_documents);
        saveButton = findViewById(R.id.create_infrastructure);

        // Edit mode: the inputs are filled from the stored record and the button text switches to
        // update.
        if (infrastructureId != 0) {
            saveButton.setText(R.string.update_infrastructure);
            realm = Realm.getDefaultInstance();
            infrastructure = realm.where(Infrastructure.class).equalTo("id", infrastructureId).findFirst();
            // copyFromRealm yields detached copies, so the form can change these lists without an
            // open transaction and the stored record changes only on save.
            infrastructureTextFields = (ArrayList<InfrastructureTextField>) realm.copyFromRealm(infrastructure.getInfrastructureTextFields());
            warranties = (ArrayList<InfrastructureWarranty>) realm.copyFromRealm(infrastructure.getInfrastructureWarranties());
            pictures = (ArrayList<Picture>) realm.copyFromRealm(infrastructure.getPictures());
            documents = (ArrayList<Document>) realm.copyFromRealm(infrastructure.getDocuments());
            infrastructureManufacturerEditText.setText(infrastructure.getManufacturer());
            infrastructureModelEditText.setText(infrastructure.getModel());
            infrastructurePurchaseDateEditText.setText(infrastructure.getPurchaseDate());
            infrastructureNextMaintenanceDateEditText.setText(infrastructure.getNextMaintenanceDate());
            infrastructurePriceEditText.setText(infrastructure.getPrice());
            infrastructureDescriptionEditText.setText(infrastructure.getDescription());
            selectedQR = infrastructure.getQR();
            qrTextView.setText(selectedQR);
        } else {
            saveButton.setText(R.string.create_infrastructure);
            // The new record gets no id here; createInfrastructure allocates a negative id on
            // save.
            infrastructure = new Infrastructure();
        }

        // Setup Adapter
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        textFieldRecyclerView.setLayoutManager(layoutManager);
        // In create mode infrastructureTextFields is still null at this point; onStart builds the
        // list and installs a new adapter for it.
        infrastructureTextFieldAdapter = new NewInfrastructureTextFieldAdapter(getBaseContext(), infrastructureTextFields, R.layout.listitem_infrastructure_text_field_form);
        textFieldRecyclerView.setAdapter(infrastructureTextFieldAdapter);

        // Setup Validators
        manufacturerPresenceValidator = new PresenceValidator(infrastructureManufacturerEditText);
        modelPresenceValidator = new PresenceValidator(infrastructureModelEditText);
        purchaseDatePresenceValidator = new PresenceValidator(infrastructurePurchaseDateEditText);
        nextMaintenanceDatePresenceValidator = new PresenceValidator(infrastructureNextMaintenanceDateEditText);
        pricePresenceValidator = new PresenceValidator(infrastructurePriceEditText);
        descriptionPresenceValidator = new PresenceValidator(infrastructureDescriptionEditText);
        geoAddressValidator = new PresenceValidator(geoAddressEditText);

        // Listeners
        infrastructureInterfaceContainer.setOnClickListener(view -> {
            if (infrastructureId == 0) {
                finish();
            }
        });

        // changeFieldsVisibility shows this row only when a type is selected, which keeps
        // selectedInfrastructureInterface non-null here; the current indoor position is passed
        // only when a layer is set.
        geomMapContainer.setOnClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), IndoorMapPositionSelectorActivity.class);
            intent.putExtra("icon", selectedInfrastructureInterface.getIcon());
            if (infrastructure.getLayerId() != 0) {
                intent.putExtra("x", infrastructure.getX());
                intent.putExtra("y", infrastructure.getY());
                intent.putExtra("layer_id", infrastructure.getLayerId());
            }
            startActivityForResult(intent, Constants.MAP_DIALOG_CODE);
        });

        // A stored (0, 0) counts as unset, so the map selector opens without a starting point in
        // that case.
        geoMapContainer.setOnClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), GmapPositionSelectorActivity.class);
            intent.putExtra("icon", selectedInfrastructureInterface.getIcon());
            if (infrastructure.getLat() != 0 || infrastructure.getLng() != 0) {
                intent.putExtra("lat", infrastructure.getLat());
                intent.putExtra("lng", infrastructure.getLng());
            }
            startActivityForResult(intent, Constants.GMAP_DIALOG_CODE);
        });

        qrContainer.setOnClickListener(view -> {
            // The dialog offers scan, typed entry and cancel; each choice is recognised by
            // comparing its label text.
            final CharSequence[] items = {getString(R.string.scan_source), getString(R.string.input_source), getString(R.string.cancel)};

            // Create and show the AlertBox
            AlertDialog.Builder alertBox = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.qr_sources_title))
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Cancel matches neither branch, so that item only dismisses the
                            // dialog.
                            if (items[item].equals(getString(R.string.scan_source))) {
                                Intent intent = new Intent(InfrastructureFormActivity.this, QRPickerActivity.class);
                                startActivityForResult(intent, Constants.INFRASTRUCTURE_QR_PICKER_CODE);
                            } else if (items[item].equals(getString(R.string.input_source))) {
                                launchQRDialog();
                            }

                        }
                    });
            alertBox.show();
        });

        // The focus listener handles the tap that first focuses the field, and the click listener
        // handles later taps while it stays focused, so every tap opens the picker.
        infrastructurePurchaseDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    showDatePicker(mPurchaseDateSetListener);
                    // Hides the soft keyboard that focusing the text field would otherwise raise.
                    dismissKeyBoard();
                }
            }
        });

        infrastructureNextMaintenanceDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    showDatePicker(mNextMaintenanceDateSetListener);
                    dismissKeyBoard();
                }
            }
        });

        infrastructurePurchaseDateEditText.setOnClickListener(view -> {
            showDatePicker(mPurchaseDateSetListener);
            dismissKeyBoard();
        });
        infrastructureNextMaintenanceDateEditText.setOnClickListener(view -> {
            showDatePicker(mNextMaintenanceDateSetListener);
            dismissKeyBoard();
        });

        // With no warranties the add screen opens directly; otherwise the list screen opens with
        // the current items passed as a Serializable extra.
        warrantiesContainer.setOnClickListener(view -> {
            if (warranties == null || warranties.size() == 0) {
                Intent addInfrastructureWarrantiesIntent = new Intent(getBaseContext(), AddWarrantyActivity.class);
                startActivityForResult(addInfrastructureWarrantiesIntent, Constants.ADD_WARRANTY_DIALOG_CODE);
            } else {
                Intent intent = new Intent(getBaseContext(), WarrantiesActivity.class);
                intent.putExtra("warranties", warranties);
                startActivityForResult(intent, Constants.WARRANTIES_LIST_CODE);
            }
        });

        // Same pattern as warranties: with no pictures the picker opens directly, otherwise the
        // list screen with the current pictures.
        picturesContainer.setOnClickListener(view -> {
            if (pictures == null || pictures.size() == 0) {
                Intent addPicturesIntent = new Intent(getBaseContext(), PicturePickerActivity.class);
                startActivityForResult(addPicturesIntent, Constants.ADD_PICTURE_DIALOG_CODE);
            } else {
                Intent intent = new Intent(getBaseContext(), PicturesActivity.class);
                intent.putExtra("pictures", pictures);
                startActivityForResult(intent, Constants.PICTURES_LIST_CODE);
            }
        });

        // With no documents a picker dialog fragment opens over the form under
        // ADD_DOCUMENT_DIALOG_CODE; otherwise the list screen opens with the current documents.
        documentsContainer.setOnClickListener(view -> {
            if (documents == null || documents.size() == 0) {
                DocumentPickerFragment addDocumentDialogFragment = new DocumentPickerFragment();
                addDocumentDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                addDocumentDialogFragment.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
                addDocumentDialogFragment.show(getSupportFragmentManager(), "AddDocumentDialogFragment");
            } else {
                Intent intent = new Intent(getBaseContext(), DocumentsActivity.class);
                intent.putExtra("documents", documents);
                startActivityForResult(intent, Constants.DOCUMENTS_LIST_CODE);
            }
        });

        saveButton.setOnClickListener(createInfrastructureClickListener);

        // The connectivity receiver is registered only for a logged-in user; onDestroy unregisters
        // it only when it was created.
        if (UserManager.loggedIn(getBaseContext())) {
            connectivityChangeReceiver = new ConnectivityChangeReceiver();
            // The Android version decides which registerReceiver overload is called, with or
            // without an export flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getBaseContext().registerReceiver(connectivityChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), Context.RECEIVER_EXPORTED);
            } else {
                getBaseContext().registerReceiver(connectivityChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Restring so string lookups in this activity go through that
        // library.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        // Draft pictures are removed whenever the user leaves through the up button, and the same
        // happens on back press.
        ImageUtility.removeDraftPictures(getBaseContext());
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        ImageUtility.removeDraftPictures(getBaseContext());
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from any launched activity, which is where results
        // stashed by onActivityResult take effect.
        realm = Realm.getDefaultInstance();

        if (selectedInfrastructureInterfaceId != 0) {
            // The type is looked up again on every start, so a changed
            // selectedInfrastructureInterfaceId takes effect here.
            selectedInfrastructureInterface = realm.where(InfrastructureInterface.class).equalTo("id", selectedInfrastructureInterfaceId).findFirst();

            if (infrastructureTextFields == null) {
                infrastructureTextFields = new ArrayList<>();
                // Temporary ids are negative and unique: results are sorted ascending, so the
                // first is the most negative. For example, with -3 as the lowest stored id, the
                // new fields get -4, -5, -6; with none stored they start at -1.
                RealmResults<InfrastructureTextField> results = realm.where(InfrastructureTextField.class).lessThan("id", 0).findAllSorted("id");
                long i = -1;
                if (results.size() > 0 && results.first().getId() < 0) {
                    i = results.first().getId() - 1;
                }
                for (InfrastructureTextFieldInterface itfi : selectedInfrastructureInterface.getInfrastructureTextFieldInterfaces()) {
                    InfrastructureTextField infrastructureTextField = new InfrastructureTextField();
                    infrastructureTextField.setValue("");
                    infrastructureTextField.setId(i);
                    infrastructureTextField.setInfrastructureTextFieldInterfaceId(itfi.getId());
                    infrastructureTextField.setInfrastructureTextFieldInterfaceName(itfi.getName());
                    infrastructureTextField.setInfrastructureTextFieldInterface(itfi);
                    infrastructureTextFields.add(infrastructureTextField);

                    i -= 1;
                }
                // The list object was replaced, so a new adapter is installed; the one from
                // onCreate still holds the old null list.
                infrastructureTextFieldAdapter = new NewInfrastructureTextFieldAdapter(getBaseContext(), infrastructureTextFields, R.layout.listitem_infrastructure_text_field_form);
                textFieldRecyclerView.setAdapter(infrastructureTextFieldAdapter);
            }
        } else {
            // Without a type id nothing is selected, and setDefaultValues and
            // changeFieldsVisibility then show the placeholder and hide the optional rows.
            selectedInfrastructureInterface = null;
        }

        // Applies a pending indoor result inside a transaction, which Realm requires when the
        // record is managed, then clears the pending values so it is applied only once.
        if (layer_id != 0) {
            realm.beginTransaction();
            infrastructure.setLayerId(layer_id);
            infrastructure.setX(x);
            infrastructure.setY(y);
            realm.commitTransaction();
            layer_id = 0;
            x = 0;
            y = 0;
        }

        // Applies a pending map result together with its address parts; only lat and lng are
        // reset, and the next map result replaces the strings.
        if (lat != 0 || lng != 0) {
            realm.beginTransaction();
            infrastructure.setLat(lat);
            infrastructure.setLng(lng);
            infrastructure.setAddress(address);
            infrastructure.setMunicipality(municipality);
            infrastructure.setRegion(region);
            realm.commitTransaction();
            lat = 0;
            lng = 0;
        }

        // The flag is cleared before the click so that returning from the pictures screen does not
        // open it again.
        if (pickImage) {
            pickImage = false;
            picturesContainer.performClick();
        }


        // Labels are refreshed before visibility; changeFieldsVisibility also clears errors and
        // can zero positions for rows the type does not use.
        setDefaultValues();
        changeFieldsVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm and drops the connectivity receiver so it stops calling back into this
        // activity.
        realm.close();
        if (connectivityChangeReceiver != null) {
            getBaseContext().unregisterReceiver(connectivityChangeReceiver);
        }
    }

    /**
     * Writes the chosen date into the shared calendar and shows it as dd-MM-yyyy; Calendar months
     * are zero-based, so month 2 with day 5 shows as 05-03- followed by the year.
     */
    private DatePickerDialog.OnDateSetListener mPurchaseDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            infrastructurePurchaseDateEditText.setText(simpleDateFormat.format(calendar.getTime()));
        }
    };

    /**
     * Same as the purchase-date listener, but it fills the next-maintenance field.
     */
    private DatePickerDialog.OnDateSetListener mNextMaintenanceDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            infrastructureNextMaintenanceDateEditText.setText(simpleDateFormat.format(calendar.getTime()));
        }
    };

    /**
     * Opens the typed-entry dialog under the same request code as the scanner,
     * INFRASTRUCTURE_QR_PICKER_CODE.
     */
    private void launchQRDialog() {
        AddQRDialogFragment addQRDialogFragment = new AddQRDialogFragment();
        addQRDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
        addQRDialogFragment.setTargetFragment(null, Constants.INFRASTRUCTURE_QR_PICKER_CODE);
        addQRDialogFragment.show(getSupportFragmentManager(), "AddQRDialogFragment");
    }

    /**
     * Opens the dialog on the date held in the shared calendar; the given callback decides which
     * field receives the chosen date.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener callback) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, callback, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Each success branch reads its values from these extras.
            Bundle b = data.getExtras();

            if (requestCode == Constants.INFRASTRUCTURE_QR_PICKER_CODE) {
                // The same branch takes the code from the scanner and from typed entry, and any
                // earlier required-field error on the QR label is cleared.
                selectedQR = b.getString("code");
                qrTextView.setText(selectedQR);
                qrTextView.setError(null);
            } else if (requestCode == Constants.MAP_DIALOG_CODE) {
                geomMapTextView.setError(null);
                // Only stored here; onStart writes the indoor position into the record and clears
                // these fields.
                x = b.getDouble("x");
                y = b.getDouble("y");
                layer_id = b.getInt("layer_id");
            } else if (requestCode == Constants.GMAP_DIALOG_CODE) {
                geoMapTextView.setError(null);
                lat = b.getDouble("lat");
                lng = b.getDouble("lng");
                // Address parts are read as Serializable strings and written into the record in
                // onStart together with lat and lng.
                address = (String) b.getSerializable("address");
                municipality = (String) b.getSerializable("municipality");
                region = (String) b.getSerializable("region");
            } else if (requestCode == 34) {
                selectedInfrastructureInterfaceId = b.getLong("selectedInfrastructureInterfaceId");
                infrastructureTextFields = null;
                warranties = null;
                pictures = null;
                documents = null;
            } else if (requestCode == Constants.ADD_WARRANTY_DIALOG_CODE) {
                // A single new warranty from the add screen starts the list if none exists yet.
                if (warranties == null) {
                    warranties = new ArrayList<>();
                }
                InfrastructureWarranty warranty = (InfrastructureWarranty) b.getSerializable("infrastructure_warranty");
                warranties.add(warranty);
            } else if (requestCode == Constants.WARRANTIES_LIST_CODE) {
                // The list screen returns its items, which are appended to the working list.
                ArrayList<InfrastructureWarranty> tempWarranties = (ArrayList<InfrastructureWarranty>) b.getSerializable("infrastructure_warranties");
                warranties.addAll(tempWarranties);
            } else if (requestCode == Constants.ADD_PICTURE_DIALOG_CODE) {
                if (pictures == null) {
                    pictures = new ArrayList<>();
                }
                Picture picture = (Picture) b.getSerializable("picture");
                pictures.add(picture);
            } else if (requestCode == Constants.PICTURES_LIST_CODE) {
                ArrayList<Picture> tempPictures = (ArrayList<Picture>) b.getSerializable("pictures");
                pictures.addAll(tempPictures);
            } else if (requestCode == Constants.ADD_DOCUMENT_DIALOG_CODE) {
                if (documents == null) {
                    documents = new ArrayList<>();
                }
                Document document = (Document) b.getSerializable("document");
                documents.add(document);
                setDefaultValues();
            } else if (requestCode == Constants.DOCUMENTS_LIST_CODE) {
                ArrayList<Document> tempDocuments = (ArrayList<Document>) b.getSerializable("documents");
                documents.addAll(tempDocuments);
                setDefaultValues();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled result that carries the digitar flag switches to typed QR entry; other
            // cancellations are ignored.
            if (data != null && data.getExtras().getBoolean("digitar")) {
                launchQRDialog();
            }
        }
    }

    /**
     * Fills every label from the current state. The map labels double as set-or-unset markers,
     * because save validation compares them with the choose_position text.
     */
    private void setDefaultValues() {
        if (selectedInfrastructureInterface == null) {
            infrastructureInterfaceNameTextView.setText(getString(R.string.choose_infrastructure_interface));
        } else {
            infrastructureInterfaceNameTextView.setText(selectedInfrastructureInterface.getName());
        }

        if (infrastructure != null && infrastructure.getLayerId() != 0) {
            // Indoor coordinates are rounded to whole numbers: x 12.6, y 3.2 on layer 7 shows as
            // (13, 3, 7).
            geomMapTextView.setText(String.format("(%.0f, %.0f, %d)", infrastructure.getX(), infrastructure.getY(), infrastructure.getLayerId()));
        } else {
            geomMapTextView.setText(getString(R.string.choose_position));
        }

        if (infrastructure != null && (infrastructure.getLat() != 0 || infrastructure.getLng() != 0)) {
            // Latitude and longitude are shown with seven decimals; (0, 0) counts as unset and
            // shows the prompt.
            geoMapTextView.setText(String.format("(%.7f, %.7f)", infrastructure.getLat(), infrastructure.getLng()));
        } else {
            geoMapTextView.setText(getString(R.string.choose_position));
        }

        if (warranties == null || warranties.size() == 0) {
            warrantiesTextView.setText(getString(R.string.add_warranty));
        } else {
            // Shows the title with a count, such as the warranties string followed by (2) for two
            // items.
            warrantiesTextView.setText(getString(R.string.infrastructure_warranties) + String.format(" (%d)", warranties.size()));
        }

        if (pictures == null || pictures.size() == 0) {
            picturesTextView.setText(getString(R.string.add_pictures));
        } else {
            picturesTextView.setText(getString(R.string.infrastructure_pictures) + String.format(" (%d)", pictures.size()));
        }

        if (documents == null || documents.size() == 0) {
            documentsTextView.setText(getString(R.string.add_documents));
        } else {
            documentsTextView.setText(getString(R.string.infrastructure_documents) + String.format(" (%d)", documents.size()));
        }
    }

    /**
     * Clears every field error, then shows or hides each optional row from the selected type's
     * definition: no type or the value "No utilizado" hides the row.
     */
    private void changeFieldsVisibility() {
        infrastructureInterfaceNameTextView.setError(null);
        infrastructureManufacturerEditText.setError(null);
        infrastructureModelEditText.setError(null);
        infrastructurePurchaseDateEditText.setError(null);
        qrTextView.setError(null);
        infrastructureNextMaintenanceDateEditText.setError(null);
        infrastructurePriceEditText.setError(null);
        infrastructureDescriptionEditText.setError(null);
        geoMapTextView.setError(null);
        geomMapTextView.setError(null);

        if (selectedInfrastructureInterface == null || "No utilizado".equals(selectedInfrastructureInterface.getMaintenanceInterval())) {
            nextMaintenanceDateContainer.setVisibility(View.GONE);
        } else {
            nextMaintenanceDateContainer.setVisibility(View.VISIBLE);
        }

        if (selectedInfrastructureInterface == null || "No utilizado".equals(selectedInfrastructureInterface.getDescription())) {
            descriptionContainer.setVisibility(View.GONE);
        } else {
            descriptionContainer.setVisibility(View.VISIBLE);
        }

        if (selectedInfrastructureInterface == null || "No utilizado".equals(selectedInfrastructureInterface.getPrice())) {
            priceContainer.setVisibility(View.GONE);
        } else {
            priceContainer.setVisibility(View.VISIBLE);
        }

        // A hidden indoor row also resets the stored layer and coordinates to 0, so a type without
        // that field keeps no indoor position.
        if (selectedInfrastructureInterface == null || "No utilizado".equals(selectedInfrastructureInterface.getGeomPosition())) {
            geomMapContainer.setVisibility(View.GONE);
            realm.beginTransaction();
            infrastructure.setLayerId(0);
            infrastructure.setX(0);
            infrastructure.setY(0);
            realm.commitTransaction();
        } else {
            geomMapContainer.setVisibility(View.VISIBLE);
        }

        // A hidden map row resets the stored lat and lng to 0; when it is shown, the connectivity
        // check decides between the map picker and free-text address input.
        if (selectedInfrastructureInterface == null || "No utilizado".equals(selectedInfrastructureInterface.getGeoPosition())) {
            geoMapContainer.setVisibility(View.GONE);
            realm.beginTransaction();
            infrastructure.setLat(0);
            infrastructure.setLng(0);
            realm.commitTransaction();
        } else {
            geoMapContainer.setVisibility(View.VISIBLE);
            changeAddressInputVisibility();
        }
    }

    /**
     * The presenter callbacks only log; the form stays open after an update either way.
     */
    @Override
    public void onUpdateInfrastructureSuccess(Infrastructure infrastructure) {
        Log.d(TAG, "onUpdateInfrastructureSuccess: ");
    }

    @Override
    public void onUpdateInfrastructureError(Throwable throwable) {
        Log.d(TAG, "onUpdateInfrastructureError: ");
    }

    /**
     * Checks for a working connection off the UI thread and then, on the UI thread, shows the map
     * picker when online or the free-text address row when offline.
     */
    private class HasInternet extends AsyncTask<Void, Void, Boolean> {

        private Context context;

        @Override
        protected void onPreExecute() {
            // The context is captured in onPreExecute, which runs on the UI thread before the
            // background work starts.
            this.context = getBaseContext();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return Utility.hasActiveInternetConnection(this.context);
        }

        @Override
        protected void onPostExecute(Boolean hasInternet) {
            super.onPostExecute(hasInternet);
            if (hasInternet) {
                geoAddressContainer.setVisibility(View.GONE);
                geoMapContainer.setVisibility(View.VISIBLE);
            } else {
                geoAddressContainer.setVisibility(View.VISIBLE);
                geoMapContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rechecks how the address is entered whenever connectivity changes; the check is posted to
     * the UI thread because it touches views.
     */
    public class ConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeAddressInputVisibility();
                }
            });
        }
    }

    /**
     * The check runs only for a logged-in user and when the selected type uses a map position, so
     * types without that row never show the address input this way.
     */
    private void changeAddressInputVisibility() {
        if (getBaseContext() != null && selectedInfrastructureInterface != null && !"No utilizado".equals(selectedInfrastructureInterface.getGeoPosition()) && UserManager.loggedIn(getBaseContext())) {
            new HasInternet().execute();
        }
    }

    /**
     * Hides the soft keyboard for the focused view; when nothing is focused, nothing happens.
     */
    private void dismissKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Save handler: nothing happens without a type. Checks run from the bottom field upward and
     * each failure overwrites focusView, so the topmost invalid field gets focus; with price and
     * model both empty, focus goes to model.
     */
    private View.OnClickListener createInfrastructureClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Log.d("InfraFromActivity", "onClick: ");
            if (selectedInfrastructureInterface == null) {
                return;
            }

            // The four optional fields get their rules from the selected type on every save, so a
            // type switch changes what counts as required.
            nextMaintenanceDatePresenceValidator.setFieldDefinition(selectedInfrastructureInterface.getMaintenanceInterval());
            pricePresenceValidator.setFieldDefinition(selectedInfrastructureInterface.getPrice());
            descriptionPresenceValidator.setFieldDefinition(selectedInfrastructureInterface.getDescription());
            geoAddressValidator.setFieldDefinition(selectedInfrastructureInterface.getGeoPosition());

            boolean cancel = false;
            View focusView = null;

            // Every required text field with an empty value fails; the whole list is then redrawn
            // in validation mode.
            for (int i = 0; i < infrastructureTextFieldAdapter.getItemCount(); i++) {
                InfrastructureTextField itf = infrastructureTextFieldAdapter.getItem(i);
                if (itf.getInfrastructureTextFieldInterface().isRequired() && TextUtils.isEmpty(itf.getValue())) {
                    cancel = true;
                    focusView = textFieldRecyclerView;
                }
            }
            if (cancel) {
                infrastructureTextFieldAdapter.setValidations(true);
                infrastructureTextFieldAdapter.notifyDataSetChanged();
            }

            // A required indoor position counts as missing while its label still shows the
            // choose_position prompt.
            if ("Obligatorio".equals(selectedInfrastructureInterface.getGeomPosition()) && geomMapTextView.getText().equals(getString(R.string.choose_position))) {
                geomMapTextView.setError(getString(R.string.error_field_required));
                cancel = true;
                focusView = geomMapTextView;
            }

            // For a required map position, the check depends on which input is visible: the map
            // label prompt when online, or the address validator when the free-text row is shown.
            if ("Obligatorio".equals(selectedInfrastructureInterface.getGeoPosition())) {
                if (geoAddressContainer.getVisibility() == View.GONE && geoMapTextView.getText().equals(getString(R.string.choose_position))) {
                    geoMapTextView.setError(getString(R.string.error_field_required));
                    cancel = true;
                    focusView = geoMapTextView;
                } else if (geoAddressContainer.getVisibility() == View.VISIBLE && !geoAddressValidator.isValid()) {
                    cancel = true;
                    focusView = geoAddressEditText;
                }
            }

            if (!descriptionPresenceValidator.isValid()) {
                cancel = true;
                focusView = infrastructureDescriptionEditText;
            }

            if (!pricePresenceValidator.isValid()) {
                cancel = true;
                focusView = infrastructurePriceEditText;
            }

            if (!nextMaintenanceDatePresenceValidator.isValid()) {
                cancel = true;
                focusView = infrastructureNextMaintenanceDateEditText;
            }

            if (!purchaseDatePresenceValidator.isValid()) {
                cancel = true;
                focusView = infrastructurePurchaseDateEditText;
            }

            if (!modelPresenceValidator.isValid()) {
                cancel = true;
                focusView = infrastructureModelEditText;
            }

            if (!manufacturerPresenceValidator.isValid()) {
                cancel = true;
                focusView = infrastructureManufacturerEditText;
            }

            if (cancel) {
                focusView.requestFocus();
                return;
            }

            // Only input that passes validation reaches this confirmation; the positive button
            // saves and the negative one only dismisses.
            try {
                AlertDialog.Builder alertBox = new AlertDialog.Builder(InfrastructureFormActivity.this);
                alertBox.setTitle(getString(R.string.save_infrastructure_confirmation_title));
                if (infrastructureId == 0) {
                    alertBox.setMessage(getString(R.string.create_infrastructure_confirmation_message));
                } else {
                    alertBox.setMessage(getString(R.string.update_infrastructure_confirmation_message));
                }
                alertBox.setPositiveButton(getString(R.string.save_infrastructure_confirm_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createInfrastructure();
                    }
                });
                alertBox.setNegativeButton(getString(R.string.save_infrastructure_cancel_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBox.show();

            } catch (Exception e) {
                Log.e("saveChecklisListener", e.toString());
            }
        }

    };

    /**
     * Writes the form into Realm and sends it on. Without a type it only refreshes the form, which
     * then shows the prompts and hides the optional rows.
     */
    private void createInfrastructure() {
        if (selectedInfrastructureInterface == null) {
            setDefaultValues();
            changeFieldsVisibility();
            return;
        }

        // New records get the next free negative id: with -2 the lowest stored id, the new id is
        // -3; with none stored it is -1. A random UUID slug is set at the same time.
        if (infrastructureId == 0) {
            RealmResults<Infrastructure> results = realm.where(Infrastructure.class).lessThan("id", 0).findAllSorted("id");
            if (results.size() > 0 && results.first().getId() < 0) {
                infrastructureId = results.first().getId() - 1;
            } else {
                infrastructureId = -1;
            }
            infrastructure.setId(infrastructureId);
            infrastructure.setSlug(UUID.randomUUID().toString());
        }

        // All writes below happen in one transaction, which is committed after
        // copyToRealmOrUpdate.
        realm.beginTransaction();

        infrastructure.setCompleted(true);
        infrastructure.setMapId(UserManager.getMapId(getBaseContext()));
        infrastructure.setInfrastructureInterfaceId(selectedInfrastructureInterface.getId());
        infrastructure.setManufacturer(infrastructureManufacturerEditText.getText().toString());
        infrastructure.setModel(infrastructureModelEditText.getText().toString());
        infrastructure.setPurchaseDate(infrastructurePurchaseDateEditText.getText().toString());
        infrastructure.setNextMaintenanceDate(infrastructureNextMaintenanceDateEditText.getText().toString());
        infrastructure.setPrice(infrastructurePriceEditText.getText().toString());
        infrastructure.setDescription(infrastructureDescriptionEditText.getText().toString());
        infrastructure.setQR(selectedQR);

        if (infrastructureTextFields != null) {
            // The record's text fields are replaced by a new list filled from the adapter's items,
            // so values typed in the list are saved.
            infrastructure.setInfrastructureTextFields(new RealmList<InfrastructureTextField>());
            for (int i = 0; i < infrastructureTextFieldAdapter.getItemCount(); i++) {
                InfrastructureTextField infrastructureTextField = infrastructureTextFieldAdapter.getItem(i);
                infrastructure.getInfrastructureTextFields().add(infrastructureTextField);
            }
        }

        if (warranties != null) {
            // Items that already have an id keep it; items with id 0 get j minus their index. With
            // j equal to -5, new items at index 0 and 2 get -5 and -7.
            long j = -1;
            RealmResults<InfrastructureWarranty> infrastructureWarranties = realm.where(InfrastructureWarranty.class).lessThan("id", 0).findAllSorted("id");
            if (infrastructureWarranties.size() > 0 && infrastructureWarranties.first().getId() < 0) {
                j = infrastructureWarranties.first().getId() - 1;
            }

            infrastructure.setInfrastructureWarranties(new RealmList<InfrastructureWarranty>());
            for (int i = 0; i < warranties.size(); i++) {
                InfrastructureWarranty infrastructureWarranty = warranties.get(i);
                if (infrastructureWarranty.getId() == 0) {
                    infrastructureWarranty.setId(j - i);
                }
                infrastructure.getInfrastructureWarranties().add(infrastructureWarranty);
            }
        }

        // Pictures get ids by the same rule as warranties, starting below the lowest negative
        // picture id.
        if (pictures != null) {
            long j = -1;
            RealmResults<Picture> results = realm.where(Picture.class).lessThan("id", 0).findAllSorted("id");
            if (results.size() > 0 && results.first().getId() < 0) {
                j = results.first().getId() - 1;
            }

            infrastructure.setPictures(new RealmList<Picture>());
            for (int i = 0; i < pictures.size(); i++) {
                Picture picture = pictures.get(i);
                if (picture.getId() == 0) {
                    picture.setId(j - i);
                }
                infrastructure.getPictures().add(picture);
            }
        }

        // Documents get ids by the same rule, starting below the lowest negative document id.
        if (documents != null) {
            long j = -1;
            RealmResults<Document> results = realm.where(Document.class).lessThan("id", 0).findAllSorted("id");
            if (results.size() > 0 && results.first().getId() < 0) {
                j = results.first().getId() - 1;
            }

            infrastructure.setDocuments(new RealmList<Document>());
            for (int i = 0; i < documents.size(); i++) {
                Document document = documents.get(i);
                if (document.getId() == 0) {
                    document.setId(j - i);
                }
                infrastructure.getDocuments().add(document);
            }
        }

        infrastructure.setInfrastructureInterfaceName(selectedInfrastructureInterface.getName());
        infrastructure.setIcon(selectedInfrastructureInterface.getIcon());
        // When the offline address row is shown, the typed address replaces any map address, and
        // municipality and region are cleared.
        if (geoAddressContainer.getVisibility() == View.VISIBLE) {
            infrastructure.setAddress(geoAddressEditText.getText().toString());
            infrastructure.setMunicipality("");
            infrastructure.setRegion("");
        }

        // Inserts the record or updates the stored one with the same primary key, together with
        // the lists attached above.
        realm.copyToRealmOrUpdate(infrastructure);
        realm.commitTransaction();
        // Re-applies visibility after the commit; a hidden position row zeroes the position again
        // in its own transaction.
        changeFieldsVisibility();
        Utility.dismissProgressDialog();

        // The attachment uploader is a shared instance and is started only when it is not already
        // running.
        AttachmentUploaderTask attachmentUploaderTask = AttachmentUploaderTask.getInstance(getApplicationContext());
        if (attachmentUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
            attachmentUploaderTask.execute();
        }

        // Negative ids mark records not yet on the server, so the uploader is started and the form
        // closes with RESULT_OK; positive ids are sent to the presenter as JSON parameters and the
        // form stays open.
        if (infrastructureId < 0) {
            InfrastructureUploaderTask infrastructureUploaderTask = new InfrastructureUploaderTask();
            infrastructureUploaderTask.execute(getBaseContext());
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            JsonObject parameters = InfrastructureUtility.params(infrastructure);
            infrastructurePresenter.newUpdateInfrastructure(this, Long.toString(infrastructureId), parameters);
        }
    }
}
