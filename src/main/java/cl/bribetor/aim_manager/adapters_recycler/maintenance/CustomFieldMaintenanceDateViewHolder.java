/*
 * Turns the text row into a date field: tapping or focusing the box opens a date picker, and the
 * chosen day is written as dd-MM-yyyy text into both the box and the field. It reuses the base
 * holder's bind for the title, hint, error and text watcher, then adds its own listeners on top.
 * The holder's calendar carries the picked date between calls, so the picker opens at the last
 * chosen day, or at the time the holder was made.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import cl.bribetor.aim_manager.models.MaintenanceCustomField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CustomFieldMaintenanceDateViewHolder extends CustomFieldMaintenanceViewHolder {
    CustomFieldMaintenanceDateViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final AppCompatActivity activity, final Context context, final MaintenanceCustomField customFieldValue, boolean validations, boolean isEditable) {
        // Runs first so the box, hint, error and watcher are set before the date listeners are
        // added.
        super.bind(activity, context, customFieldValue, validations, isEditable);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Locale.US keeps the digits ASCII in any device language; for example,
                // monthOfYear 2 and dayOfMonth 5 give text starting 05-03-, because Calendar
                // months start at 0.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                customFieldValueEditText.setError(null);
                // Setting the text also fires the base watcher, which stores the same string and
                // rechecks the required error.
                customFieldValueEditText.setText(sdf.format(calendar.getTime()));
                customFieldValue.setValue(sdf.format(calendar.getTime()));
            }
        };

        customFieldValueEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(activity, date);
                dismissKeyBoard(activity);
            }
        });

        customFieldValueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showDatePicker(activity, date);
                }
                // Hides the keyboard both when focus arrives and when it leaves, so the box acts
                // as a picker trigger rather than a typing field.
                dismissKeyBoard(activity);
            }
        });
    }

    private void showDatePicker(AppCompatActivity activity, DatePickerDialog.OnDateSetListener date) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(activity, date, year, month, day).show();
    }
}
