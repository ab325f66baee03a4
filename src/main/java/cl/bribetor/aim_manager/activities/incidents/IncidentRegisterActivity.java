package cl.bribetor.aim_manager.activities.incidents;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.InfrastructuresActivity;
import cl.bribetor.aim_manager.activities.gmap_viewer.GmapPositionSelectorActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.CustomRequirementsActivity;
import cl.bribetor.aim_manager.activities.maintenance.PicturePickerActivity;
import cl.bribetor.aim_manager.activities.viewer.IndoorMapPositionSelectorActivity;
import cl.bribetor.aim_manager.adapters_recycler.CustomFieldValueAdapter;
import cl.bribetor.aim_manager.adapters_recycler.MaterialAdapter;
import cl.bribetor.aim_manager.controls.PickField;
import cl.bribetor.aim_manager.fragments.AddCommentDialogFragment;
import cl.bribetor.aim_manager.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.CustomRequirementRequest;
import cl.bribetor.aim_manager.models.CustomRequirementValue;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.IncidentPriority;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.MaterialRequest;
import cl.bribetor.aim_manager.models.MaterialValue;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.Tag;
import cl.bribetor.aim_manager.models.ValidationType;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.DecimalInputTextWatcher;
import cl.bribetor.aim_manager.utility.ImageUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;
import cl.bribetor.aim_manager.validators.OccurrenceDateValidator;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Registers itself as the delete listener of its own MaterialAdapter, so rows removed in the
 * materials list come back through onMaterialDeleted and are dropped from
 * customRequirementRequests.
 */
