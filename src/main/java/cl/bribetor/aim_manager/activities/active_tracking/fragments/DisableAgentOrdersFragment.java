/*
 * Dialog that asks for an unavailability interval and a message and hands both back as an Intent
 * result. onCreateView wires the views, fills the spinner with four interval labels, and creates
 * the presence validator that the button's click handler checks. On valid input the handler hides
 * the keyboard, maps the selected position to milliseconds, adds the message, and sends RESULT_OK
 * to the target fragment or, if there is none, to an ActiveTrackingMenuActivity host, then
 * dismisses. Cancelling sends RESULT_CANCELED to that activity type only.
 */
package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.menu.ActiveTrackingMenuActivity;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DisableAgentOrdersFragment extends DialogFragment {
    private Spinner intervalSpinner;
    private EditText messageEditText;
    private Button userStateButton;
    /**
     * Created near the end of onCreateView, after the listener that uses it is attached; the
     * listener reads it only when clicked, by which time it is set.
     */
    private PresenceValidator messagePresenceValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disable_agent_orders, container, false);

        getDialog().setTitle(getString(R.string.not_available_title));

        intervalSpinner = (Spinner) view.findViewById(R.id.not_available_interval);
        messageEditText = (EditText) view.findViewById(R.id.not_available_message);
        userStateButton = (Button) view.findViewById(R.id.user_state_button);

        userStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invalid input keeps the dialog open and moves focus back to the message field
                // instead of sending anything.
                if (messagePresenceValidator.isValid()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);

                    Intent data  = new Intent();

                    // Positions follow the order of intervalList below: 0 is one hour (3,600,000
                    // ms), 1 is two, 2 is four and 3 is eight. Any other value, such as -1 when
                    // nothing is selected, falls back to one hour.
                    switch (intervalSpinner.getSelectedItemPosition()) {
                        case 0:
                            data.putExtra("user_state_interval", TimeUnit.HOURS.toMillis(1));
                            break;
                        case 1:
                            data.putExtra("user_state_interval", TimeUnit.HOURS.toMillis(2));
                            break;
                        case 2:
                            data.putExtra("user_state_interval", TimeUnit.HOURS.toMillis(4));
                            break;
                        case 3:
                            data.putExtra("user_state_interval", TimeUnit.HOURS.toMillis(8));
                            break;
                        default:
                            data.putExtra("user_state_interval", TimeUnit.HOURS.toMillis(1));
                            break;
                    }

                    // The message goes under user_state_message and the interval under
                    // user_state_interval as a long in milliseconds.
                    data.putExtra("user_state_message", messageEditText.getText().toString());

                     // The result is delivered by calling onActivityResult directly with the
                     // target request code. The activity branch compares exact classes, so a
                     // subclass of ActiveTrackingMenuActivity receives nothing.
                     if (getTargetFragment() != null) {
                         getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                     } else {
                         if (getActivity().getClass() == ActiveTrackingMenuActivity.class) {
                             ((ActiveTrackingMenuActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                         }
                     }

                    getDialog().dismiss();
                } else {
                    messageEditText.requestFocus();
                }
            }
        });

        // Label order must match the switch cases above, since only the selected position is read.
        List<String> intervalList = new ArrayList<>();
        intervalList.add(getString(R.string.one_hour));
        intervalList.add(getString(R.string.two_hour));
        intervalList.add(getString(R.string.four_hour));
        intervalList.add(getString(R.string.eight_hour));

        ArrayAdapter<String> intervalListAdapter = new ArrayAdapter<>(getActivity().getBaseContext(),
                android.R.layout.simple_dropdown_item_1line, intervalList);

        intervalSpinner.setAdapter(intervalListAdapter);

        messagePresenceValidator = new PresenceValidator(messageEditText);

        messageEditText.requestFocus();

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Cancel is reported only to an ActiveTrackingMenuActivity host; a target fragment is not
        // called here.
        if (getActivity().getClass() == ActiveTrackingMenuActivity.class) {
            ((ActiveTrackingMenuActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, new Intent());
        }
    }
}
