/*
 * Wraps the pick_field layout as a clickable field: setup inflates it, caches the name, value and
 * error text views and sends clicks on the whole control to the OnPickListener, while updateUI
 * fills the name and initial value from XML attributes. The host answers a pick by calling
 * setFieldValue and reports validation problems with setError.
 */
package cl.bribetor.aim_manager.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;

public class PickField extends LinearLayout {

    private TextView fieldName, fieldValue, fieldError;

    private OnPickListener listener;

    public PickField(Context context) {
        super(context);

        setup();
    }

    public PickField(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
        // Runs after setup, which finds the views it writes to; the one-argument constructor keeps
        // the layout's own texts.
        updateUI(attrs);
    }

    public PickField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup();
        updateUI(attrs);
    }

    public PickField(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setup();
        updateUI(attrs);
    }

    private void setup() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pick_field, this, true);

        fieldName = findViewById(R.id.field_name);
        fieldValue = findViewById(R.id.field_value);
        fieldError = findViewById(R.id.field_error);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so setOnPickListener must be called before the
                // field can be clicked.
                listener.onPick(view);
            }
        });
    }

    private void updateUI(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PickField);

        // Indexes 0 and 1 follow the order of the R.styleable.PickField array; the second value is
        // shown as the initial value text.
        String inputName = ta.getString(0);
        fieldName.setText(inputName);

        String inputHint = ta.getString(1);
        fieldValue.setText(inputHint);

        ta.recycle();
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void setFieldValue(String value) {
        fieldValue.setText(value);
    }

    public void setError(String error){
        fieldError.setText(error);
        // Passing null clears the error: the text empties and the error view is hidden; any
        // non-null message, even an empty one, keeps it visible.
        fieldError.setVisibility(error == null ? GONE : VISIBLE);
        fieldError.setError(error);
    }

    public interface OnPickListener {
        void onPick(View v);
    }
}
