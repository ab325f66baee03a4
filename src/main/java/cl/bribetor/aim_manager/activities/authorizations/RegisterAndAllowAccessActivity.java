/*
 * Registers a guest's entry. An identification from the launching Intent, or typed into the ID
 * field, is looked up; a match fills in the name, keeps the contact id and loads the guest's past
 * access records. Accept saves the contact, and onGuestCreated then creates the access record,
 * with an exit time if the output box is checked. The credential-type spinner sets how the ID
 * field is filtered or masked, using a list from the Intent or four built-in types. Presenters
 * make the network calls and answer through the view interfaces this activity implements, and
 * recording an old record's exit closes the screen.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.GuestAuthorizationAdapter;
import cl.bribetor.aim_manager.models.AimContact;
import cl.bribetor.aim_manager.models.CredentialRetrieve;
import cl.bribetor.aim_manager.models.GuestAccessControl;
import cl.bribetor.aim_manager.view.MaskWatcher;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class RegisterAndAllowAccessActivity extends SignOutableActivity implements AdapterView.OnItemSelectedListener, CreateGuestView, CreateGuestAcessControlView, GetGuestView, GetGuestAcceseControlsView, RegisterOutputListener, RegisterExitView {

    private static final String TAG = "RegisterAndAllowAccessA";
    private EditText personName;
    private EditText personDNI;
    private EditText personReason;
    private EditText personContact;
    private EditText personComments;
    private Button personAccept;

    private GuestAuthorizationAdapter guestAuthorizationAdapter;
    private RecyclerView guestAuthorizationsListView;
    private CardView accessCard;
    /**
     * Credential types in spinner order: spinner position i always refers to entry i here, which
     * onItemSelected and doValidateCredential rely on.
     */
    public List<MapCredentialType> mapCredentialTypeList = null;

    private RegisterGuestPresenter registerGuestPresenter;
    private RegisterExitPresenter registerExitPresenter;
    private RegisterGuestAccessControlPresenter registerGuestAccessControlPresenter;
    private GetGuestPresenter getGuestPresenter;
    private GetAccessControlListPresenter getAccessControlListPresenter;
    private CheckBox registerOutput;
    private Spinner spinnerCredentialType;
    private MaskWatcher maskWatcher;

    /**
     * Spinner position last acted on; onItemSelected clears the ID field only when the new
     * position differs from it. It starts at the default type's index, so the first setSelection
     * does not wipe an ID passed in the Intent.
     */
    int iCurrentSelection = 0;
    /**
     * Id of the guest found by the last lookup, sent with the contact in doRegisterGuest; 0 when
     * no lookup has matched or the last one failed.
     */
    Long contactId = 0L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_and_allow_access_activity);

        personName = (EditText) findViewById(R.id.person_name);
        personDNI = (EditText) findViewById(R.id.person_dni);
        personReason = (EditText) findViewById(R.id.person_reason);
        personContact = (EditText) findViewById(R.id.person_contact);
        personComments = (EditText) findViewById(R.id.person_comments);
        personAccept = (Button) findViewById(R.id.person_accept);
        registerOutput = (CheckBox) findViewById(R.id.registerOutput);
        accessCard = (CardView) findViewById(R.id.accessCard);
        guestAuthorizationsListView = (RecyclerView) findViewById(R.id.guest_authorizations_list);
        spinnerCredentialType = (Spinner) findViewById(R.id.identification_type_spinner);

        setToolbar(getString(R.string.register_and_allow_access), 7);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Starts empty; onGetGuestAccessControlsList fills it once the guest's records arrive.
        guestAuthorizationAdapter = new GuestAuthorizationAdapter(this, new ArrayList<>());
        guestAuthorizationsListView.setAdapter(guestAuthorizationAdapter);
        guestAuthorizationsListView.setLayoutManager(layoutManager);
        // Rows send exit requests back to onRegisterOutputSelected.
        guestAuthorizationAdapter.setRegisterOutputListener(this);

        registerGuestPresenter = new RegisterGuestPresenter(this);
        getAccessControlListPresenter = new GetAccessControlListPresenter(this);

        // An identification passed in by the launcher prefills the ID field and, if it is not
        // blank, starts a lookup straight away.
        String identification = getIntent().getStringExtra("identification");
        personDNI.setText(identification);


        registerGuestPresenter = new RegisterGuestPresenter(this);
        registerGuestAccessControlPresenter = new RegisterGuestAccessControlPresenter(this);
        getGuestPresenter = new GetGuestPresenter(this);
        registerExitPresenter = new RegisterExitPresenter(this);

        if (!StringUtil.isBlank(identification)) {
            // All presenters that the lookup's callbacks use, including
            // getAccessControlListPresenter for onGetGuest, are already built at this point.
            getGuestPresenter.doGetGuest(this, identification);
        }

        // Fires on both gaining and losing focus; doGetUser itself decides whether a lookup is
        // needed.
        personDNI.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                doGetUser();
            }
        });

        personAccept.setOnClickListener(v -> doRegisterGuest());

        //Spinner from HERE
        maskWatcher = new MaskWatcher("");
        // Extras may carry a caller-supplied list of credential types. The identification is read
        // again, and a second lookup starts only if it is not blank and differs from the one
        // already looked up above, so the same id is not fetched twice.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mapCredentialTypeList = (List<MapCredentialType>) bundle.getSerializable("mapCredentialTypeList");

            String identification_guest = getIntent().getStringExtra("identification");
            personDNI.setText(identification_guest);

            if (!StringUtil.isBlank(identification_guest) && !identification_guest.equals(identification)) {
                getGuestPresenter.doGetGuest(this, identification_guest);
            }
        }

        // With no list supplied, four built-in types are used in the order Chile, Peru, Colombia,
        // Passport, with Chile as the default; their id and mapId stay null.
        if (mapCredentialTypeList == null) {
            mapCredentialTypeList = new ArrayList<>();
            MapCredentialType chMapCredentialType = new MapCredentialType();
            chMapCredentialType.typeName = CredentialsType.CHILE.toString();
            chMapCredentialType.credentialsType = CredentialsType.CHILE;
            chMapCredentialType.isDefault = true;

            MapCredentialType peMapCredentialType = new MapCredentialType();
            peMapCredentialType.typeName = CredentialsType.PERU.toString();
            peMapCredentialType.credentialsType = CredentialsType.PERU;
            peMapCredentialType.isDefault = false;

            MapCredentialType coMapCredentialType = new MapCredentialType();
            coMapCredentialType.typeName = CredentialsType.COLOMBIA.toString();
            coMapCredentialType.credentialsType = CredentialsType.COLOMBIA;
            coMapCredentialType.isDefault = false;

            MapCredentialType paMapCredentialType = new MapCredentialType();
            paMapCredentialType.typeName = CredentialsType.PASSPORT.toString();
            paMapCredentialType.credentialsType = CredentialsType.PASSPORT;
            paMapCredentialType.isDefault = false;

            mapCredentialTypeList.add(chMapCredentialType);
            mapCredentialTypeList.add(peMapCredentialType);
            mapCredentialTypeList.add(coMapCredentialType);
            mapCredentialTypeList.add(paMapCredentialType);

        }

        //Load spinner here
        Integer defaultType = 0;
        List<String> credentialTypeNameList = new ArrayList<>();
        // Builds the spinner labels in list order and records the default's index. If several
        // entries are marked default the last one wins; if none is, position 0 is used. With the
        // built-in list, Chile at index 0 is the default, so defaultType and iCurrentSelection are
        // both 0.
        for (MapCredentialType mtype : mapCredentialTypeList) {

            credentialTypeNameList.add(mtype.typeName);
            if (mtype.isDefault) {
                defaultType = mapCredentialTypeList.indexOf(mtype);
                iCurrentSelection = defaultType;
            }
        }
        ArrayAdapter<String> credentialSpinnerAdapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_dropdown_item_1line, credentialTypeNameList);


        spinnerCredentialType.setAdapter(credentialSpinnerAdapter);
        spinnerCredentialType.setVisibility(View.VISIBLE);
        spinnerCredentialType.setOnItemSelectedListener(this);
        // Selecting the default calls onItemSelected, which installs that type's filter or mask on
        // the ID field.
        spinnerCredentialType.setSelection(defaultType);
        //TO HERE
    }


    /**
     * Looks the guest up by the typed ID only while the name is empty, so a focus change after a
     * match, or after the user has typed a name, does not fetch again and overwrite the name.
     */
    private void doGetUser() {
        if (personName.getText().toString().isEmpty()) {
            getGuestPresenter.doGetGuest(this, personDNI.getText().toString());
        }

    }

    /**
     * Sends the typed number with the selected type's code for validation; the answer arrives in
     * onGetValidCredentialSuccess or onGetValidCredentialError.
     */
    private void doValidateCredential(){

        JsonObject json_param = new JsonObject();
        json_param.addProperty("credential_number", personDNI.getText().toString());
        // The selected spinner position indexes mapCredentialTypeList directly, since both share
        // the same order.
        json_param.addProperty("type", mapCredentialTypeList.get(spinnerCredentialType.getSelectedItemPosition()).credentialsType.getType());

        Log.d(TAG, "postDigitatedIdentification json " + json_param);

        registerGuestPresenter.doPostIsValidCredential(this, json_param);
    }

    /**
     * Rebuilds the two registration presenters that onStop stopped, because a stopped presenter
     * has a null context and a disposed CompositeDisposable.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        registerGuestPresenter = new RegisterGuestPresenter(this);
        registerGuestAccessControlPresenter = new RegisterGuestAccessControlPresenter(this);
    }

    /**
     * Stops the registration presenters, cancelling their pending requests once the screen is no
     * longer visible.
     */
    protected void onStop() {
        super.onStop();

        if (registerGuestAccessControlPresenter != null) {
            registerGuestAccessControlPresenter.onStop();

            registerGuestAccessControlPresenter = null;
        }

        if (registerGuestPresenter != null) {
            registerGuestPresenter.onStop();

            registerGuestAccessControlPresenter = null;
        }
    }

    /**
     * First step of registration: builds the contact from the form, with contactId 0 when no
     * existing guest was matched. The presenter's success callback is onGuestCreated, which
     * continues the flow.
     */
    private void doRegisterGuest() {
        AimContact contact = new AimContact();
        contact.name = personName.getText().toString();
        contact.identification = personDNI.getText().toString();
        contact.id = contactId;

        Log.d(TAG, "doRegisterGuest: " + contact.id + ", " + contact.identification + ", " + contact.name);

        registerGuestPresenter.doRegisterGuest(this, contact);

    }

    /**
     * Second step of registration: using the saved contact's id, builds the access record from the
     * remaining form fields.
     */
    @Override
    public void onGuestCreated(AimContact contact) {
        Log.d(TAG, "onGuestCreated: " + contact.name);
        GuestAccessControl guestAccessControl = new GuestAccessControl();
        guestAccessControl.comments = personComments.getText().toString();
        guestAccessControl.contactId = contact.id;
        guestAccessControl.reason = personReason.getText().toString();
        guestAccessControl.contactInfo = personContact.getText().toString();
        guestAccessControl.name = personName.getText().toString();

        Log.d(TAG, "onGuestCreated: GuestAccessControl >> " + guestAccessControl);

        // A checked output box records entry and exit together, stamping the current time;
        // otherwise exitedAt stays null. onCreateGuestAccessControl later picks its message by
        // this same null check.
        if (registerOutput.isChecked()) {
            guestAccessControl.exitedAt = new Date(System.currentTimeMillis());
        } else {
            guestAccessControl.exitedAt = null;
        }

        registerGuestAccessControlPresenter.doRegisterGuestAccessControl(this, guestAccessControl);

    }

    /**
     * Fills the form from the matched guest, keeps its id for registration, and then loads that
     * guest's past access records.
     */
    @Override
    public void onGetGuest(AimContact contact) {
        personName.setText(contact.name);
        personDNI.setText(contact.identification);
        contactId = contact.id;
        getAccessControlListPresenter.doGetAccessControls(this, contact);
    }

    /**
     * A failed lookup is treated as a new guest. Resetting contactId to 0 keeps an id from an
     * earlier match from being sent with the next registration.
     */
    @Override
    public void onGetGuestError(Throwable throwable) {
        Log.d(TAG, "onGetGuestError: is a new guest");
        contactId = 0L;
    }

    @Override
    public void onGuestError(Throwable throwable) {
        Log.d(TAG, "onGuestError: " + throwable.getMessage());
        Toast.makeText(this, R.string.cannot_create_guest, Toast.LENGTH_SHORT).show();
    }

    /**
     * Success always closes the screen; the toast shows whether an exit was recorded as well.
     */
    @Override
    public void onCreateGuestAccessControl(GuestAccessControl contact) {
        Log.d(TAG, "onCreateGuestAccessControl: " + contact.id);
        if (contact.exitedAt == null) {
            Toast.makeText(this, R.string.guest_access_control_created, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.guest_access_control_created_output, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onCreateGuestAccessControlError(Throwable throwable) {
        Log.d(TAG, "onCreateGuestAccessControlError: ");

        Toast.makeText(this, R.string.cannot_create_access_control, Toast.LENGTH_SHORT).show();
    }

    /**
     * The list and its card become visible only when at least one record arrives; a null or empty
     * result leaves them as they were.
     */
    @Override
    public void onGetGuestAccessControlsList(List<GuestAccessControl> guestAccessControls) {
        if (guestAccessControls != null) {
            if (guestAccessControls.size() > 0) {
                guestAuthorizationsListView.setVisibility(View.VISIBLE);
                accessCard.setVisibility(View.VISIBLE);
                guestAuthorizationAdapter.addAll(guestAccessControls);
            }
        }
    }

    @Override
    public void onGetGuestAccessControlListError(Throwable throwable) {
        Log.d(TAG, "onGetGuestAccessControlListError");
    }

    @Override
    public void onGetValidCredentialSuccess(List<CredentialRetrieve> credentialRetrieveList) {
        Log.d(TAG, "onGetValidCredentialSuccess");
        // Each validated credential starts its own registration through doRegisterGuestV2, so two
        // results start two registrations; an empty result shows a toast instead.
        if (credentialRetrieveList.size() > 0) {
            for (CredentialRetrieve credentialRetrieve : credentialRetrieveList) {
                Log.d(TAG, "credentialRetrieve: " + credentialRetrieve);
                Log.d(TAG, "credentialRetrieve id: " + credentialRetrieve.realmGet$credential());
                Log.d(TAG, "credentialRetrieve type: " + credentialRetrieve.realmGet$type());

                registerGuestPresenter.doRegisterGuestV2(this, credentialRetrieve);


            }
        } else {
            Toast.makeText(this, "Número de identificación no validado!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onGetValidCredentialError(Throwable throwable) {
        Log.d(TAG, "onGetValidCredentialError");

    }

    @Override
    public void onGetSearchCredentialSuccess(CredentialRetrieve credentialRetrieve) {
        Log.d(TAG, "onGetSearchCredentialSuccess");
    }

    @Override
    public void onGetSearchCredentialError(Throwable throwable) {
        Log.d(TAG, "onGetSearchCredentialError");

    }

    @Override
    public void onGetSearchCredentialComplete(String from) {
        Log.d(TAG, "onGetSearchCredentialComplete");

    }

    /**
     * An adapter row asked to record this access record's exit. The toast appears as soon as the
     * request is sent, before the server answers.
     */
    @Override
    public void onRegisterOutputSelected(GuestAccessControl guestAccessControl) {
        Log.d(TAG, "onRegisterOutputSelected: ");

        registerExitPresenter.doRegisterGuestAccessControl(this, guestAccessControl);
        Toast.makeText(this, R.string.control_create_out_user, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the screen once the exit is recorded.
     */
    @Override
    public void onRegisterExitSuccess(GuestAccessControl guestAccessControl) {
        finish();
    }

    /**
     * Also closes the screen on failure, so the user lands on the same screen either way.
     */
    @Override
    public void onRegisterExitError(Throwable throwable) {
        finish();
    }

    /**
     * Reconfigures the ID field for the chosen type, clearing it when the type changes. Passport
     * drops all limits and masks; Peru caps input at 8 characters with no mask; Colombia adds a
     * Colombia mask; any other type, Chile included, gets a MaskWatcher built with an empty
     * string. Each branch removes the current watcher before adding any new one, so at most one
     * mask watcher is ever attached.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemSelected: " + position);
        Log.d(TAG, "iCurrentSelection: " + iCurrentSelection);
        if (mapCredentialTypeList != null) {

            if (iCurrentSelection != position) {
                personDNI.getText().clear();
            }
            if (mapCredentialTypeList.get(position).credentialsType == CredentialsType.PASSPORT) {
                personDNI.removeTextChangedListener(maskWatcher);
                // An empty filter array drops the 8-character cap that an earlier Peru selection
                // may have set.
                personDNI.setFilters(new InputFilter[]{});
            } else if (mapCredentialTypeList.get(position).credentialsType == CredentialsType.PERU) {
                personDNI.removeTextChangedListener(maskWatcher);
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(8);
                personDNI.setFilters(FilterArray);
            } else if (mapCredentialTypeList.get(position).credentialsType == CredentialsType.COLOMBIA) {
                personDNI.removeTextChangedListener(maskWatcher);
                personDNI.setFilters(new InputFilter[]{});
                maskWatcher = new MaskWatcher("COLOMBIA");
                personDNI.addTextChangedListener(maskWatcher);
            } else {
                personDNI.removeTextChangedListener(maskWatcher);
                personDNI.setFilters(new InputFilter[]{});
                maskWatcher = new MaskWatcher("");
                personDNI.addTextChangedListener(maskWatcher);
            }
        }
        // Recorded on every call, so the next selection is compared with this one.
        iCurrentSelection = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Log.d(TAG, "onNothingSelected");
    }
}
