/*
 * Dialog that asks for a rejection message. Once PresenceValidator accepts the field, it returns
 * the text to the target fragment through onActivityResult with RESULT_OK under the extra
 * reject_message. A target fragment must be set, because the reject path calls getTargetFragment
 * without a null check. Cancel just dismisses and sends no result.
 */
package cl.bribetor.aim_manager.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.validators.PresenceValidator;

public class RejectAuthorizationFragment extends DialogFragment {
    private PresenceValidator messagePresenceValidator;
    private EditText rejectMessageEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_reject_authorization, container, false);

        getDialog().setTitle(getString(R.string.reject_authorization_title));

        rejectMessageEditText = (EditText) rootView.findViewById(R.id.reject_message);
        Button rejectButton = (Button) rootView.findViewById(R.id.reject_button);
        Button cancelButton = (Button) rootView.findViewById(R.id.cancel_button);

        // An invalid field keeps the dialog open and moves focus back to it. A valid one hides the
        // keyboard, delivers the result, and then dismisses.
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messagePresenceValidator.isValid()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(rejectMessageEditText.getWindowToken(), 0);

                    final Intent data = new Intent();
                    data.putExtra("reject_message", rejectMessageEditText.getText().toString());
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                    getDialog().dismiss();
                } else {
                    rejectMessageEditText.requestFocus();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // Built after the listeners are attached but before the view is returned, so it exists by
        // the time a click can happen.
        messagePresenceValidator = new PresenceValidator(rejectMessageEditText);
        rejectMessageEditText.requestFocus();

        return rootView;
    }
}
