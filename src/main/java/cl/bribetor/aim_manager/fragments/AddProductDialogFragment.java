/*
 * Dialog with one code field, plus an optional subtitle, button text and prefilled code set
 * through setters before it is shown. When PresenceValidator accepts the field, the text goes back
 * as "code" with RESULT_OK to the target fragment, or else to a ChecklistFormActivity host, and
 * the dialog closes. Otherwise focus returns to the field and the dialog stays open.
 */
package cl.bribetor.aim_manager.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.ChecklistFormActivity;
import cl.bribetor.aim_manager.validators.PresenceValidator;

/**
 * Dialog fragment to confirm or type a product code. The code goes back as "code" with the
 * target request code.
 */
public class AddProductDialogFragment extends DialogFragment {

    /**
     * These three are read only once, in onViewCreated. A null keeps the layout's own text, and
     * setting them after the view exists changes nothing.
     */
    private String buttonText;
    private String productId;
    private String subTitle;

    public void setButtonText(String button_text) {
        buttonText = button_text;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_product_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(getString(R.string.product_title));
        final EditText productEditText = (EditText) view.findViewById(R.id.form_product_code);
        TextView subTitleTextView = (TextView) view.findViewById(R.id.product_dialog_subtitle);
        Button addProductButton = (Button) view.findViewById(R.id.add_product_button);
        if(buttonText != null)
            addProductButton.setText(buttonText);
        if(subTitle != null)
            subTitleTextView.setText(subTitle);
        // A prefilled code can still be edited, and it is validated like typed text before it is
        // sent.
        if(productId != null)
            productEditText.setText(productId);
        final PresenceValidator productPresenceValidator = new PresenceValidator(productEditText);
        addProductButton.setOnClickListener(v -> {
            if (productPresenceValidator.isValid()) {
                Intent intent = new Intent();
                // Sent exactly as typed, without trimming.
                intent.putExtra("code", productEditText.getText().toString());
                // Any other host receives nothing, but the dialog is dismissed anyway.
                if(getTargetFragment() != null)
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                else if(getActivity() instanceof ChecklistFormActivity)
                    ((ChecklistFormActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                getDialog().dismiss();
            } else {
                productEditText.requestFocus();
            }
        });
    }
}
