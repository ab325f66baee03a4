/*
 * Dialog for answering an authorization with a message, where the isAccept argument picks accept
 * or reject. On the confirming button, the message and a status of success or danger go back as a
 * RESULT_OK intent, either to the target fragment or to the host activity when it is exactly
 * PendingOrderActivity. If all three setters were called first, the message is also written into
 * the request's response, and the bulk accept or reject on AllAuthorizationApproveView runs. The
 * dialog window is widened to full width.
 */
package cl.bribetor.aim_manager.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import cl.bribetor.aim_manager.activities.global.AllAuthorizationApproveView;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.AuthorizationRequest;
import cl.bribetor.aim_manager.validators.PresenceValidator;

public class UpdateAuthorizationDialogFragment extends DialogFragment {
    private PresenceValidator messagePresenceValidator;
    private EditText messageEditText;
    private boolean isAccept;

    private AllAuthorizationApproveView allAuthorizationApproveView;
    private Authorization authorization;
    private AuthorizationRequest authorizationRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_update_authorization, container, false);

        getDialog().setTitle(getString(R.string.update_authorization_title));

        // getBoolean returns false for a missing key, so without this argument the dialog reports
        // danger and takes the reject branch.
        isAccept = getArguments().getBoolean("isAccept");

        // Centers the platform title view only when the dialog exposes android.R.id.title;
        // otherwise the title is left as is.
        TextView dialogTitle = (TextView) getDialog().findViewById(android.R.id.title);
        if ( dialogTitle != null ){
            dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        messageEditText = (EditText) rootView.findViewById(R.id.reject_message);
        Button rejectButton = (Button) rootView.findViewById(R.id.reject_button);
        Button cancelButton = (Button) rootView.findViewById(R.id.cancel_button);

        // The button with id reject_button only closes the dialog and sends nothing back.
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // The button with id cancel_button delivers the result. No presence check runs on this
        // path, so an empty field is passed on as an empty string.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);

                final Intent data = new Intent();
                data.putExtra("message", messageEditText.getText().toString());
                data.putExtra("status", isAccept ? "success" : "danger");
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                } else if (getActivity().getClass() == PendingOrderActivity.class) {
                    ((PendingOrderActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                }

                // The bulk call runs in addition to the intent result above, and only when all
                // three references were set. authorizationRequest.response must be non-null,
                // because its message is overwritten before the call.
                if (allAuthorizationApproveView != null && authorization != null && authorizationRequest != null){
                    authorizationRequest.response.message = messageEditText.getText().toString();
                    if (isAccept){
                        allAuthorizationApproveView.doPerformAcceptAuthorizeAll(authorization, authorizationRequest);
                    } else {
                        allAuthorizationApproveView.doPerformRejectAuthorizeAll(authorization, authorizationRequest);
                    }
                }
                getDialog().dismiss();
            }
        });
        // Stretches the dialog to the screen width while its height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        messagePresenceValidator = new PresenceValidator(messageEditText);
        messageEditText.requestFocus();

        return rootView;
    }

    /**
     * These setters hold references for the bulk path and must be called before the user confirms;
     * otherwise only the intent result is sent.
     */
    public void setAllAuthorizationApproveView(AllAuthorizationApproveView allAuthorizationApproveView) {
        this.allAuthorizationApproveView = allAuthorizationApproveView;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public void setAuthorizationRequest(AuthorizationRequest authorizationRequest) {
        this.authorizationRequest = authorizationRequest;
    }
}
