/*
 * Collects a new maintenance record for the infrastructure whose id arrives in the intent extra
 * "id", then saves it through MaintenancePresenter. onCreate wires the views and asks the
 * presenter for all form data; onGetAllDataSuccess then fills the three spinners and builds the
 * four custom-field adapters, and the save path reads both. Saving runs validateRequiredFields,
 * which either builds a PendingMaintenance and submits it directly or opens a checklist
 * confirmation dialog that submits it with toChecklist set. The create-success callbacks mark the
 * chosen scheduled maintenance as state 1, then either go back or store a local checklist with a
 * negative temporary id and open the checklists screen. One attached document or picture is kept
 * in a single field, set from onActivityResult and the upload callbacks.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.ChecklistsActivity;
import cl.bribetor.aim_manager.activities.maintenance.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.adapters_recycler.maintenance.CustomCurrencyFieldAdapter;
import cl.bribetor.aim_manager.adapters_recycler.maintenance.CustomExecutionFieldAdapter;
import cl.bribetor.aim_manager.adapters_recycler.maintenance.CustomFieldMaintenanceAdapter;
import cl.bribetor.aim_manager.adapters_recycler.maintenance.CustomListFieldAdapter;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Currency;
import cl.bribetor.aim_manager.models.CustomCurrencyField;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Maintenance;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;
import cl.bribetor.aim_manager.models.MaintenanceCustomFieldValue;
import cl.bribetor.aim_manager.models.PendingMaintenance;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.ScheduledMaintenance;
import cl.bribetor.aim_manager.models.authorization.NewSupplier;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements the MaintenanceFormView callbacks. The name lists back the spinner adapters, and each
 * is index-aligned with its model list, so a spinner's selected position can be used directly as
 * an index into suppliers, scheduledMaintenances or currencies.
 */
public class MaintenanceFormActivity extends AppCompatActivity implements MaintenanceFormView {
    /**
     * Filled only by appending in onGetAllDataSuccess, in the same order as the matching model
     * list, which keeps spinner positions aligned with model indexes.
     */
    List<String> scheduledMaintenanceNames = new ArrayList<>();
    List<String> supplierMaintenanceNames = new ArrayList<>();
    List<String> currencyNames = new ArrayList<>();
    List<NewSupplier> suppliers = new ArrayList<>();
    List<ScheduledMaintenance> scheduledMaintenances = new ArrayList<>();
    List<Currency> currencies = new ArrayList<>();
    /**
     * Replaced by the response lists in onGetAllDataSuccess. createPendingMaintenance checks these
     * lists for emptiness before it attaches the matching adapter data.
     */
    List<MaintenanceCustomField> customFields = new ArrayList<>();
    List<CustomCurrencyField> customCurrencyFields = new ArrayList<>();
    List<CustomListField> customListFields = new ArrayList<>();
    List<CustomExecutionField> customExecutionFields = new ArrayList<>();

