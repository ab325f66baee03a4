/*
 * Reusable reject dialog. Its title, prompt text and button label come from the argument keys
 * title, message and button, each falling back to a string resource; arguments must be set, since
 * getArguments is dereferenced. Once PresenceValidator accepts the field, the text goes back with
 * RESULT_OK under the extra message. It goes to the target fragment, or otherwise to the host
 * activity when that activity is exactly PendingOrderActivity or EventFormActivity. Cancel
 * dismisses with no result.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.active_tracking.PendingOrderActivity;
import cl.bribetor.aim_manager.activities.tasks.EventFormActivity;
import cl.bribetor.aim_manager.validators.PresenceValidator;

public class RejectDialogFragment extends DialogFragment {
    private EditText rejectMessageEditText;
    private PresenceValidator messagePresenceValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_fragment_reject, container, false);

        getDialog().setTitle(getArguments().getString("title", getString(R.string.reject_title)));

        rejectMessageEditText = (EditText) rootView.findViewById(R.id.reject_message);
        Button rejectButton = (Button) rootView.findViewById(R.id.reject_button);
        Button cancelButton = (Button) rootView.findViewById(R.id.cancel_button);

        TextView confirmationMessageTextView = (TextView) rootView.findViewById(R.id.confirm_message);
        confirmationMessageTextView.setText(getArguments().getString("message", getString(R.string.rejection_message)));

        rejectButton.setText(getArguments().getString("button", getString(R.string.reject)));
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid field keeps the dialog open and refocuses it. A valid one hides the
                // keyboard before the result is delivered.
                if (messagePresenceValidator.isValid()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(rejectMessageEditText.getWindowToken(), 0);

                    final Intent data = new Intent();
                    data.putExtra("message", rejectMessageEditText.getText().toString());
                    // A target fragment wins. The activity checks compare exact classes, so a
                    // subclass of either activity matches neither. When nothing matches, the
                    // dialog still dismisses and the message goes nowhere.
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                    } else if (getActivity().getClass() == PendingOrderActivity.class) {
                        ((PendingOrderActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                    } else if (getActivity().getClass() == EventFormActivity.class) {
                        ((EventFormActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                    }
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

        // Created before the view is returned, so it is in place before any click can reach the
        // reject listener.
        messagePresenceValidator = new PresenceValidator(rejectMessageEditText);
        rejectMessageEditText.requestFocus();

        return rootView;
    }
}
