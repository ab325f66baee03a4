/*
 * Dialog that collects a name and a URL for an external link. When add is pressed, both fields go
 * through their validators, and the result is returned as an Intent through onActivityResult to
 * the target fragment or, failing that, to a TaskFormActivity host.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;
import cl.bribetor.aim_manager.validators.LinkValidator;
import cl.bribetor.aim_manager.validators.PresenceValidator;

public class ExternalLinkFragment extends DialogFragment implements View.OnClickListener {
    private EditText nameEditText;
    private EditText externalLinkEditText;
    private PresenceValidator namePresenceValidator;
    private LinkValidator externalLinkPresenceValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_external_link, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setTitle(getString(R.string.add_external_link_title));

        nameEditText = view.findViewById(R.id.external_link_name);
        externalLinkEditText = view.findViewById(R.id.external_link_url);

        namePresenceValidator = new PresenceValidator(nameEditText);
        externalLinkPresenceValidator = new LinkValidator(externalLinkEditText);

        nameEditText.requestFocus();

        Button addButton = view.findViewById(R.id.add_external_link_button);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The name is checked before the link. The first invalid field gets focus, and the dialog
        // stays open.
        if (!namePresenceValidator.isValid()) {
            nameEditText.requestFocus();
            return;
        }

        if (!externalLinkPresenceValidator.isValid()) {
            externalLinkEditText.requestFocus();
            return;
        }

        ExternalLink externalLink = new ExternalLink();
        externalLink.setName(nameEditText.getText().toString());
        externalLink.setLink(externalLinkEditText.getText().toString());

        // The result carries the name and URL as separate string extras and also the whole
        // ExternalLink object, so receivers can read either form.
        Intent intent = new Intent();
        intent.putExtra("external_link_name", externalLink.getName());
        intent.putExtra("external_link_url", externalLink.getLink());
        intent.putExtra("externalLink", externalLink);
        if (getTargetFragment() != null) {
            // A target fragment takes precedence. Otherwise the result is delivered only when the
            // host's class is exactly TaskFormActivity, so a subclass does not match. Both paths
            // use getTargetRequestCode.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else if (getActivity().getClass() == TaskFormActivity.class) {
            ((TaskFormActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        // The dialog is dismissed even when neither receiver matched, so the entered link is then
        // dropped.
        getDialog().dismiss();
    }
}
