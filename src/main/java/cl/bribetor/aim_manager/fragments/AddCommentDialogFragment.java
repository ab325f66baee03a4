/*
 * Dialog that checks a typed comment, appends it to a stored incident state in Realm, then reports
 * the body and author back to whoever opened it and closes. The caller sets incidentStateId before
 * the button is pressed. The result is handed over by calling onActivityResult directly, with
 * RESULT_OK and the target request code. It goes to the target fragment, or else to the host
 * activity if that is one of three incident screens.
 */
package cl.bribetor.aim_manager.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.CommentsActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentStateActivity;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import io.realm.Realm;

/**
 * Incident comment dialog: stores the comment (id 0 until uploaded with its state) in the comments of the IncidentState
 * incidentStateId and returns comment_body and comment_user_email to the host incident screen.
 */
public class AddCommentDialogFragment extends DialogFragment {

    /**
     * If no IncidentState has this id, nothing is stored, but the result is still delivered and
     * the dialog closes.
     */
    public long incidentStateId;

    private EditText bodyEditText;

    public AddCommentDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_comment_dialog, container, false);
        getDialog().setTitle(getString(R.string.comment));

        bodyEditText = view.findViewById(R.id.form_comment_body);
        final PresenceValidator bodyPresenceValidator = new PresenceValidator(bodyEditText);

        view.findViewById(R.id.add_comment_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid body keeps the dialog open and returns focus to the field instead of
                // saving.
                if (!bodyPresenceValidator.isValid()) {
                    bodyEditText.requestFocus();
                    return;
                }
                // A new unmanaged Comment whose id is never set here, so it stays 0. Adding it to
                // a managed RealmList stores a copy in Realm, and this object stays unmanaged.
                Comment comment = new Comment();
                comment.setBody(bodyEditText.getText().toString());
                comment.setUserEmail(UserManager.getUsername(getActivity().getBaseContext()));

                // The default Realm is opened for each click and closed below, whether or not the
                // state was found.
                Realm realm = Realm.getDefaultInstance();
                IncidentState incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();
                if (incidentState != null) {
                    // Realm writes need an open transaction. Adding the comment to the state's
                    // list is what ties it to that state.
                    realm.beginTransaction();
                    incidentState.getComments().add(comment);
                    realm.commitTransaction();
                }
                realm.close();

                // The extras are read from the unmanaged comment, which stays readable after
                // realm.close.
                Intent intent = new Intent();
                intent.putExtra("comment_body", comment.getBody());
                intent.putExtra("comment_user_email", comment.getUserEmail());
                Activity activity = getActivity();
                // The target fragment takes precedence; otherwise the activity is checked against
                // three host types. Any other host gets no result, but the dialog is still
                // dismissed.
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if (activity instanceof CommentsActivity) {
                    ((CommentsActivity) activity).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if (activity instanceof IncidentRegisterActivity) {
                    ((IncidentRegisterActivity) activity).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if (activity instanceof IncidentStateActivity) {
                    ((IncidentStateActivity) activity).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                getDialog().dismiss();
            }
        });
        bodyEditText.requestFocus();
        return view;
    }
}
