/*
 * Screen for moving an incident into its next state, where the user fills in that state's custom
 * fields, cost, materials, pictures, documents and comments before confirming. onCreate loads the
 * Incident and target IncidentState from Realm by the ids passed in the intent, shows only the
 * sections the state's StateInterface asks for, and copies stored data into in-memory lists and
 * adapters. Pickers launched from the add buttons report back through onActivityResult, which
 * extends those lists; materials are grouped per requirement name in customRequirementRequests.
 * Saving runs validateRequiredCustomFields, then validateExtraDocuments, then a confirmation
 * dialog, and only then save(), which writes to Realm in one transaction and starts the upload
 * tasks. Leaving with unsaved drafts (ids zero or below) goes through checkChanges, which can
 * delete them.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.maintenance.CustomRequirementsActivity;
import cl.bribetor.aim_manager.activities.maintenance.PicturePickerActivity;
import cl.bribetor.aim_manager.adapters.CommentAdapter;
import cl.bribetor.aim_manager.adapters.DocumentAdapter;
import cl.bribetor.aim_manager.adapters.PictureAdapter;
import cl.bribetor.aim_manager.adapters_recycler.CustomFieldValueAdapter;
import cl.bribetor.aim_manager.adapters_recycler.MaterialAdapter;
import cl.bribetor.aim_manager.fragments.AddCommentDialogFragment;
import cl.bribetor.aim_manager.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.models.CustomRequirementRequest;
import cl.bribetor.aim_manager.models.CustomRequirementValue;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.MaterialRequest;
import cl.bribetor.aim_manager.models.MaterialValue;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.StateInterface;
import cl.bribetor.aim_manager.models.ValidationType;
import cl.bribetor.aim_manager.models.checklist.RealmLong;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.IncidentStateUploaderTask;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.DecimalInputTextWatcher;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.ImageUtility;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.Utility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.Restring;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IncidentStateActivity extends AppCompatActivity implements MaterialAdapter.OnMaterialDeleteListener {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    protected Incident incident;
    /**
     * Read from the "incidentId" intent extra; 0 when the extra is missing.
     */
    protected long incidentId;
    protected long incidentStateId;
    /**
     * Realm-managed state being edited; every section of the screen reads its StateInterface, so
     * onCreate expects the lookup to find it.
     */
    protected IncidentState incidentState;
    protected ArrayList<Picture> pictures;
    protected ArrayList<Document> documents;
    protected ArrayList<Comment> comments;
    protected DocumentAdapter documentAdapter;
    protected PictureAdapter pictureAdapter;
    protected CommentAdapter commentAdapter;
    protected FontManager fontManager;
    protected LinearLayout picturesContainer;
    protected LinearLayout documentsContainer;
    protected LinearLayout commentsContainer;
    protected LinearLayout materialsContainer;
    protected ListView picturesListView;
    protected ListView documentsListView;
    protected ListView commentsListView;
    protected TextView currentState;
    protected TextView nextState;
    protected TextView currentStateIcon;
    protected TextView nextStateIcon;
    protected LinearLayout noPicturesMessage;
    protected LinearLayout noDocumentsMessage;
    protected LinearLayout noCommentsMessage;
    /**
     * Set by loadPermissions; decides whether a stored cost may be edited.
     */
    protected boolean hasEditPermission;
    protected StateInterface stateInterface;
    protected Realm realm;
    protected Button addPictureButton;
    protected Button addDocumentsButton;
    protected Button addCommentsButton;
    protected Button addMaterialsButton;
    protected Button saveButton;
    /**
     * When true and the state already has a cost, onCreate shows the stored cost and unit instead
     * of the configured default.
     */
    protected Boolean isUpdate = false;
    /**
     * Drives the visibility of every add button and the save button, the edit mode of both
     * recycler adapters, and which material list is shown.
     */
    protected Boolean isEditable = true;

    private TextView costeableFieldName;
    private TextView costeableFieldLabel;
    private EditText costableFieldValueEdit;
    private LinearLayout costableContainerState;
    /**
     * Detached copies of the state's custom field values, one per custom field of the
     * StateInterface; the custom field adapter edits these and save() merges them back into Realm.
     */
    private ArrayList<CustomFieldValue> stateCustomFieldsValues;
    private RecyclerView customFieldsRecyclerView;
    private CustomFieldValueAdapter customFieldValueAdapter;
    private RecyclerView materialsRecyclerView;
    private MaterialAdapter materialAdapter;

    private LinearLayout noMaterialsMessage;
    /**
     * In-memory material requests, one entry per requirement name, built from the material
     * picker's results; it starts empty and is only written to Realm by save().
     */
    private List<CustomRequirementRequest> customRequirementRequests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order in onCreate matters: the layout must be set before any findViewById, Realm opened
        // before the queries, and fontManager created before setupCurrentState and setupNextState
        // use it.
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);

        // Overridable hook so a subclass can supply its own layout and toolbar title.
        setView();

        this.realm = Realm.getDefaultInstance();

        this.customFieldsRecyclerView = (RecyclerView) findViewById(R.id.custom_fields_list);
        LinearLayoutManager mLayoutManagerCf = new LinearLayoutManager(getBaseContext());
        this.customFieldsRecyclerView.setLayoutManager(mLayoutManagerCf);
        this.customFieldsRecyclerView.setHasFixedSize(true);

        this.materialsRecyclerView = (RecyclerView) findViewById(R.id.materials_recycler_view);
        LinearLayoutManager mLayoutManagerMat = new LinearLayoutManager(getBaseContext());
        this.materialsRecyclerView.setLayoutManager(mLayoutManagerMat);

        this.picturesContainer = (LinearLayout) findViewById(R.id.incident_add_image_cont);
        this.documentsContainer = (LinearLayout) findViewById(R.id.incident_add_docs_cont);
        this.commentsContainer = (LinearLayout) findViewById(R.id.incident_add_comments_cont);
        this.materialsContainer = (LinearLayout) findViewById(R.id.materials_container);

        this.picturesListView = (ListView) findViewById(R.id.pictures_list);
        this.documentsListView = (ListView) findViewById(R.id.documents_list);
        this.commentsListView = (ListView) findViewById(R.id.comments_list);

        this.noPicturesMessage = (LinearLayout) findViewById(R.id.no_pictures_container);
        this.noDocumentsMessage = (LinearLayout) findViewById(R.id.no_documents_container);
        this.noCommentsMessage = (LinearLayout) findViewById(R.id.no_comments_container);

        this.addPictureButton = (Button) findViewById(R.id.add_picture_button);
        this.addDocumentsButton = (Button) findViewById(R.id.add_document_button);
        this.addCommentsButton = (Button) findViewById(R.id.add_comment_button);
        this.addMaterialsButton = (Button) findViewById(R.id.add_incident_materials_button);
        this.saveButton = (Button) findViewById(R.id.save_incident_state);
        this.costableContainerState = (LinearLayout) findViewById(R.id.costable_container_state);
        this.costeableFieldName = (TextView) findViewById(R.id.costable_field_name);
        this.costeableFieldLabel = (TextView) findViewById(R.id.costable_field_label);
        this.costableFieldValueEdit = (EditText) findViewById(R.id.costable_field_value_edit);
        this.noMaterialsMessage = (LinearLayout) findViewById(R.id.no_materials_message);

        this.incidentId = getIntent().getLongExtra("incidentId", 0);
        // Read from the "incidentStateId" extra; 0 when missing, in which case the query below
        // finds no state.
        this.incidentStateId = getIntent().getLongExtra("incidentStateId", 0);

        this.incident = realm.where(Incident.class).equalTo("id", this.incidentId).findFirst();

        this.incidentState = realm.where(IncidentState.class).equalTo("id", this.incidentStateId).findFirst();
        // getStateInterface is called without a null check, so a missing state fails here.
        this.stateInterface = incidentState.getStateInterface();

        // customRequirementRequests is still empty at this point, so the adapter starts with no
        // materials unless the read-only branch below replaces the list.
        List<MaterialRequest> materialRequests = extractMaterialRequests(customRequirementRequests);

        // In read-only mode the materials shown come from what is stored on the state rather than
        // from the empty in-memory list.
        if (!isEditable) {
            if (this.incidentState.getCustomRequirementValues() != null && !this.incidentState.getCustomRequirementValues().isEmpty()) {
                materialRequests = extractMaterialRequests(this.incidentState.getCustomRequirementValues());
                changeFieldsVisibility();
            } else {
                changeFieldsVisibility();
            }
        }

        this.materialAdapter = new MaterialAdapter(this, materialRequests, this, isEditable);
        materialsRecyclerView.setAdapter(this.materialAdapter);

        loadPermissions();

        this.fontManager = new FontManager(this);
        setupCurrentState();
        setupNextState();

        // Each of the three attachment sections is shown unless its validation setting equals
        // not_required; a section that is required or optional both stay visible.
        if (this.incidentState.getStateInterface().getPictures() != ValidationType.not_required.getValue()) {
            this.picturesContainer.setVisibility(View.VISIBLE);
        } else {
            this.picturesContainer.setVisibility(View.GONE);
        }

        if (this.incidentState.getStateInterface().getDocuments() != ValidationType.not_required.getValue()) {
            this.documentsContainer.setVisibility(View.VISIBLE);
        } else {
            this.documentsContainer.setVisibility(View.GONE);
        }

        if (this.incidentState.getStateInterface().getComments() != ValidationType.not_required.getValue()) {
            this.commentsContainer.setVisibility(View.VISIBLE);
        } else {
            this.commentsContainer.setVisibility(View.GONE);
        }

        // The materials section appears only when the StateInterface defines at least one custom
        // requirement.
        if (this.incidentState != null && this.incidentState.getStateInterface().getCustomRequirements().size() != 0) {
            this.materialsContainer.setVisibility(View.VISIBLE);
            changeFieldsVisibility();
        } else {
            this.materialsContainer.setVisibility(View.GONE);
        }

        this.stateCustomFieldsValues = new ArrayList<>();
        if (this.incidentState != null && this.incidentState.getStateInterface() != null) {

            // Builds exactly one entry per custom field of the StateInterface, so stored values
            // for fields no longer on the interface are not shown.
            for (CustomField customField : this.incidentState.getStateInterface().getCustomFields()) {
                CustomFieldValue customFieldValue = null;
                if (this.incidentState.getCustomFieldValues() != null) {
                    // The loop has no break, so if several stored values point at the same field,
                    // the last one wins.
                    for (CustomFieldValue customFieldValueItem : this.incidentState.getCustomFieldValues()) {
                        if (customFieldValueItem.getCustomField().getId() == customField.getId()) {
                            customFieldValue = customFieldValueItem;
                        }
                    }
                }

                // A fresh object rather than the managed one, so edits from the adapter happen
                // outside any Realm transaction; save() copies them back.
                CustomFieldValue fieldValue = new CustomFieldValue();

                if (customFieldValue != null) {
                    fieldValue.setId(customFieldValue.getId());
                    fieldValue.setValue(customFieldValue.getValue());
                } else {
                    // Id 0 marks a value with no stored counterpart; save() replaces it with a
                    // negative local id.
                    fieldValue.setId(0);
                    fieldValue.setValue("");
                }

                fieldValue.setCustomField(customField);

                this.stateCustomFieldsValues.add(fieldValue);
            }
        }

        this.customFieldValueAdapter = new CustomFieldValueAdapter(this, getBaseContext(), this.stateCustomFieldsValues);
        this.customFieldsRecyclerView.setAdapter(this.customFieldValueAdapter);

        this.addPictureButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        this.addDocumentsButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        this.addCommentsButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        this.addMaterialsButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        this.saveButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        customFieldValueAdapter.isEditable(isEditable);

        // Each empty message starts visible and is hidden by the loop below as soon as one item
        // exists.
        this.noPicturesMessage.setVisibility(View.VISIBLE);
        this.noDocumentsMessage.setVisibility(View.VISIBLE);
        this.noCommentsMessage.setVisibility(View.VISIBLE);

        this.pictures = new ArrayList<>();

        // Copies the managed lists into plain ArrayLists so picker results can be appended for
        // display and checked by validateExtraDocuments without a transaction.
        for (final Picture picture : this.incidentState.getPictures()) {
            this.pictures.add(picture);
            this.noPicturesMessage.setVisibility(View.GONE);
        }

        this.documents = new ArrayList<>();

        for (final Document document : this.incidentState.getDocuments()) {
            this.documents.add(document);
            this.noDocumentsMessage.setVisibility(View.GONE);
        }

        this.comments = new ArrayList<>();

        for (final Comment comment : this.incidentState.getComments()) {
            this.comments.add(comment);
            this.noCommentsMessage.setVisibility(View.GONE);
        }

        // The cost block is shown only when the StateInterface enables cost; its label, name and
        // decimal precision come from the currency of the costable field configuration.
        if (this.costableContainerState != null && this.incidentState.getStateInterface() != null && this.incidentState.getStateInterface().getEnableCost()) {
            this.costableContainerState.setVisibility(View.VISIBLE);

            this.costeableFieldLabel.setText(this.incidentState.getStateInterface().getConfigCostableField().getCurrency().getUnit());

            this.costeableFieldName.setText(this.incidentState.getStateInterface().getConfigCostableField().getCurrency().getName());

            int precisionForNumber = this.incidentState.getStateInterface().getConfigCostableField().getCurrency().getPrecision();

            Double newCost = 0.0;
            if (isUpdate && !TextUtils.isEmpty(this.incidentState.getCost())) {
                newCost = this.incidentState.getCostValue();
                this.costeableFieldLabel.setText(this.incidentState.getCostUnit());
                // Editing an existing cost needs hasEditPermission, so loadPermissions must have
                // run before this point.
                if (!this.hasEditPermission) {
                    this.costableFieldValueEdit.setEnabled(false);
                } else {
                    this.costableFieldValueEdit.setEnabled(true);
                }
            } else {
                // New entries start from the configured default cost.
                newCost = this.incidentState.getStateInterface().getConfigCostableField().getDefaultCost();
            }

            // For example a default of 12.5 with precision 2 shows "12.5", and 7.0 with precision
            // 0 shows "7".
            this.costableFieldValueEdit.setText(String.format("%s", DoubleFommater(newCost, precisionForNumber)));

            // The watcher receives the same precision used to format the starting value.
            this.costableFieldValueEdit.addTextChangedListener(new DecimalInputTextWatcher(this.costableFieldValueEdit, precisionForNumber));

        } else {
            if (this.costableContainerState != null) {
                this.costableContainerState.setVisibility(View.GONE);
            }
        }

        this.pictureAdapter = new PictureAdapter(getBaseContext(), this.pictures);
        this.picturesListView.setAdapter(this.pictureAdapter);
        Utility.setListViewHeightBasedOnChildren(this.picturesListView);

        this.documentAdapter = new DocumentAdapter(getBaseContext(), this.documents);
        this.documentsListView.setAdapter(this.documentAdapter);
        Utility.setListViewHeightBasedOnChildren(this.documentsListView);

        this.commentAdapter = new CommentAdapter(getBaseContext(), this.comments, R.layout.listitem_comment_single_line);
        this.commentsListView.setAdapter(this.commentAdapter);
        Utility.setListViewHeightBasedOnChildren(this.commentsListView);

        this.addPictureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker gets the state id and answers under ADD_PICTURE_DIALOG_CODE, handled
                // in onActivityResult.
                Intent IncidentStateActivity = new Intent(getBaseContext(), PicturePickerActivity.class);
                IncidentStateActivity.putExtra("incidentStateId", incidentStateId);
                startActivityForResult(IncidentStateActivity, Constants.ADD_PICTURE_DIALOG_CODE);
            }
        });

        this.addDocumentsButton.setOnClickListener((View v) -> {
            DocumentPickerFragment addDocumentDialogFragment = new DocumentPickerFragment();
            addDocumentDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
            addDocumentDialogFragment.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
            // The dialog receives the state id through its public field; its result code is set
            // through setTargetFragment.
            addDocumentDialogFragment.incidentStateId = incidentStateId;
            addDocumentDialogFragment.show(getSupportFragmentManager(), "AddDocumentDialogFragment");
        });

        this.addCommentsButton.setOnClickListener((View v) -> {
            AddCommentDialogFragment addCommentDialogFragment = new AddCommentDialogFragment();
            addCommentDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
            addCommentDialogFragment.setTargetFragment(null, Constants.ADD_COMMENT_DIALOG_CODE);
            addCommentDialogFragment.incidentStateId = incidentStateId;
            addCommentDialogFragment.show(getSupportFragmentManager(), "AddCommentDialogFragment");
        });


        this.picturesListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Opens the tapped picture by its id in a separate screen.
            Picture picture = (Picture) parent.getItemAtPosition(position);
            Intent loadPictureIntent = new Intent(getBaseContext(), PictureActivity.class);
            loadPictureIntent.putExtra("pictureId", picture.getId());
            startActivityForResult(loadPictureIntent, Constants.PICTURE_DIALOG_CODE);
        });

        this.documentsListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Document document = (Document) parent.getItemAtPosition(position);
            // Only tries to open the document's URL when some activity handles ACTION_VIEW; any
            // exception from parsing or launching is logged instead of ending the activity.
            if (isIntentAvailable(Intent.ACTION_VIEW)) {
                try {
                    Uri url = Uri.parse(document.getUrl());
                    Intent launcher = new Intent(Intent.ACTION_VIEW, url);
                    startActivity(launcher);
                } catch (Exception e) {
                    Log.e("ACTION_VIEW", e.toString());
                }
            }
        });

        this.commentsListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Comment comment = (Comment) parent.getItemAtPosition(position);
            if (comment != null) {
                String content = comment.getBody();
                // Shows the comment's full body in a rich text detail screen, titled with the
                // commentary string.
                Intent IncidentResponseActivity = new Intent(getBaseContext(), RichTextDetailActivity.class);
                IncidentResponseActivity.putExtra("richTextContent", content);
                IncidentResponseActivity.putExtra("activityTitle", getString(R.string.commentary_title));
                startActivity(IncidentResponseActivity);
            }
        });

        this.addMaterialsButton.setOnClickListener(view -> {
            Log.d(TAG, "addMaterialsButton.setOnClickListener: " + this.incident.getIncidentInterfaceId());

            Intent materialsActivity = new Intent(getBaseContext(), CustomRequirementsActivity.class);
            // The requirement picker is given the StateInterface id and answers under
            // ADD_MATERIAL_DIALOG_CODE with one material request.
            materialsActivity.putExtra("stateInterfaceId", this.stateInterface.getId());

            startActivityForResult(materialsActivity, Constants.ADD_MATERIAL_DIALOG_CODE);
        });

        this.saveButton.setOnClickListener(this.onSaveClickListener());
    }

    /**
     * Writes the edited state to Realm and queues uploads; reached only from the confirmation
     * dialog in validateExtraDocuments, and ends the activity.
     */
    protected void save() {
        StateInterface stateInterface = this.incidentState.getStateInterface();

        // New values get negative ids below every negative id already stored; sorted ascending,
        // first() is the most negative one.
        RealmResults<CustomFieldValue> customFieldValues = this.realm.where(CustomFieldValue.class).lessThan("id", 0).findAllSorted("id");

        long currentId = -1;
        // Example: stored ids -3 and -1 give first() = -3, so currentId starts at -4 and two new
        // values receive -4 and -5; with no negative ids the first new value gets -1.
        if (customFieldValues.size() > 0 && customFieldValues.first().getId() < 0) {
            currentId = customFieldValues.first().getId() - 1;
        }

        for (CustomFieldValue customFieldValue : this.stateCustomFieldsValues) {
            if (customFieldValue.getId() == 0) {
                customFieldValue.setId(currentId);
                currentId -= 1;
            }
        }

        // Every Realm write below happens inside this single transaction, committed before the
        // uploaders start.
        this.realm.beginTransaction();
        // Marks the state for upload and stamps it with the user's current map id.
        this.incidentState.setSync(true);
        this.incidentState.setMapId(UserManager.getMapId(getBaseContext()));

        // A state with a negative id has not been stored on the server yet, so its StateInterface
        // is flagged for sync too.
        if (this.incidentState.getId() < 0) {
            stateInterface.setSync(true);
        }

        if (this.incidentState.getCustomFieldValues() == null) {
            this.incidentState.setCustomFieldValues(new RealmList<CustomFieldValue>());
        }
        for (CustomFieldValue customFieldValue : this.stateCustomFieldsValues) {
            // Matches on the id assigned above: an existing stored value has its text updated,
            // anything else is appended to the state's list.
            CustomFieldValue storedValue = this.incidentState.getCustomFieldValues().where().equalTo("id", customFieldValue.getId()).findFirst();
            if (storedValue != null) {
                storedValue.setValue(customFieldValue.getValue());
            } else {
                this.incidentState.getCustomFieldValues().add(customFieldValue);
            }
        }

        // Empty cost text leaves the stored cost as it was.
        if (stateInterface != null && stateInterface.getEnableCost() && !this.costableFieldValueEdit.getText().toString().equals("")) {

            // Accepts a decimal comma: "12,5" becomes 12.5 and is stored as the cost unit followed
            // by " : 12.5".
            Double costValue = Double.parseDouble(this.costableFieldValueEdit.getText().toString().replace(',', '.'));
            if (stateInterface.getConfigCostableField() != null && costValue != null) {
                this.incidentState.setCost(this.incidentState.getCostUnit() + " : " + costValue);
            }
        }

        // The in-memory requirement groups are converted and appended to the stored list; nothing
        // is written when the state has no such list.
        if (this.customRequirementRequests != null && this.incidentState.getCustomRequirementValues() != null) {
            this.incidentState.getCustomRequirementValues().addAll(convertCustomRequirementRequest(this.customRequirementRequests));
        }

        this.realm.commitTransaction();

        AttachmentUploaderTask attachmentUploaderTask = AttachmentUploaderTask.getInstance(this.getApplicationContext());

        // The attachment uploader is a shared instance and is only started when it is not already
        // running.
        if (attachmentUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
            attachmentUploaderTask.execute();
        }

        new IncidentStateUploaderTask().execute(getBaseContext());

        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Restring so string lookups in this activity go through that
        // library.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    protected View.OnClickListener onSaveClickListener() {
        // Required fields and materials are checked first and show a generic mandatory-fields
        // dialog; only if they pass does validateExtraDocuments run its own checks and
        // confirmation.
        return (View v) -> {

            if (validateRequiredCustomFields()) {
                validateExtraDocuments();
            } else {
                showMandatoryFields();
            }

        };
    }

    protected void setView() {
        // The number passed to setToolbar is forwarded to TitleUtility as the title style.
        setContentView(R.layout.activity_incident_state);
        setToolbar(getString(R.string.next_state_title), 8);
    }

    /**
     * Shows the incident's current state name and, when that state can be found among the
     * incident's states by current state id and has an interface, its icon glyph.
     */
    protected void setupCurrentState() {
        currentState = (TextView) findViewById(R.id.current_state_name);
        currentStateIcon = (TextView) findViewById(R.id.current_state_icon);
        currentState.setText(this.incident.getCurrentStateName());
        IncidentState incidentState = this.incident.getIncidentStates().where().equalTo("id", this.incident.getCurrentStateId()).findFirst();
        if (this.incidentState != null && incidentState != null && incidentState.getStateInterface() != null) {
            currentStateIcon.setText(this.fontManager.getFont(incidentState.getStateInterface().getIconName()));
        }
        currentStateIcon.setTypeface(this.fontManager.getTypeface());
    }

    /**
     * Shows the target state's name and icon glyph.
     */
    protected void setupNextState() {
        nextState = (TextView) findViewById(R.id.next_state_name);
        nextStateIcon = (TextView) findViewById(R.id.next_state_icon);
        nextState.setText(this.incidentState.getName());
        nextStateIcon.setText(this.fontManager.getFont(this.incidentState.getStateInterface().getIconName()));
        nextStateIcon.setTypeface(this.fontManager.getTypeface());
    }

    /**
     * Formats with no trailing zeros and at most precisionForNumber decimals; for example 12.3456
     * with precision 2 gives "12.35", and a null value gives an empty string.
     */
    private String DoubleFommater(Double value, int precisionForNumber) {
        String finalPrice = "";

        if (value != null) {
            DecimalFormat df = new DecimalFormat("#.###");
            // Overrides the three decimals in the pattern, so the currency precision decides the
            // maximum.
            df.setMaximumFractionDigits(precisionForNumber);

            finalPrice = df.format(value);
        }

        return finalPrice;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Looks for local drafts among the stored pictures, documents and comments; with any
        // present it asks before leaving and returns false, otherwise it finishes.
        super.onSupportNavigateUp();

        RealmResults<Picture> pictures = this.incidentState.getPictures().where().lessThanOrEqualTo("id", 0).findAll();
        RealmResults<Document> documents = this.incidentState.getDocuments().where().lessThanOrEqualTo("id", 0).findAll();
        RealmResults<Comment> comments = this.incidentState.getComments().where().lessThanOrEqualTo("id", 0).findAll();

        if ((pictures.size() > 0 || documents.size() > 0 || comments.size() > 0)) {
            checkChanges();
            return false;
        } else {
            finish();
            return true;
        }
    }

    // Muestra u oculta el mensaje de lista de materiales vacía
    private void changeFieldsVisibility() {

            if (customRequirementRequests.isEmpty()) {
                this.noMaterialsMessage.setVisibility(View.VISIBLE);
            } else {
                this.noMaterialsMessage.setVisibility(View.GONE);
            }

            if (!isEditable) {
                if (this.incidentState.getCustomRequirementValues() != null && !this.incidentState.getCustomRequirementValues().isEmpty()) {
                    this.noMaterialsMessage.setVisibility(View.GONE);
                } else {
                    this.noMaterialsMessage.setVisibility(View.VISIBLE);
                }
            }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the Realm opened in onCreate; the managed incident and state objects held in
        // fields are unusable after this.
        this.realm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The keyboard is dismissed for every returning result, including cancelled ones.
        dismissKeyBoard();

        // Only successful results are handled, and for those the returned intent is expected to
        // carry extras.
        if (resultCode == RESULT_OK) {

            Bundle extras = intent.getExtras();

            if (requestCode == Constants.ADD_PICTURE_DIALOG_CODE) {
                // Builds a display-only picture from the extras; it feeds the list and the
                // required-picture check, not save().
                Picture picture = new Picture();
                picture.setId(extras.getLong("picture_id"));
                picture.setName(extras.getString("picture_name"));
                picture.setPath(extras.getString("picture_path"));
                this.noPicturesMessage.setVisibility(View.GONE);
                this.pictures.add(picture);
                this.pictureAdapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(this.picturesListView);
            } else if (requestCode == Constants.ADD_DOCUMENT_DIALOG_CODE) {
                // Documents returned by the picker carry a name and path but no id.
                Document document = new Document();
                document.setName(extras.getString("document_name"));
                document.setPath(extras.getString("document_path"));
                this.noDocumentsMessage.setVisibility(View.GONE);
                this.documents.add(document);
                this.documentAdapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(this.documentsListView);
            } else if (requestCode == Constants.ADD_COMMENT_DIALOG_CODE) {
                Comment comment = new Comment();
                comment.setBody(extras.getString("comment_body"));
                comment.setUserEmail(extras.getString("comment_user_email"));
                this.noCommentsMessage.setVisibility(View.GONE);
                this.comments.add(comment);
                this.commentAdapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(this.commentsListView);
            } else if (requestCode == Constants.ADD_MATERIAL_DIALOG_CODE) {
                Log.d(TAG, "onActivityResult: >>>" + requestCode);

                // Both the material request and the requirement name must be present; the
                // reference name may be null.
                MaterialRequest materialRequest = (MaterialRequest) intent.getSerializableExtra("materialRequest");
                String customRequirementName = intent.getStringExtra("customRequirementName");
                String customRequirementRefName = intent.getStringExtra("customRequirementRefName");
                if (materialRequest != null && customRequirementName != null) {
                    addMaterialRequest(customRequirementName, customRequirementRefName, materialRequest);
                    changeFieldsVisibility();
                }
            }
        }
    }

    /**
     * Appends the material to the group whose requirement name matches exactly, creating a new
     * group when none does, then refreshes the adapter with the flattened list. Example: adding
     * two materials under the same requirement name gives one group with two requests, and the
     * adapter shows two rows.
     */
    private void addMaterialRequest(String customRequirementName, String customRequirementRefName, MaterialRequest materialRequest) {
        CustomRequirementRequest customRequirementRequest = null;

        for (CustomRequirementRequest item : customRequirementRequests) {
            if (item.getCustomRequirementName().equals(customRequirementName)) {
                customRequirementRequest = item;
                break;
            }
        }

        if (customRequirementRequest != null) {
            customRequirementRequest.getMaterialRequests().add(materialRequest);
        } else {
            List<MaterialRequest> materialRequests = new ArrayList<>();
            materialRequests.add(materialRequest);
            CustomRequirementRequest newCustomRequirementRequest = new CustomRequirementRequest(materialRequests, customRequirementName, customRequirementRefName);
            customRequirementRequests.add(newCustomRequirementRequest);
        }

        List<MaterialRequest> materialRequests = extractMaterialRequests(this.customRequirementRequests);

        this.materialAdapter.updateMaterials(materialRequests);
        this.materialAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        // Pictures, documents and comments whose id is zero or negative are the ones this class
        // treats as unsaved drafts; any of them triggers the discard prompt instead of leaving.
        RealmResults<Picture> pictures = this.incidentState.getPictures().where().lessThanOrEqualTo("id", 0).findAll();
        RealmResults<Document> documents = this.incidentState.getDocuments().where().lessThanOrEqualTo("id", 0).findAll();
        RealmResults<Comment> comments = this.incidentState.getComments().where().lessThanOrEqualTo("id", 0).findAll();

        if (pictures.size() > 0 || documents.size() > 0 || comments.size() > 0) {
            checkChanges();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks whether to discard drafts; on confirmation it deletes every draft picture, document and
     * comment from Realm and finishes, while Cancel keeps the user on the screen.
     */
    private void checkChanges() {
        // The queries are made before the dialog opens and are read when the discard button is
        // pressed.
        final RealmResults pics = this.incidentState.getPictures().where().lessThanOrEqualTo("id", 0).findAll();
        final RealmResults docs = this.incidentState.getDocuments().where().lessThanOrEqualTo("id", 0).findAll();
        final RealmResults comms = this.incidentState.getComments().where().lessThanOrEqualTo("id", 0).findAll();

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.discard_changes_title))
                .setMessage(getString(R.string.confirm_discadg_changes))
                .setPositiveButton(getString(R.string.discard_changes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Ids are copied out first because the Realm results are live and would
                        // shrink while their objects are deleted.
                        ArrayList<Long> pictureList = new ArrayList<>();

                        for (Picture picture : (RealmResults<Picture>) pics) {
                            pictureList.add(picture.getId());
                        }

                        for (long pictureId : pictureList) {
                            final Picture picture = IncidentStateActivity.this.realm.where(Picture.class).equalTo("id", pictureId).findFirst();
                            // The picture's image file is removed before its record, while the
                            // record is still readable.
                            ImageUtility.removePictureImage(getBaseContext(), picture);
                            IncidentStateActivity.this.realm.beginTransaction();
                            picture.deleteFromRealm();
                            IncidentStateActivity.this.realm.commitTransaction();
                        }

                        ImageUtility.removeDraftPictures(getBaseContext());

                        ArrayList<Long> documentList = new ArrayList<Long>();

                        for (Document document : (RealmResults<Document>) docs) {
                            documentList.add(document.getId());
                        }

                        for (long documentId : documentList) {
                            final Document document = IncidentStateActivity.this.realm.where(Document.class).equalTo("id", documentId).findFirst();
                            // Each deletion runs in its own transaction.
                            IncidentStateActivity.this.realm.beginTransaction();
                            document.deleteFromRealm();
                            IncidentStateActivity.this.realm.commitTransaction();
                        }

                        ArrayList<Long> commentList = new ArrayList<Long>();

                        for (Comment comment : (RealmResults<Comment>) comms) {
                            commentList.add(comment.getId());
                        }

                        for (long commentId : commentList) {
                            final Comment comment = IncidentStateActivity.this.realm.where(Comment.class).equalTo("id", commentId).findFirst();
                            IncidentStateActivity.this.realm.beginTransaction();
                            comment.deleteFromRealm();
                            IncidentStateActivity.this.realm.commitTransaction();
                        }

                        finish();
                    }
                }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    private void dismissKeyBoard() {
        // Hides the soft keyboard only when some view has focus.
        View view = IncidentStateActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Edit permission is granted when the state lists no permission groups, or when any of the
     * user's groups shares an id with one of them. Example: state groups 3 and 7 with user group 7
     * gives true; user group 4 alone gives false.
     */
    private void loadPermissions() {
        this.hasEditPermission = false;
        RealmList<Group> groups = UserManager.getGroups(getBaseContext());
        RealmList<Group> permissionGroups = getGroupsFromIds(this.incidentState.getStateInterface().getGroupIds());
        // Group ids that match no stored Group are dropped by getGroupsFromIds, so a state whose
        // ids all fail to resolve also grants permission.
        if (permissionGroups.size() == 0) {
            this.hasEditPermission = true;
        }

        for (Group group1 : permissionGroups) {
            for (Group group2 : groups) {
                if (group1.getId() == group2.getId()) {
                    this.hasEditPermission = true;
                }
            }
        }
    }

    /**
     * Resolves each id to a stored Group through a Realm instance of its own, opened and closed
     * within this call.
     */
    private RealmList<Group> getGroupsFromIds(RealmList<RealmLong> groupIds) {
        final Realm realm = Realm.getDefaultInstance();
        RealmList<Group> groups = new RealmList<>();
        for (RealmLong groupId : groupIds) {
            Group groupItem = realm.where(Group.class).equalTo("id", groupId.getVal()).findFirst();
            if (groupItem != null) groups.add(groupItem);
        }
        realm.close();
        return groups;
    }

    /**
     * Checks whether any activity handles the bare action, without a data URI.
     */
    public boolean isIntentAvailable(String action) {

        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    /**
     * Puts the styled title into the custom title view when the layout has one, otherwise into the
     * toolbar itself, and turns on the Up arrow handled by onSupportNavigateUp.
     */
    protected void setToolbar(String title, int textStyle) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SpannableString titleStyled = TitleUtility.getSpannableString(this, title, textStyle);
        TextView tvTitle = ((TextView) findViewById(R.id.app_bar_title));
        if (tvTitle != null) {
            tvTitle.setText(titleStyled);
        } else {
            toolbar.setTitle(titleStyled);
        }
        // Enabling Up / Back navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Returns false when any field with required flag 1 has a blank value after trimming, so a
     * value of only spaces counts as missing.
     */
    private boolean validateRequiredCustomFields() {
        boolean validationResult = true;

        for (CustomFieldValue item : this.customFieldValueAdapter.getCollection()) {
            int required = item.getCustomField().getRequiredRaw();
            String value = item.getValue().trim();

            if (required == 1 && value.isEmpty()) {
                validationResult = false;
            }
        }

        // One material for any requirement satisfies every required requirement, because the check
        // only looks at whether the adapter's whole list is empty.
        if (this.incidentState != null && this.incidentState.getStateInterface().getCustomRequirements().size() != 0) {
            for (CustomRequirement item : this.incidentState.getStateInterface().getCustomRequirements()) {
                if (item.getRequired() == 1) {
                    if (this.materialAdapter.getCollection().isEmpty()) {
                        validationResult = false;
                    }
                }
            }


        }

        return validationResult;
    }

    private void showMandatoryFields() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.dialog_mandatory_field_title));
        dialog.setMessage(getString(R.string.dialog_mandatory_field_message));
        dialog.setPositiveButton(getString(R.string.dialog_mandatory_field_confirm_button), (DialogInterface dialogInterface, int which) -> dialogInterface.dismiss());
        dialog.show();
    }

    /**
     * Checks documents, required custom fields, pictures, comments and cost in that order; each
     * failure overwrites the previous message, so only the last failing check is shown. Example:
     * missing documents and pictures shows only the picture message. With no failures it asks for
     * confirmation and calls save().
     */
    private void validateExtraDocuments() {
        if (this.incidentState != null) {
            boolean hasErrors = false;

            String errors = "";

            if (this.incidentState.getStateInterface().getDocuments() == ValidationType.required.getValue()) {
                // Counts the in-memory list, so documents added through the picker in this session
                // count.
                if (this.documents == null || (this.documents != null && this.documents.size() < 1)) {
                    errors = "El campo documentos es obligatorio.";
                    hasErrors = true;
                }
            }

            for (CustomFieldValue itemCustomFieldValue : this.stateCustomFieldsValues) {

                // Uses the untrimmed value; whitespace-only values were already caught by
                // validateRequiredCustomFields.
                if (itemCustomFieldValue.getCustomField().isRequired() && itemCustomFieldValue.getValue().isEmpty()) {
                    errors = "El campo comentarios es obligatorio.";
                    hasErrors = true;
                    break;
                }
            }

            if (this.incidentState.getStateInterface().getPictures() == ValidationType.required.getValue()) {
                if (this.pictures == null || (this.pictures != null && this.pictures.size() < 1)) {
                    errors = "El campo imagenes es obligatorio.";
                    hasErrors = true;
                }
            }

            if (this.incidentState.getStateInterface().getComments() == ValidationType.required.getValue()) {
                if (this.comments == null || this.comments.isEmpty()) {
                    errors = "El campo comentario es obligatorio.";
                    hasErrors = true;
                }
            }

            // An empty cost box is also marked with an inline error on the field itself.
            if (this.incidentState.getStateInterface().getEnableCost()) {
                if (TextUtils.isEmpty(this.costableFieldValueEdit.getText())) {
                    costableFieldValueEdit.setError(getString(R.string.error_field_required));
                    errors = "El campo costo es obligatorio.";
                    hasErrors = true;
                }
            }

            if (hasErrors) {
                Toast.makeText(this, errors, Toast.LENGTH_LONG).show();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getString(R.string.incident_state_confirmation_title));
                dialog.setMessage(getString(R.string.next_incident_state_confirmation_message));
                dialog.setPositiveButton(getString(R.string.incident_state_confirm_button), (DialogInterface dialogInterface, int which) -> save());
                dialog.setNegativeButton(getString(R.string.incident_state_cancel_button), (DialogInterface dialogInterface, int which) -> dialogInterface.dismiss());
                dialog.show();
            }
        }
    }

    /**
     * Flattens all groups into one list in group order, the form the material adapter displays.
     */
    private List<MaterialRequest> extractMaterialRequests(List<CustomRequirementRequest> customRequirementRequests) {
        List<MaterialRequest> materialRequests = new ArrayList<>();
        for (CustomRequirementRequest customRequirementRequest : customRequirementRequests) {
            materialRequests.addAll(customRequirementRequest.getMaterialRequests());
        }
        return materialRequests;
    }

    /**
     * Turns stored requirement values into display requests; a quantity that fails to parse
     * becomes 0.
     */
    private List<MaterialRequest> extractMaterialRequests(RealmList<CustomRequirementValue> materialRequests) {
        List<MaterialRequest> result = new ArrayList<>();
        for (CustomRequirementValue item : materialRequests) {
            String name = item.getName();
            double quantity = 0;

            try {
                quantity = Double.parseDouble(item.getQuantity());
            } catch (NumberFormatException pe) {
                pe.printStackTrace();
            }

            String unit = item.getUnit();

            MaterialRequest materialRequest = new MaterialRequest(name, quantity, unit);
            result.add(materialRequest);
        }
        return result;
    }

    /**
     * Builds new, unmanaged Realm objects that mirror each group and its materials; save() appends
     * the result to the state inside its transaction.
     */
    public static RealmList<CustomRequirementValue> convertCustomRequirementRequest(List<CustomRequirementRequest> customRequirementRequest) {
        RealmList<CustomRequirementValue> realmCustomRequirementRequests = new RealmList<>();

        for (CustomRequirementRequest item : customRequirementRequest) {
            CustomRequirementValue realmCustomRequirementValue = new CustomRequirementValue();
            realmCustomRequirementValue.setCustomRequirementName(item.getCustomRequirementName());
            realmCustomRequirementValue.setCustomRequirementRefName(item.getCustomRequirementRefName());

            RealmList<MaterialValue> materialValues = new RealmList<>();
            for (MaterialRequest materialRequest : item.getMaterialRequests()) {
                MaterialValue realmMaterialValue = new MaterialValue();
                realmMaterialValue.setName(materialRequest.getName());
                realmMaterialValue.setQuantity(materialRequest.getQuantity());
                realmMaterialValue.setUnit(materialRequest.getUnit());
                materialValues.add(realmMaterialValue);
            }

            realmCustomRequirementValue.setMaterialValues(materialValues);
            realmCustomRequirementRequests.add(realmCustomRequirementValue);
        }

        return realmCustomRequirementRequests;
    }


    /**
     * Removes the material from the first group that holds it and drops that group once it is
     * empty, then updates the empty message.
     */
    @Override
    public void onMaterialDeleted(MaterialRequest material) {
        for (CustomRequirementRequest customRequirementRequest : this.customRequirementRequests) {

            // contains and remove rely on MaterialRequest's equals, so the adapter must pass back
            // an instance that matches.
            if (!customRequirementRequest.getMaterialRequests().contains(material)) {
                continue;
            }

            customRequirementRequest.getMaterialRequests().remove(material);

            if (customRequirementRequest.getMaterialRequests().isEmpty()) {
                this.customRequirementRequests.remove(customRequirementRequest);
            }

            // Leaving the loop right after removing keeps the for-each from continuing over a list
            // it has just changed.
            break;
        }

        changeFieldsVisibility();
    }
}
