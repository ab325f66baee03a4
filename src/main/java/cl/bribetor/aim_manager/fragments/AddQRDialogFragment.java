/*
 * Shows a dialog with a single text field for a QR code and hands the typed code back to whoever
 * opened it. When the button is pressed and the field passes a presence check, it hides the
 * keyboard and puts the text into an Intent under the "code" extra. That Intent goes, with
 * RESULT_OK, to the target fragment or else to the host activity if it is one of four known
 * activity types, and the dialog then closes. setButtonText only takes effect if called before the
 * view is created.
 */
package cl.bribetor.aim_manager.fragments;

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
import cl.bribetor.aim_manager.activities.checklists.PickerActivity;
import cl.bribetor.aim_manager.activities.maintenance.AssingQRActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureFormActivity;
import cl.bribetor.aim_manager.menu.MaintenanceMenuActivity;
import cl.bribetor.aim_manager.validators.PresenceValidator;

/**
 * Dialog fragment to enter a QR code
 */
public class AddQRDialogFragment extends DialogFragment {

    /**
     * Stays null unless setButtonText was called, in which case the layout's own label is kept.
     */
    private String buttonText;
    private EditText qrEditText;
    private PresenceValidator qrPresenceValidator;

    /**
     * Must run before onViewCreated, because the label is read only once there; later calls leave
     * the button unchanged.
     */
    public void setButtonText(String button_text) {
        buttonText = button_text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_qr_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(getString(R.string.add_qr_title));
        qrEditText = (EditText) view.findViewById(R.id.form_qr_code);
        Button addQRButton = (Button) view.findViewById(R.id.add_qr_button);
        if(buttonText != null)
            addQRButton.setText(buttonText);
        // The validator is bound to this view's field once per view creation, and its isValid is
        // evaluated again on every click.
        qrPresenceValidator = new PresenceValidator(qrEditText);
        addQRButton.setOnClickListener(v -> {
            if (qrPresenceValidator.isValid()) {
                // The keyboard is hidden before the dialog is dismissed so it does not stay open
                // over the host screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(qrEditText.getWindowToken(), 0);
                Intent intent = new Intent();
                intent.putExtra("code", qrEditText.getText().toString());
                // A target fragment takes precedence over the host activity. The first three
                // activity checks compare exact classes, so a subclass of them receives nothing,
                // while PickerActivity matches subclasses too. getTargetRequestCode is passed even
                // when no target fragment was set.
                if(getTargetFragment() != null)
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                else if(getActivity().getClass() == AssingQRActivity.class) {
                    ((AssingQRActivity)getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if(getActivity().getClass() == InfrastructureFormActivity.class) {
                    ((InfrastructureFormActivity)getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if(getActivity().getClass() == MaintenanceMenuActivity.class) {
                    ((MaintenanceMenuActivity)getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if(getActivity() instanceof PickerActivity) {
                    ((PickerActivity)getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                // Dismissal happens whether or not any receiver matched above.
                getDialog().dismiss();
            } else {
                // An empty field keeps the dialog open and returns focus so the user can type the
                // code.
                qrEditText.requestFocus();
            }
        });
        qrEditText.requestFocus();
    }
}