    /**
     * Stays 0 when the intent carries no "id" extra, and is copied into every PendingMaintenance
     * built here.
     */
    private long infraestructureId;
    private static final String TAG = "MaintenanceFormActivity";
    private static final int REQUEST_PERMISSIONS = 1313;
    private Utility utility;
    /**
     * Opened in onCreate and closed in onDestroy. createChecklist reassigns this field to a fresh
     * default instance, so onDestroy closes whichever instance was assigned last.
     */
    private Realm realm;
    private FontManager fontManager;
    private ArrayAdapter<String> supplierMaintenanceAdapter;
    private ArrayAdapter<String> scheduleMaintenanceAdapter;
    private ArrayAdapter<String> currencyAdapter;
    private EditText maintenance_date;
    private Spinner supplier_id;
    private Spinner scheduled_maintenance_id;
    private EditText purchase_order;
    private EditText quote_number;
    private Spinner currency_id;
    private EditText net_amount;
    private LinearLayout documentsContainer;
    /**
     * Holds the chosen maintenance date and starts at the current time. If the user never opens
     * the picker, today's date is saved.
     */
    private Calendar calendar;
    private TextView documentsTextView;
    private Button saveButton;
    private MaintenancePresenter maintenancePresenter;
    private RecyclerView customFieldsRecyclerView;
    private CustomFieldMaintenanceAdapter customFieldMaintenanceAdapter;
    private CustomCurrencyFieldAdapter customCurrencyFieldAdapter;
    private RecyclerView customCurrencyFieldsRecyclerView;
    private CustomListFieldAdapter customListFieldAdapter;
    private RecyclerView customListFieldRecyclerView;
    private CustomExecutionFieldAdapter customExecutionFieldAdapter;
    private RecyclerView customExecutionsFieldRecyclerView;
    /**
     * Holds at most one attachment; each new pick or upload result overwrites it.
     */
    private Document document;
    /**
     * Set to true only in the checklist dialog's confirm handler. The create-success callbacks
     * read it to choose between opening a checklist and going back.
     */
    private Boolean toChecklist = false;
    /**
     * The execution field whose checklist dialog was confirmed; its executable id and slug feed
     * createChecklist.
     */
    private CustomExecutionField checklistExecutionField;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // Created first so that getAllData can be called with this view once the widgets exist.
        maintenancePresenter = new MaintenancePresenterImpl(this);


        // getLongExtra returns the default 0 when the extra is absent.
        try {
            infraestructureId = getIntent().getLongExtra("id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        utility = new Utility();
        realm = Realm.getDefaultInstance();
        fontManager = new FontManager(getApplication());
        calendar = Calendar.getInstance();
        setContentView(R.layout.activity_maintenance_form);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString title = TitleUtility.getSpannableString(this, "Agregar mantenimiento", 7);
        TextView appTitle = findViewById(R.id.app_bar_title);
        appTitle.setText(title);

        maintenance_date = findViewById(R.id.maintenance_date);
        supplier_id = findViewById(R.id.supplier_id);
        scheduled_maintenance_id = findViewById(R.id.scheduled_maintenance_id);
        purchase_order = findViewById(R.id.purchase_order);
        quote_number = findViewById(R.id.quote_number);
        currency_id = findViewById(R.id.currency_id);
        net_amount = findViewById(R.id.net_amount);
        documentsContainer = findViewById(R.id.documents_container);
        documentsTextView = findViewById(R.id.documentsTextView);
        saveButton = findViewById(R.id.saveButton);

        customFieldsRecyclerView = findViewById(R.id.custom_fields_list);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        customFieldsRecyclerView.setLayoutManager(layoutManager);
        customFieldsRecyclerView.setHasFixedSize(true);

        customCurrencyFieldsRecyclerView = findViewById(R.id.custom_currency_fields_list);
        RecyclerView.LayoutManager layoutManagerCurrency = new LinearLayoutManager(getBaseContext());
        customCurrencyFieldsRecyclerView.setLayoutManager(layoutManagerCurrency);
        customCurrencyFieldsRecyclerView.setHasFixedSize(true);

        customListFieldRecyclerView = findViewById(R.id.custom_list_fields_list);
        RecyclerView.LayoutManager layoutManagerList = new LinearLayoutManager(getBaseContext());
        customListFieldRecyclerView.setLayoutManager(layoutManagerList);
        customListFieldRecyclerView.setHasFixedSize(true);


        customExecutionsFieldRecyclerView = findViewById(R.id.custom_execution_fields_list);
        RecyclerView.LayoutManager layoutManagerExecution = new LinearLayoutManager(getBaseContext());
        customExecutionsFieldRecyclerView.setLayoutManager(layoutManagerExecution);
        customExecutionsFieldRecyclerView.setHasFixedSize(true);

        // This dialog is dismissed by onGetAllDataSuccess or onGetAllDataError.
        Utility.showProgressDialog(this, "Cargando datos", "");
        // The custom-field adapters are created only in onGetAllDataSuccess, so validation and
        // saving depend on that callback having run first.
        maintenancePresenter.getAllData(this, infraestructureId);

        // Opens the picker at the date currently held in calendar.
        maintenance_date.setOnClickListener(view -> showDatePicker(mPurchaseDateSetListener));

        documentsContainer.setOnClickListener(view -> {
            // Item positions map to the switch below: 0 opens the picture picker, 1 opens the
            // document picker, and 2 (cancel) matches no case, so the list dialog just closes.
            CharSequence[] actions = new CharSequence[]{
                getString(R.string.camera_or_gallery_source),
                getString(R.string.document_source),
                getString(R.string.cancel),
            };
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.qr_sources_title))
                    .setItems(actions, (dialog, which) -> {
                        switch (which){
                            case 0: {
                                Intent picturePickerIntent = new Intent(getBaseContext(), PicturePickerActivity.class);
                                // The result comes back to onActivityResult under
                                // ADD_PICTURE_DIALOG_CODE.
                                startActivityForResult(picturePickerIntent, Constants.ADD_PICTURE_DIALOG_CODE);
                                break;
                            }
                            case 1: {
                                DocumentPickerFragment documentPickerFragment = new DocumentPickerFragment();
                                documentPickerFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                                // No target fragment is given; only the request code is set, which
                                // matches the ADD_DOCUMENT_DIALOG_CODE branch of onActivityResult.
                                documentPickerFragment.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
                                documentPickerFragment.show(getSupportFragmentManager(), "AddDocumentDialogFragment");
                                break;
                            }
                        }
                    })
                    .show();
        });

