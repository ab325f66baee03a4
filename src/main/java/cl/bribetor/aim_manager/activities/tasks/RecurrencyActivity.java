/*
 * Edits a task's recurrence rule on one screen and returns it to the caller as a Recurrency extra.
 * onCreate finds the views and fills the two spinners from recurrenceTypes and timeRepeats. It
 * then attaches listeners and prefills the form through setRecurrency from the incoming
 * "recurrency" extra. The three finish-type radio buttons are kept mutually exclusive by hand.
 * Choosing one clears the inputs that belong to the others, and touching the repeats or end-date
 * field selects that field's own button. onSaveRecurrencyClicked validates only the field of the
 * checked finish type, builds a new Recurrency from the form and finishes with RESULT_OK.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.models.tasks.Recurrency;
import cl.bribetor.aim_manager.validators.DateValidator;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RecurrencyActivity extends SignOutableActivity {

    private Spinner recurrenceTypeSpinner;
    private Spinner timeRepeatSpinner;
    private TextView timeRepeatLabel;
    private LinearLayout recurrencyNestedContainer;
    private LinearLayout daysContainer;
    private LinearLayout timeRepeatContainer;
    private EditText endDateEditText;
    private EditText currentRepeatsEditText;
    private RadioButton finishType0;
    private RadioButton finishType1;
    private RadioButton finishType2;
    private CheckBox monday;
    private CheckBox tuesday;
    private CheckBox wednesday;
    private CheckBox thursday;
    private CheckBox friday;
    private CheckBox saturday;
    private CheckBox sunday;

    /**
     * Holds the last date chosen in the picker. It starts at the current date and is reused, so
     * the picker reopens on the previous choice rather than on today.
     */
    private Calendar calendar;

    /**
     * Bound to their fields here but consulted only in onSaveRecurrencyClicked, and only for the
     * finish type that is checked.
     */
    private PresenceValidator currentRepeatsPresenceValidator;
    private DateValidator endDateValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recurrency);

        // Set up toolbar
        String title = getString(R.string.recurrency_title);
        setToolbar(title);

        // Show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set field variables
        recurrenceTypeSpinner = (Spinner) findViewById(R.id.recurrence_type);
        timeRepeatSpinner = (Spinner) findViewById(R.id.time_repeat);
        recurrencyNestedContainer = (LinearLayout) findViewById(R.id.recurrency_nested_container);
        daysContainer = (LinearLayout) findViewById(R.id.recurrency_days_container);
        timeRepeatContainer = (LinearLayout) findViewById(R.id.time_repeat_container);
        timeRepeatLabel = (TextView) findViewById(R.id.time_repeat_label);

        finishType0 = (RadioButton) findViewById(R.id.recurrency_finish_type_0);
        finishType1 = (RadioButton) findViewById(R.id.recurrency_finish_type_1);
        finishType2 =(RadioButton) findViewById(R.id.recurrency_finish_type_2);

        endDateEditText = (EditText) findViewById(R.id.task_end_date);
        currentRepeatsEditText = (EditText) findViewById(R.id.recurrency_current_repeats);

        // Define weekday check boxes
        monday = (CheckBox) findViewById(R.id.monday);
        tuesday = (CheckBox) findViewById(R.id.tuesday);
        wednesday = (CheckBox) findViewById(R.id.wednesday);
        thursday = (CheckBox) findViewById(R.id.thursday);
        friday = (CheckBox) findViewById(R.id.friday);
        saturday = (CheckBox) findViewById(R.id.saturday);
        sunday = (CheckBox) findViewById(R.id.sunday);

        calendar = Calendar.getInstance();

        // Add adapter to recurrence type spinner
        ArrayAdapter<String> recurrenceTypeAdapter = new ArrayAdapter<String>(
                getBaseContext(),
                android.R.layout.simple_dropdown_item_1line,
                recurrenceTypes()
        );
        // Spinner position equals the stored recurrence type plus one, because position 0 is "No".
        // Reordering recurrenceTypes changes the meaning of every stored type.
        recurrenceTypeSpinner.setAdapter(recurrenceTypeAdapter);

        // Add adapter to time repetition spinner
        ArrayAdapter<String> timeRepeatsAdapter = new ArrayAdapter<String>(
                getBaseContext(),
                android.R.layout.simple_dropdown_item_1line,
                timeRepeats()
        );
        // Entries are "1" to "30", so interval n sits at position n - 1.
        timeRepeatSpinner.setAdapter(timeRepeatsAdapter);

        // Set validators
        currentRepeatsPresenceValidator = new PresenceValidator(currentRepeatsEditText);
        endDateValidator = new DateValidator(endDateEditText);

        // Set callback for spinner change
        recurrenceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is "No", so every recurrence option is hidden.
                if(position == 0) {
                    recurrencyNestedContainer.setVisibility(View.GONE);
                } else {
                    recurrencyNestedContainer.setVisibility(View.VISIBLE);
                }

                String selectedItem = (String) adapterView.getItemAtPosition(position);
                // Labels containing "Cada" take a repeat interval. substring(5) drops the leading
                // "Cada ", so "Cada semana" labels the interval as "semana".
                if(selectedItem.contains("Cada")) {
                    timeRepeatContainer.setVisibility(View.VISIBLE);
                    timeRepeatLabel.setText(selectedItem.substring(5));
                } else {
                    timeRepeatContainer.setVisibility(View.GONE);
                }

                // The weekday check boxes apply only to the weekly type, matched by exact text.
                if(selectedItem.equals("Cada semana")) {
                    daysContainer.setVisibility(View.VISIBLE);
                } else {
                    daysContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                recurrencyNestedContainer.setVisibility(View.GONE);
            }
        });

        // Set callback for finish type radio options
        finishType0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the checking event acts. The setChecked(false) calls below re-enter the
                // other buttons' listeners with b false, and those calls do nothing there. "Never
                // ends" clears both the repeats count and the end date, errors included.
                if(b) {
                    finishType1.setChecked(false);
                    finishType2.setChecked(false);

                    currentRepeatsEditText.setError(null);
                    currentRepeatsEditText.setText(null);

                    endDateEditText.setError(null);
                    endDateEditText.setText(null);
                }
            }
        });
        finishType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Choosing the repeat count clears only the end date, so a count being typed is
                // kept.
                if(b) {
                    finishType0.setChecked(false);
                    finishType2.setChecked(false);

                    endDateEditText.setError(null);
                    endDateEditText.setText(null);
                }
            }
        });
        finishType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Choosing an end date clears the repeats count and leaves the end date for the
                // picker to fill.
                if(b) {
                    currentRepeatsEditText.setError(null);
                    currentRepeatsEditText.setText(null);

                    finishType0.setChecked(false);
                    finishType1.setChecked(false);
                }
            }
        });

        // Set callbacks for edit texts
        currentRepeatsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus selects the repeats option. Checking finishType1 already clears
                // the end date through its own listener, so the next two lines repeat that
                // clearing.
                if(b) {
                    finishType1.setChecked(true);

                    endDateEditText.setError(null);
                    endDateEditText.setText(null);
                }
            }
        });
        // The click path handles taps while the field already has focus. The focus path below
        // handles the tap that first gives it focus. Both open the picker and clear the repeats
        // count.
        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishType2.setChecked(true);

                currentRepeatsEditText.setError(null);
                currentRepeatsEditText.setText(null);

                showDatePicker();
                dismissKeyBoard();
            }
        });
        endDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    finishType2.setChecked(true);

                    currentRepeatsEditText.setError(null);
                    currentRepeatsEditText.setText(null);

                    showDatePicker();
                    dismissKeyBoard();
                }
            }
        });

        // A missing extra gives null, which setRecurrency ignores, leaving the form at its
        // defaults.
        Intent intent = getIntent();
        Recurrency recurrency = (Recurrency) intent.getSerializableExtra("recurrency");
        setRecurrency(recurrency);
    }

    /**
     * Prefills the form from an existing rule. Stored type t maps to spinner position t + 1, so
     * type 0 shows "Cada día". The selected label is read right after setSelection to decide
     * whether an interval applies. A stored timeRepeat of 7 is found at index 6 of timeRepeats.
     */
    private void setRecurrency(Recurrency recurrency) {
        if(recurrency == null){
            return;
        }

        // Set recurrency type spinner
        recurrenceTypeSpinner.setSelection((int) (recurrency.getRecurrenceType() + 1));

        // Set value for timeRepeat spinner
        if(((String)recurrenceTypeSpinner.getSelectedItem()).contains("Cada")) {
            int valueIndex = timeRepeats().indexOf(String.valueOf(recurrency.getTimeRepeat()));
            timeRepeatSpinner.setSelection(valueIndex);
        }

        // Each branch fills its field before checking its button. That button's own listener
        // clears only the other field, so the value just set survives, and checking it also
        // unchecks the rest. Any finish type other than 1 or 2 is shown as never ending.
        if(recurrency.getFinishType() == 2) {
            endDateEditText.setText(recurrency.getEndTime());
            finishType2.setChecked(true);
            currentRepeatsEditText.setText(null);
            finishType1.setChecked(false);
            finishType0.setChecked(false);
        } else if(recurrency.getFinishType() == 1) {
            currentRepeatsEditText.setText(String.valueOf(recurrency.getCurrentRepeats()));
            finishType1.setChecked(true);
            endDateEditText.setText(null);
            finishType2.setChecked(false);
            finishType0.setChecked(false);
        } else {
            finishType0.setChecked(true);
            endDateEditText.setText(null);
            currentRepeatsEditText.setText(null);
            finishType2.setChecked(false);
            finishType1.setChecked(false);
        }

        // Week days
        monday.setChecked(recurrency.isMonday());
        tuesday.setChecked(recurrency.isTuesday());
        wednesday.setChecked(recurrency.isWednesday());
        thursday.setChecked(recurrency.isThursday());
        friday.setChecked(recurrency.isFriday());
        saturday.setChecked(recurrency.isSaturday());
        sunday.setChecked(recurrency.isSunday());
    }

    /**
     * Opens a date dialog on the date held in calendar. On confirmation the day is written back to
     * calendar, formatted as dd-MM-yyyy and placed in the end-date field with its error cleared.
     * dismissKeyBoard runs on both confirm and cancel.
     */
    private void showDatePicker() {
        // Get current date
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // Locale.US keeps the text format independent of the device locale.
                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // unchanged.
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                endDateEditText.setError(null);

                String date = sdf.format(calendar.getTime());
                endDateEditText.setText(date);

                dismissKeyBoard();
            }
        }, year, month, day);

        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissKeyBoard();
            }
        });

        datePickerDialog.show();
    }

    /**
     * Save handler, taking a View so it can serve as a click callback. Validation runs only when a
     * recurrence is chosen, and only for the checked finish type, since the other field is kept
     * empty. On error the failing field takes focus and the screen stays open.
     */
    public void onSaveRecurrencyClicked(View caller) {
        boolean error = false;
        View firstError = null;

        int recurrenceType = recurrenceTypeSpinner.getSelectedItemPosition();

        if(recurrenceType > 0) {
            if(finishType2.isChecked() && !endDateValidator.isValid()) {
                firstError = endDateEditText;
                error = true;
            }

            if(finishType1.isChecked() && !currentRepeatsPresenceValidator.isValid()) {
                firstError = currentRepeatsEditText;
                error = true;
            }
        }

        if(error) {
            firstError.requestFocus();
        } else {
            Intent intent = new Intent();

            Recurrency recurrency = new Recurrency();

            String recurrencyLabel = (String) recurrenceTypeSpinner.getSelectedItem();

            // Position minus one gives the stored type, so "Cada semana" at position 5 is saved as
            // 4.
            if(recurrenceTypeSpinner.getSelectedItemPosition() > 0) {
                recurrency.setRecurrenceType(recurrenceTypeSpinner.getSelectedItemPosition() - 1);

                if(recurrencyLabel.contains("Cada")) {
                    // The spinner holds strings "1" to "30", parsed back into the long interval.
                    recurrency.setTimeRepeat(Long.valueOf((String) timeRepeatSpinner.getSelectedItem()));
                }

                if(finishType2.isChecked()) {
                    recurrency.setEndTime(endDateEditText.getText().toString());
                    recurrency.setFinishType(2L);
                } else if(finishType1.isChecked()) {
                    // The text is parsed as a long here, after the presence check on the same
                    // field has passed.
                    recurrency.setCurrentRepeats(Long.valueOf(currentRepeatsEditText.getText().toString()));
                    recurrency.setFinishType(1L);
                } else {
                    recurrency.setFinishType(0L);
                }

                // Weekdays are saved only for the weekly type; for other types they are not set on
                // the new Recurrency.
                if(recurrencyLabel.equals("Cada semana")) {
                    recurrency.setMonday(monday.isChecked());
                    recurrency.setTuesday(tuesday.isChecked());
                    recurrency.setWednesday(wednesday.isChecked());
                    recurrency.setThursday(thursday.isChecked());
                    recurrency.setFriday(friday.isChecked());
                    recurrency.setSaturday(saturday.isChecked());
                    recurrency.setSunday(sunday.isChecked());
                }

                intent.putExtra("isRecurrent",true);
            } else {
                intent.putExtra("isRecurrent",false);
            }

            // A Recurrency and the label are returned even for "No". There the Recurrency is
            // freshly built, and only isRecurrent false marks it as unused.
            intent.putExtra("recurrency", recurrency);
            intent.putExtra("recurrency_label", recurrencyLabel);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Labels for the recurrence spinner, with each index equal to stored type plus one. The "Cada"
     * prefix and the exact text "Cada semana" decide which extra options appear and get saved.
     */
    private List<String> recurrenceTypes() {
        List<String> types = new ArrayList<>();

        types.add("No");
        types.add("Cada día");
        types.add("Todos los días laborales (de lunes a viernes)");
        types.add("Todos los lunes, miércoles y viernes");
        types.add("Todos los martes y jueves");
        types.add("Cada semana");
        types.add("Cada mes");
        types.add("Cada año");

        return types;
    }

    /**
     * Interval choices "1" to "30". setRecurrency looks a stored value up here by its string form.
     */
    private List<String> timeRepeats() {
        List<String> timeRepeatList = new ArrayList<>();

        for(int i = 1; i < 31; i++) {
            timeRepeatList.add(String.valueOf(i));
        }

        return timeRepeatList;
    }
}
