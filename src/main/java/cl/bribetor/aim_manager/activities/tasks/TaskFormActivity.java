/*
 * Collects a new task's details through a form, validates them and saves the task to the local
 * Realm database under temporary negative ids, then starts background uploaders and closes.
 * onCreate binds the views, builds validators and wires listeners. Chooser fields launch separate
 * activities or dialogs whose results come back through onActivityResult into the id lists, the
 * recurrency and the link and attachment containers. Date and time fields open pickers that all
 * read and write one shared Calendar. onCreateTaskClicked runs the validators and, after a
 * confirmation dialog, calls createTask, which reads every widget and stored selection into a
 * Task, commits it, starts the uploaders and finishes.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.controls.MultiPickField;
import cl.bribetor.aim_manager.controls.NestedObjects;
import cl.bribetor.aim_manager.controls.Usability;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.checklist.RealmLong;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;
import cl.bribetor.aim_manager.models.tasks.Recurrency;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.overrides.MySpectrumPalette;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.TaskUploaderTask;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.validators.DateValidator;
import cl.bribetor.aim_manager.validators.PresenceValidator;
import cl.bribetor.aim_manager.validators.TimeValidator;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class TaskFormActivity extends SignOutableActivity {

    // General config
    private Calendar calendar;
    /**
     * Map ids returned by MapsActivity under CHOOSE_MAPS_CODE; sent back to it as the map_ids
     * extra on each launch and wrapped into RealmLong values by createTask.
     */
    private ArrayList<Long> mapIds;



    // Views
    private EditText nameEditText;
    private EditText descriptionEditText;

    /**
     * Date and time fields get their text from the pickers; createTask joins each date with its
     * time unless the task is all-day.
     */
    private EditText startDateEditText;
    private EditText startTimeEditText;
    private EditText endDateEditText;
    private EditText endTimeEditText;
    /**
     * Saved on the task as the string "true" or "false" rather than as a boolean.
     */
    private Switch executeFutureEventSwitch;
    private Switch isAllDaySwitch;

    /**
     * Hold the Documents and ExternalLinks picked through dialogs until createTask copies them
     * onto the task.
     */
    private NestedObjects attachmentsContainer;
    private NestedObjects externalLinksContainer;
    private Usability picturesUsability;
    private Usability documentsUsability;
    private Usability commentsUsability;

    /**
     * Its selected color is stored on the task as chosen.
     */
    private MySpectrumPalette spectrumPalette;

    /**
     * For both groups, createTask saves the text of the checked button, not its id; the
     * responsible group also decides which id lists are saved.
     */
    private RadioGroup completionRadioGroup;
    private RadioGroup responsibleRadioGroup;
    /**
     * Show a count of the selected ids; tapping one opens the matching chooser activity.
     */
    private MultiPickField usersContainer;
    private MultiPickField areasContainer;
    private MultiPickField titlesContainer;
    private MultiPickField mapsContainer;

    // Validators
    private PresenceValidator namePresenceValidator;
    /**
     * Built in onCreate around their fields; onCreateTaskClicked evaluates every one of them,
     * skipping the time validators for all-day tasks.
     */
    private PresenceValidator descriptionPresenceValidator;
    private DateValidator startDateValidator;
    private DateValidator endDateValidator;
    private TimeValidator startTimeValidator;
    private TimeValidator endTimeValidator;
    private Switch isRecurrentSwitch;
    /**
     * Shows the label returned with the chosen recurrence; tapping it reopens the recurrence
     * chooser.
     */
    private TextView isRecurentTextView;
    /**
     * Null means no recurrence; set or cleared from RecurrencyActivity results and cleared when
     * all-day is turned off.
     */
    private Recurrency recurrency;
    /**
     * User, area and title ids from the chooser activities; only the set matching the responsible
     * type is saved.
     */
    private ArrayList<Long> userIds;
    private ArrayList<Long> areaIds;
    private ArrayList<Long> titleIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, otherwise they have no layout to search
        // and return null.
        setContentView(R.layout.activity_task_form);
        setToolbar(getString(R.string.task_form_title), 5);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameEditText = findViewById(R.id.task_name);

        executeFutureEventSwitch = findViewById(R.id.execute_future_event);
        isRecurrentSwitch = findViewById(R.id.is_recurrent);
        isRecurentTextView = findViewById(R.id.is_recurrent_label);
        isAllDaySwitch = findViewById(R.id.is_all_day);

        startDateEditText = findViewById(R.id.task_start_date);
        startTimeEditText = findViewById(R.id.task_start_time);
        endDateEditText = findViewById(R.id.task_end_date);
        endTimeEditText = findViewById(R.id.task_end_time);
        descriptionEditText = findViewById(R.id.task_description);
        externalLinksContainer = findViewById(R.id.external_links_section);
        attachmentsContainer = findViewById(R.id.documents_section);
        picturesUsability = findViewById(R.id.task_pictures_type);
        documentsUsability = findViewById(R.id.task_documents_type);
        commentsUsability = findViewById(R.id.task_comments_type);
        spectrumPalette = findViewById(R.id.palette);
        completionRadioGroup = findViewById(R.id.task_completion_type);
        responsibleRadioGroup = findViewById(R.id.task_responsible_type);
        usersContainer = findViewById(R.id.task_user_ids_multi_pick_field);
        areasContainer = findViewById(R.id.task_area_ids_multi_pick_field);
        titlesContainer = findViewById(R.id.task_title_ids_multi_pick_field);
        mapsContainer = findViewById(R.id.task_map_ids_multi_pick_field);


        // Starts at the current moment, so the first date or time picker opens on now; later
        // pickers open on whatever was last picked.
        calendar = Calendar.getInstance();

        // All id lists start empty so the extras and the loops in createTask work even if a
        // chooser is never opened.
        userIds = new ArrayList<>();
        areaIds = new ArrayList<>();
        titleIds = new ArrayList<>();
        mapIds = new ArrayList<>();

        // This will capture click and will lead to a new activity
        usersContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskFormActivity.this, UsersActivity.class);
                // The current selection is passed along; the result arrives in onActivityResult
                // under CHOOSE_USERS_CODE.
                intent.putExtra("user_ids", userIds);
                startActivityForResult(intent, Constants.CHOOSE_USERS_CODE);
            }
        });

        areasContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskFormActivity.this, GroupsActivity.class);
                // Areas and titles share GroupsActivity; the title extra and the request code tell
                // them apart, and both return their ids under group_ids.
                intent.putExtra("title", getString(R.string.areas_title));
                intent.putExtra("group_ids", areaIds);
                startActivityForResult(intent, Constants.CHOOSE_AREAS_CODE);
            }
        });

        titlesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskFormActivity.this, GroupsActivity.class);
                intent.putExtra("title", getString(R.string.titles_title));
                intent.putExtra("group_ids", titleIds);
                startActivityForResult(intent, Constants.CHOOSE_TITLES_CODE);
            }
        });

        mapsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskFormActivity.this, MapsActivity.class);
                intent.putExtra("map_ids", mapIds);
                startActivityForResult(intent, Constants.CHOOSE_MAPS_CODE);
            }
        });

        responsibleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switches between the users field and the areas and titles fields whenever
                // another responsible option is checked.
                onResponsibleChanged();
            }
        });

        externalLinksContainer.setOnPickListener(new NestedObjects.OnPickListener() {
                @Override
                public void onPick(View view) {
                    // onActivityResult handles ADD_EXTERNAL_LINK_DIALOG_CODE and reads the link
                    // from an externalLink extra.
                    DialogFragment newFragment = new ExternalLinkFragment();
                    newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                    newFragment.setTargetFragment(null, Constants.ADD_EXTERNAL_LINK_DIALOG_CODE);
                    FragmentManager fm = getSupportFragmentManager();
                    newFragment.show(fm, "ExternalLinkFragment");
                }
            });

        attachmentsContainer.setOnPickListener(new NestedObjects.OnPickListener() {
            @Override
            public void onPick(View view) {
                // onActivityResult handles ADD_DOCUMENT_DIALOG_CODE and reads the picked file from
                // a document extra.
                DialogFragment newFragment = new DocumentPickerFragment();
                newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                newFragment.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
                FragmentManager fm = getSupportFragmentManager();
                newFragment.show(fm, "AddDocumentDialogFragment");
            }
        });

        isAllDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                // All-day tasks need only dates: time fields are hidden and the date fields get a
                // calendar icon.
                if(checked){
                    startDateEditText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_aim_calendar_right,0);
                    endDateEditText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_aim_calendar_right,0);
                    startTimeEditText.setVisibility(View.GONE);
                    endTimeEditText.setVisibility(View.GONE);
                }else{
                    // Turning all-day off clears any chosen recurrence and its label; the
                    // recurrence switch is left as is, but createTask skips the recurrence while
                    // it is null.
                    startDateEditText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    endDateEditText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    startTimeEditText.setVisibility(View.VISIBLE);
                    endTimeEditText.setVisibility(View.VISIBLE);
                    isRecurentTextView.setText(null);
                    recurrency = null;
                }
            }
        });

        isRecurrentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                // Only checking opens the chooser; unchecking keeps recurrency, which createTask
                // then ignores because it also requires the switch to be on.
                if(checked) {
                    Intent intent = new Intent(TaskFormActivity.this, RecurrencyActivity.class);
                    intent.putExtra("recurrency", recurrency);
                    startActivityForResult(intent, Constants.CHOOSE_RECURRENCY_CODE);
                }
            }
        });

        isRecurentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Reopens the chooser with the current recurrence so it can be edited without
                    // toggling the switch.
                    Intent intent = new Intent(TaskFormActivity.this, RecurrencyActivity.class);
                    intent.putExtra("recurrency", recurrency);
                    startActivityForResult(intent, Constants.CHOOSE_RECURRENCY_CODE);
            }
        });

        // Each validator wraps one field; the date and time ones check the text the pickers write.
        namePresenceValidator = new PresenceValidator(nameEditText);
        descriptionPresenceValidator = new PresenceValidator(descriptionEditText);
        startDateValidator = new DateValidator(startDateEditText);
        startTimeValidator = new TimeValidator(startTimeEditText);
        endDateValidator = new DateValidator(endDateEditText);
        endTimeValidator = new TimeValidator(endTimeEditText);

        // Both click and focus open the picker because the first tap on an unfocused EditText only
        // gives it focus and fires no click.
        startDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(startDateEditText);
                dismissKeyBoard();
            }
        });

        startDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showDatePicker(startDateEditText);
                    dismissKeyBoard();
                }
            }
        });

        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(endDateEditText);
                dismissKeyBoard();
            }
        });

        endDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showDatePicker(endDateEditText);
                    dismissKeyBoard();
                }
            }
        });

        // Same click-and-focus pairing as the date fields, so a single tap opens the time picker.
        startTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(startTimeEditText);
                dismissKeyBoard();
            }
        });

        startTimeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showTimePicker(startTimeEditText);
                    dismissKeyBoard();
                }
            }
        });

        endTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(endTimeEditText);
                dismissKeyBoard();
            }
        });

        endTimeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showTimePicker(endTimeEditText);
                    dismissKeyBoard();
                }
            }
        });
    }

    /**
     * Reads the checked button of the responsible group; the people option shows only the users
     * field, any other option shows areas and titles, matching what createTask saves.
     */
    private void onResponsibleChanged(){
        int radioId = responsibleRadioGroup.getCheckedRadioButtonId();
        RadioButton selectedRadioButton = responsibleRadioGroup.findViewById(radioId);
        if (selectedRadioButton.getId() == R.id.task_responsible_type_people) {
            usersContainer.setVisibility(View.VISIBLE);
            areasContainer.setVisibility(View.GONE);
            titlesContainer.setVisibility(View.GONE);
        }else{
            usersContainer.setVisibility(View.GONE);
            areasContainer.setVisibility(View.VISIBLE);
            titlesContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens on the shared calendar's date; a picked date is written back into that calendar, so
     * the next picker of either field starts there.
     */
    private void showDatePicker(final EditText dateEditText){

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Locale.US keeps ASCII digits; DatePicker months are zero-based, so day 5 of
                // month 2 is stored in the calendar and printed as "05-03-" plus the four-digit
                // year.
                SimpleDateFormat dateFormater = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // Clears any error the date validator left on the field now that it holds a picked
                // value.
                dateEditText.setError(null);
                dateEditText.setText(dateFormater.format(calendar.getTime()));
                dismissKeyBoard();
            }
        }, year, month, day);


        // Cancelling also hides the keyboard, as focusing the field may have raised it.
        datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissKeyBoard();
            }
        });
        datePicker.show();
    }

    /**
     * Works like showDatePicker on the same calendar but changes only its hour and minute; the
     * true argument picks a 24-hour clock.
     */
    private void showTimePicker(final EditText dateEditText){

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // HH:mm pads both parts, so hour 9 and minute 5 become "09:05".
                SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm", Locale.US);

                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                dateEditText.setError(null);
                dateEditText.setText(timeFormater.format(calendar.getTime()));
                dismissKeyBoard();
            }
        }, hour, minute, true);

        timePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissKeyBoard();
            }
        });
        timePicker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read, and every branch expects data to carry extras; the
        // single cancel case is handled at the end.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if(requestCode == Constants.ADD_DOCUMENT_DIALOG_CODE){
                // attach document on attachments view
                Document doc = (Document) bundle.getSerializable("document");
                // Set a new document slug with a UUID
                doc.setSlug(UUID.randomUUID().toString());

                // Clears any error shown on the attachments section before adding the document.
                attachmentsContainer.setError(null);
                attachmentsContainer.add(doc);
            }else if(requestCode == Constants.ADD_EXTERNAL_LINK_DIALOG_CODE){

                // grab external link object
                ExternalLink externalLink = (ExternalLink) bundle.getSerializable("externalLink");

                externalLinksContainer.setError(null);
                externalLinksContainer.add(externalLink);
            }
            else if(requestCode == Constants.CHOOSE_USERS_CODE){
                // grab ids list from previous activity
                userIds = (ArrayList<Long>) bundle.getSerializable("user_ids");

                // The label follows the count: one id uses the singular string, 3 ids fill 3 into
                // task_users_count, and an empty list restores the prompt.
                if (userIds.size() == 1) {
                    usersContainer.setFieldValue(getString(R.string.task_user_count));
                } else if (userIds.size() > 1) {
                    usersContainer.setFieldValue(String.format(getString(R.string.task_users_count), userIds.size()));
                } else
                    usersContainer.setFieldValue(getString(R.string.choose_task_users));
            }else if(requestCode == Constants.CHOOSE_AREAS_CODE){
                // grab ids list from previous activity
                areaIds = (ArrayList<Long>) bundle.getSerializable("group_ids");

                // Same one, many and empty labeling as for users, applied to areas.
                if (areaIds.size() == 1) {
                    areasContainer.setFieldValue(getString(R.string.task_area_count));
                } else if (areaIds.size() > 1) {
                    areasContainer.setFieldValue(String.format(getString(R.string.task_areas_count), areaIds.size()));
                } else
                    areasContainer.setFieldValue(getString(R.string.choose_task_areas));

            }else if(requestCode == Constants.CHOOSE_TITLES_CODE){
                // grab ids list from previous activity
                titleIds = (ArrayList<Long>) bundle.getSerializable("group_ids");

                // Same labeling applied to titles.
                if (titleIds.size() == 1) {
                    titlesContainer.setFieldValue(getString(R.string.task_title_count));
                } else if (titleIds.size() > 1) {
                    titlesContainer.setFieldValue(String.format(getString(R.string.task_titles_count), titleIds.size()));
                } else
                    titlesContainer.setFieldValue(getString(R.string.choose_task_titles));

            }else if(requestCode == Constants.CHOOSE_MAPS_CODE){
                // grab ids list from previous activity
                mapIds = (ArrayList<Long>) bundle.getSerializable("map_ids");

                // Same labeling applied to maps.
                if (mapIds.size() == 1) {
                    mapsContainer.setFieldValue(getString(R.string.task_map_count));
                } else if (mapIds.size() > 1) {
                    mapsContainer.setFieldValue(String.format(getString(R.string.task_maps_count), mapIds.size()));
                } else
                    mapsContainer.setFieldValue(getString(R.string.choose_task_maps));
            }else if(requestCode == Constants.CHOOSE_RECURRENCY_CODE){
                // The chooser reports whether a recurrence was set; a missing flag counts as
                // false, which clears the recurrence and its label.
                boolean isRecurrent = bundle.getBoolean("isRecurrent", false);
                isRecurrentSwitch.setChecked(isRecurrent);
                if(isRecurrent){
                    recurrency = (Recurrency) bundle.getSerializable("recurrency");
                    isRecurentTextView.setText(bundle.getString("recurrency_label"));
                }else{
                    recurrency = null;
                    isRecurentTextView.setText(null);
                }
            }
        }
        else if(requestCode == Constants.CHOOSE_RECURRENCY_CODE && recurrency == null){
            // Leaving the chooser without a result while no recurrence exists unchecks the switch,
            // so it is never shown on without a rule; an existing recurrence keeps it on.
            isRecurrentSwitch.setChecked(false);
        }
    }

    /**
     * Checks run from the bottom field up, so the last failing check wins and focus lands on the
     * topmost invalid field; if name and end date both fail, name gets focus.
     */
    public void onCreateTaskClicked(View view){
        // Form validation
        boolean cancel = false;
        View focusView = null;

        // Time fields are hidden for all-day tasks, so their validators run only when all-day is
        // off.
        if(!isAllDaySwitch.isChecked()){
            if(!endTimeValidator.isValid()){
                cancel = true;
                focusView = endTimeEditText;
            }
            if(!startTimeValidator.isValid()){
                cancel = true;
                focusView = startTimeEditText;
            }
        }
        if(!endDateValidator.isValid()){
            cancel = true;
            focusView = endDateEditText;
        }
        if(!startDateValidator.isValid()){
            cancel = true;
            focusView = startDateEditText;
        }
        if(!descriptionPresenceValidator.isValid()){
            cancel = true;
            focusView = descriptionEditText;
        }
        if(!namePresenceValidator.isValid()){
            cancel = true;
            focusView = nameEditText;
        }

        // if have errors, focus on it and show the message
        if (cancel) {
            // At least one check failed here, so focusView was set and is never null.
            focusView.requestFocus();
        } else {
            // confirmation dialog
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // The task is created only after the user confirms; cancelling just dismisses and
            // leaves the form as filled.
            alert.setTitle(getString(R.string.create_task_confirmation_title));
            alert.setMessage(getString(R.string.create_task_confirmation_message));
            alert.setPositiveButton(getString(R.string.create_task_confirm_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    createTask();
                }
            });

            alert.setNegativeButton(getString(R.string.create_task_cancel_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            alert.show();
        }
    }

    /**
     * Builds the Task from the form, saves it locally with temporary negative ids and hands it to
     * the background uploaders.
     */
    private void createTask(){
        Realm realm = Realm.getDefaultInstance();
        Task task = new Task();

        // Temporary rows use negative ids sorted ascending, so the first one is the lowest; with
        // -1, -2 and -3 stored, the new task gets -4, and with none it gets -1.
        RealmResults<Task> temporaryTasks = realm.where(Task.class).lessThan("id", 0).findAllSorted("id");
        if(temporaryTasks.size() > 0 && temporaryTasks.first().getId() < 0) {
            task.setId(temporaryTasks.first().getId() - 1); // next temporary negative id
        }
        else{
            task.setId(-1);
        }

        task.setName(nameEditText.getText().toString());
        // String.valueOf stores the switch as "true" or "false".
        task.setExecuteFutureEvent(String.valueOf(executeFutureEventSwitch.isChecked()));
        // The recurrence is saved only when one was chosen and the switch is still on; it gets its
        // own next negative id the same way as the task.
        if(recurrency!=null && isRecurrentSwitch.isChecked()){
            RealmResults<Recurrency> recurrencies = realm.where(Recurrency.class).lessThan("id", 0).findAllSorted("id");
            if(recurrencies.size() > 0 && recurrencies.first().getId() < 0) {
                recurrency.setId(recurrencies.first().getId() - 1); // next temporary negative id
            }
            else{
                recurrency.setId(-1);
            }
            task.setRecurrency(recurrency);
        }

        task.setAllDay(String.valueOf(isAllDaySwitch.isChecked()));
        if(isAllDaySwitch.isChecked()){
            // All-day tasks store the bare dd-MM-yyyy date; others append a space and the HH:mm
            // time.
            task.setStartTime(startDateEditText.getText().toString() );
            task.setEndTime(endDateEditText.getText().toString());
        }else{
            task.setStartTime(startDateEditText.getText().toString() + " " + startTimeEditText.getText().toString());
            task.setEndTime(endDateEditText.getText().toString() + " " + endTimeEditText.getText().toString());
        }
        task.setDescription(descriptionEditText.getText().toString());
        task.setColor(spectrumPalette.getSelectedColor());
        task.setPictures(picturesUsability.getSeletedUsability());
        task.setDocuments(documentsUsability.getSeletedUsability());
        task.setComments(commentsUsability.getSeletedUsability());

        int selectedId = completionRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = completionRadioGroup.findViewById(selectedId);
        // Stores the visible label of the checked completion option.
        task.setCompletionType(radioButton.getText().toString());

        selectedId = responsibleRadioGroup.getCheckedRadioButtonId();
        // radioButton now points to the responsible option and is checked again below to pick
        // which id lists are saved.
        radioButton = responsibleRadioGroup.findViewById(selectedId);
        task.setResponsibleType(radioButton.getText().toString());

        // External links are copied into a fresh RealmList so they persist with the task.
        task.setExternalLinks(new RealmList<ExternalLink>());
        task.getExternalLinks().addAll(externalLinksContainer.getCollection());

        task.setAttachments(new RealmList<Document>());

        // Attachments receive consecutive negative ids after the lowest stored one: with -5
        // stored, three documents get -6, -7 and -8; with none, -1, -2 and -3.
        if(attachmentsContainer.getCollection().size() > 0){
            RealmResults<Document> temporaryAttachments = realm.where(Document.class).lessThan("id", 0).findAllSorted("id");
            long id = -1;
            if(temporaryAttachments.size() > 0 && temporaryAttachments.first().getId() < 0) {
                id = temporaryAttachments.first().getId() - 1; // next temporary negative id
            }

            for(Document document:(ArrayList<Document>)attachmentsContainer.getCollection()){
                document.setId(id);
                id--;

                // Each document is added inside its own transaction, one per document.
                realm.beginTransaction();
                task.getAttachments().add(document);
                realm.commitTransaction();
            }
        }

        task.setMapIds(new RealmList<RealmLong>());
        // Map ids are always saved, each wrapped in a RealmLong because the list holds Realm
        // objects rather than plain longs.
        for (Long mapId : mapIds) {
            RealmLong r1 = new RealmLong();
            r1.setVal(mapId);
            task.getMapIds().add(r1);
        }

        // Matches onResponsibleChanged: the people option saves user ids, any other saves area and
        // title ids, and the unused lists are left unset.
        if(radioButton.getId() == R.id.task_responsible_type_people){
            task.setUserIds(new RealmList<RealmLong>());

            for (Long userId : userIds) {
                RealmLong r1 = new RealmLong();
                r1.setVal(userId);
                task.getUserIds().add(r1);
            }
        }else{
            task.setAreaIds(new RealmList<RealmLong>());

            for (Long areaId : areaIds) {
                RealmLong r1 = new RealmLong();
                r1.setVal(areaId);
                task.getAreaIds().add(r1);
            }

            task.setTitleIds(new RealmList<RealmLong>());

            for (Long titleId : titleIds) {
                RealmLong r1 = new RealmLong();
                r1.setVal(titleId);
                task.getTitleIds().add(r1);
            }
        }

        realm.beginTransaction();
        // copyToRealmOrUpdate stores the task and its nested objects; the instance is closed right
        // after the commit.
        realm.copyToRealmOrUpdate(task);
        realm.commitTransaction();
        realm.close();

        // execute sync methods to pick up the attachments after leaving the activity
        AttachmentUploaderTask uploader = AttachmentUploaderTask.getInstance(getApplicationContext());
        // Calling execute on an AsyncTask that is already running throws, so the attachment
        // uploader is started only when it is not running.
        if (uploader.getStatus() != AsyncTask.Status.RUNNING) {
            uploader.execute();
        }

        // execute sync methods to pick up the task after leaving the activity
        TaskUploaderTask syncTasks = TaskUploaderTask.getInstance(getBaseContext());
        // The task uploader starts after the commit so the new task row is already stored when it
        // runs.
        syncTasks.execute();

        // The activity closes right away; the uploads keep running on their own.
        finish();
    }
}
