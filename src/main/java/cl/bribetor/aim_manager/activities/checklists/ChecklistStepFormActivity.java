/*
 * Android screen where a user answers one checklist step stored in Realm: they pick a grade from a
 * spinner, may pick an infrastructure, attach pictures and documents, write comments, and save.
 * onCreate reads the intent extras, loads the checklist and step definition, and works out which
 * spinner position matches any earlier answer. onStart reloads the Realm objects, builds the
 * spinner from either grade options or grade values, with an optional leading skip entry, and
 * applies the remembered position; the selection listener then shows or hides the attachment and
 * comment sections. The save listener checks the fields the chosen grade requires and may open
 * IncidentRegisterActivity first; that screen's result comes back through onActivityResult.
 * saveChecklistStepGrade writes the step and its new attachments with negative local ids, starts
 * the attachment upload task and returns the step interface id as the result.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.PicturePickerActivity;
import cl.bribetor.aim_manager.activities.maintenance.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.adapters.ChecklistGradeOptionAdapter;
import cl.bribetor.aim_manager.adapters.ChecklistGradeValAdapter;
import cl.bribetor.aim_manager.controls.NestedObjects;
import cl.bribetor.aim_manager.controls.PickField;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.Tag;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeVal;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepTag;
import cl.bribetor.aim_manager.models.checklist.RealmLong;
import cl.bribetor.aim_manager.sync.AttachmentUploaderPresenter;
import cl.bribetor.aim_manager.sync.AttachmentUploaderPresenterImpl;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.AttachmentUploaderView;
import cl.bribetor.aim_manager.utility.ChecklistUtility;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.ImageUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class ChecklistStepFormActivity extends SignOutableActivity implements AttachmentUploaderView {

    /**
     * Log tag for the upload callbacks, taken from the runtime class name.
     */
    private final String TAG = this.getClass().getSimpleName();

    private long checklistId;
    private long checklistStepInterfaceId;
    /**
     * Spinner positions for grade values and grade options; -1 means no position was passed in or
     * restored. When the step is skippable, a synthetic skip entry sits at position 0, so real
     * entries are shifted up by one.
     */
    private int selectedGradePosition;
    private int selectedGradeOptionPosition;
    /**
     * Random UUID made once per onCreate; it becomes the slug of a newly created step and is
     * passed to IncidentRegisterActivity.
     */
    private String checklistStepSlug;
    /**
     * Set from the incident register result. Non-null means an incident was already created from
     * this screen: later incidents then get no attachments, and cancelling the register still
     * saves the step.
     */
    private String incidentSlug;

    private Checklist checklist;
    private ChecklistStep checklistStep;
    private ChecklistStepInterface checklistStepInterface;
    /**
     * Chosen during the save click and read by launchActivityRegister; null there means the step
     * is saved without opening the register.
     */
    private IncidentInterface selectedIncidentInterface;

    private Spinner gradesSpinner;
    private PickField infrastructurePickField;
    /**
     * Zero means no infrastructure chosen, and the save validation treats zero as missing.
     */
    private long selectedInfrastructureId;
    private String selectedInfrastructureName;
    private NestedObjects picturesContainer;
    private NestedObjects documentsContainer;
    private LinearLayout commentsContainer;
    private EditText commentsEditText;
    private TextView stepNameTextView;

    private Button saveButton;

    private Realm realm;

    private PresenceValidator commentsPresenceValidator;

    private MenuItem showInfoMenuItem;
    /**
     * True until the description dialog has been shown once, so onStart opens it automatically
     * only the first time.
     */
    private boolean showInfo = true;
    private AttachmentUploaderPresenter attachmentUploaderPresenter;

    /**
     * Runs every check first and only then decides how to save: skip entry saves directly, a grade
     * that needs an incident asks for confirmation, and any other grade saves directly.
     */
    private final View.OnClickListener saveChecklisStepListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a loaded step definition the click does nothing.
            if (checklistStepInterface != null) {
                boolean validationError = false;
                boolean skipValidations = false;
                boolean incidentRequired = false;

                // Holds the last view that failed a check, because each later failure overwrites
                // it. If both the comments and the infrastructure fail, focus goes to the
                // infrastructure picker.
                View errorForm = null;

                //VALIDACIONES
                if (checklistStepInterface.getChecklistGradeOptions() != null && checklistStepInterface.getChecklistGradeOptions().size() > 0) {
                    ChecklistGradeOption checklistGradeOption = (ChecklistGradeOption) gradesSpinner.getSelectedItem();

                    // The synthetic skip entry added in onStart skips the comment, document and
                    // picture checks, but the infrastructure check further down still runs.
                    if (checklistGradeOption.isSkippable()) {
                        skipValidations = true;
                    } else {
                        //Comentarios
                        commentsPresenceValidator.setFieldDefinition(ChecklistUtility.getCommentsUsability(checklistStepInterface, checklistGradeOption));
                        if (!commentsPresenceValidator.isValid()) {
                            validationError = true;
                            commentsEditText.setError(getString(R.string.error_field_required));
                            errorForm = commentsEditText;
                        }

                        //Documentos adjuntos
                        if ("Obligatorio".equals(ChecklistUtility.getDocumentsUsability(checklistStepInterface, checklistGradeOption))) {
                            if (documentsContainer.size() <= 0) {
                                validationError = true;
                                documentsContainer.setError(getString(R.string.error_field_required));
                                errorForm = documentsContainer;
                            }
                        }

                        //Imagenes adjuntas
                        if ("Obligatorio".equals(ChecklistUtility.getPicturesUsability(checklistStepInterface, checklistGradeOption))) {
                            if (picturesContainer.size() <= 0) {
                                validationError = true;
                                picturesContainer.setError(getString(R.string.error_field_required));
                                errorForm = picturesContainer;
                            }
                        }
                    }
                } else if (checklistStepInterface.getGradeVals() != null && checklistStepInterface.getGradeVals().size() > 0) {
                    ChecklistGradeVal checklistGradeVal = (ChecklistGradeVal) gradesSpinner.getSelectedItem();

                    if (checklistGradeVal.isSkippable()) {
                        skipValidations = true;
                    } else {
                        //Comentarios
                        commentsPresenceValidator.setFieldDefinition(ChecklistUtility.getCommentsUsability(checklistStepInterface, checklistGradeVal));
                        if (!commentsPresenceValidator.isValid()) {
                            validationError = true;
                            commentsEditText.setError(getString(R.string.error_field_required));
                            errorForm = commentsEditText;
                        }

                        //Documentos adjuntos
                        if ("Obligatorio".equals(ChecklistUtility.getDocumentsUsability(checklistStepInterface, checklistGradeVal))) {
                            if (documentsContainer.size() <= 0) {
                                validationError = true;
                                documentsContainer.setError(getString(R.string.error_field_required));
                                errorForm = documentsContainer;
                            }
                        }

                        //Imagenes adjuntas
                        if ("Obligatorio".equals(ChecklistUtility.getPicturesUsability(checklistStepInterface, checklistGradeVal))) {
                            if (picturesContainer.size() <= 0) {
                                validationError = true;
                                picturesContainer.setError(getString(R.string.error_field_required));
                                errorForm = picturesContainer;
                            }
                        }
                    }
                }

                //Infraestructura
                if (checklistStepInterface != null && checklistStepInterface.getInfrastructureInterfaceIds() != null && checklistStepInterface.getInfrastructureInterfaceIds().size() > 0) {
                    if (selectedInfrastructureId == 0) {
                        validationError = true;
                        infrastructurePickField.setError(getString(R.string.error_field_required));
                        errorForm = infrastructurePickField;
                    }
                }

                //CREACIÓN DE INCIDENTE
                if (validationError) {
                    errorForm.requestFocus();
                } else {
                    // Si validaciones son saltadas
                    if (skipValidations) {
                        saveChecklistStepGrade();
                    } else {
                        // Cleared so that an incident interface found on an earlier click cannot
                        // carry over to this one.
                        selectedIncidentInterface = null;
                        if (checklistStepInterface.getChecklistGradeOptions() != null && checklistStepInterface.getChecklistGradeOptions().size() > 0) {
                            ChecklistGradeOption checklistGradeOption = (ChecklistGradeOption) gradesSpinner.getSelectedItem();
                            // For grade options, the incident type comes from the chosen option
                            // itself.
                            selectedIncidentInterface = realm.where(IncidentInterface.class).equalTo("id", checklistGradeOption.getIncidentInterfaceId()).findFirst();
                            incidentRequired = ChecklistUtility.incidentRequired(checklistStepInterface, checklistGradeOption);
                        } else if (checklistStepInterface.getGradeVals() != null && checklistStepInterface.getGradeVals().size() > 0) {
                            ChecklistGradeVal checklistGradeVal = (ChecklistGradeVal) gradesSpinner.getSelectedItem();
                            // For grade values, the incident type comes from the step definition,
                            // not from the chosen value.
                            selectedIncidentInterface = realm.where(IncidentInterface.class).equalTo("id", checklistStepInterface.getIncidentInterfaceId()).findFirst();
                            incidentRequired = ChecklistUtility.incidentRequired(checklistStepInterface, checklistGradeVal);
                        }

                        // Only grades that ChecklistUtility marks as needing an incident show the
                        // confirmation; all other grades save straight away.
                        if (incidentRequired) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChecklistStepFormActivity.this);
                            builder.setTitle(getString(R.string.create_checklist_confirmation_title));
                            builder.setMessage(getString(R.string.create_checklist_step_confirmation_message));

                            builder.setPositiveButton(getString(R.string.create_checklist_confirm_button), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // If the checklist or its interface is missing, confirming
                                    // does nothing. If the checklist interface generates incidents
                                    // itself, the step is saved without opening the register
                                    // screen.
                                    if (checklist != null && checklist.getChecklistInterface() != null) {
                                        if (checklist.getChecklistInterface().isAutogenerateIncident()) {
                                            saveChecklistStepGrade();
                                        } else {
                                            launchActivityRegister();
                                        }
                                    }
                                }
                            });
                            builder.setNegativeButton(getString(R.string.create_checklist_cancel_button), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling leaves the form open with everything the user
                                    // entered.
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            saveChecklistStepGrade();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_step_form);

        // Both ids default to 0, which later turns off loading. The two positions default to -1,
        // meaning no position was passed in.
        checklistId = getIntent().getLongExtra("checklistId", 0);
        checklistStepInterfaceId = getIntent().getLongExtra("checklistStepInterfaceId", 0);
        selectedGradePosition = getIntent().getIntExtra("selectedGradePosition", -1);
        selectedGradeOptionPosition = getIntent().getIntExtra("selectedGradeOptionPosition", -1);

        setToolbar(getString(R.string.checklist_step_form_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opened here and closed in onDestroy; onStart opens a new instance if this one is closed.
        realm = Realm.getDefaultInstance();

        // A new slug is made every time the activity is created, so recreating the screen before
        // saving gives the step a different slug.
        checklistStepSlug = UUID.randomUUID().toString();

        gradesSpinner = (Spinner) findViewById(R.id.checklist_step_grades_spinner);
        infrastructurePickField = (PickField) findViewById(R.id.checklist_infrastructure_pick_field);
        picturesContainer = (NestedObjects) findViewById(R.id.pictures_section);
        documentsContainer = (NestedObjects) findViewById(R.id.documents_section);
        commentsContainer = (LinearLayout) findViewById(R.id.comments_container);
        stepNameTextView = (TextView) findViewById(R.id.checklist_step_name);
        commentsEditText = (EditText) findViewById(R.id.checklist_step_comments);
        saveButton = (Button) findViewById(R.id.save_checklist_step);

        picturesContainer.setDestroyPersistedObjects(true);
        documentsContainer.setDestroyPersistedObjects(true);
        // The save button is wired up before any data is loaded, so the listener guards against a
        // null step definition itself.
        saveButton.setOnClickListener(saveChecklisStepListener);

        attachmentUploaderPresenter = new AttachmentUploaderPresenterImpl(getBaseContext());

        //INFRASTRUCTURE PICK FIELD
        infrastructurePickField.setOnPickListener(v -> {
            if (checklist != null && checklistStepInterface != null && ChecklistUtility.infrastructureRequired(checklist, checklistStepInterface)) {
                Intent intent = new Intent(ChecklistStepFormActivity.this, InfrastructuresActivity.class);
                ArrayList<Long> infrastructureInterfaceIds = new ArrayList<>();
                for (RealmLong infrastructureInterfaceId : checklistStepInterface.getInfrastructureInterfaceIds()) {
                    infrastructureInterfaceIds.add(infrastructureInterfaceId.getVal());
                }
                intent.putExtra("infrastructureInterfaceIds", infrastructureInterfaceIds);
                startActivityForResult(intent, Constants.INFRASTRUCTURE_PICKER_CODE);
            }
        });

        picturesContainer.setOnPickListener(v -> {
            Intent intent = new Intent(getBaseContext(), PicturePickerActivity.class);
            // Gallery access follows the checklist interface setting and defaults to true when the
            // checklist or its interface is not loaded.
            intent.putExtra("gallery", (checklist != null && checklist.getChecklistInterface() != null) ? checklist.getChecklistInterface().isAddPhotoFromGallery() : true);
            startActivityForResult(intent, Constants.ADD_PICTURE_DIALOG_CODE);
        });

        //DOCUMENT PICKER
        documentsContainer.setOnPickListener(v -> {
            // The chosen document is handled in onActivityResult under ADD_DOCUMENT_DIALOG_CODE,
            // and that handler adds it to documentsContainer.
            DocumentPickerFragment documentFragment = new DocumentPickerFragment();
            documentFragment.setStyle(0, R.style.DialogTitled);
            documentFragment.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
            documentFragment.show(getSupportFragmentManager(), "AddDocumentDialogFragment");
        });

        // Stores the new position in the field that matches the kind of grade, so the next onStart
        // applies the same selection again, and updates which sections are visible for that grade.
        gradesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (checklistStepInterface != null && checklistStepInterface.getChecklistGradeOptions() != null && checklistStepInterface.getChecklistGradeOptions().size() > 0) {
                    selectedGradeOptionPosition = position;
                    ChecklistGradeOption checklistGradeOption = (ChecklistGradeOption) parent.getItemAtPosition(position);
                    changeFieldsVisibility(checklistGradeOption);
                } else if (checklistStepInterface != null && checklistStepInterface.getGradeVals() != null && checklistStepInterface.getGradeVals().size() > 0) {
                    selectedGradePosition = position;
                    ChecklistGradeVal checklistGradeVal = (ChecklistGradeVal) parent.getItemAtPosition(position);
                    changeFieldsVisibility(checklistGradeVal);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Set up once; the save click swaps in the field definition for the chosen grade before
        // each check.
        commentsPresenceValidator = new PresenceValidator(commentsEditText);

        if (checklistId != 0) {
            checklist = realm.where(Checklist.class).equalTo("id", checklistId).findFirst();

            if (checklistStepInterfaceId != 0)
                checklistStepInterface = realm.where(ChecklistStepInterface.class).equalTo("id", checklistStepInterfaceId).findFirst();

            // A child step inherits the infrastructure answered on its parent step, found in this
            // checklist by the parent's step interface id.
            if (checklist != null && checklistStepInterface != null) {
                ChecklistStep parent = null;
                if (checklistStepInterface.getParentChecklistStepInterfaceId() != 0) {
                    parent = checklist.getChecklistSteps().where().equalTo("checklistStepInterfaceId", checklistStepInterface.getParentChecklistStepInterfaceId()).findFirst();
                }
                if (parent != null) {
                    selectedInfrastructureName = parent.getInfrastructureName();
                    selectedInfrastructureId = parent.getInfrastructureId();
                    infrastructurePickField.setFieldValue(selectedInfrastructureName);
                }
            }

            // The step already answered for this step interface, or null if it has never been
            // answered; a null step is created in saveChecklistStepGrade.
            checklistStep = checklist.getChecklistSteps().where().equalTo("checklistStepInterfaceId", checklistStepInterfaceId).findFirst();

            if (checklistStep != null) {
                if (checklistStepInterface != null) {
                    // Positions from the earlier answer are restored only when the intent gave
                    // neither position.
                    if (selectedGradeOptionPosition == -1 && selectedGradePosition == -1) {
                        if (!checklistStep.isSkipped()) {
                            // The option id is stored as a string and compared with the id turned
                            // into text. The options are sorted by id, as the spinner list in
                            // onStart is. Example: option ids 3, 5, 9 with "5" saved give index 1,
                            // or 2 when the step is skippable.
                            if (checklistStep.getChecklistGradeOptionId() != null) {
                                int i = 0;
                                for (ChecklistGradeOption gradeOption : checklistStepInterface.getChecklistGradeOptions().sort("id")) {
                                    if (checklistStep.getChecklistGradeOptionId().equals("" + gradeOption.getId())) {
                                        if (checklistStepInterface.isSkippable()) {
                                            selectedGradeOptionPosition = i + 1;
                                        } else {
                                            selectedGradeOptionPosition = i;
                                        }
                                        break;
                                    }
                                    i++;
                                }
                            } else {
                                // Matches the saved grade text against each value. Example: values
                                // 1, 2, 3 with "3" saved give position 2 without a skip entry, or
                                // 3 with one.
                                int i = 0;
                                for (ChecklistGradeVal gradeVal : checklistStepInterface.getGradeVals()) {
                                    if (checklistStep.getGrade().equals("" + gradeVal.getVal())) {
                                        if (checklistStepInterface.isSkippable()) {
                                            selectedGradePosition = i + 1;
                                        } else {
                                            selectedGradePosition = i;
                                        }
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            // A skipped step selects position 0, the skip entry. Both fields are
                            // set because only the one matching the grade kind is used later.
                            selectedGradeOptionPosition = 0;
                            selectedGradePosition = 0;
                        }
                    }

                    if (checklistStepInterface.getInfrastructureInterfaceIds() != null && checklistStepInterface.getInfrastructureInterfaceIds().size() > 0) {
                        // A stored infrastructure on this step overrides the one inherited from
                        // the parent step.
                        if (checklistStep.getInfrastructureId() > 0) {
                            selectedInfrastructureId = checklistStep.getInfrastructureId();
                            selectedInfrastructureName = checklistStep.getInfrastructureName();
                            infrastructurePickField.setFieldValue(selectedInfrastructureName);
                        }
                    }
                }

                commentsEditText.setText(checklistStep.getComments());

                // Copies only the id, name and path into new unmanaged Picture objects. Because
                // the copies keep their non-zero ids, saveChecklistStepGrade does not add them to
                // the step a second time.
                if (checklistStep.getPictures() != null && checklistStep.getPictures().size() > 0) {
                    ArrayList<Picture> pictures = new ArrayList<>();
                    for (Picture _picture : checklistStep.getPictures()) {
                        Picture picture = new Picture();
                        picture.setId(_picture.getId());
                        picture.setName(_picture.getName());
                        picture.setPath(_picture.getPath());
                        pictures.add(picture);
                    }
                    picturesContainer.setCollection(pictures);
                }

                // Documents are copied the same way as pictures, and for the same reason.
                if (checklistStep.getDocuments() != null && checklistStep.getDocuments().size() > 0) {
                    ArrayList<Document> documents = new ArrayList<>();
                    for (Document _document : checklistStep.getDocuments()) {
                        Document checklistStepDocument = new Document();
                        checklistStepDocument.setId(_document.getId());
                        checklistStepDocument.setName(_document.getName());
                        checklistStepDocument.setPath(_document.getPath());
                        documents.add(checklistStepDocument);
                    }
                    documentsContainer.setCollection(documents);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opens a new Realm instance if the old one was closed, so the queries below do not run on
        // a closed instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        // The Realm objects are looked up again on every start, so they come from the current
        // instance.
        if (checklistId != 0)
            checklist = realm.where(Checklist.class).equalTo("id", checklistId).findFirst();
        else
            checklist = null;

        if (checklistStepInterfaceId != 0)
            checklistStepInterface = realm.where(ChecklistStepInterface.class).equalTo("id", checklistStepInterfaceId).findFirst();
        else
            checklistStepInterface = null;

        setDefaultValues();
        changeFieldsVisibility();

        if (checklistStepInterface != null && checklistStepInterface.getChecklistGradeOptions() != null && checklistStepInterface.getChecklistGradeOptions().size() > 0) {
            // Sorted by id, the same order used in onCreate to restore
            // selectedGradeOptionPosition.
            RealmResults<ChecklistGradeOption> checklistGradeOptions = checklistStepInterface.getChecklistGradeOptions().where().findAllSorted("id");
            ArrayList<ChecklistGradeOption> options = new ArrayList<>();
            // An unmanaged option flagged skippable goes first. The save listener and
            // saveChecklistStepGrade both recognise it through isSkippable.
            if (checklistStepInterface.isSkippable()) {
                ChecklistGradeOption checklistGradeOption = new ChecklistGradeOption();
                checklistGradeOption.setSkippable(true);
                options.add(checklistGradeOption);
            }
            for (ChecklistGradeOption option : checklistGradeOptions.sort("id")) {
                options.add(option);
            }
            ChecklistGradeOptionAdapter checklistGradeOptionAdapter = new ChecklistGradeOptionAdapter(getBaseContext(), options);
            gradesSpinner.setAdapter(checklistGradeOptionAdapter);
            // Applies the remembered position; the selection listener then sets which sections are
            // visible for that grade.
            gradesSpinner.setSelection(selectedGradeOptionPosition);
        } else if (checklistStepInterface != null && checklistStepInterface.getGradeVals() != null && checklistStepInterface.getGradeVals().size() > 0) {
            // Grade values keep the order of the query result, the same list order the restore
            // loop in onCreate walked through.
            RealmResults<ChecklistGradeVal> checklistGradeVals = checklistStepInterface.getGradeVals().where().findAll();
            ArrayList<ChecklistGradeVal> gradeVals = new ArrayList<>();
            if (checklistStepInterface.isSkippable()) {
                ChecklistGradeVal checklistGradeVal = new ChecklistGradeVal();
                checklistGradeVal.setSkippable(true);
                gradeVals.add(checklistGradeVal);
            }
            for (ChecklistGradeVal gradeVal : checklistGradeVals) {
                gradeVals.add(gradeVal);
            }
            ChecklistGradeValAdapter checklistGradeValAdapter = new ChecklistGradeValAdapter(getBaseContext(), gradeVals);
            gradesSpinner.setAdapter(checklistGradeValAdapter);
            gradesSpinner.setSelection(selectedGradePosition);
        }

        // With no grade shown (no adapter was set because the step has neither kind of grade), the
        // attachment and comment sections are hidden.
        if (gradesSpinner.getSelectedItem() == null) {
            picturesContainer.setVisibility(View.GONE);
            documentsContainer.setVisibility(View.GONE);
            commentsContainer.setVisibility(View.GONE);
        }

        // The description opens automatically only while showInfo is still true; showInfo() clears
        // the flag.
        if (checklistStepInterface != null && checklistStepInterface.getRichDescription() != null && !checklistStepInterface.getRichDescription().equals("") && showInfo) {
            showInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the instance that onCreate or onStart opened.
        realm.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show_info_menu, menu);
        showInfoMenuItem = menu.findItem(R.id.action_show_info);

        // The info item shows only when the step has a non-empty rich description.
        // changeFieldsVisibility applies the same rule again if the menu already exists when
        // onStart runs.
        if (checklistStepInterface != null && checklistStepInterface.getRichDescription() != null && !checklistStepInterface.getRichDescription().equals("")) {
            showInfoMenuItem.setVisible(true);
        } else {
            showInfoMenuItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_show_info) {
            showInfo();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaving through up or back, without saving, clears the draft pictures through
        // ImageUtility.
        ImageUtility.removeDraftPictures(getBaseContext());
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        ImageUtility.removeDraftPictures(getBaseContext());
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are read only for RESULT_OK. A cancelled result can still save, but only after an
        // incident was registered.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (requestCode == Constants.INFRASTRUCTURE_PICKER_CODE) {
                selectedInfrastructureId = bundle.getLong("selectedInfrastructureId");
                selectedInfrastructureName = bundle.getString("selectedInfrastructureName");
                infrastructurePickField.setFieldValue(selectedInfrastructureName);
                // A successful pick clears the required-field error left by an earlier failed
                // save.
                infrastructurePickField.setError(null);
            } else if (requestCode == Constants.ADD_PICTURE_DIALOG_CODE) {
                Picture picture = (Picture) bundle.getSerializable("picture");
                // Each new attachment gets its own slug. saveChecklistStepGrade stores only the
                // container entries whose id is still 0.
                picture.setSlug(UUID.randomUUID().toString());
                picturesContainer.setError(null);
                picturesContainer.add(picture);
            } else if (requestCode == Constants.ADD_DOCUMENT_DIALOG_CODE) {
                Document document = (Document) bundle.getSerializable("document");
                document.setSlug(UUID.randomUUID().toString());
                documentsContainer.setError(null);
                documentsContainer.add(document);
            } else if (requestCode == Constants.NEW_INCIDENT_CHECKLIST_CODE) {
                // Remembering the incident slug makes later incident launches leave out the
                // attachments and lets a cancelled register still save the step.
                incidentSlug = bundle.getString("incidentSlug");
                boolean reportAnotherIncident = bundle.getBoolean("reportAnotherIncident", false);
                // The register can ask for another incident, which reopens it; otherwise the step
                // is saved and the screen closes.
                if (reportAnotherIncident) {
                    launchActivityRegister();
                } else {
                    saveChecklistStepGrade();
                }
            }
        } else {
            if (requestCode == Constants.NEW_INCIDENT_CHECKLIST_CODE) {
                // Backing out of the register saves the step only if at least one incident was
                // created; otherwise the form stays open.
                if (incidentSlug != null) {
                    saveChecklistStepGrade();
                }
            }
        }
    }

    private void setDefaultValues() {
        // A non-empty rich name is rendered as HTML; otherwise the plain name is shown.
        if (checklistStepInterface != null && checklistStepInterface.getRichName() != null && !checklistStepInterface.getRichName().equals("")) {
            stepNameTextView.setText(Html.fromHtml(checklistStepInterface.getRichName()), TextView.BufferType.SPANNABLE);
        } else {
            stepNameTextView.setText(checklistStepInterface.getName());
        }

        // The picker shows a chosen name only when both the name and a non-zero id are present;
        // otherwise it shows the choose prompt.
        if (selectedInfrastructureName != null && selectedInfrastructureId != 0) {
            infrastructurePickField.setFieldValue(selectedInfrastructureName);
        } else {
            infrastructurePickField.setFieldValue(getString(R.string.choose_infrastructure));
        }

    }

    private void changeFieldsVisibility() {
        // The infrastructure picker is visible only when the step lists allowed infrastructure
        // interface ids.
        if (checklistStepInterface != null && checklistStepInterface.getInfrastructureInterfaceIds() != null && checklistStepInterface.getInfrastructureInterfaceIds().size() > 0) {
            infrastructurePickField.setVisibility(View.VISIBLE);
        } else {
            infrastructurePickField.setVisibility(View.GONE);
        }

        // The menu may not exist yet on the first onStart, so the info item is updated only after
        // onCreateOptionsMenu has run.
        if (showInfoMenuItem != null) {
            if (checklistStepInterface != null && checklistStepInterface.getRichDescription() != null && !checklistStepInterface.getRichDescription().equals("")) {
                showInfoMenuItem.setVisible(true);
            } else {
                showInfoMenuItem.setVisible(false);
            }
        }
    }

    private void changeFieldsVisibility(ChecklistGradeVal checklistGradeVal) {
        // Only the value "No utilizado" hides a section. Any other value, including null, shows
        // it.
        if ("No utilizado".equals(ChecklistUtility.getPicturesUsability(checklistStepInterface, checklistGradeVal))) {
            picturesContainer.setVisibility(View.GONE);
        } else {
            picturesContainer.setVisibility(View.VISIBLE);
        }

        if ("No utilizado".equals(ChecklistUtility.getDocumentsUsability(checklistStepInterface, checklistGradeVal))) {
            documentsContainer.setVisibility(View.GONE);
        } else {
            documentsContainer.setVisibility(View.VISIBLE);
        }

        if ("No utilizado".equals(ChecklistUtility.getCommentsUsability(checklistStepInterface, checklistGradeVal))) {
            commentsContainer.setVisibility(View.GONE);
        } else {
            commentsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visibility rule as the grade value version, but the usability is worked out from a
     * grade option.
     */
    private void changeFieldsVisibility(ChecklistGradeOption checklistGradeOption) {
        if ("No utilizado".equals(ChecklistUtility.getPicturesUsability(checklistStepInterface, checklistGradeOption))) {
            picturesContainer.setVisibility(View.GONE);
        } else {
            picturesContainer.setVisibility(View.VISIBLE);
        }

        if ("No utilizado".equals(ChecklistUtility.getDocumentsUsability(checklistStepInterface, checklistGradeOption))) {
            documentsContainer.setVisibility(View.GONE);
        } else {
            documentsContainer.setVisibility(View.VISIBLE);
        }

        if ("No utilizado".equals(ChecklistUtility.getCommentsUsability(checklistStepInterface, checklistGradeOption))) {
            commentsContainer.setVisibility(View.GONE);
        } else {
            commentsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void launchActivityRegister() {
        // Does nothing unless a user is logged in.
        if (UserManager.loggedIn(getBaseContext())) {
            if (selectedIncidentInterface != null) {
                // Makes the checklist's map the current map before the incident is registered.
                UserManager.setCurrentMap(checklist.getMapId(), getBaseContext());

                Intent intent = new Intent(ChecklistStepFormActivity.this, IncidentRegisterActivity.class);
                intent.putExtra("incidentInterfaceId", selectedIncidentInterface.getId());
                // The incident is named "checklist name - step name", and the current comments
                // become its description.
                intent.putExtra("name", checklist.getChecklistInterface().getName() + " - " + checklistStepInterface.getName());
                intent.putExtra("description", commentsEditText.getText().toString());
                // Attachments go only with the first incident; once incidentSlug is set, later
                // incidents are opened without them.
                if (incidentSlug == null) {  //SOLO EN EL CASO QUE NO se haya creado un incidente anteriormente
                    intent.putExtra("pictures", picturesContainer.getCollection());
                    intent.putExtra("documents", documentsContainer.getCollection());
                }
                // A single tag is sent as is. With several tags, the first tag whose name matches
                // any of the step's tag names is sent. Example: tags A, B, C and step tags B, C
                // build the query name B or name C.
                if (selectedIncidentInterface.getTags() != null) {
                    RealmResults<Tag> filteredTags = selectedIncidentInterface.getTags().where().findAll();
                    if (filteredTags.size() == 1) {
                        intent.putExtra("tagId", filteredTags.first().getId());
                    } else {
                        if (checklistStepInterface.getChecklistStepTags() != null && checklistStepInterface.getChecklistStepTags().size() > 0) {
                            int i = 0;
                            RealmQuery<Tag> tags = filteredTags.where();
                            for (ChecklistStepTag checklistStepTag : checklistStepInterface.getChecklistStepTags()) {
                                if (i == 0) {
                                    tags = tags.equalTo("name", checklistStepTag.getName());
                                } else {
                                    tags = tags.or().equalTo("name", checklistStepTag.getName());
                                }
                                i++;
                            }

                            if (tags.count() > 0)
                                intent.putExtra("tagId", tags.findFirst().getId());
                        }
                    }
                }

                // These ids and the slug tell the register screen which checklist step the
                // incident belongs to.
                intent.putExtra("checklistId", checklistId);
                intent.putExtra("checklistStepSlug", checklistStepSlug);
                intent.putExtra("checklistStepInterfaceId", checklistStepInterfaceId);

                // Only grade options send their id; grade values send none.
                if (checklistStepInterface.getChecklistGradeOptions() != null && checklistStepInterface.getChecklistGradeOptions().size() > 0) {
                    ChecklistGradeOption checklistGradeOption = (ChecklistGradeOption) gradesSpinner.getSelectedItem();
                    intent.putExtra("checklistGradeOptionId", "" + checklistGradeOption.getId());
                }

                // The step's own infrastructure is used when one is chosen; otherwise the
                // checklist's infrastructure is sent.
                if (selectedInfrastructureId != 0) {
                    intent.putExtra("checklistInfrastructureId", selectedInfrastructureId);
                    intent.putExtra("checklistInfrastructureName", selectedInfrastructureName);
                } else {
                    intent.putExtra("checklistInfrastructureId", checklist.getInfrastructureId());
                    intent.putExtra("checklistInfrastructureName", checklist.getInfrastructureName());
                }

                // The outcome comes back to onActivityResult under NEW_INCIDENT_CHECKLIST_CODE.
                startActivityForResult(intent, Constants.NEW_INCIDENT_CHECKLIST_CODE);
            } else {
                // With no incident type to register, the step is saved directly.
                saveChecklistStepGrade();
            }
        }
    }

    private void saveChecklistStepGrade() {
        boolean newChecklistStep = false;
        // A first answer creates a new step with this screen's slug and marks it so that it is
        // added to the checklist's step list.
        if (checklistStep == null) {
            checklistStep = new ChecklistStep();
            checklistStep.setSlug(checklistStepSlug);
            newChecklistStep = true;
        }
        boolean skipValidations = false;

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        Calendar calendar = Calendar.getInstance();

        //Generar un checklist step id negativo
        if (checklistStep.getId() == 0) {
            RealmResults<ChecklistStep> checklistSteps = realm.where(ChecklistStep.class).lessThan("id", 0).findAllSorted("id");
            long id = -1;
            if (checklistSteps.size() > 0) {
                if (checklistSteps.first().getId() < 0) {
                    id = checklistSteps.first().getId() - 1;
                }
            }

            realm.beginTransaction();
            checklistStep.setId(id);
            realm.commitTransaction();
        }

        realm.beginTransaction();
        // Cleared first, so a step that was skipped before becomes a normal answer unless the skip
        // entry is chosen again.
        checklistStep.setSkipped(false);
        if (checklistStepInterface.getChecklistGradeOptions() != null && checklistStepInterface.getChecklistGradeOptions().size() > 0) {
            ChecklistGradeOption checklistGradeOption = (ChecklistGradeOption) gradesSpinner.getSelectedItem();

            if (!checklistGradeOption.isSkippable()) {
                // Stores the option id as text, the same form the restore loop in onCreate
                // compares against.
                checklistStep.setChecklistGradeOptionId("" + checklistGradeOption.getId());
                checklistStep.setGrade(checklistGradeOption.getGrade());
            } else {
                skipValidations = true;
            }
        } else if (checklistStepInterface.getGradeVals() != null && checklistStepInterface.getGradeVals().size() > 0) {
            ChecklistGradeVal checklistGradeVal = (ChecklistGradeVal) gradesSpinner.getSelectedItem();

            if (!checklistGradeVal.isSkippable()) {
                checklistStep.setGrade("" + checklistGradeVal.getVal());
            } else {
                skipValidations = true;
            }
        }

        checklistStep.setChecklistId(checklistId);
        checklistStep.setChecklistSectionInterfaceId(checklistStepInterface.getChecklistSectionInterfaceId());
        checklistStep.setChecklistStepInterfaceId(checklistStepInterfaceId);
        // The answer time is stored as text in day-month-year hour:minute form, using US locale
        // digits.
        checklistStep.setAnsweredAt(dateFormat.format(calendar.getTime()));
        checklistStep.setInfrastructureId(selectedInfrastructureId);
        checklistStep.setInfrastructureName(selectedInfrastructureName);

        // A skipped step loses its option id and grade but keeps its earlier comments; new
        // comments are saved only for a real grade.
        if (skipValidations) {
            checklistStep.setSkipped(true);
            checklistStep.setChecklistGradeOptionId(null);
            checklistStep.setGrade(null);
        } else {
            checklistStep.setComments(commentsEditText.getText().toString());
        }

        // Upserts the step by primary key. Only a newly created step is appended to the
        // checklist's step list, so an existing step is not added twice.
        realm.copyToRealmOrUpdate(checklistStep);
        if (newChecklistStep) {
            checklist.getChecklistSteps().add(checklistStep);
        }
        realm.commitTransaction();

        realm.beginTransaction();
        // Skipped steps store no new attachments.
        if (!skipValidations) {
            if (picturesContainer != null) {
                // Pictures use the same negative id scheme, counting down for each new entry.
                // Example: with -7 as the lowest picture id, two new pictures get -8 and -9.
                RealmResults<Picture> pictures = realm.where(Picture.class).lessThan("id", 0).findAllSorted("id");
                long id = -1;
                if (pictures.size() > 0) {
                    if (pictures.first().getId() < 0) {
                        id = pictures.first().getId() - 1;
                    }
                }
                if (checklistStep.getPictures() == null) {
                    checklistStep.setPictures(new RealmList<Picture>());
                }

                for (int i = 0; i < picturesContainer.size(); i++) {
                    Picture picture = (Picture) picturesContainer.getCollection().get(i);
                    // Only entries with id 0 are new; pictures restored in onCreate keep their ids
                    // and are not appended again.
                    if (picture.getId() == 0) {
                        picture.setId(id);
                        checklistStep.getPictures().add(picture);
                        id--;
                    }
                }
            }

            if (documentsContainer != null) {
                // Documents get negative ids the same way pictures do, from their own sequence.
                RealmResults<Document> documents = realm.where(Document.class).lessThan("id", 0).findAllSorted("id");
                long id = -1;
                if (documents.size() > 0) {
                    if (documents.first().getId() < 0) {
                        id = documents.first().getId() - 1;
                    }
                }
                if (checklistStep.getDocuments() == null) {
                    checklistStep.setDocuments(new RealmList<Document>());
                }

                for (int i = 0; i < documentsContainer.size(); i++) {
                    Document document = (Document) documentsContainer.getCollection().get(i);
                    if (document.getId() == 0) {
                        document.setId(id);
                        checklistStep.getDocuments().add(document);
                        id--;
                    }
                }
            }
        }

        // A second upsert writes the attachment lists added in this transaction.
        realm.copyToRealmOrUpdate(checklistStep);
        realm.commitTransaction();

        // Called only after both transactions have committed, with the saved step.
        ChecklistUtility.cleanDependantQuestions(checklist, checklistStep);

        AttachmentUploaderTask attachmentUploaderTask = AttachmentUploaderTask.getInstance(getApplicationContext());
        // The shared upload task is started only if it does not report RUNNING.
        if (attachmentUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
            attachmentUploaderTask.execute();
        }

        // The screen closes at once with the step interface id as its result, without waiting for
        // the upload to finish.
        Intent data = new Intent();
        data.putExtra("checklistStepInterfaceId", checklistStepInterfaceId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onUploadAllPendingAttachesSuccessComplete() {
        // Upload success gives the same result and closes the screen, as saveChecklistStepGrade
        // does.
        Log.d(TAG, "onUploadAllPendingAttachesSuccess: ");
        Intent data = new Intent();
        data.putExtra("checklistStepInterfaceId", checklistStepInterfaceId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onUploadAllPendingAttachesError(Throwable e) {
        // Upload errors are only logged; the screen stays as it is.
        Log.e(TAG, "onUploadAllPendingAttachesError: ", e);
    }

    private void showInfo() {
        // Cleared so that later onStart calls stop opening the dialog; the menu item can still
        // open it.
        showInfo = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(ChecklistStepFormActivity.this);
        builder.setTitle(getString(R.string.action_show_info));
        builder.setMessage(Html.fromHtml(checklistStepInterface.getRichDescription()));
        builder.setPositiveButton(getString(android.R.string.ok), null);
        builder.show();
    }
}
