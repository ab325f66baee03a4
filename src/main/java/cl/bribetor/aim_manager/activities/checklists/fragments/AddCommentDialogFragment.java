/*
 * Shows a dialog with one text field where the user writes a comment; a valid submit builds a
 * Comment from the text and the current username and hands it back in an Intent through
 * onActivityResult with RESULT_OK. The result goes to the target fragment when one is set,
 * otherwise straight to the host activity, but only when that activity is exactly one of four
 * known classes. The body validator is built at the end of onCreateView, and the click handler
 * relies on it already existing by the time a click arrives.
 */
package cl.bribetor.aim_manager.activities.checklists.fragments;

import android.app.Activity;
import android.content.Context;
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
import cl.bribetor.aim_manager.activities.active_tracking.OrderStateActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistStepFormActivity;
import cl.bribetor.aim_manager.activities.checklists.CommentsActivity;
import cl.bribetor.aim_manager.activities.tasks.EventFormActivity;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.validators.PresenceValidator;

public class AddCommentDialogFragment extends DialogFragment {

    public long incidentStateId;

    private EditText bodyEditText;
    private Button addCommentButton;

    private PresenceValidator bodyPresenceValidator;

    public AddCommentDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_comment_dialog, container, false);

        getDialog().setTitle(getString(R.string.comment));

        bodyEditText = view.findViewById(R.id.form_comment_body);

        addCommentButton = view.findViewById(R.id.add_comment_button);

        addCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty body keeps the dialog open and moves focus back to the text field
                // instead of sending anything.
                if (bodyPresenceValidator.isValid()) {
                    // hide keyboard
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(bodyEditText.getWindowToken(), 0);

                    Comment comment = new Comment();
                    comment.setBody(bodyEditText.getText().toString());
                    // The author is taken from UserManager.getUsername and stored through
                    // setUserEmail.
                    comment.setUserEmail(UserManager
                            .getUsername(getActivity().getBaseContext()));
                    Intent intent = new Intent();
                    // Receivers read the comment under the key "comment"; putExtra only accepts it
                    // as a Serializable or Parcelable object.
                    intent.putExtra("comment", comment);
                    // A target fragment, when set, takes priority over the host activity.
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    } else {
                        // Class equality is exact, so a subclass of these activities does not
                        // match; any other host receives no result, yet the dialog still closes
                        // below.
                        if (getActivity().getClass() == ChecklistStepFormActivity.class) {
                            ChecklistStepFormActivity checklistStepFormActivity = (ChecklistStepFormActivity) getActivity();
                            checklistStepFormActivity.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        } else if (getActivity().getClass() == CommentsActivity.class) {
                            CommentsActivity commentsActivity = (CommentsActivity) getActivity();
                            commentsActivity.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        } else if (getActivity().getClass() == OrderStateActivity.class) {
                            OrderStateActivity activity = (OrderStateActivity) getActivity();
                            activity.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        } else if (getActivity().getClass() == EventFormActivity.class) {
                            EventFormActivity activity = (EventFormActivity) getActivity();
                            activity.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        }
                    }
                    // Dismissed only after the result has been handed over, so the receiver's
                    // onActivityResult has already run synchronously by this point.
                    getDialog().dismiss();
                } else {
                    bodyEditText.requestFocus();
                }
            }
        });

        // Created after the click listener is set; clicks only arrive once the view is shown,
        // after onCreateView returns, so the listener always finds it.
        bodyPresenceValidator = new PresenceValidator(bodyEditText);

        // Focuses the body field so the user can type at once.
        bodyEditText.requestFocus();

        return view;
    }
}
