/*
 * Collects the details of a person involved in an incident and attaches them to that incident in
 * the local Realm database. The user first picks an involved interface in
 * InvolvedInterfacesActivity. That interface's field definitions decide which input rows are shown
 * and how each validator checks them. An existing involved can be looked up by identification or
 * email through SearchInvolvedsActivity. The ids returned by these screens are kept in fields and
 * resolved against Realm in onStart, which refills the form and redraws visibility. Saving
 * validates the inputs, appends an Involved to the incident's list in a transaction and returns
 * its values to the caller as extras.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.models.InvolvedInterface;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.LocaleHelper;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.validators.AddressValidator;
import cl.bribetor.aim_manager.validators.DateValidator;
import cl.bribetor.aim_manager.validators.EmailValidator;
import cl.bribetor.aim_manager.validators.IdentificationValidator;
import cl.bribetor.aim_manager.validators.PhoneValidator;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import com.google.android.material.snackbar.Snackbar;
import com.ice.restring.Restring;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddInvolvedActivity extends AppCompatActivity {


    /**
     * Id of the incident the involved is attached to, read from the launching intent; 0 means none
     * was passed, and onStart then loads no incident.
     */
    public long incidentId;

    private Realm realm;
    /**
     * Only forwarded to InvolvedInterfacesActivity; this class does not otherwise read it.
     */
    private long incidentInterfaceId;
    private LinearLayout involvedInterfaceContainer;
    private LinearLayout nestedModelsContainer;
    private TextView involvedInterfaceNameTextView;
    private EditText identificationEditText;
    private TextView involvedIdentificationLabel;

    private EditText nameEditText;
    private EditText phoneEditText;
    private Button saveButton;
    private Button searchIdButton;
    private Button searchEmailButton;
    private RelativeLayout emailContainer;
    private RelativeLayout nameContainer;
    private RelativeLayout phoneContainer;
    private RelativeLayout identificationContainer;
    private EditText emailEditText;

    private Incident incident;
    /**
     * Id of an existing involved chosen through the search screen. 0 makes the save create a new
     * involved with a fresh negative id; any other value makes the save reuse this id.
     */
    private long selectedInvolvedId;
    /**
     * Interface whose field definitions drive visibility and validation. While it is null, every
     * input row is hidden, the date picker does not open and save does nothing.
     */
    private InvolvedInterface selectedInvolvedInterface;
    /**
     * Set from the launching intent or from the InvolvedInterfacesActivity result; 0 leaves the
     * interface unresolved in onStart.
     */
    private long selectedInvolvedInterfaceId;
    private EditText birthdateEditText;
    private EditText addressEditText;
    /**
     * Date the picker opens on. It starts eighteen years before today and is overwritten by each
     * picked date, so reopening the picker shows the last choice.
     */
    private Calendar calendar;
    private RelativeLayout addressContainer;
    private RelativeLayout birthdateContainer;
    /**
     * Each validator wraps one input and receives its field definition from the selected interface
     * in the save listener, just before it validates.
     */
    private PresenceValidator namePresenceValidator;
    private IdentificationValidator identificationValidator;
    private PhoneValidator phoneValidator;
    private AddressValidator addressValidator;
    private EmailValidator emailValidator;
    private DateValidator birthdateValidator;

    /**
     * Opens the picker and hides the soft keyboard so the keyboard does not sit over the dialog.
     */
    private View.OnClickListener birthdateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            showDatePicker();
            View currentFocusedView = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    };

    private View.OnFocusChangeListener birthdateFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {

            if (b) {
                showDatePicker();

                View currentFocusedView = getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        }
    };
    /**
     * Writes the picked date into calendar and shows it as dd-MM-yyyy with Locale.US. The picker's
     * month is zero-based like Calendar.MONTH, so day 5 with month 0 displays as 05-01 followed by
     * the year.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            birthdateEditText.setText(simpleDateFormat.format(calendar.getTime()));
        }
    };
    private View.OnClickListener selectDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showDatePicker();
        }
    };

    /**
     * Opens only after an interface is chosen, starting from the date held in calendar; the chosen
     * date comes back through mDateSetListener.
     */
    private void showDatePicker() {

        if (selectedInvolvedInterface != null) {

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListener, year, month, dayOfMonth);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_involved);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SpannableString spannableString = TitleUtility.getSpannableString(
                AddInvolvedActivity.this,
                getString(R.string.add_involved_title), 8);
        TextView mTitleTv = findViewById(R.id.app_bar_title);
        mTitleTv.setText(spannableString);

        Intent intent = getIntent();

        // Missing extras default to 0, which the rest of the class treats as nothing selected.
        incidentId = intent.getLongExtra("incidentId", 0);
        incidentInterfaceId = intent.getLongExtra("incidentInterfaceId", 0);
        selectedInvolvedInterfaceId = intent.getLongExtra("selectedInvolvedInterfaceId", 0);

        selectedInvolvedInterface = null;

        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);

        involvedInterfaceContainer = findViewById(R.id.involved_interface_container);
        nestedModelsContainer = findViewById(R.id.incident_nested_models_container);

        identificationContainer = findViewById(R.id.involved_identification_container);
        emailContainer = findViewById(R.id.involved_email_container);
        nameContainer = findViewById(R.id.involved_name_container);
        phoneContainer = findViewById(R.id.involved_phone_container);
        addressContainer = findViewById(R.id.involved_address_container);
        birthdateContainer = findViewById(R.id.involved_birthdate_container);

        involvedInterfaceNameTextView = findViewById(R.id.involved_interface_name);
        identificationEditText = findViewById(R.id.involved_identification);
        involvedIdentificationLabel = findViewById(R.id.involved_identification_label);
        emailEditText = findViewById(R.id.involved_email);
        nameEditText = findViewById(R.id.involved_name);
        phoneEditText = findViewById(R.id.involved_phone);
        addressEditText = findViewById(R.id.involved_address);
        birthdateEditText = findViewById(R.id.involved_birthdate);

        saveButton = findViewById(R.id.save_involved);
        searchIdButton = findViewById(R.id.search_id_button);
        searchEmailButton = findViewById(R.id.search_email_button);

        // No interface is selected yet at this point, so this hides every input row and clears any
        // errors.
        changeFieldsVisibility();

        // Replaces the layout's identification label with the one UserManager stores, when one
        // exists.
        if (UserManager.getIdentification(getBaseContext()) != null){
            involvedIdentificationLabel.setText(UserManager.getIdentification(getBaseContext()));
        }

        // The chosen interface comes back through onActivityResult with
        // INVOLVED_INTERFACES_DIALOG_CODE.
        involvedInterfaceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent involvedInterfacesIntent = new Intent(getBaseContext(), InvolvedInterfacesActivity.class);
                involvedInterfacesIntent.putExtra("incidentId", incidentId );
                involvedInterfacesIntent.putExtra("incidentInterfaceId", incidentInterfaceId );
                startActivityForResult(involvedInterfacesIntent, Constants.INVOLVED_INTERFACES_DIALOG_CODE);
            }
        });

        saveButton.setOnClickListener(saveInvolvedListener);
        birthdateEditText.setOnClickListener(birthdateClickListener);

        // Both search buttons start the same search and send both the identification and the email
        // text, whichever the user filled.
        searchIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchInvolveds(getBaseContext());
            }
        });
        searchEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchInvolveds(getBaseContext());
            }
        });

        // Validators are built once here. Their field definitions are set only at save time,
        // because the selected interface can change after this point.
        namePresenceValidator = new PresenceValidator(nameEditText);
        identificationValidator = new IdentificationValidator(identificationEditText);
        // The identification check follows the app language reported by LocaleHelper.
        identificationValidator.setLocale(LocaleHelper.getLanguage(getBaseContext()));

        phoneValidator = new PhoneValidator(phoneEditText);
        addressValidator = new AddressValidator(addressEditText);
        emailValidator = new EmailValidator(emailEditText);
        birthdateValidator = new DateValidator(birthdateEditText);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Restring so strings resolved through this activity pass
        // through Restring.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    /**
     * The match comes back through onActivityResult with INVOLVED_SELECTED_CODE; an empty field is
     * sent as an empty string.
     */
    private void searchInvolveds(Context context) {

        Intent intent = new Intent(context, SearchInvolvedsActivity.class);

        intent.putExtra("identification", identificationEditText.getText().toString());
        intent.putExtra("email", emailEditText.getText().toString());
        startActivityForResult(intent, Constants.INVOLVED_SELECTED_CODE);
    }

    @Override
    public boolean onSupportNavigateUp(){

        // Finishing here sets no result, so the caller gets the default RESULT_CANCELED.
        super.onSupportNavigateUp();
        finish();

        return true;
    }

    /**
     * Reopens Realm when it is missing or closed, then turns each nonzero stored id into its
     * record before redrawing the rows, so the form reflects whatever onActivityResult last
     * stored.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        if (incidentId != 0) {
            incident = realm.where(Incident.class).equalTo("id", incidentId).findFirst();
        }

        if (selectedInvolvedInterfaceId != 0) {
            selectedInvolvedInterface = realm.where(InvolvedInterface.class).equalTo("id", selectedInvolvedInterfaceId).findFirst();

            // An id with no matching interface leaves selectedInvolvedInterface null and shows the
            // choose prompt instead of a name.
            if (selectedInvolvedInterface == null) {
                involvedInterfaceNameTextView.setText(getString(R.string.choose_involved_interface));
            } else {
                involvedInterfaceNameTextView.setText(selectedInvolvedInterface.getName());
            }
        }

        // Copies the found involved into the inputs and overwrites anything already typed; this
        // repeats on every start while the id stays nonzero.
        if (selectedInvolvedId != 0) {

            Involved involved = realm.where(Involved.class).equalTo("id", selectedInvolvedId).findFirst();
            identificationEditText.setText(involved.getRut());
            emailEditText.setText(involved.getEmail());
            nameEditText.setText(involved.getName());
            phoneEditText.setText(involved.getPhone());
            addressEditText.setText(involved.getAddress());
            birthdateEditText.setText(involved.getBirthdate());
        }

        changeFieldsVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the Realm instance opened in onStart.
        realm.close();
    }

    /**
     * Clears old errors first. A row is shown only if an interface is selected and its definition
     * for that field is not "No utilizado". For example, an interface whose phone definition
     * equals "No utilizado" hides only the phone row.
     */
    private void changeFieldsVisibility() {

        nameEditText.setError(null);
        identificationEditText.setError(null);
        phoneEditText.setError(null);
        addressEditText.setError(null);
        emailEditText.setError(null);
        birthdateEditText.setError(null);

        if (selectedInvolvedInterface != null && !selectedInvolvedInterface.getInvolvedName().equals("No utilizado")) {
            nameContainer.setVisibility(View.VISIBLE);
        } else {
            nameContainer.setVisibility(View.GONE);
        }
        if (selectedInvolvedInterface != null && !selectedInvolvedInterface.getRut().equals("No utilizado")) {
            identificationContainer.setVisibility(View.VISIBLE);
        } else {
            identificationContainer.setVisibility(View.GONE);
        }
        if (selectedInvolvedInterface != null && !selectedInvolvedInterface.getPhone().equals("No utilizado")) {
            phoneContainer.setVisibility(View.VISIBLE);
        } else {
            phoneContainer.setVisibility(View.GONE);
        }
        if (selectedInvolvedInterface != null && !selectedInvolvedInterface.getAddress().equals("No utilizado")) {
            addressContainer.setVisibility(View.VISIBLE);
        } else {
            addressContainer.setVisibility(View.GONE);
        }
        if (selectedInvolvedInterface != null && !selectedInvolvedInterface.getEmail().equals("No utilizado")) {
            emailContainer.setVisibility(View.VISIBLE);
        } else {
            emailContainer.setVisibility(View.GONE);
        }
        if (selectedInvolvedInterface != null && !selectedInvolvedInterface.getBirthdate().equals("No utilizado")) {
            birthdateContainer.setVisibility(View.VISIBLE);
        } else {
            birthdateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        dismissKeyBoard();

        // Cancelled results are ignored, so earlier selections stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle =  data.getExtras();

            switch (requestCode) {

                case Constants.INVOLVED_INTERFACES_DIALOG_CODE:

                    // Only the id is stored here; the interface record and its name label are
                    // looked up from it in onStart.
                    selectedInvolvedInterfaceId = bundle.getLong("selectedInvolvedInterfaceId");
                    nestedModelsContainer.setVisibility(View.VISIBLE);

                    break;

                case Constants.INVOLVED_SELECTED_CODE:

                    // After the optional no-matches notice, the id is read with a default of 0. A
                    // result without an id therefore clears an earlier selection, and the next
                    // save creates a new involved.
                    if (bundle.getBoolean("noMatches", false)){
                        View v = findViewById(R.id.coordinator);
                        Snackbar.make(v, getString(R.string.no_matches), Snackbar.LENGTH_LONG).setAction(android.R.string.ok, null).show();
                    }
                    selectedInvolvedId = bundle.getLong("selectedInvolvedId", 0);

                    break;

                default:
                    break;
            }
        }
    }

    private View.OnClickListener saveInvolvedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Nothing is validated or saved until an interface is chosen.
            if (selectedInvolvedInterface == null){
                return;
            }

            // Definitions are applied at every save, so the validators follow the interface
            // selected at that moment.
            namePresenceValidator.setFieldDefinition(selectedInvolvedInterface.getInvolvedName());
            identificationValidator.setFieldDefinition(selectedInvolvedInterface.getRut());
            phoneValidator.setFieldDefinition(selectedInvolvedInterface.getPhone());
            addressValidator.setFieldDefinition(selectedInvolvedInterface.getAddress());
            emailValidator.setFieldDefinition(selectedInvolvedInterface.getEmail());
            birthdateValidator.setFieldDefinition(selectedInvolvedInterface.getBirthdate());

            boolean cancel = false;
            View focusView = null;

            // Every check runs even after one fails, and each failure overwrites focusView. Focus
            // therefore lands on the last failing check in this order: if phone and email both
            // fail, email is set first and phone then replaces it, while a failing name always
            // wins.
            if (!birthdateValidator.isValid()) {
                focusView = birthdateEditText;
                cancel = true;
            }
            if (!emailValidator.isValid()) {
                focusView = emailEditText;
                cancel = true;
            }
            if (!addressValidator.isValid()) {
                focusView = addressEditText;
                cancel = true;
            }

            if (!phoneValidator.isValid()) {
                focusView = phoneEditText;
                cancel = true;
            }

            if (!identificationValidator.isValid()) {
                focusView = identificationEditText;
                cancel = true;
            }

            if (!namePresenceValidator.isValid()) {
                focusView = nameEditText;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                String involvedName = nameEditText.getText().toString();
                String involvedIdentification = identificationEditText.getText().toString();
                String involvedPhone = phoneEditText.getText().toString();
                String involvedAddress = addressEditText.getText().toString();
                String involvedEmail = emailEditText.getText().toString();
                String involvedBirthdate = birthdateEditText.getText().toString();

                Involved newInvolved = new Involved();

                // New local involveds get negative ids, one below the lowest existing one
                if (selectedInvolvedId == 0){
                    // Sorted ascending, the first negative id is the lowest. With existing ids -1
                    // and -3 the new involved gets -4; with no negative ids it gets -1.
                    RealmResults<Involved> involveds = realm.where(Involved.class).lessThan("id" ,0).findAllSorted("id");
                    if (involveds.size() > 0 && involveds.first().getId() < 0) {
                        newInvolved.setId(involveds.first().getId() - 1);
                    }else{
                        newInvolved.setId(-1);
                    }
                }else {
                    newInvolved.setId(selectedInvolvedId);
                }

                newInvolved.setName(involvedName);
                newInvolved.setRut(involvedIdentification);
                newInvolved.setPhone(involvedPhone);
                newInvolved.setAddress(involvedAddress);
                newInvolved.setEmail(involvedEmail);
                newInvolved.setBirthdate(involvedBirthdate);
                newInvolved.setInvolvedInterfaceId(selectedInvolvedInterfaceId);
                newInvolved.setInvolvedInterfaceName(selectedInvolvedInterface.getName());

                // The result carries every saved value plus the interface id and name, taken from
                // the object before it is added to Realm.
                Intent intent = new Intent();

                intent.putExtra("involved_id", newInvolved.getId());
                intent.putExtra("involved_name", newInvolved.getName());
                intent.putExtra("involved_rut", newInvolved.getRut());
                intent.putExtra("involved_phone", newInvolved.getPhone());
                intent.putExtra("involved_address", newInvolved.getAddress());
                intent.putExtra("involved_email", newInvolved.getEmail());
                intent.putExtra("involved_birthdate", newInvolved.getBirthdate());
                intent.putExtra("involved_interface_id", newInvolved.getInvolvedInterfaceId());
                intent.putExtra("involved_interface_name", newInvolved.getInvolvedInterfaceName());


                // Adding to the incident's involved list needs a write transaction, and incident
                // must already have been loaded in onStart from a nonzero incidentId.
                realm.beginTransaction();
                incident.getInvolveds().add(newInvolved);
                realm.commitTransaction();

                // The caller receives RESULT_OK with the extras above, and then this screen
                // closes.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Hides the soft keyboard only when some view has focus; without a focused view there is no
     * window token, so nothing happens.
     */
    private void dismissKeyBoard() {
        View currentFocusedView = getCurrentFocus();

        if (currentFocusedView != null) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }
}
