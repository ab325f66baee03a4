/*
 * Dialog with a credential-type spinner and a number field, offering two paths: validate the typed
 * number or go to the scanner. It builds two parallel lists from setMapCredentialTypeList, or from
 * a single default: the names shown and the types sent. Both buttons go through deliver. deliver
 * packs rut, type and doOnActivity into an Intent, calls onActivityResult with RESULT_OK on the
 * target fragment or the UserAuthorizationsActivity host, and dismisses.
 */
package cl.bribetor.aim_manager.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.authorizations.CredentialsType;
import cl.bribetor.aim_manager.activities.authorizations.MapCredentialType;
import cl.bribetor.aim_manager.activities.authorizations.UserAuthorizationsActivity;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks how to identify a person: a credential type and a typed number to validate
 * (doOnActivity 1), or the scanner (doOnActivity 2). The answer goes, with "rut" and "type", to the
 * target fragment or else to the UserAuthorizationsActivity host.
 */
public class AddIdentificationDialogFragment extends DialogFragment {

    /**
     * Read only in onViewCreated, so it must be set before the view is built. It is not saved in
     * arguments, so a recreated dialog offers only the default type.
     */
    private List<MapCredentialType> mapCredentialTypeList;

    /**
     * Types offered in the spinner; without a list only the Chilean RUT is offered.
     */
    public void setMapCredentialTypeList(List<MapCredentialType> mapCredentialTypeList) {
        this.mapCredentialTypeList = mapCredentialTypeList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_identification_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(getString(R.string.identification_title));
        final Spinner typeSpinner = view.findViewById(R.id.credential_type_spinner);
        final EditText identificationEditText = view.findViewById(R.id.form_identification);
        final PresenceValidator presenceValidator = new PresenceValidator(identificationEditText);

        // The lists are parallel: the spinner shows names, and position i sends types.get(i). For
        // example, with entries [A, B], picking position 1 sends B's type, so both lists must be
        // filled in the same order.
        final List<String> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (mapCredentialTypeList != null) {
            for (MapCredentialType mapCredentialType : mapCredentialTypeList) {
                // An entry without credentialsType still appears by its name but sends a null
                // type.
                types.add(mapCredentialType.credentialsType != null ? mapCredentialType.credentialsType.getType() : null);
                names.add(mapCredentialType.typeName);
            }
        } else {
            // Without a list there is a single entry, so position 0 always sends CHILE's type.
            types.add(CredentialsType.CHILE.getType());
            names.add(CredentialsType.CHILE.toString());
        }
        typeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, names));

        view.findViewById(R.id.validate_identification_button).setOnClickListener(v -> {
            if (presenceValidator.isValid()) {
                // The typed number is trimmed before sending. doOnActivity 1 marks the typed path.
                deliver(identificationEditText.getText().toString().trim(), types.get(typeSpinner.getSelectedItemPosition()), 1);
            } else {
                identificationEditText.requestFocus();
            }
        });
        // The scan path skips validation and sends a null rut with doOnActivity 2.
        view.findViewById(R.id.scan_identification_button).setOnClickListener(v ->
                deliver(null, types.get(typeSpinner.getSelectedItemPosition()), 2));
    }

    private void deliver(String rut, String type, int doOnActivity) {
        Intent intent = new Intent();
        intent.putExtra("rut", rut);
        intent.putExtra("type", type);
        intent.putExtra("doOnActivity", doOnActivity);
        // A host that is neither a target fragment nor a UserAuthorizationsActivity receives
        // nothing, but the dialog still closes.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else if (getActivity() instanceof UserAuthorizationsActivity) {
            ((UserAuthorizationsActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        dismiss();
    }
}
