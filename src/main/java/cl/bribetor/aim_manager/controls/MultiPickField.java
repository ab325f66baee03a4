/*
 * Wraps the multi_pick_field layout as a compound view: setup inflates it into this LinearLayout
 * and caches the name, value and error text views, then, when XML attributes are given, updateUI
 * fills the name and initial value text from them. Callers later change the shown value with
 * setFieldValue and report problems through setError on the error view.
 */
package cl.bribetor.aim_manager.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;

import java.util.ArrayList;

public class MultiPickField extends LinearLayout {

    private TextView fieldName, fieldValue, fieldError;

    private ArrayList selectedItems;

    private ArrayList collection;

    public MultiPickField(Context context) {
        super(context);

        setup();
    }

    public MultiPickField(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
        // Must follow setup, because updateUI writes into the views that setup looks up; the
        // one-argument constructor skips it and keeps the layout's own texts.
        updateUI(attrs);
    }

    public MultiPickField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup();
        updateUI(attrs);
    }

    public MultiPickField(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setup();
        updateUI(attrs);
    }

    private void setup() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.multi_pick_field, this, true);

        fieldName = findViewById(R.id.field_name);
        fieldValue = findViewById(R.id.field_value);
        fieldError = findViewById(R.id.field_error);
    }

    private void updateUI(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MultiPickField);

        // Indexes 0 and 1 follow the order of the R.styleable.MultiPickField array; the second
        // value is shown as the initial value text.
        String inputName = ta.getString(0);
        fieldName.setText(inputName);

        String inputHint = ta.getString(1);
        fieldValue.setText(inputHint);

        ta.recycle();
    }

    public void setFieldValue(String value) {
        fieldValue.setText(value);
    }

    public void setError(String error){
        fieldError.setError(error);
    }

    public ArrayList getSelectedItems() {
        return selectedItems;
    }
}