public class IncidentRegisterActivity
        extends SignOutableActivity
        implements MaterialAdapter.OnMaterialDeleteListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created and registered in onCreate only when a user is logged in; it stays null otherwise,
     * which is why onDestroy checks it before unregistering.
     */
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    /**
     * Assigned in onCreate and assigned again on every onStartExtracted pass; all queries and
     * transactions in the screen use whichever instance is current, and onDestroy closes that one.
     */
    private Realm realm;
    private AimMap map;
    /**
     * Loaded by id in onStartExtracted. Most visibility and validation rules read its per-field
     * settings, compared against the literal strings "No utilizado", "Obligatorio" and
     * "Automáticamente", and the save listener does nothing while it is null.
     */
    private IncidentInterface selectedIncidentInterface;
    /**
     * Draft of the incident's first state. It starts unmanaged with a random UUID slug and is
     * replaced by the stored managed copy once incidentStateId is non-zero. Pictures, documents,
     * comments, state custom fields, materials and cost are attached to it.
     */
    private IncidentState incidentState;
    /**
     * Draft incident. It starts unmanaged with a random UUID slug and is replaced by the stored
     * managed copy once incidentId is non-zero. Store, tag, position, infrastructure, checklist
     * links and involveds are set on it.
     */
    private Incident incident;
    private Tag selectedTag;
    private Store store;
    private IncidentPriority selectedIncidentPriority;
    private Button saveButton;
    private EditText costableFieldValueEdit;
    private TextView costeableFieldLabel;
    private TextView costeableFieldName;
    private Checklist checklist;
    private ViewGroup costableContainer;
    private MenuItem showInfoMenuItem;
    private LinearLayout incidentInterfaceContainer;
    private RelativeLayout tagContainer;
    private RelativeLayout storeContainer;
    private RelativeLayout incidentPriorityContainer;
    private RelativeLayout geomMapContainer;
    private LinearLayout geoMapContainer;
    private LinearLayout nameContainer;
    private LinearLayout descriptionContainer;
    private LinearLayout occurrenceDateContainer;
    private LinearLayout geoAddressContainer;
    private TextView tagNameTextView;
    private TextView incidentInterfaceNameTextView;
    private TextView incidentStoreTextView;
    private TextView incidentPriorityTextView;
    private EditText incidentName;
    private EditText incidentDescription;
    private EditText incidentOccurrenceDate;
    private EditText geoAddressEditText;
    private Calendar calendar;
    private TextView geomMapTextView;
    private TextView geoMapTextView;
    private TextView involvedsTextView;
    private TextView picturesTextView;
    private TextView documentsTextView;
    private TextView commentsTextView;
    private PickField infrastructurePickField;
    private Button addInvolvedButton;
    private Button addPictureButton;
    private Button addDocumentButton;
    private Button addCommentButton;
    private LinearLayout noInvolvedsMessaje;
    private LinearLayout noPicturesMessaje;
    private LinearLayout noDocumentsMessaje;
    private LinearLayout noCommentsMessaje;
    private LinearLayout involvedsContainer;
    private LinearLayout picturesContainer;
    private LinearLayout documentsContainer;
    private LinearLayout commentsContainer;
    private CheckBox reportAnotherIncidentCheckBox;
    private TextView emptyCommentsTextView;
    private TextView emptyDocumentsTextView;
    private TextView emptyPicturesTextView;
    private PresenceValidator namePresenceValidator;
    private PresenceValidator descriptionPresenceValidator;
    private OccurrenceDateValidator occurrenceDatePresenceValidator;
    private PresenceValidator geoAddressValidator;
    /**
     * Temporary negative id of the stored draft incident; 0 means the draft has not been stored
     * yet. Once the id is set, onStartExtracted reloads the incident from Realm by this id.
     */
    private long incidentId;
    /**
     * Ids picked in child screens or taken from the intent or the checklist. A value of 0 means
     * nothing is chosen, and onStartExtracted then skips the matching step that writes it onto the
     * incident.
     */
    private long selectedIncidentInterfaceId;
    private long selectedIncidentPriorityId;
    private long selectedStoreId;
    private long selectedIncidentCategoryId;
    private long selectedServiceId;
    private long selectedTagId;
    /**
     * Temporary negative id of the stored draft state; 0 means it has not been stored.
     * onStartExtracted and the document and comment result branches reload the managed state by
     * this id.
     */
    private long incidentStateId;
    private long checklistId;
    private String checklistStepSlug;
    /**
     * Pending indoor position from the map selector. onStartExtracted writes it onto the incident
     * when layer_id is non-zero.
     */
    private double x;
    private double y;
    /**
     * Pending geographic pick. It is applied when lat or lng is non-zero, and lat and lng are then
     * reset so the same pick is not written twice. address, municipality and region are not reset;
     * the next pick overwrites them.
     */
    private double lat;
    private double lng;
    private String address;
    private String municipality;
    private String region;
    /**
     * A non-zero layer marks a pending indoor position in x and y. onStartExtracted writes all
     * three onto the incident and then resets them to 0.
     */
    private int layer_id;
    /**
     * Chosen infrastructure. A checklist infrastructure from the intent replaces it on every
     * onStartExtracted pass. The save validation tests the id, not the label.
     */
    private long selectedInfrastructureId;
    private String selectedInfrastructureName;
    private long checklistInfrastructureId;
    private String checklistGradeOptionId;
    private long checklistStepInterfaceId;
    private boolean hasInternet;
    /**
     * Values for the interface's own custom fields and for the first state's custom fields. Each
     * list is built once from the current definitions and kept across onStart passes. saveIncident
     * gives entries with id 0 negative ids and appends them to the incident and the state
     * respectively.
     */
    private ArrayList<CustomFieldValue> incidentCustomFieldsValues;
    private ArrayList<CustomFieldValue> stateCustomFieldsValues;
    private CustomFieldValueAdapter customFieldValueAdapter;
    private RecyclerView customFieldsRecyclerView;
    /**
     * True until the interface's user description has been shown once, so the automatic info
     * dialog in onStartExtracted appears at most once per screen instance; the menu item can still
     * open it again.
     */
    private boolean showInfo = true;
    private String checklistInfrastructureName;
    /**
     * Materials requested in this session, grouped by custom requirement name. They live only in
     * memory until saveIncident converts them into CustomRequirementValue objects on the state.
     */
    private List<CustomRequirementRequest> customRequirementRequests = new ArrayList<>();
    private RecyclerView materialsRecyclerView;
    private LinearLayout materialsContainer;
    private LinearLayout noMaterialsMessage;
    private Button addMaterialsButton;
    private MaterialAdapter materialAdapter;
    /**
     * Opens the date picker instead of letting the keyboard edit the date text. The focus listener
     * set in onCreate does the same for taps that only move focus to the field.
     */
    private View.OnClickListener ocurrenceDateClickListener = v -> {
        showDatePicker();
        dismissKeyBoard();
    };
    /**
     * Opens the indoor position selector with the interface icon. An existing position is passed
     * only when the incident already has a layer, so the selector can start from it. Any
     * exception, including one from a null interface, is logged and the click is ignored.
     */
    private View.OnClickListener mapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(getBaseContext(), IndoorMapPositionSelectorActivity.class);
                intent.putExtra("icon", selectedIncidentInterface.getIcon());
                if (incident.getLayerId() != 0) {
                    intent.putExtra("x", incident.getX());
                    intent.putExtra("y", incident.getY());
                    intent.putExtra("layer_id", incident.getLayerId());
                }
                startActivityForResult(intent, Constants.MAP_DIALOG_CODE);
            } catch (Exception e) {
                Log.e("mapClickListener", e.toString());
            }
        }
    };
    /**
     * Opens the geographic position selector. A previous point is passed only when lat or lng is
     * non-zero, because 0,0 stands for "no position" throughout this screen.
     */
    private View.OnClickListener gmapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(getBaseContext(), GmapPositionSelectorActivity.class);
                intent.putExtra("icon", selectedIncidentInterface.getIcon());
                if (incident.getLat() != 0 || incident.getLng() != 0) {
                    intent.putExtra("lat", incident.getLat());
                    intent.putExtra("lng", incident.getLng());
                }
                startActivityForResult(intent, Constants.GMAP_DIALOG_CODE);
            } catch (Exception e) {
                Log.e("gmapClickListener", e.toString());
            }
        }
    };
    /**
     * Writes only the day, month and year into the shared calendar, so hour and minute keep what
     * the calendar already held, which is the time it was created in onCreate. Calendar months are
     * zero-based: month 2 from the picker prints as 03 in the dd-MM-yyyy pattern.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month,
                                      int day) {

                    @SuppressLint("SimpleDateFormat") SimpleDateFormat df =
                            new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);

                    // Clears any required-field error the validator left on the field once a date
                    // is chosen.
                    incidentOccurrenceDate.setError(null);
                    incidentOccurrenceDate
                            .setText(df.format(calendar.getTime()));
                }
            };
    /**
     * Runs every check so that all failing fields show their errors at once. Each failing check
     * overwrites focusView, so the last failing check in this order gets focus. That makes name
     * win over description, and description over occurrence date, ahead of all the others. The
     * confirmation dialog appears only when no check fails.
     */
    private View.OnClickListener saveIncidentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (selectedIncidentInterface != null) {
                    // Before isValid is called below, each validator receives the current
                    // interface's setting for its field.
                    namePresenceValidator.setFieldDefinition(
                            selectedIncidentInterface.getIncidentName()
                    );
                    descriptionPresenceValidator.setFieldDefinition(
                            selectedIncidentInterface.getDescription()
                    );
                    occurrenceDatePresenceValidator.setFieldDefinition(
                            selectedIncidentInterface.getOccurrenceDate()
                    );
                    geoAddressValidator.setFieldDefinition(
                            selectedIncidentInterface.getGeoPosition()
                    );

                    boolean cancel = false;
                    View focusView = null;

                    // A position counts as missing while the label still shows the choose_position
                    // text, which setDefaultValues writes when the incident has no layer and no
                    // coordinates.
                    if (selectedIncidentInterface.getGeomPosition().equals("Obligatorio") && geomMapTextView.getText().equals(getString(R.string.choose_position))) {
                        cancel = true;
                        geomMapTextView.setError(getString(R.string.error_field_required));
                        focusView = geomMapTextView;
                    }

                    // Which input is checked depends on HasInternet. While the address field is
                    // hidden, a map pick is required. While it is shown, the typed address must
                    // pass geoAddressValidator instead.
                    if (selectedIncidentInterface.getGeoPosition().equals("Obligatorio")) {
                        if (geoAddressContainer.getVisibility() == View.GONE && geoMapTextView.getText().equals(getString(R.string.choose_position))) {
                            cancel = true;
                            geoMapTextView.setError(getString(R.string.error_field_required));
                            focusView = geoMapTextView;
                        } else if (geoAddressContainer.getVisibility() == View.VISIBLE && !geoAddressValidator.isValid()) {
                            cancel = true;
                            focusView = geoAddressEditText;
                        }
                    }

                    // The store setting can be null, so it is tested before the comparison. A
                    // store counts as missing while the label still shows the
                    // choose_incident_store placeholder.
                    if (selectedIncidentInterface.getStore() != null &&
                            selectedIncidentInterface.getStore().equals("Obligatorio") &&
                            incidentStoreTextView.getText().equals(getString(R.string.choose_incident_store))) {
                        cancel = true;
                        incidentStoreTextView.setError(getString(R.string.error_field_required));
                        focusView = incidentStoreTextView;
                    }

                    // An interface with at least one tag always requires a tag; no separate
                    // required setting is read for tags.
                    if (selectedIncidentInterface.getTags() != null &&
                            selectedIncidentInterface.getTags().size() > 0 &&
                            tagNameTextView.getText().equals(getString(R.string.choose_incident_tag))) {
                        cancel = true;
                        tagNameTextView.setError(getString(R.string.error_field_required));
                        focusView = tagNameTextView;
                    }

                    // An infrastructure counts as missing when its id is 0, whatever the pick
                    // field shows.
                    if (selectedIncidentInterface.getInfrastructure() != null &&
                            selectedIncidentInterface.getInfrastructure().equals("Obligatorio") &&
                            selectedInfrastructureId == 0) {
                        cancel = true;
                        infrastructurePickField.setError(getString(R.string.error_field_required));
                        focusView = infrastructurePickField;
                    }

                    // Documents, comments and pictures are checked against the first state
                    // interface's required setting; a null list and an empty list both count as
                    // missing.
                    if (selectedIncidentInterface.getFirstStateInterface().getDocuments() == ValidationType.required.getValue() && (incidentState.getDocuments() == null || (incidentState.getDocuments() != null && incidentState.getDocuments().size() < 1))) {
                        cancel = true;
                        emptyDocumentsTextView.setError(getString(R.string.error_field_required));
                        focusView = emptyDocumentsTextView;
                    }

                    if (selectedIncidentInterface.getFirstStateInterface().getComments() == ValidationType.required.getValue() && (incidentState.getComments() == null || (incidentState.getComments() != null && incidentState.getComments().size() < 1))) {
                        cancel = true;
                        emptyCommentsTextView.setError(getString(R.string.error_field_required));
                        focusView = emptyCommentsTextView;
                    }

                    if (selectedIncidentInterface.getFirstStateInterface().getPictures() == ValidationType.required.getValue() && (incidentState.getPictures() == null || (incidentState.getPictures() != null && incidentState.getPictures().size() < 1))) {
                        cancel = true;
                        emptyPicturesTextView.setError(getString(R.string.error_field_required));
                        focusView = emptyPicturesTextView;
                    }

                    // The flag lets the adapter's validate run once after the loop instead of once
                    // per empty field.
                    boolean tempError = false;
                    for (int i = 0; i < customFieldValueAdapter.getItemCount(); i++) {
                        CustomFieldValue cfv = customFieldValueAdapter.getCollection().get(i);
                        //si esta vacio o no existe
                        if (cfv.getCustomField().isRequired() && (TextUtils.isEmpty(cfv.getValue()))) {
                            tempError = true;
                            cancel = true;
                            // Uses the RecyclerView child at the same position as the adapter
                            // entry as the view to focus.
                            View field = customFieldsRecyclerView.getChildAt(i);
                            focusView = field;
                        }
                    }
                    if (tempError) {
                        customFieldValueAdapter.validate();
                    }

                    // When the first state has cost enabled, an empty cost value blocks saving.
                    if (selectedIncidentInterface.getFirstStateInterface().getEnableCost() && TextUtils.isEmpty(costableFieldValueEdit.getText().toString())) {
                        cancel = true;
                        focusView = costableFieldValueEdit;
                        costableFieldValueEdit.setError(getString(R.string.error_field_required));
                    }

                    // These three checks run last, so when they fail their fields take focus over
                    // every earlier check.
                    if (!occurrenceDatePresenceValidator.isValid()) {
                        focusView = incidentOccurrenceDate;
                        cancel = true;
                    }
                    if (!descriptionPresenceValidator.isValid()) {
                        focusView = incidentDescription;
                        cancel = true;
                    }
                    if (!namePresenceValidator.isValid()) {
                        focusView = incidentName;
                        cancel = true;
                    }
                    if (cancel) {
                        if (focusView != null) {
                            focusView.requestFocus();
                        }
                    } else {
                        // Saving happens only from the dialog's positive button; the negative
                        // button only dismisses the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(IncidentRegisterActivity.this);
                        builder.setTitle(getString(R.string.report_incident_confirmation_title));
                        builder.setMessage(getString(R.string.report_incident_confirmation_message));
                        builder.setPositiveButton(getString(R.string.report_incident_confirm_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveIncident();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel_confirm_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            } catch (Exception e) {
                // Any exception during validation is logged, and the click is dropped with no
                // message to the user.
                Log.e("saveIncidentListener", e.toString());
            }
        }
    };

    /**
     * Reads the launch extras, creates the drafts, binds views, validators and click handlers,
     * registers the connectivity receiver, and copies any pictures or documents passed in. Setup
     * that depends on the interface is left to onStartExtracted, which runs after this from
     * onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_register);

        // With no incidentInterfaceId the value stays 0, and onStartExtracted then finishes the
        // screen, so callers must pass a non-zero id.
        selectedIncidentInterfaceId = getIntent().getLongExtra("incidentInterfaceId", 0);
        checklistId = getIntent().getLongExtra("checklistId", 0);
        checklistStepSlug = getIntent().getStringExtra("checklistStepSlug");
        checklistInfrastructureId = getIntent().getLongExtra("checklistInfrastructureId", 0);
        checklistInfrastructureName = getIntent().getStringExtra("checklistInfrastructureName");
        checklistGradeOptionId = getIntent().getStringExtra("checklistGradeOptionId");
        checklistStepInterfaceId = getIntent().getLongExtra("checklistStepInterfaceId", 0);
        String selectedIncidentName = getIntent().getStringExtra("name");
        String selectedIncidentDescription = getIntent().getStringExtra("description");
        selectedTagId = getIntent().getLongExtra("tagId", 0);
        // Unchecked casts: these extras are read as serialized ArrayLists and are null when
        // absent.
        ArrayList<Picture> selectedIncidentPictures = (ArrayList<Picture>) getIntent().getSerializableExtra("pictures");
        ArrayList<Document> selectedIncidentDocuments = (ArrayList<Document>) getIntent().getSerializableExtra("documents");

        setToolbar(getString(R.string.incident_register_title), 9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();
        calendar = Calendar.getInstance();

        selectedIncidentInterface = null;
        // Random UUID slugs identify the drafts separately from the temporary negative ids they
        // receive later.
        incident = new Incident();
        incident.setSlug(UUID.randomUUID().toString());
        incidentState = new IncidentState();
        incidentState.setSlug(UUID.randomUUID().toString());

        customFieldsRecyclerView = findViewById(R.id.custom_fields_list);
        RecyclerView.LayoutManager customFieldsLayoutManager = new LinearLayoutManager(getBaseContext());
        customFieldsRecyclerView.setLayoutManager(customFieldsLayoutManager);
        customFieldsRecyclerView.setHasFixedSize(true);

        materialsRecyclerView = findViewById(R.id.materials_recycler_view);
        RecyclerView.LayoutManager materialsLayoutManager = new LinearLayoutManager(getBaseContext());
        materialsRecyclerView.setLayoutManager(materialsLayoutManager);

        // customRequirementRequests is still empty here, so the adapter starts with no rows;
        // addMaterialRequest fills it later.
        List<MaterialRequest> materialRequests = extractMaterialRequests(customRequirementRequests);
        materialAdapter = new MaterialAdapter(this, materialRequests, this, true);
        materialsRecyclerView.setAdapter(materialAdapter);

        materialsContainer = findViewById(R.id.materials_container);
        noMaterialsMessage = findViewById(R.id.no_materials_message);
        addMaterialsButton = findViewById(R.id.add_incident_materials_button);

        addInvolvedButton = findViewById(R.id.add_incident_involved_button);
        addPictureButton = findViewById(R.id.add_incident_picture_button);
        addDocumentButton = findViewById(R.id.add_incident_document_button);
        addCommentButton = findViewById(R.id.add_incident_comment_button);
        noInvolvedsMessaje = findViewById(R.id.no_involveds_messaje);
        noPicturesMessaje = findViewById(R.id.no_pictures_messaje);
        noDocumentsMessaje = findViewById(R.id.no_documents_messaje);
        noCommentsMessaje = findViewById(R.id.no_comments_messaje);

        nameContainer = findViewById(R.id.incident_name_container);
        descriptionContainer = findViewById(R.id.incident_description_container);
        occurrenceDateContainer = findViewById(R.id.incident_occurrence_date_container);
        storeContainer = findViewById(R.id.incident_store_container);
        incidentPriorityContainer = findViewById(R.id.incident_priority_container);
        incidentInterfaceContainer = findViewById(R.id.incident_interface_container);
        tagContainer = findViewById(R.id.tag_container);
        infrastructurePickField = findViewById(R.id.incident_infrastructure_pick_field);
        incidentName = findViewById(R.id.incident_name);
        incidentDescription = findViewById(R.id.incident_description);
        incidentOccurrenceDate = findViewById(R.id.incident_occurrence_date);
        incidentInterfaceNameTextView = findViewById(R.id.incident_interface_name);
        tagNameTextView = findViewById(R.id.tag_name);
        incidentStoreTextView = findViewById(R.id.incident_store_name);
        incidentPriorityTextView = findViewById(R.id.incident_priority_name);
        geomMapTextView = findViewById(R.id.incident_geom_map);
        geoMapTextView = findViewById(R.id.incident_geo_map);
        geoAddressEditText = findViewById(R.id.incident_geo_address);
        involvedsTextView = findViewById(R.id.incident_involveds_count);
        picturesTextView = findViewById(R.id.incident_pictures_count);
        documentsTextView = findViewById(R.id.incident_documents_count);
        commentsTextView = findViewById(R.id.incident_comments_count);
        reportAnotherIncidentCheckBox = findViewById(R.id.report_another_incident);
        emptyCommentsTextView = findViewById(R.id.incident_comments_empty);
        emptyDocumentsTextView = findViewById(R.id.incident_documents_empty);
        emptyPicturesTextView = findViewById(R.id.incident_pictures_empty);
        geomMapContainer = findViewById(R.id.geom_map_container);
        geoMapContainer = findViewById(R.id.geo_map_container);
        geoAddressContainer = findViewById(R.id.geo_address_container);

        involvedsContainer = findViewById(R.id.involveds_container);
        picturesContainer = findViewById(R.id.pictures_container);
        documentsContainer = findViewById(R.id.documents_container);
        commentsContainer = findViewById(R.id.comments_container);

        costableContainer = findViewById(R.id.costable_container);
        costeableFieldName = findViewById(R.id.costable_field_name);
        costeableFieldLabel = findViewById(R.id.costable_field_label);
        costableFieldValueEdit = findViewById(R.id.costable_field_value_edit);

        saveButton = findViewById(R.id.save_incident);

        // These sections stay hidden until changeFieldsVisibility decides from the interface's
        // settings.
        tagContainer.setVisibility(View.GONE);
        nameContainer.setVisibility(View.GONE);
        descriptionContainer.setVisibility(View.GONE);
        occurrenceDateContainer.setVisibility(View.GONE);
        infrastructurePickField.setVisibility(View.GONE);

        // Each validator is bound to its input; the save listener supplies the field setting
        // before every check.
        namePresenceValidator = new PresenceValidator(incidentName);
        descriptionPresenceValidator = new PresenceValidator(incidentDescription);
        occurrenceDatePresenceValidator = new OccurrenceDateValidator(incidentOccurrenceDate);
        geoAddressValidator = new PresenceValidator(geoAddressEditText);

        // Picking is ignored when the infrastructure comes from a checklist, when no interface is
        // loaded, or when the interface marks the field "No utilizado".
        infrastructurePickField.setOnPickListener(view -> {
            if (checklistInfrastructureId == 0) {
                if (selectedIncidentInterface != null && !"No utilizado".equals(selectedIncidentInterface.getInfrastructure())) {
                    Intent intent = new Intent(this, InfrastructuresActivity.class);
                    startActivityForResult(intent, Constants.INFRASTRUCTURE_PICKER_CODE);
                }
            }
        });

        // Opens the picker when the date field gains focus and hides the keyboard that focus would
        // bring up.
        incidentOccurrenceDate.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDatePicker();
                dismissKeyBoard();
            }
        });

        incidentOccurrenceDate.setOnClickListener(ocurrenceDateClickListener);

        geomMapContainer.setOnClickListener(mapClickListener);

        geoMapContainer.setOnClickListener(gmapClickListener);

        saveButton.setOnClickListener(saveIncidentListener);

        // Tapping the interface name closes the screen unless a checklist was loaded.
        incidentInterfaceContainer.setOnClickListener(v -> {
            if (checklist == null) {
                finish();
            }
        });

        tagContainer.setOnClickListener(v -> {
            Intent intent = new Intent(getBaseContext(), TagsActivity.class);
            intent.putExtra("incidentInterfaceId", selectedIncidentInterfaceId);
            startActivityForResult(intent, Constants.TAGS_DIALOG_CODE);
        });

        // The store cannot be changed when the checklist fixes one. Before the list opens, the
        // draft incident is stored under a new negative id if it has none, with the same steps as
        // copyIncidentToRealm. Example: with stored ids -1 and -4, ascending order puts -4 first,
        // so the new id is -5.
        storeContainer.setOnClickListener(v -> {
            //si el checklist está sobre alguna tienda, dejamos la tienda en la misma del checklist
            if (checklist == null || checklist.getStoreId() == 0) {
                if (incident.getId() == 0) {
                    RealmResults<Incident> incidentResults = realm.where(Incident.class).lessThan("id", 0).findAllSorted("id");
                    if (incidentResults.size() > 0 && incidentResults.first().getId() < 0) {
                        incidentId = incidentResults.first().getId() - 1;
                        incident.setId(incidentId);
                    } else {
                        incidentId = -1;
                        incident.setId(incidentId);
                    }
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(incident);
                    realm.commitTransaction();
                }
                Intent intent = new Intent(getBaseContext(), cl.bribetor.aim_manager.activities.checklists.StoresActivity.class);
                startActivityForResult(intent, Constants.STORES_DIALOG_CODE);
            }
        });

        incidentPriorityContainer.setOnClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), IncidentPrioritiesActivity.class);
            startActivityForResult(intent, Constants.INCIDENT_PRIORITY_DIALOG_CODE);
        });

        // The incident is stored first so the involved screens can find it by incidentId. If
        // involveds already exist, the list screen opens; otherwise the involved-interface picker
        // opens to add the first one.
        involvedsContainer.setOnClickListener(v -> {
            copyIncidentToRealm();
            if (incident != null) {
                if (incident.getInvolveds() != null && incident.getInvolveds().size() > 0) {
                    Intent intent = new Intent(getBaseContext(), InvolvedsActivity.class);
                    intent.putExtra("incidentId", incidentId);
                    intent.putExtra("incidentInterfaceId", selectedIncidentInterfaceId);
                    startActivityForResult(intent, Constants.INVOLVEDS_LIST_CODE);
                } else {
                    Intent intent = new Intent(getBaseContext(), InvolvedInterfacesActivity.class);
                    intent.putExtra("incidentId", incidentId);
                    intent.putExtra("incidentInterfaceId", selectedIncidentInterfaceId);
                    startActivityForResult(intent, Constants.INVOLVED_INTERFACES_DIALOG_CODE);
                }
            }
        });

        // Always goes to the involved-interface picker. The pick then leads on to the add-involved
        // form in onActivityResult.
        addInvolvedButton.setOnClickListener(v -> {
            copyIncidentToRealm();
            if (incident != null) {
                Intent intent = new Intent(getBaseContext(), InvolvedInterfacesActivity.class);
                intent.putExtra("incidentId", incidentId);
                intent.putExtra("incidentInterfaceId", selectedIncidentInterfaceId);
                startActivityForResult(intent, Constants.INVOLVED_INTERFACES_DIALOG_CODE);
            }
        });

        // The state is stored first so the picture screens can attach to it by id. If pictures
        // exist, their list opens; otherwise the picker opens directly.
        picturesContainer.setOnClickListener(v -> {
            copyIncidentStateToRealm();
            if (incidentState != null) {
                if (incidentState.getPictures() != null && incidentState.getPictures().size() > 0) {
                    Intent intent = new Intent(getBaseContext(), PicturesActivity.class);
                    intent.putExtra("incidentStateId", incidentState.getId());
                    startActivityForResult(intent, Constants.PICTURES_LIST_CODE);
                } else {
                    Intent intent = new Intent(getBaseContext(), PicturePickerActivity.class);
                    intent.putExtra("incidentStateId", incidentState.getId());
                    startActivityForResult(intent, Constants.ADD_PICTURE_DIALOG_CODE);
                }
            }
        });

        addPictureButton.setOnClickListener(v -> {
            copyIncidentStateToRealm();
            if (incidentState != null) {
                Intent intent = new Intent(getBaseContext(), PicturePickerActivity.class);
                intent.putExtra("incidentStateId", incidentState.getId());
                startActivityForResult(intent, Constants.ADD_PICTURE_DIALOG_CODE);
            }
        });

        // If documents exist, the document list opens. Otherwise a document picker dialog opens
        // and receives the stored state's id through its incidentStateId field.
        documentsContainer.setOnClickListener(v -> {
            copyIncidentStateToRealm();
            if (incidentState != null) {
                if (incidentState.getDocuments() != null && incidentState.getDocuments().size() > 0) {
                    Intent intent = new Intent(getBaseContext(), DocumentsActivity.class);
                    intent.putExtra("incidentStateId", incidentState.getId());
                    startActivityForResult(intent, Constants.DOCUMENTS_LIST_CODE);
                } else {
                    DocumentPickerFragment cdf = new DocumentPickerFragment();
                    cdf.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                    cdf.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
                    cdf.incidentStateId = incidentState.getId();
                    cdf.show(getSupportFragmentManager(), "AddDocumentDialogFragment");
                }
            }
        });

        addDocumentButton.setOnClickListener(v -> {
            copyIncidentStateToRealm();
            if (incidentState != null) {
                DocumentPickerFragment cdf = new DocumentPickerFragment();
                cdf.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                cdf.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
                cdf.incidentStateId = incidentState.getId();
                cdf.show(getSupportFragmentManager(), "AddDocumentDialogFragment");
            }
        });

        // If comments exist, the comment list opens. Otherwise the add-comment dialog opens for
        // the stored state's id.
        commentsContainer.setOnClickListener(v -> {
            copyIncidentStateToRealm();
            if (incidentState != null) {
                if (incidentState.getComments() != null && incidentState.getComments().size() > 0) {
                    Intent intent = new Intent(getBaseContext(), CommentsActivity.class);
                    intent.putExtra("incidentStateId", incidentState.getId());
                    startActivityForResult(intent, Constants.COMMENTS_LIST_DIALOG_CODE);
                } else {
                    AddCommentDialogFragment acf = new AddCommentDialogFragment();
                    acf.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                    acf.setTargetFragment(null, Constants.ADD_COMMENT_DIALOG_CODE);
                    acf.incidentStateId = incidentState.getId();
                    acf.show(getSupportFragmentManager(), "AddCommentDialogFragment");
                }
            }
        });

        addCommentButton.setOnClickListener(v -> {
            copyIncidentStateToRealm();
            if (incidentState != null) {
                AddCommentDialogFragment acf = new AddCommentDialogFragment();
                acf.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                acf.setTargetFragment(null, Constants.ADD_COMMENT_DIALOG_CODE);
                acf.incidentStateId = incidentState.getId();
                acf.show(getSupportFragmentManager(), "AddCommentDialogFragment");
            }
        });

        materialsContainer.setOnClickListener(v -> {

        });

        // Opens the custom requirement picker for this interface. The chosen material comes back
        // in onActivityResult under ADD_MATERIAL_DIALOG_CODE.
        addMaterialsButton.setOnClickListener(v -> {
            Log.d(TAG, "addMaterialsButton.setOnClickListener: ");
            copyIncidentStateToRealm();
            if (incidentState != null) {
                Intent intent = new Intent(getBaseContext(), CustomRequirementsActivity.class);
                intent.putExtra("selectedIncidentInterfaceId", selectedIncidentInterfaceId);
                startActivityForResult(intent, Constants.ADD_MATERIAL_DIALOG_CODE);
            }
        });


        // Connectivity changes switch between map pick and typed address through
        // changeAddressInputVisibility, so they are watched only for a logged-in user.
        if (UserManager.loggedIn(getBaseContext())) {
            connectivityChangeReceiver = new ConnectivityChangeReceiver();
            registerAppReceiver(
                    connectivityChangeReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    Context.RECEIVER_EXPORTED);
        }

        // Name and description can be prefilled by the caller; a missing extra leaves the field
        // empty.
        incidentName.setText(selectedIncidentName);
        incidentDescription.setText(selectedIncidentDescription);

        // Pictures handed in by the caller become new Picture objects; only name and path are
        // copied. They get consecutive negative ids, starting one below the smallest stored
        // negative picture id, or at -1 when there is none. Example: with -7 as the smallest,
        // three pictures get -8, -9 and -10.
        if (selectedIncidentPictures != null && selectedIncidentPictures.size() > 0) {
            long pictureId = -1;
            RealmResults<Picture> results = realm.where(Picture.class)
                    .lessThan("id", 0)
                    .findAllSorted("id");
            if (results.size() > 0 && results.first().getId() < 0) {
                pictureId = results.first().getId() - 1;
            }
            realm.beginTransaction();
            // Replaces any existing list, so only the pictures passed in remain on the draft
            // state.
            incidentState.setPictures(new RealmList<>());
            realm.commitTransaction();
            for (Picture picture : selectedIncidentPictures) {
                Picture pic = new Picture();
                pic.setName(picture.getName());
                pic.setPath(picture.getPath());
                pic.setId(pictureId);
                pictureId--;
                realm.beginTransaction();
                incidentState.getPictures().add(pic);
                realm.commitTransaction();
            }
        }

        // Documents passed in are copied the same way as pictures, with their own negative id
        // sequence taken from stored Document ids.
        if (selectedIncidentDocuments != null && selectedIncidentDocuments.size() > 0) {
            long documentId = -1;
            RealmResults<Document> results = realm.where(Document.class)
                    .lessThan("id", 0)
                    .findAllSorted("id");
            if (results.size() > 0 && results.first().getId() < 0) {
                documentId = results.first().getId() - 1;
            }
            realm.beginTransaction();
            incidentState.setDocuments(new RealmList<>());
            realm.commitTransaction();
            for (Document document : selectedIncidentDocuments) {
                Document doc = new Document();
                doc.setName(document.getName());
                doc.setPath(document.getPath());
                doc.setId(documentId);
                documentId--;
                realm.beginTransaction();
                incidentState.getDocuments().add(doc);
                realm.commitTransaction();
            }
        }
    }

    /**
     * Stores the draft state under a new negative id the first time a child screen needs it; later
     * calls do nothing because the id is no longer 0. The id is also kept in incidentStateId so
     * the managed copy can be reloaded by it.
     */
    private void copyIncidentStateToRealm() {
        if (incidentState != null && incidentState.getId() == 0) {
            RealmResults<IncidentState> results = realm.where(IncidentState.class)
                    .lessThan("id", 0)
                    .findAllSorted("id");
            // findAllSorted sorts ascending, so the most negative id comes first. Example: stored
            // ids -2 and -6 give -7; with no negative ids the state gets -1.
            if (results.size() > 0 && results.first().getId() < 0) {
                incidentStateId = results.first().getId() - 1;
                incidentState.setId(incidentStateId);
            } else {
                incidentStateId = -1;
                incidentState.setId(incidentStateId);
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(incidentState);
            realm.commitTransaction();
        }
    }

    /**
     * Same as copyIncidentStateToRealm, but for the draft incident and incidentId; needed before
     * the involved screens, which look the incident up by id.
     */
    private void copyIncidentToRealm() {
        if (incident != null && incident.getId() == 0) {
            RealmResults<Incident> results = realm.where(Incident.class)
                    .lessThan("id", 0)
                    .findAllSorted("id");
            if (results.size() > 0 && results.first().getId() < 0) {
                incidentId = results.first().getId() - 1;
                incident.setId(incidentId);
            } else {
                incidentId = -1;
                incident.setId(incidentId);
            }
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(incident);
            realm.commitTransaction();
        }
    }

    /**
     * Every return to the screen reruns the interface-driven setup.
     */
    @Override
    public void onStart() {
        super.onStart();
        onStartExtracted();
    }

    /**
     * Runs on every onStart and again after an infrastructure pick, so it must survive repeated
     * calls. That is why pending picks are reset after use, and why the custom-field lists and the
     * cost text are built only when empty.
     */
    private void onStartExtracted() {
        realm = Realm.getDefaultInstance();

        long mapId = UserManager.getMapId(getBaseContext());
        map = realm.where(AimMap.class).equalTo("id", mapId).findFirst();

        // Without an interface id nothing is set up, and the screen finishes at the end.
        if (selectedIncidentInterfaceId != 0) {
            selectedIncidentInterface = realm.where(IncidentInterface.class).equalTo("id", selectedIncidentInterfaceId).findFirst();

            // Shows the interface's user description automatically once, when there is one.
            if (selectedIncidentInterface != null && selectedIncidentInterface.getUserDescription() != null && !selectedIncidentInterface.getUserDescription().equals("") && showInfo) {
                showInfo();
            }

            //si la interfaz de incidencia tiene una única etiqueta,
            //se dejará setteada directamente esa etiqueta
            if (selectedIncidentInterface != null && selectedTagId == 0 && selectedIncidentInterface.getTags() != null) {
                RealmResults<Tag> tags = selectedIncidentInterface.getTags().where().findAll();
                if (tags.size() == 1) {
                    selectedTagId = tags.first().getId();
                }
            }

            // A checklist's non-zero store and service ids replace any earlier value on each pass.
            if (checklistId != 0) {
                checklist = realm.where(Checklist.class).equalTo("id", checklistId).findFirst();
                if (checklist != null) {
                    if (checklist.getStoreId() != 0) {
                        selectedStoreId = checklist.getStoreId();
                    }

                    if (checklist.getServiceId() != 0) {
                        selectedServiceId = checklist.getServiceId();
                    }
                }

                realm.beginTransaction();
                incident.setChecklistSlug(checklist.getSlug());
                realm.commitTransaction();
            }

            // Checklist links from the intent are copied onto the incident on each pass; the step
            // interface id is stored as text.
            if (checklistStepSlug != null) {
                realm.beginTransaction();
                incident.setChecklistStepSlug(checklistStepSlug);
                realm.commitTransaction();
            }

            if (checklistGradeOptionId != null && !checklistGradeOptionId.isEmpty()) {
                realm.beginTransaction();
                incident.setChecklistGradeOptionId(checklistGradeOptionId);
                realm.commitTransaction();
            }

            if (checklistStepInterfaceId != 0) {
                realm.beginTransaction();
                incident.setChecklistStepInterfaceId(checklistStepInterfaceId+"");
                realm.commitTransaction();
            }

            // An infrastructure from the checklist replaces any other choice on every pass.
            if (checklistInfrastructureId != 0) {
                selectedInfrastructureId = checklistInfrastructureId;
                selectedInfrastructureName = checklistInfrastructureName;
            }

            // Once stored, the drafts are replaced by their managed copies, so setters inside the
            // transactions below change the stored objects.
            if (incidentStateId != 0) {
                incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();
            }

            if (incidentId != 0) {
                incident = realm.where(Incident.class).equalTo("id", incidentId).findFirst();
            }

            // Applies a pending indoor pick, then clears it so the next pass does not write it
            // again.
            if (layer_id != 0) {
                realm.beginTransaction();
                incident.setLayerId(layer_id);
                incident.setX(x);
                incident.setY(y);
                realm.commitTransaction();

                layer_id = 0;
                x = 0;
                y = 0;
            }

            // Applies a pending geographic pick with its address parts; only lat and lng are
            // cleared afterwards.
            if (lat != 0 || lng != 0) {
                realm.beginTransaction();
                incident.setLat(lat);
                incident.setLng(lng);
                incident.setAddress(address);
                incident.setMunicipality(municipality);
                incident.setRegion(region);
                realm.commitTransaction();

                lat = 0;
                lng = 0;
            }

            // A chosen store also gives its indoor position to an incident that has none yet
            // (layer 0), but never replaces a position already set.
            if (selectedStoreId != 0) {
                store = realm.where(Store.class).equalTo("id", selectedStoreId).findFirst();
                realm.beginTransaction();
                incident.setStoreId(selectedStoreId);
                realm.commitTransaction();

                if (store.getLayerId() != 0 && incident.getLayerId() == 0) {
                    realm.beginTransaction();
                    incident.setLayerId(store.getLayerId());
                    incident.setX(store.getX());
                    incident.setY(store.getY());
                    realm.commitTransaction();
                }
            }

            if (selectedInfrastructureId != 0) {
                realm.beginTransaction();
                incident.setInfrastructureId(selectedInfrastructureId);
                realm.commitTransaction();
            }

            if (selectedServiceId != 0) {
                realm.beginTransaction();
                incident.setServiceId(selectedServiceId);
                realm.commitTransaction();
            }

            if (selectedTagId != 0) {
                selectedTag = realm.where(Tag.class).equalTo("id", selectedTagId).findFirst();
                realm.beginTransaction();
                incident.setTagId(selectedTagId);
                realm.commitTransaction();
            }

            // Loads the chosen priority object; saveIncident takes the priority id and name from
            // selectedIncidentPriority.
            if (selectedIncidentPriorityId != 0) {
                selectedIncidentPriority = realm.where(IncidentPriority.class)
                        .equalTo("id", selectedIncidentPriorityId)
                        .findFirst();
                realm.beginTransaction();
                incident.setTagId(selectedIncidentPriorityId);
                realm.commitTransaction();
            }

            // The cost section appears only when the first state has cost enabled. Label and name
            // come from the configured currency.
            if (selectedIncidentInterface != null && selectedIncidentInterface.getFirstStateInterface() != null && selectedIncidentInterface.getFirstStateInterface().getEnableCost()) {
                costableContainer.setVisibility(View.VISIBLE);

                costeableFieldLabel.setText(selectedIncidentInterface.getFirstStateInterface().getConfigCostableField().getCurrency().getUnit());
                costeableFieldName.setText(selectedIncidentInterface.getFirstStateInterface().getConfigCostableField().getCurrency().getName());

                // Formats the default cost with at most three decimals and a dot separator.
                // Example: 12.5 gives "12.5", 2.0 gives "2" and 3.14159 gives "3.142". A null
                // default leaves the text empty.
                DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
                int precision;
                String stringValue = "";
                Double doubleValue = selectedIncidentInterface.getFirstStateInterface().getConfigCostableField().getDefaultCost();
                if (doubleValue != null) {
                    try {
                        stringValue = df.format(doubleValue);
                    } catch (Exception e) {
                    }
                }

                // The currency precision limits how many decimals DecimalInputTextWatcher accepts
                // while typing.
                precision = selectedIncidentInterface.getFirstStateInterface().getConfigCostableField().getCurrency().getPrecision();

                df.setMaximumFractionDigits(precision);

                // Filled only while the field is empty, so a value the user typed survives later
                // passes, and the watcher is added only on that first fill.
                if (TextUtils.isEmpty(costableFieldValueEdit.getText())) {
                    costableFieldValueEdit.setText(stringValue);
                    costableFieldValueEdit.addTextChangedListener(new DecimalInputTextWatcher(costableFieldValueEdit, precision));
                }
            } else {
                costableContainer.setVisibility(View.GONE);
            }

            // Pairs each interface custom field with a value stored on the incident, when one
            // exists.
            if (incidentCustomFieldsValues == null || incidentCustomFieldsValues.isEmpty()) {
                incidentCustomFieldsValues = new ArrayList<>();
                for (CustomField customField : selectedIncidentInterface.getCustomFields()) {
                    CustomFieldValue customFieldValue = null;
                    if (incident.getCustomFieldValues() != null) {
                        // If several stored values point to the same field, the last match wins.
                        for (CustomFieldValue cfv : incident.getCustomFieldValues()) {
                            if (cfv.getCustomField().getId() == customField.getId()) {
                                customFieldValue = cfv;
                            }
                        }
                    }
                    // A fresh object copies the stored id and value. A field with no stored value
                    // starts with id 0 and an empty value; saveIncident later replaces id 0 with a
                    // negative id.
                    CustomFieldValue cfv = new CustomFieldValue();
                    if (customFieldValue != null) {
                        cfv.setId(customFieldValue.getId());
                        cfv.setValue(customFieldValue.getValue());
                    } else {
                        cfv.setId(0);
                        cfv.setValue("");
                    }
                    cfv.setCustomField(customField);
                    incidentCustomFieldsValues.add(cfv);
                }
            }

            // Same pairing for the first state interface's custom fields against values stored on
            // the state.
            if (stateCustomFieldsValues == null || stateCustomFieldsValues.isEmpty()) {
                stateCustomFieldsValues = new ArrayList<>();
                for (CustomField customField : selectedIncidentInterface.getFirstStateInterface().getCustomFields()) {
                    CustomFieldValue customFieldValue = null;
                    if (incidentState.getCustomFieldValues() != null) {
                        for (CustomFieldValue cfv : incidentState.getCustomFieldValues()) {
                            if (cfv.getCustomField().getId() == customField.getId()) {
                                customFieldValue = cfv;
                            }
                        }
                    }
                    CustomFieldValue cfv = new CustomFieldValue();
                    if (customFieldValue != null) {
                        cfv.setId(customFieldValue.getId());
                        cfv.setValue(customFieldValue.getValue());
                    } else {
                        cfv.setId(0);
                        cfv.setValue("");
                    }
                    cfv.setCustomField(customField);
                    stateCustomFieldsValues.add(cfv);
                }
            }

            // Incident fields come first and state fields after them in one adapter; the save
            // listener's required check walks this combined list by position.
            ArrayList<CustomFieldValue> customFieldValues = new ArrayList<>();
            customFieldValues.addAll(incidentCustomFieldsValues);
            customFieldValues.addAll(stateCustomFieldsValues);

            customFieldValueAdapter = new CustomFieldValueAdapter(IncidentRegisterActivity.this, getBaseContext(), customFieldValues);
            customFieldsRecyclerView.setAdapter(customFieldValueAdapter);

            // Refreshes labels and counts, then shows or hides sections and clears data for the
            // unused ones.
            setDefaultValues();
            changeFieldsVisibility();
        } else {
            finish();
        }
    }

    /**
     * Closes the current Realm instance and unregisters the receiver when one was registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
        if (connectivityChangeReceiver != null) {
            unregisterReceiver(connectivityChangeReceiver);
        }
    }

    /**
     * The info item is shown only when the interface has a non-empty user description;
     * changeFieldsVisibility updates it again once the interface has loaded.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show_info_menu, menu);
        showInfoMenuItem = menu.findItem(R.id.action_show_info);
        if (selectedIncidentInterface != null && selectedIncidentInterface.getUserDescription() != null && !selectedIncidentInterface.getUserDescription().equals("")) {
            showInfoMenuItem.setVisible(true);
        } else {
            showInfoMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_info) {
            showInfo();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Outside a checklist flow, leaving without saving deletes draft attachments and draft picture
     * files; inside one, they are kept.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (checklistId == 0) {
            discardChanges();
            ImageUtility.removeDraftPictures(getBaseContext());
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        if (checklistId == 0) {
            discardChanges();
            ImageUtility.removeDraftPictures(getBaseContext());
        }
        super.onBackPressed();
    }

    /**
     * Deletes the draft state's pictures, documents and comments with id 0 or below. Each kind has
     * its own try block, so a failure in one still lets the others run. Only pictures also have
     * their image files removed.
     */
    public void discardChanges() {
        if (realm != null && !realm.isClosed()) {
            if (incidentState != null && incidentState.getPictures() != null) {
                try {
                    RealmResults<Picture> pictures = incidentState.getPictures().where()
                            .lessThanOrEqualTo("id", 0)
                            .findAll();
                    // Ids are collected first so that deleting objects does not change the results
                    // being iterated.
                    ArrayList<Long> idsToRemove = new ArrayList<>();
                    for (Picture pic : pictures) {
                        idsToRemove.add(pic.getId());
                    }
                    for (long pictureId : idsToRemove) {
                        Picture picture = realm.where(Picture.class)
                                .equalTo("id", pictureId)
                                .findFirst();
                        // The image file is removed before the record is deleted, because a
                        // deleted Realm object can no longer be read.
                        ImageUtility.removePictureImage(getBaseContext(), picture);
                        realm.beginTransaction();
                        picture.deleteFromRealm();
                        realm.commitTransaction();
                    }
                    ImageUtility.removeDraftPictures(getBaseContext());
                } catch (Exception e) {
                    Log.e("discardChanges", e.toString());
                }
            }
            if (incidentState != null && incidentState.getDocuments() != null) {
                try {
                    RealmResults<Document> documents = incidentState.getDocuments().where().lessThanOrEqualTo("id", 0).findAll();
                    ArrayList<Long> idsToRemove = new ArrayList<>();
                    for (Document doc : documents) {
                        idsToRemove.add(doc.getId());
                    }
                    for (long documentId : idsToRemove) {
                        Document document = realm.where(Document.class).equalTo("id", documentId).findFirst();
                        realm.beginTransaction();
                        document.deleteFromRealm();
                        realm.commitTransaction();
                    }
                } catch (Exception e) {
                    Log.e("discardChanges", e.toString());
                }
            }
            if (incidentState != null && incidentState.getComments() != null) {
                try {
                    RealmResults<Comment> comments = incidentState.getComments().where().lessThanOrEqualTo("id", 0).findAll();
                    ArrayList<Long> idsToRemove = new ArrayList<>();
                    for (Comment comment : comments) {
                        idsToRemove.add(comment.getId());
                    }
                    for (long commentId : idsToRemove) {
                        Comment comment = realm.where(Comment.class).equalTo("id", commentId).findFirst();
                        realm.beginTransaction();
                        comment.deleteFromRealm();
                        realm.commitTransaction();
                    }
                } catch (Exception e) {
                    Log.e("discardChanges", e.toString());
                }
            }
        }
    }

    /**
     * Opens on the shared calendar's date, so reopening shows the last picked day.
     */
    private void showDatePicker() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this,
                mDateSetListener,
                year, month, day);
        dialog.show();
    }

    /**
     * Writes the completed incident and its first state in one transaction, then may start the
     * upload and returns the ids to the caller. Drafts never stored by a child screen get their
     * negative ids here.
     */
    private void saveIncident() {
        Log.d(TAG, "saveIncident: ");
        long customFieldValueId = -1;

        // Ids are assigned here only if no child screen stored the drafts before, using the same
        // rule: one below the smallest stored negative id, or -1.
        if (incidentStateId == 0) {
            RealmResults<IncidentState> results = realm.where(IncidentState.class)
                    .lessThan("id", 0)
                    .findAllSorted("id");
            if (results.size() > 0 && results.first().getId() < 0) {
                incidentStateId = results.first().getId() - 1;
            } else {
                incidentStateId = -1;
            }
            incidentState.setId(incidentStateId);
        }

        if (incidentId == 0) {
            RealmResults<Incident> results = realm.where(Incident.class)
                    .lessThan("id", 0)
                    .findAllSorted("id");
            if (results.size() > 0 && results.first().getId() < 0) {
                incidentId = results.first().getId() - 1;
            } else {
                incidentId = -1;
            }
            incident.setId(incidentId);
        }

        // One counter numbers all new custom field values, incident fields first and then state
        // fields. Example: with -5 as the smallest stored id, three new values get -6, -7 and -8;
        // values that already have an id keep it.
        RealmResults<CustomFieldValue> customFieldValueResults = realm.where(CustomFieldValue.class)
                .lessThan("id", 0)
                .findAllSorted("id");
        if (customFieldValueResults.size() > 0 && customFieldValueResults.first().getId() < 0) {
            customFieldValueId = customFieldValueResults.first().getId() - 1;
        }

        for (CustomFieldValue customFieldValue : incidentCustomFieldsValues) {
            if (customFieldValue.getId() == 0) {
                customFieldValue.setId(customFieldValueId);
                customFieldValueId--;
            }
        }

        for (CustomFieldValue customFieldValue : stateCustomFieldsValues) {
            if (customFieldValue.getId() == 0) {
                customFieldValue.setId(customFieldValueId);
                customFieldValueId--;
            }
        }

        // Every change below happens inside this transaction, which is committed after both
        // objects are copied into Realm.
        realm.beginTransaction();
        incident.setCompleted(true);

        // Creation time uses the same dd-MM-yyyy HH:mm pattern as the occurrence date, so the
        // fallback below yields a value in a matching format.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        incident.setCreatedAt(df.format(calendar.getTime()));
        incident.setMapId(UserManager.getMapId(getBaseContext()));

        incident.setName(incidentName.getText().toString());
        incident.setDescription(incidentDescription.getText().toString());
        incident.setOccurrenceDate(incidentOccurrenceDate.getText().toString());

        // When the date field is empty, for example because the interface hides it with
        // "Automáticamente", the occurrence date becomes the creation time.
        if (incident.getOccurrenceDate() == null || incident.getOccurrenceDate().equals("")) {
            incident.setOccurrenceDate(incident.getCreatedAt());
        }

        incident.setCurrentIncidentState(incidentState);
        incident.setIncidentInterfaceId(selectedIncidentInterfaceId);
        incident.setIncidentInterfaceName(selectedIncidentInterface.getName());
        incident.setTagId(selectedTagId);
        // The incident's current state id is the temporary id of the state written alongside it.
        incident.setCurrentStateId(incidentStateId);
        incident.setCurrentStateName(selectedIncidentInterface.getFirstStateInterface().getName());
        incident.setIcon(selectedIncidentInterface.getIcon());

        if (selectedIncidentPriority != null) {
            incident.setIncidentPriorityId(selectedIncidentPriority.getId());
            incident.setIncidentPriorityName(selectedIncidentPriority.getName());
        }

        // While the typed address input is shown, its text replaces any picked address, and
        // municipality and region are blanked.
        if (geoAddressContainer.getVisibility() == View.VISIBLE) {
            incident.setAddress(geoAddressEditText.getText().toString());
            incident.setMunicipality("");
            incident.setRegion("");
        }

        // A state with no state interface gets the interface's first one.
        if (incidentState.getStateInterface() == null) {
            incidentState.setStateInterface(selectedIncidentInterface.getFirstStateInterface());
        }

        // Cost is stored as text in the form unit, " : ", then the parsed number. Example: unit
        // "$" and input "12.5" give "$ : 12.5". Nothing is written when the field is empty or no
        // costable field is configured.
        if (incidentState.getStateInterface() != null && incidentState.getStateInterface().getEnableCost() && !TextUtils.isEmpty(costableFieldValueEdit.getText().toString())) {
            Double value = Double.parseDouble(costableFieldValueEdit.getText().toString());
            if (incidentState.getStateInterface().getConfigCostableField() != null) {
                incidentState.setCost(incidentState.getStateInterface().getConfigCostableField().getCurrency().getUnit() + " : " + value);
            }
        }

        // Lists are created when missing, so the addAll calls below always have a target.
        if (incident.getCustomFieldValues() == null) {
            incident.setCustomFieldValues(new RealmList<CustomFieldValue>());
        }

        if (incidentState.getCustomFieldValues() == null) {
            incidentState.setCustomFieldValues(new RealmList<CustomFieldValue>());
        }

        incident.getCustomFieldValues().addAll(incidentCustomFieldsValues);
        incidentState.getCustomFieldValues().addAll(stateCustomFieldsValues);

        // The grouped materials are converted into Realm objects and added to the state.
        if (customRequirementRequests != null && incidentState.getCustomRequirementValues() != null) {
            incidentState.getCustomRequirementValues().addAll(convertCustomRequirementRequest(customRequirementRequests));
        }

        // Both drafts are copied by primary key: unmanaged drafts are inserted and stored ones are
        // updated.
        realm.copyToRealmOrUpdate(incidentState);
        realm.copyToRealmOrUpdate(incident);
        realm.commitTransaction();
        Utility.dismissProgressDialog();

        // The attachment upload starts only for incidents not linked to a checklist, and only if
        // the shared task is not already running.
        if (incident.getChecklistStepSlug() == null && incident.getChecklistSlug() == null) {
            AttachmentUploaderTask attachmentUploaderTask = AttachmentUploaderTask.getInstance(getApplicationContext());
            if (attachmentUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
                attachmentUploaderTask.execute();
            }
        }

        // The caller receives the new incident's id and slug and whether the user asked to report
        // another one.
        Intent intent = new Intent();
        intent.putExtra("incidentId", incident.getId());
        intent.putExtra("incidentSlug", incident.getSlug());
        intent.putExtra("reportAnotherIncident", reportAnotherIncidentCheckBox.isChecked());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears the errors the save check set, then shows or hides each section from the interface's
     * settings. Most hidden sections also clear their data on the draft, so values from an unused
     * field are not saved.
     */
    private void changeFieldsVisibility() {
        incidentName.setError(null);
        incidentDescription.setError(null);
        incidentOccurrenceDate.setError(null);
        incidentStoreTextView.setError(null);
        geomMapTextView.setError(null);
        geoMapTextView.setError(null);
        tagNameTextView.setError(null);
        infrastructurePickField.setError(null);

        // The priority picker appears when any priority belongs to the current map or has mapId 0.
        RealmResults<IncidentPriority> incidentPriorities = realm.where(IncidentPriority.class)
                .equalTo("mapId", UserManager.getMapId(getBaseContext())).or().equalTo("mapId", 0)
                .findAll();
        if (incidentPriorities.size() > 0) {
            incidentPriorityContainer.setVisibility(View.VISIBLE);
        } else {
            incidentPriorityContainer.setVisibility(View.GONE);
        }


        if (showInfoMenuItem != null) {
            if (selectedIncidentInterface != null && selectedIncidentInterface.getUserDescription() != null && !selectedIncidentInterface.getUserDescription().equals("")) {
                showInfoMenuItem.setVisible(true);
            } else {
                showInfoMenuItem.setVisible(false);
            }
        }

        // "No utilizado" hides the name and description inputs. The date input is hidden only for
        // "Automáticamente", in which case saveIncident uses the creation time.
        if (selectedIncidentInterface != null && !selectedIncidentInterface.getIncidentName().equals("No utilizado")) {
            nameContainer.setVisibility(View.VISIBLE);
        } else {
            nameContainer.setVisibility(View.GONE);
        }

        if (selectedIncidentInterface != null && selectedIncidentInterface.getTags().size() != 0) {
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.GONE);
        }

        if (selectedIncidentInterface != null && !selectedIncidentInterface.getDescription().equals("No utilizado")) {
            descriptionContainer.setVisibility(View.VISIBLE);
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }

        if (selectedIncidentInterface != null && !selectedIncidentInterface.getOccurrenceDate().equals("Automáticamente")) {
            occurrenceDateContainer.setVisibility(View.VISIBLE);
        } else {
            occurrenceDateContainer.setVisibility(View.GONE);
        }

        // Hiding the store section also resets the incident's store id to 0.
        if (selectedIncidentInterface != null && selectedIncidentInterface.getStore() != null && !selectedIncidentInterface.getStore().equals("No utilizado")) {
            storeContainer.setVisibility(View.VISIBLE);
        } else {
            storeContainer.setVisibility(View.GONE);

            realm.beginTransaction();
            incident.setStoreId(0);
            realm.commitTransaction();
        }

        // Hiding the indoor map section also resets layer, x and y, which makes setDefaultValues
        // show the placeholder again.
        if (selectedIncidentInterface != null && !selectedIncidentInterface.getGeomPosition().equals("No utilizado")) {
            geomMapContainer.setVisibility(View.VISIBLE);
        } else {
            geomMapContainer.setVisibility(View.GONE);

            realm.beginTransaction();
            incident.setLayerId(0);
            incident.setX(0);
            incident.setY(0);
            realm.commitTransaction();
        }

        // When the geographic section is used, HasInternet then decides between the map pick and
        // the typed address input.
        if (selectedIncidentInterface != null && !selectedIncidentInterface.getGeoPosition().equals("No utilizado")) {
            geoMapContainer.setVisibility(View.VISIBLE);
            changeAddressInputVisibility();
        } else {
            geoMapContainer.setVisibility(View.GONE);

            realm.beginTransaction();
            incident.setLat(0);
            incident.setLng(0);
            realm.commitTransaction();
        }

        // Without involved interfaces, the section is hidden and any involveds are cleared from
        // the incident.
        if (selectedIncidentInterface != null && selectedIncidentInterface.getInvolvedInterfaces().size() != 0) {
            involvedsContainer.setVisibility(View.VISIBLE);
        } else {
            involvedsContainer.setVisibility(View.GONE);

            realm.beginTransaction();
            incident.setInvolveds(null);
            realm.commitTransaction();
        }

        // Pictures, documents and comments are shown unless the first state marks them
        // not_required; hiding them clears that list on the state.
        if (selectedIncidentInterface != null && selectedIncidentInterface.getFirstStateInterface().getPictures() != ValidationType.not_required.getValue()) {
            picturesContainer.setVisibility(View.VISIBLE);
        } else {
            picturesContainer.setVisibility(View.GONE);

            realm.beginTransaction();
            incidentState.setPictures(null);
            realm.commitTransaction();
        }

        if (selectedIncidentInterface != null && selectedIncidentInterface.getFirstStateInterface().getDocuments() != ValidationType.not_required.getValue()) {
            documentsContainer.setVisibility(View.VISIBLE);
        } else {
            documentsContainer.setVisibility(View.GONE);

            realm.beginTransaction();
            incidentState.setDocuments(null);
            realm.commitTransaction();
        }

        if (selectedIncidentInterface != null && selectedIncidentInterface.getFirstStateInterface().getComments() != ValidationType.not_required.getValue()) {
            commentsContainer.setVisibility(View.VISIBLE);
        } else {
            commentsContainer.setVisibility(View.GONE);

            realm.beginTransaction();
            incidentState.setComments(null);
            realm.commitTransaction();
        }

        // The "report another incident" option is offered only when a checklist id was passed in.
        if (checklistId == 0) {
            reportAnotherIncidentCheckBox.setVisibility(View.GONE);
        } else {
            reportAnotherIncidentCheckBox.setVisibility(View.VISIBLE);
        }

        if (selectedIncidentInterface != null && !selectedIncidentInterface.getInfrastructure().equals("No utilizado")) {
            infrastructurePickField.setVisibility(View.VISIBLE);
        } else {
            infrastructurePickField.setVisibility(View.GONE);
        }

        // The materials section appears only when the first state has custom requirements; the
        // empty message follows customRequirementRequests.
        if (selectedIncidentInterface != null && selectedIncidentInterface.getFirstStateInterface().getCustomRequirements().size() != 0) {
            materialsContainer.setVisibility(View.VISIBLE);
            if (customRequirementRequests.isEmpty()) {
                noMaterialsMessage.setVisibility(View.VISIBLE);
            } else {
                noMaterialsMessage.setVisibility(View.GONE);
            }
        } else {
            materialsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the showInfo flag so onStartExtracted does not pop the description up again.
     */
    private void showInfo() {
        showInfo = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.action_show_info));
        builder.setMessage(selectedIncidentInterface.getUserDescription());
        builder.setPositiveButton(getString(android.R.string.ok), null);
        builder.show();
    }

    /**
     * Most branches only store the picked id or position in fields, and onStartExtracted applies
     * them to the incident. Document and comment results instead reload the state and refresh at
     * once, and an infrastructure pick reruns onStartExtracted directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissKeyBoard();
        if (resultCode == RESULT_OK) {
            // Extras are read only for RESULT_OK, where each child screen is expected to return
            // data.
            Bundle bundle = data.getExtras();
            if (requestCode == Constants.MAP_DIALOG_CODE) {
                geomMapTextView.setError(null);
                x = bundle.getDouble("x");
                y = bundle.getDouble("y");
                layer_id = bundle.getInt("layer_id");
            } else if (requestCode == Constants.GMAP_DIALOG_CODE) {
                geoMapTextView.setError(null);
                lat = bundle.getDouble("lat");
                lng = bundle.getDouble("lng");
                // These values are read with getSerializable and cast to String; an absent key
                // gives null.
                address = (String) bundle.getSerializable("address");
                municipality = (String) bundle.getSerializable("municipality");
                region = (String) bundle.getSerializable("region");
            } else if (requestCode == Constants.ADD_DOCUMENT_DIALOG_CODE) {
                if (incidentStateId != 0) {
                    incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();
                }
                setDefaultValues();
                changeFieldsVisibility();
            } else if (requestCode == Constants.INVOLVED_INTERFACES_DIALOG_CODE) {
                // Picking an involved interface leads straight into the add-involved form for it,
                // using the stored incident's id.
                Intent intent = new Intent(getBaseContext(), AddInvolvedActivity.class);
                intent.putExtra("incidentId", incident.getId());
                intent.putExtra("incidentInterfaceId", selectedIncidentInterfaceId);
                intent.putExtra("selectedInvolvedInterfaceId", bundle.getLong("selectedInvolvedInterfaceId"));
                startActivityForResult(intent, Constants.ADD_INVOLVED_DIALOG_CODE);
            } else if (requestCode == Constants.ADD_COMMENT_DIALOG_CODE) {
                if (incidentStateId != 0) {
                    incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();
                }
                setDefaultValues();
                changeFieldsVisibility();
            } else if (requestCode == Constants.STORES_DIALOG_CODE) {
                incidentStoreTextView.setError(null);
                geomMapTextView.setError(null);
                // Picking a store also clears the indoor position error, because the store can
                // supply the position in onStartExtracted.
                selectedStoreId = bundle.getLong("selectedStoreId");
            } else if (requestCode == Constants.TAGS_DIALOG_CODE) {
                tagNameTextView.setError(null);
                selectedTagId = bundle.getLong("selectedTagId");
            } else if (requestCode == Constants.INCIDENT_PRIORITY_DIALOG_CODE) {
                incidentPriorityTextView.setError(null);
                selectedIncidentPriorityId = bundle.getLong("selectedIncidentPriorityId");
            } else if (requestCode == Constants.INFRASTRUCTURE_PICKER_CODE) {
                selectedInfrastructureId = bundle.getLong("selectedInfrastructureId");
                selectedInfrastructureName = bundle.getString("selectedInfrastructureName");
                infrastructurePickField.setFieldValue(selectedInfrastructureName);
                infrastructurePickField.setError(null);
                onStartExtracted();
            } else if (requestCode == Constants.ADD_MATERIAL_DIALOG_CODE) {
                Log.d(TAG, "onActivityResult: >>>" + requestCode);

                // The picked material comes back with the name and reference name of its custom
                // requirement; it is added only when both the material and the name are present.
                MaterialRequest materialRequest = (MaterialRequest) data.getSerializableExtra("materialRequest");

                String customRequirementName = data.getStringExtra("customRequirementName");
                String customRequirementRefName = data.getStringExtra("customRequirementRefName");

                if (materialRequest != null && customRequirementName != null) {
                    addMaterialRequest(customRequirementName, customRequirementRefName, materialRequest);
                    changeFieldsVisibility();
                }
            }
        } else {
            // Cancelling the category picker, or the interface picker when no interface is set,
            // closes this screen.
            if (requestCode == Constants.INCIDENT_CATEGORIES_DIALOG_CODE) {
                finish();
            } else if (requestCode == Constants.INCIDENT_INTERFACES_DIALOG_CODE && selectedIncidentInterfaceId == 0) {
                finish();
            }
        }
    }

    /**
     * Writes the choose_* placeholder texts whenever nothing is picked. The save listener compares
     * labels against these same strings to detect missing values.
     */
    private void setDefaultValues() {
        if (selectedIncidentInterface == null) {
            incidentInterfaceNameTextView.setText(getString(R.string.choose_incident_interface));
        } else {
            incidentInterfaceNameTextView.setText(selectedIncidentInterface.getName());
        }

        if (selectedInfrastructureName != null && selectedInfrastructureId != 0) {
            infrastructurePickField.setFieldValue(selectedInfrastructureName);
        } else {
            infrastructurePickField.setFieldValue(getString(R.string.choose_infrastructure));
        }

        if (selectedTag == null) {
            tagNameTextView.setText(getString(R.string.choose_incident_tag));
        } else {
            tagNameTextView.setText(selectedTag.getName());
        }

        if (store == null) {
            incidentStoreTextView.setText(getString(R.string.choose_incident_store));
        } else {
            incidentStoreTextView.setText(store.getName());
        }

        if (selectedIncidentPriority == null) {
            incidentPriorityTextView.setText(getString(R.string.choose_incident_priority));
        } else {
            incidentPriorityTextView.setText(selectedIncidentPriority.getName());
        }

        if (incident != null && incident.getLayerId() != 0) {
            // Indoor position shows x and y rounded to whole numbers plus the layer. Example: x
            // 120.4, y 56.6, layer 3 give "(120, 57, 3)".
            geomMapTextView.setText(String.format("(%.0f, %.0f, %d)", incident.getX(), incident.getY(), incident.getLayerId()));
        } else {
            geomMapTextView.setText(getString(R.string.choose_position));
        }

        if (incident != null && ((incident.getLat() != 0) || (incident.getLng() != 0))) {
            // Coordinates show seven decimals in the default locale's number format. Example: 1.5
            // prints as 1.5000000.
            geoMapTextView.setText(String.format("(%.7f, %.7f)", incident.getLat(), incident.getLng()));
        } else {
            geoMapTextView.setText(getString(R.string.choose_position));
        }

        if (incident != null && incident.getInvolveds() != null && incident.getInvolveds().size() != 0) {
            involvedsTextView.setVisibility(View.VISIBLE);
            noInvolvedsMessaje.setVisibility(View.GONE);
            // Count label such as the involveds title followed by " (3)"; with none, the empty
            // message shows instead.
            involvedsTextView.setText(getString(R.string.incident_involveds) + String.format(" (%d)", incident.getInvolveds().size()));
        } else {
            involvedsTextView.setText(getString(R.string.add_involveds));
            noInvolvedsMessaje.setVisibility(View.VISIBLE);
            involvedsTextView.setVisibility(View.GONE);
        }

        if (incidentState != null && incidentState.getPictures() != null && incidentState.getPictures().size() != 0) {
            picturesTextView.setVisibility(View.VISIBLE);
            noPicturesMessaje.setVisibility(View.GONE);
            picturesTextView.setText(getString(R.string.incident_pictures) + String.format(" (%d)", incidentState.getPictures().size()));
        } else {
            picturesTextView.setText(getString(R.string.add_pictures));
            noPicturesMessaje.setVisibility(View.VISIBLE);
            picturesTextView.setVisibility(View.GONE);
        }

        if (incidentState != null && incidentState.getDocuments() != null && incidentState.getDocuments().size() != 0) {
            documentsTextView.setVisibility(View.VISIBLE);
            noDocumentsMessaje.setVisibility(View.GONE);
            documentsTextView.setText(getString(R.string.incident_documents) + String.format(" (%d)", incidentState.getDocuments().size()));
        } else {
            documentsTextView.setText(getString(R.string.add_documents));
            noDocumentsMessaje.setVisibility(View.VISIBLE);
            documentsTextView.setVisibility(View.GONE);
        }

        if (incidentState != null && incidentState.getComments() != null && incidentState.getComments().size() != 0) {
            commentsTextView.setVisibility(View.VISIBLE);
            noCommentsMessaje.setVisibility(View.GONE);
            commentsTextView.setText(getString(R.string.incident_comments) + String.format(" (%d)", incidentState.getComments().size()));
        } else {
            commentsTextView.setText(getString(R.string.add_comments));
            noCommentsMessaje.setVisibility(View.VISIBLE);
            commentsTextView.setVisibility(View.GONE);
        }


        // The empty-materials message follows the in-memory request list.
        if (customRequirementRequests.isEmpty()) {
            noMaterialsMessage.setVisibility(View.VISIBLE);
        } else {
            noMaterialsMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the material from the first request group that holds it, and drops the group once it
     * is empty. The break stops the loop right after customRequirementRequests is changed, so
     * iteration does not continue over the altered list.
     */
    @Override
    public void onMaterialDeleted(MaterialRequest materialRequest) {
        for (CustomRequirementRequest customRequirementRequest : customRequirementRequests) {
            if (customRequirementRequest.getMaterialRequests().contains(materialRequest)) {
                customRequirementRequest.getMaterialRequests().remove(materialRequest);
                if (customRequirementRequest.getMaterialRequests().isEmpty()) {
                    customRequirementRequests.remove(customRequirementRequest);
                }
                break;
            }
        }
        changeFieldsVisibility();
    }

    /**
     * Checks connectivity in the background and switches the geographic input on the UI thread:
     * map pick when online, typed address when offline.
     */
    private class HasInternet extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        @Override
        protected void onPreExecute() {
            // The context is captured on the UI thread before the background check runs.
            context = getBaseContext();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return Utility.hasActiveInternetConnection(context);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // With a connection the map picker is shown and the address input hidden; without one,
            // the reverse.
            if (result) {
                geoAddressContainer.setVisibility(View.GONE);
                geoMapContainer.setVisibility(View.VISIBLE);
            } else {
                geoAddressContainer.setVisibility(View.VISIBLE);
                geoMapContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs the check only for a logged-in user with an interface that uses the geographic
     * position.
     */
    private void changeAddressInputVisibility() {
        if (getBaseContext() != null && selectedIncidentInterface != null && !selectedIncidentInterface.getGeoPosition().equals("No utilizado") && UserManager.loggedIn(getBaseContext())) {
            new HasInternet().execute();
        }
    }

    /**
     * Reruns the input switch on the UI thread after each connectivity broadcast.
     */
    public class ConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            runOnUiThread(() -> changeAddressInputVisibility());
        }
    }

    /**
     * Flattens the grouped requests into the single list the material adapter shows, keeping group
     * order.
     */
    private List<MaterialRequest> extractMaterialRequests(List<CustomRequirementRequest> customRequirementRequests) {
        List<MaterialRequest> materials = new ArrayList<>();
        for (CustomRequirementRequest request : customRequirementRequests) {
            materials.addAll(request.getMaterialRequests());
        }
        return materials;
    }

    /**
     * Groups materials by requirement name. A material whose name matches an existing group joins
     * it; an unseen name starts a new group with this single material. The adapter is then given
     * the rebuilt flat list.
     */
    private void addMaterialRequest(String customRequirementName, String customRequirementRefName, MaterialRequest materialRequest) {
        CustomRequirementRequest existingCustomRequirementRequest = null;
        for (CustomRequirementRequest customRequirementRequest : customRequirementRequests) {
            if (customRequirementRequest.getCustomRequirementName().equals(customRequirementName)) {
                existingCustomRequirementRequest = customRequirementRequest;
                break;
            }
        }

        if (existingCustomRequirementRequest != null) {
            existingCustomRequirementRequest.getMaterialRequests().add(materialRequest);
        } else {
            List<MaterialRequest> materialRequestList = new ArrayList<>();
            materialRequestList.add(materialRequest);

            CustomRequirementRequest newCustomRequirementRequest = new CustomRequirementRequest(materialRequestList, customRequirementName, customRequirementRefName);
            customRequirementRequests.add(newCustomRequirementRequest);
        }

        List<MaterialRequest> materials = extractMaterialRequests(customRequirementRequests);
        materialAdapter.updateMaterials(materials);
        materialAdapter.notifyDataSetChanged();
    }

    /**
     * Converts each request group into a CustomRequirementValue holding its names and one
     * MaterialValue per material with name, quantity and unit. An empty input returns an empty
     * list.
     */
    public static RealmList<CustomRequirementValue> convertCustomRequirementRequest(List<CustomRequirementRequest> customRequirementRequests) {
        RealmList<CustomRequirementValue> customRequirementValues = new RealmList<>();

        for (CustomRequirementRequest request : customRequirementRequests) {
            CustomRequirementValue customRequirementValue = new CustomRequirementValue();
            customRequirementValue.setCustomRequirementName(request.getCustomRequirementName());
            customRequirementValue.setCustomRequirementRefName(request.getCustomRequirementRefName());

            RealmList<MaterialValue> materialValueList = new RealmList<>();

            for (MaterialRequest materialRequest : request.getMaterialRequests()) {
                MaterialValue materialValue = new MaterialValue();
                materialValue.setName(materialRequest.getName());
                materialValue.setQuantity(materialRequest.getQuantity());
                materialValue.setUnit(materialRequest.getUnit());

                materialValueList.add(materialValue);
            }

            customRequirementValue.setMaterialValues(materialValueList);
            customRequirementValues.add(customRequirementValue);
        }

        return customRequirementValues;
    }
}