        saveButton.setOnClickListener(view -> {
            Log.d(TAG, "onCreate: saveButton");
            // With normal set to true, only required execution fields open a checklist dialog.
            validateRequiredFields(true);
        });
    }

    /**
     * Checks four groups in a fixed order: custom fields, currency fields, list fields, then
     * execution fields. Within the first three groups, the first failing required field shows a
     * dialog and stops checking. When normal is false, every execution field opens a checklist
     * dialog, required or not. The maintenance is submitted here only when no dialog was shown.
     */
    public void validateRequiredFields(Boolean normal){
        try {
            Boolean ok = true;
            // custom fields
            for (int i = 0; i < customFieldMaintenanceAdapter.getItemCount(); i++){
                MaintenanceCustomField customField = customFieldMaintenanceAdapter.getCollection().get(i);
                if (customField.isRequired()){
                    // A null value, an empty value or the "Ningún elemento seleccionado"
                    // placeholder all count as missing. createPendingMaintenance drops that same
                    // placeholder for type-4 fields.
                    if (
                            customField.getValue() == null ||
                            customField.getValue().isEmpty() ||
                            customField.getValue().equals("Ningún elemento seleccionado")
                    ){
                        showRequiredDialog(customField.getFieldTitle());
                        ok = false;
                        // Stops at the first missing field, so only one required-field dialog
                        // appears per save attempt.
                        break;
                    }
                }
            }

            //currency fields
            if (ok){
                // This loop and the list-field loop use the adapters' getCount, while the
                // custom-field and execution loops use getItemCount.
                for(int i = 0; i < customCurrencyFieldAdapter.getCount(); i++){
                    CustomCurrencyField customCurrencyField = customCurrencyFieldAdapter.getCollection().get(i);
                    if (customCurrencyField.isRequired()){
                        if (customCurrencyField.getValue() == null || customCurrencyField.getValue().isEmpty()){
                            showRequiredDialog(customCurrencyField.getName());
                            ok = false;
                            break;
                        }

                    }
                }
            }

            // list fields
            if (ok){
                for (int i = 0; i < customListFieldAdapter.getCount(); i++){
                    CustomListField customListField = customListFieldAdapter.getCollection().get(i);
                    if (customListField.isRequired()){
                        if (customListField.getValue()){
                            showRequiredDialog(customListField.getName());
                            ok = false;
                            break;
                        }

                    }
                }
            }

            // execution fields (checklists)
            if (ok){
                // Unlike the earlier groups, this loop has no break, so several qualifying fields
                // each open their own checklist dialog.
                Boolean dialogShown = false;

                for (int i = 0; i < customExecutionFieldAdapter.getItemCount(); i++){
                    CustomExecutionField customExecutionField = customExecutionFieldAdapter.getCollection().get(i);
                    if (customExecutionField.isRequired() || !normal){
                        ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", customExecutionField.getExecutableId()).findFirst();
                        if(customExecutionField.getExecutedSlug() == null){
                            // The slug is fixed before the dialog opens. The confirm handler then
                            // picks this same field object, and createChecklist receives the slug
                            // from it.
                            customExecutionField.setExecutedSlug(UUID.randomUUID().toString());
                        }
                        showChecklistDialog(checklistInterface);
                        ok = false;
                        dialogShown = true;
                    }
                    // A non-required field in normal mode sets ok back to true. Any dialog shown
                    // still prevents the direct save below.
                    if (!customExecutionField.isRequired() && normal){
                        // Example with normal true and fields [required A, optional B]: A shows a
                        // dialog and sets ok false and dialogShown true, then B sets ok back to
                        // true. The check after the loop sets ok to false again, so nothing is
                        // submitted from here.
                        ok = true;
                    }
                }
                if (dialogShown){
                    ok = false;
                }
            }


            // Reached only when every group passed and no checklist dialog was opened.
            if (ok){
                Utility.showProgressDialog(this, "Espere por favor", "");
                maintenancePresenter.createMaintenance(this, createPendingMaintenance());
            }



        } catch (Exception e){
            Log.e(TAG, "requireds: ", e);
        }
    }

    /**
     * Builds an unsynced PendingMaintenance from the form widgets and the custom-field adapters.
     * It is called both from validation and from the checklist confirm handler, and the confirm
     * handler does not run validation again.
     */
    private PendingMaintenance createPendingMaintenance() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        PendingMaintenance pendingMaintenance = new PendingMaintenance();
        pendingMaintenance.setInfrastructureId(infraestructureId);
        // The date is stored as yyyy-MM-dd, while the date field shows dd-MM-yyyy, so the text box
        // itself is never parsed.
        pendingMaintenance.setMaintenanceDate(sdf.format(calendar.getTime()));

        // The empty checks matter because an empty spinner reports position -1 (INVALID_POSITION),
        // which would fail as a list index. When a list is non-empty, the selected position
        // indexes the list that the names were built from.
        if(!suppliers.isEmpty()) pendingMaintenance.setSupplierId(
                suppliers
                        .get( supplier_id.getSelectedItemPosition()).getId()
        );
        if(!scheduledMaintenances.isEmpty()) pendingMaintenance
                .setScheduledMaintenanceId(scheduledMaintenances
                        .get(scheduled_maintenance_id.getSelectedItemPosition()).getId());
        pendingMaintenance.setPurchaseOrder(purchase_order.getText().toString());
        pendingMaintenance.setQuoteNumber(quote_number.getText().toString());
        if(!currencies.isEmpty()) pendingMaintenance.setCurrencyId(
                currencies
                        .get(currency_id.getSelectedItemPosition()).getId()
        );

        // Empty text leaves the net amount unset; any other text must be a plain whole number for
        // parseLong.
        if (!net_amount.getText().toString().isEmpty()) {
            pendingMaintenance.setNetAmount(Long.parseLong(net_amount.getText().toString()));
        }

        if (this.document != null) {
            pendingMaintenance.setDocument(this.document);
        }

        // Marks the record as not yet synced.
        pendingMaintenance.setSync(false);

        // custom fields
        if (!this.customFields.isEmpty()){
            // The adapter received the same list instance in onGetAllDataSuccess, so its
            // collection reflects the values the user edited.
            List<MaintenanceCustomField> customFields = customFieldMaintenanceAdapter.getCollection();
            RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValues = new RealmList<>();
            for (MaintenanceCustomField maintenanceCustomField : customFields) {
                MaintenanceCustomFieldValue value = new MaintenanceCustomFieldValue();
                value.setId(maintenanceCustomField.getId());
                value.setValue(maintenanceCustomField.getValue());
                value.setFieldName(maintenanceCustomField.getFieldName());
                value.setFieldTypeRaw(maintenanceCustomField.getFieldTypeRaw());
                // A type-4 field still holding the placeholder is left out of the saved values, so
                // an optional field with no selection is not sent.
                if(maintenanceCustomField.getFieldTypeRaw() == 4 && maintenanceCustomField.getValue().equals("Ningún elemento seleccionado")){
                    continue;
                }
                maintenanceCustomFieldValues.add(value);
            }
            pendingMaintenance.setMaintenanceCustomFieldValues(maintenanceCustomFieldValues);
        }

        if (!this.customCurrencyFields.isEmpty()){
            pendingMaintenance.setCustomCurrencyFields(customCurrencyFieldAdapter.getRealmListCollection());
        }

        if (!this.customListFields.isEmpty()){
            pendingMaintenance.setCustomListFields(customListFieldAdapter.getRealmListCollection());
        }

        if(!this.customExecutionFields.isEmpty()){
            pendingMaintenance.setCustomExecutionFields(customExecutionFieldAdapter.getRealmListCollection());
        }

        return pendingMaintenance;
    }


    /**
     * monthOfYear is zero-based, like Calendar.MONTH, so no offset is needed. Only the date part
     * of calendar changes; the display uses dd-MM-yyyy.
     */
    private DatePickerDialog.OnDateSetListener mPurchaseDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            maintenance_date.setText(sdf.format(calendar.getTime()));
        }
    };

    /**
     * Seeds the dialog with calendar's current year, month and day, so reopening it shows the last
     * chosen date.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog pickerDialog = new DatePickerDialog(this, listener, y, m, d);
        pickerDialog.show();
    }

    @Override
    public void onGetAllDataSuccess(MaintenanceFormModel response) {
        Log.d(TAG, "onGetAllDataSuccess: ");
        this.suppliers = response.suppliers;
        this.scheduledMaintenances = response.scheduledMaintenances;
        this.currencies = response.currencies;
        this.customFields = response.maintenanceCustomFields;
        this.customCurrencyFields = response.customCurrencyFields;
        this.customListFields = response.customListFields;
        this.customExecutionFields = response.customExecutionFields;


        for(NewSupplier supplier: response.suppliers){
            this.supplierMaintenanceNames.add(supplier.getBusiness_name());
        }
        this.supplierMaintenanceAdapter = new ArrayAdapter<String>(
                this.getBaseContext(),
                android.R.layout.simple_dropdown_item_1line,
                this.supplierMaintenanceNames
        );
        supplier_id.setAdapter(supplierMaintenanceAdapter);
        try {
            // this.scheduledMaintenances is the same list object as
            // response.scheduledMaintenances, so this in-place sort runs before the names loop
            // below. That keeps each spinner position equal to its index in the sorted list that
            // createPendingMaintenance reads.
            Collections.sort(scheduledMaintenances, new Comparator<ScheduledMaintenance>() {
                @Override
                public int compare(ScheduledMaintenance schedule1, ScheduledMaintenance schedule2) {
                    return schedule1.getDate().compareTo(schedule2.getDate());
                }
            });
        } catch (Exception e){
            // A failed comparison is logged, and loading continues with the list in whatever order
            // it is left.
            Log.e(TAG, "onGetAllDataSuccess: ", e);
        }


        for (ScheduledMaintenance scheduleItem: response.scheduledMaintenances){
            this.scheduledMaintenanceNames.add(scheduleItem.getDateAndDescriptionName());
        }
        this.scheduleMaintenanceAdapter = new ArrayAdapter<String>(
                this.getBaseContext(),
                android.R.layout.simple_dropdown_item_1line,
                this.scheduledMaintenanceNames
        );
        scheduled_maintenance_id.setAdapter(scheduleMaintenanceAdapter);



        for (Currency currency: response.currencies){
            this.currencyNames.add(currency.getName());
        }
        this.currencyAdapter = new ArrayAdapter<String>(
                this.getBaseContext(),
                android.R.layout.simple_dropdown_item_1line,
                this.currencyNames
        );
        currency_id.setAdapter(currencyAdapter);


        // Each adapter is given the activity's own list, and validation and saving later read the
        // values back through these adapters.
        this.customFieldMaintenanceAdapter = new CustomFieldMaintenanceAdapter(this, this.getBaseContext(), this.customFields);
        customFieldsRecyclerView.setAdapter(customFieldMaintenanceAdapter);

        this.customCurrencyFieldAdapter = new CustomCurrencyFieldAdapter(this, this.getBaseContext(), this.customCurrencyFields);
        customCurrencyFieldsRecyclerView.setAdapter(customCurrencyFieldAdapter);

        this.customListFieldAdapter = new CustomListFieldAdapter(this, this.getBaseContext(), this.customListFields);
        customListFieldRecyclerView.setAdapter(customListFieldAdapter);

        this.customExecutionFieldAdapter = new CustomExecutionFieldAdapter(this, this.getBaseContext(), this.customExecutionFields);
        customExecutionsFieldRecyclerView.setAdapter(customExecutionFieldAdapter);


        // Closes the dialog opened in onCreate.
        Utility.dismissProgressDialog();
    }

    @Override
    public void onGetAllDataError(Throwable t) {
        Log.e(TAG, "onGetAllDataError: ", t);
        Utility.dismissProgressDialog();
    }

    @Override
    public void onOnlineCreateMaintenanceSuccess(Maintenance response) {
        Log.d(TAG, "onPostCreateMaintenanceSuccess: toChecklist >" + toChecklist.toString());
        changeScheduleMaintenanceStatus(response.getScheduled_maintenance_id());
        Utility.dismissProgressDialog();


        // toChecklist is only set by the checklist dialog's confirm button. The checklist is
        // built from the execution field whose dialog was confirmed.
        if(toChecklist){
            createChecklist(
                    this.checklistExecutionField.getExecutableId(),
                    this.checklistExecutionField.getExecutedSlug()
            );
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onOnlineCreateMaintenanceError(Throwable t) {
        Log.e(TAG, "onPostCreateMaintenanceError: ", t);
        Utility.dismissProgressDialog();
        Toast.makeText(this, t.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOfflineCreateMaintenanceSuccess(PendingMaintenance response) {
        Log.d(TAG, "onOfflineCreateMaintenanceSuccess: ");
        Utility.dismissProgressDialog();
        Toast.makeText(this, "Mantenimiento creado offline, debe sincronizar cuando tenga conexión", Toast.LENGTH_SHORT).show();
        changeScheduleMaintenanceStatus(response.getScheduledMaintenanceId());

        if(toChecklist){
            createChecklist(
                    this.checklistExecutionField.getExecutableId(),
                    this.checklistExecutionField.getExecutedSlug()
                    );
        } else {

            onBackPressed();
        }
    }

    /**
     * Sets state 1 on the matching local ScheduledMaintenance inside a transaction. It uses its
     * own Realm instance, which try-with-resources closes. An id with no matching row only logs,
     * and any failure is logged rather than thrown.
     */
    private void changeScheduleMaintenanceStatus(long scheduleMaintenanceId) {
        Log.d(TAG, "changeScheduleMaintenanceStatus: ");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                ScheduledMaintenance scheduledMaintenance = realm1.where(ScheduledMaintenance.class)
                                                                    .equalTo("id", scheduleMaintenanceId)
                                                                    .findFirst();
                if (scheduledMaintenance != null) {
                    scheduledMaintenance.setState(1L);
                    Log.d(TAG, "ScheduledMaintenance state changed to 1");
                } else {
                    Log.e(TAG, "ScheduledMaintenance not found");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error changing ScheduledMaintenance status: ", e);
        }
    }


    @Override
    public void onOfflineCreateMaintenanceError(Throwable t) {
        Log.d(TAG, "onOfflineCreateMaintenanceError: " + t.getLocalizedMessage());
    }

    @Override
    public void onOnlineCreateDocumentSuccess(Document response) {
        Log.d(TAG, "onPostCreateDocumentSuccess: ");
        this.document = response;
        setDefaultValues();
        Utility.dismissProgressDialog();

    }

    @Override
    public void onOnlineCreateDocumentError(Throwable t) {
        Log.e(TAG, "onPostCreateDocumentError: ", t);
        Utility.dismissProgressDialog();
    }

    @Override
    public void onOfflineCreateDocumentSuccess(Document response) {
        Log.d(TAG, "onOfflineCreateDocumentSuccess: ");

        Toast.makeText(this, "Documento por sincronizar", Toast.LENGTH_LONG).show();
        this.document = response;
        setDefaultValues();
        Utility.dismissProgressDialog();
    }

    @Override
    public void onOfflineCreateDocumentError(Throwable t) {
        Log.d(TAG, "onOfflineCreateDocumentError: " + t.getLocalizedMessage());
        Toast.makeText(this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        Utility.dismissProgressDialog();
    }

    @Override
    public void onPostCreatePictureSuccess(Picture response) {
        Log.d(TAG, "onPostCreatePictureSuccess: ");
        Document document = new Document();
        document.setId(response.getId());
        document.setUrl(response.getUrl());
        document.setName(response.getName());
        document.setPath(response.getPath());
        this.document = document;
        Utility.dismissProgressDialog();
    }

    @Override
    public void onPostCreatePictureError(Throwable t) {
        Log.e(TAG, "onPostCreatePictureError: ", t);
        Utility.dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == Constants.ADD_DOCUMENT_DIALOG_CODE) {
                    document = (Document) data.getExtras().getSerializable("document");
                    Utility.showProgressDialog(this, "Subiendo documento", "");
                    maintenancePresenter.createDocument(this, document);
                } else if (requestCode == Constants.ADD_PICTURE_DIALOG_CODE) {
                    Picture picture = (Picture) data.getExtras().getSerializable("picture");
                    Utility.showProgressDialog(this, "Subiendo documento", "");
                    maintenancePresenter.postCreateDocumentFromPicture(this, picture);
                }
                setDefaultValues();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.dismissProgressDialog();
            }
        }
    }

    /**
     * The label shows the add-documents text when there is no attachment; otherwise it shows the
     * documents text followed by " (name)".
     */
    private void setDefaultValues() {
        if (document == null) {
            documentsTextView.setText(getString(R.string.add_documents));
        } else {
            documentsTextView.setText(getString(R.string.infrastructure_documents) + String.format(" (%s)", document.getName()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.utility = null;
        this.realm.close();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        onBackPressed();
        return true;
    }

    /**
     * Shows a confirmation that names the checklist and the current map. Confirming takes the
     * first execution field whose executableId equals this interface's id, sets toChecklist, and
     * submits the maintenance without running validation again. Cancelling only closes the dialog,
     * so nothing is saved. Any exception while building the dialog is logged, and no dialog
     * appears.
     */
    public void showChecklistDialog(ChecklistInterface checklistInterface){
        try{
            long mapId = UserManager.getMapId(getBaseContext());
            AimMap map = realm.where(AimMap.class).equalTo("id", mapId).findFirst();
            String mapName = map.getName();
            String checklistname = checklistInterface.getName();
            long checklistInterfaceId = checklistInterface.getId();
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.create_checklist_confirmation_title));
            alertDialog.setMessage(Html.fromHtml(String.format(getString(R.string.create_checklist_from_maintenance_confirmation_message), checklistname, mapName)));
            alertDialog.setPositiveButton(getString(R.string.create_checklist_confirm_button), (dialogInterface, i) -> {
                long mapId1 = UserManager.getMapId(getBaseContext());
                AimMap map1 = realm.where(AimMap.class).equalTo("id", mapId1).findFirst();
                // The first match wins; the dialog and the stored field are tied only by the
                // interface id.
                for (CustomExecutionField field : customExecutionFieldAdapter.getCollection()) {
                    if (field.getExecutableId() == checklistInterfaceId) {
                        checklistExecutionField = field;
                        break;
                    }
                }
                toChecklist = true;
                // The create-success callback reads toChecklist and checklistExecutionField to
                // create and open the checklist.
                maintenancePresenter.createMaintenance(this, createPendingMaintenance());
            });
            alertDialog.setNegativeButton(getString(R.string.create_checklist_cancel_button), (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            alertDialog.show();
        } catch(Exception exception){
            Log.e("showCreateDialog", exception.toString());
        }
    }

    /**
     * A message dialog with a single dismiss button. It reuses the checklist confirmation title
     * string and names the missing field after "Campo requerido: ".
     */
    public void showRequiredDialog(String fieldTitle){
        Log.d(TAG, "showRequiredDialog: ");
        try{
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.create_checklist_confirmation_title));
            alertDialog.setMessage("Campo requerido: " + fieldTitle);
            alertDialog.setNegativeButton(getString(R.string.accept), (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            alertDialog.show();
        } catch(Exception exception){
            Log.e("showCreateDialog", exception.toString());
        }
    }

    /**
     * Stores a new local checklist for the given interface and the current map. It reuses the slug
     * when one is given and otherwise generates a UUID, and the start time is recorded as
     * dd-MM-yyyy HH:mm. The checklist is written only when both the interface and the map are
     * found. In every case the method then opens the checklists screen and finishes this activity.
     */
    private void createChecklist(long executableId, String slug) {
        Checklist checklist = new Checklist();
        try {
            this.realm = Realm.getDefaultInstance();
            // An executableId of 0 skips the lookup and leaves the interface null, so no checklist
            // row is written.
            ChecklistInterface checklistInterface = executableId != 0 ? realm.where(ChecklistInterface.class).equalTo("id", executableId).findFirst() : null;
            long mapId = UserManager.getMapId(getBaseContext());
            AimMap map = this.realm.where(AimMap.class).equalTo("id", mapId).findFirst();



            if (checklistInterface != null && map != null){


                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
                Calendar calendar = Calendar.getInstance();

                if(slug != null){
                    checklist.setSlug(slug);
                } else {
                    checklist.setSlug(UUID.randomUUID().toString());
                }
                checklist.setMapId(map.getId());
                checklist.setMapName(map.getName());
                checklist.setChecklistInterfaceId(checklistInterface.getId());
                checklist.setChecklistInterface(checklistInterface);
                checklist.setStartedAt(sdf.format(calendar.getTime()));

                // Sorting the negative ids ascending puts the most negative first. Example:
                // existing ids -1 and -3 sort to [-3, -1], so the new id is -4. With no negative
                // ids the new id is -1.
                RealmResults<Checklist> allChecklists = this.realm.where(Checklist.class).lessThan("id", 0).findAllSorted("id");

                // Generate a temporal Id (negative)
                if (allChecklists.size() > 0 && allChecklists.first().getId() < 0) {
                    checklist.setId(allChecklists.first().getId() - 1);
                } else {
                    checklist.setId(-1);
                }

                // copyToRealmOrUpdate overwrites any row that already has the same id.
                this.realm.beginTransaction();
                this.realm.copyToRealmOrUpdate(checklist);
                this.realm.commitTransaction();

            }
        } catch (Exception exception) {
            Log.e("saveChecklist", exception.toString());
        } finally {
            Log.d(TAG, "createChecklist: finally ");
            // This runs in finally, so the checklists screen opens and this activity finishes even
            // when the lookup or the write failed.
            Intent checklistIntent = new Intent(this, ChecklistsActivity.class);
            checklistIntent.putExtra("checklistId", checklist.getId());
            startActivity(checklistIntent);
            finish();
        }
    }


}
