/*
 * Shows a labelled icon above a radio group for choosing a type. setup inflates the usability
 * layout and caches the label, icon and group; updateUI applies the label text and icon from XML
 * attributes; getSeletedUsability reports the choice as the checked button's text.
 */
package cl.bribetor.aim_manager.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.utility.Utility;

public class Usability extends LinearLayout {

    private TextView usabilityLabelTextView;
    private ImageView usabilityIconImageView;

    private RadioGroup typeRadioGroup;

    public Usability(Context context) {
        super(context);

        setup();
    }

    public Usability(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
        // Must follow setup because it writes into the views setup finds; the one-argument
        // constructor keeps the layout defaults.
        updateUI(attrs);
    }

    public Usability(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup();
        updateUI(attrs);
    }

    public Usability(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setup();
        updateUI(attrs);
    }

    private void setup() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.usability, this, true);

        usabilityLabelTextView = findViewById(R.id.usability_label);
        usabilityIconImageView = findViewById(R.id.usability_icon);
        typeRadioGroup = findViewById(R.id.type_group);
    }

    private void updateUI(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Usability);

        CharSequence label = ta.getText(1);
        usabilityLabelTextView.setText(label);

        // Index 0 is the icon and index 1 the label, following the R.styleable.Usability array
        // order; without an icon attribute the pictures drawable is used.
        int drawableResourceId = ta.getResourceId(0, R.drawable.pictures);
        Drawable drawable = Utility.getDrawableResource(getContext(), drawableResourceId);
        usabilityIconImageView.setImageDrawable(drawable);

        ta.recycle();
    }

    public String getSeletedUsability() {
        // Gets the selected radio button
        int selectedId = typeRadioGroup.getCheckedRadioButtonId();
        // One button must be checked: with none, getCheckedRadioButtonId returns -1, the lookup
        // finds no view and the getText call below fails.
        RadioButton selectedRadioButton = typeRadioGroup.findViewById(selectedId);
        // The result is the button's display text, so it changes whenever that button's text in
        // the layout or resources changes.
        return selectedRadioButton.getText().toString();
    }
}
