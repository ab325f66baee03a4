/*
 * Edits an authorization's date range and daily working-hour range, starting from the record in
 * the default Realm whose id arrives in the fragment arguments. onCreateView fills three text
 * fields from that record and wires pickers to them. Each date field opens a date picker, then a
 * time picker that appends "HH:mm" to the chosen date. The schedule field opens
 * TimeRangerPickerDialog, whose choice comes back through onTimeRangeSelected. The update button
 * runs validateDatesAndHourRange, which checks the values and then hands them to updateDate for
 * the API request; callback saves the returned authorization, dismisses the dialog and notifies
 * the listener set through setAuhorizationUpdatedListener.
 */
package cl.bribetor.aim_manager.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.global.fragments.AuthorizationUpdatedListener;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the range picker's listener so that TimeRangerPickerDialog can report the chosen
 * working hours straight back to this dialog.
 */
public class EditDateAuthorizationDialogFragment extends DialogFragment implements TimeRangerPickerDialog.OnTimeRangeSelectedListener {

    private FontManager fontManager;
    private TextView fontIconEndDate;
    private TextView fontIconStarDate;
    private TextView fontIconSchedule;
    private TextView fontIconEditEndDate;
    private TextView fontIconEditStarDate;
    private TextView fontIconEditSchedule;
    private EditText starDateField;
    private EditText endDateField;
    private EditText scheduleField;
    /**
     * Shared by both date-picker overloads and by showTimePicker: a picked date is written here
     * and the picked time is then set on the same instance, so it always holds the most recently
     * edited value.
     */
    private Calendar calendar;
    private long authorizationId;
    /**
     * Called unconditionally by callback after a successful update, so it must be set before the
     * user can press update.
     */
    private AuthorizationUpdatedListener authorizationGroupsFragment;
    private Realm realm;

    public EditDateAuthorizationDialogFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View root = inflater.inflate(R.layout.dialog_edit_date_authorization, container, false);
        getDialog().setTitle(getResources().getText(R.string.dialog_edit_permission));

        // The caller must put "authorizationId" in the arguments; Bundle.getLong returns 0 when
        // the key is absent.
        authorizationId = getArguments().getLong("authorizationId");

        realm = Realm.getDefaultInstance();

        // Null when no stored record has this id; then only the reject button gets a listener and
        // the fields stay empty.
        final Authorization authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();

        calendar = Calendar.getInstance();

        fontIconEndDate = (TextView) root.findViewById(R.id.icon_end_date);
        fontIconStarDate = (TextView) root.findViewById(R.id.icon_start_date);
        fontIconSchedule = (TextView) root.findViewById(R.id.icon_schedule);
        fontIconEditEndDate = (TextView) root.findViewById(R.id.icon_edit_end_date);
        fontIconEditStarDate = (TextView) root.findViewById(R.id.icon_edit_start_date);
        fontIconEditSchedule = (TextView) root.findViewById(R.id.icon_edit_schedule);
        starDateField = (EditText) root.findViewById(R.id.start_date_field);
        endDateField = (EditText) root.findViewById(R.id.end_date_field);
        scheduleField = (EditText) root.findViewById(R.id.schedule_field);
        Button updateButton = (Button) root.findViewById(R.id.update_button);
        Button rejectButton = (Button) root.findViewById(R.id.reject_button);

        fontManager = new FontManager(getContext());

        setFontIcon(fontIconEndDate, "fa_calendar");
        setFontIcon(fontIconStarDate, "fa_calendar");
        setFontIcon(fontIconSchedule, "fa_clock_o");
        setFontIcon(fontIconEditEndDate, "fa_pencil");
        setFontIcon(fontIconEditStarDate, "fa_pencil");
        setFontIcon(fontIconEditSchedule, "fa_pencil");

        // Parsing and re-formatting with the same pattern normalises the stored value to
        // "dd-MM-yyyy HH:mm"; if it does not parse, the exception is printed and the field is left
        // empty.
        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        if (authorization != null) {
            try {
                starDateField.setText(sdf2.format(sdf2.parse(authorization.getFromTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                endDateField.setText(sdf2.format(sdf2.parse(authorization.getUntilTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Working hours are stored as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" timestamps and only HH:mm
            // is kept, so a value whose time part is 08:30:00.000 shows as "08:30"; the two halves
            // are joined as "08:30 - 17:00".
            scheduleField.setText(String.format("%s - %s", getHourFromString(authorization.getStartWorkingHour()), getHourFromString(authorization.getEndWorkingHour()) ));

            starDateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no start value the picker opens on the shared calendar; otherwise it
                    // opens on the date already in the field.
                    if (starDateField.getText().toString().isEmpty()) {
                        showDatePicker(starDateField);
                    } else {
                        showDatePicker(starDateField, starDateField.getText().toString(), null);
                    }

                }
            });

            endDateField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice depends on the start field: when a start exists, the end picker
                    // opens on the end text (or today if that does not parse) and gets the start
                    // date as its minimum.
                    if (starDateField.getText().toString().isEmpty()) {
                        showDatePicker(endDateField);
                    } else {
                        showDatePicker(endDateField, endDateField.getText().toString(), starDateField.getText().toString() );
                    }
                }
            });

            scheduleField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The initial range comes from the stored working hours, not from the current
                    // field text, so an earlier unsaved range choice is not what the picker opens
                    // on.
                    TimeRangerPickerDialog timeRangePicker = TimeRangerPickerDialog.newInstance(EditDateAuthorizationDialogFragment.this, true, authorization.getStartWorkingHour(), authorization.getEndWorkingHour());
                    // The range picker reports its result through this fragment as target, using
                    // request code 69.
                    timeRangePicker.setTargetFragment(EditDateAuthorizationDialogFragment.this, 69);
                    timeRangePicker.setCancelable(false);
                    timeRangePicker.show(getActivity().getSupportFragmentManager(), "TimeRangerPickerDialog");
                }
            });

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateDatesAndHourRange(authorization);
                }
            });
        }
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return root;
    }

    /**
     * Parses all four values from the fields, compares them with the stored authorization, and
     * calls updateDate only when they are ordered correctly and at least one differs. A value that
     * fails to parse is left null and is caught by the checks further down.
     */
    private void validateDatesAndHourRange(Authorization authorization) {
        SimpleDateFormat sdf2 = null;
        Date fromTime = null;
        Date untilTime = null;
        Date fromHour = null;
        Date untilHour = null;

        boolean hasBeenChanged = false;

        sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        try {
            fromTime = sdf2.parse(starDateField.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            untilTime = sdf2.parse(endDateField.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The schedule text is expected as "HH:mm - HH:mm", as written at load time or by
        // onTimeRangeSelected; splitting on "-" gives the start half and the end half.
        String[] hours = scheduleField.getText().toString().split("-");
        sdf2 = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            fromHour = sdf2.parse(hours[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            untilHour = sdf2.parse(hours[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (authorization != null) {
            sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
            try {
                // Stored dates go through the same normalisation as at load time, and stored hours
                // are reduced to HH:mm, so only differences visible in the fields count. If a
                // stored value fails to parse, hasBeenChanged stays false.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.US);

                // Stops at the first value that differs from the stored authorization
                if (!(sdf2.format(sdf2.parse(authorization.getUntilTime())).equals(sdf2.format(untilTime)))
                        || !(sdf2.format(sdf2.parse(authorization.getFromTime())).equals(sdf2.format(fromTime)))
                        || !(hourFormat.format(sdf1.parse(authorization.getStartWorkingHour())).equals(hourFormat.format(fromHour)))
                        || !(hourFormat.format(sdf1.parse(authorization.getEndWorkingHour())).equals(hourFormat.format(untilHour)))) {
                    hasBeenChanged = true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both dates must parse and the start must be strictly earlier, so equal start and end
        // moments are rejected.
        if (fromTime == null || untilTime == null || !fromTime.before(untilTime)) {
            Toast.makeText(getContext(), getResources().getText(R.string.valid_date_authorization), Toast.LENGTH_LONG).show();
            return;
        }

        // && binds before ||: the range is rejected if either hour is missing, or if both dates
        // fall on the same day and the start hour is not earlier. Across different days an
        // overnight range such as 22:00 - 06:00 passes.
        if (fromHour == null || untilHour == null || isSameDay(fromTime, untilTime) && !(fromHour.before(untilHour))) {
            Toast.makeText(getContext(), getResources().getText(R.string.valid_hour_authorization), Toast.LENGTH_LONG).show();
            return;
        } else {
            // Unchanged values show a toast instead of sending a request.
            if (hasBeenChanged) {
                if (fromHour.compareTo(untilHour) > 0) {
                }

                updateDate(fromTime, untilTime, fromHour, untilHour);
            } else {
                Toast.makeText(getContext(), getResources().getText(R.string.valid_change_update_authorization), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Compares only the calendar day, formatted as yyyyMMdd in the default time zone, so 09:00 and
     * 23:59 of the same day match.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        return fmt.format(date1).equals(fmt.format(date2));
    }


    /**
     * Sends all four values in "dd-MM-yyyy HH:mm" wrapped as {"authorization_request": {...}}. The
     * hours were parsed from "HH:mm" alone, so their date part is the epoch day that
     * SimpleDateFormat fills in. The response goes to callback.
     */
    private void updateDate(Date fromDate, Date untilDate, Date startHour, Date endHour) {
        JsonObject params = new JsonObject();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        JsonObject authorizationInfo = new JsonObject();
        authorizationInfo.addProperty("from_time", sdf2.format(fromDate));
        authorizationInfo.addProperty("until_time", sdf2.format(untilDate));
        authorizationInfo.addProperty("start_working_hour", sdf2.format(startHour));
        authorizationInfo.addProperty("end_working_hour", sdf2.format(endHour));
        params.add("authorization_request", authorizationInfo);

        API.updateMapGroupRequests(getContext(), authorizationId, params, callback);
    }


    /**
     * Shows the FontManager glyph for key in the view's font face so the text renders as an icon.
     */
    private void setFontIcon(TextView view, String key) {
        view.setText(fontManager.getFont(key));
        view.setTypeface(fontManager.getTypeface());
    }

    /**
     * Returns "" when str does not match the timestamp pattern, so the schedule shows an empty
     * half.
     */
    private String getHourFromString(String str) {
        String ret;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            ret = hourFormat.format(sf.parse(str));
        } catch (ParseException e) {
            ret = "";
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Opens on the shared calendar's date, then captures its hour and minute when the dialog
     * opens; these become the time picker's defaults and the fallback if the time picker is
     * cancelled.
     */
    private void showDatePicker(final TextView field) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                field.setError(null);
                // The date is written first because showTimePicker appends the time to whatever
                // text the field holds.
                field.setText(sdf.format(calendar.getTime()));

                showTimePicker(field, hour, minute);
            }
        }, year, month, day);

        // Cancelling the date picker leaves the field text unchanged.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                        }
        });

        dialog.show();

    }

    /**
     * Opens on the date in text, with comparison as an optional minimum date. parse with a
     * ParsePosition returns null instead of throwing, so unparsable text falls back to the current
     * date and time.
     */
    private void showDatePicker(final TextView field, String text, String comparison) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        ParsePosition pos = new ParsePosition(0);
        Calendar dateF = Calendar.getInstance();
        Date parsed = sdf2.parse(text, pos);
        if (parsed != null) {
            dateF.setTime(parsed);
        }

        int year = dateF.get(Calendar.YEAR);
        int month = dateF.get(Calendar.MONTH);
        int day = dateF.get(Calendar.DAY_OF_MONTH);
        final int hour = dateF.get(Calendar.HOUR_OF_DAY);
        final int minute = dateF.get(Calendar.MINUTE);

        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                // The chosen date goes into the shared calendar, not dateF, so the time picked
                // next is set on that same calendar.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                field.setError(null);
                field.setText(sdf.format(calendar.getTime()));

                showTimePicker(field, hour, minute);
            }
        }, year, month, day);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                        }
        });

        if (comparison != null) {

            pos = new ParsePosition(0);
            Calendar compare = Calendar.getInstance();
            // The minimum is the start moment, so the end picker cannot select a day before the
            // start date.
            compare.setTime(sdf2.parse(comparison, pos));

            try {
                dialog.getDatePicker().setMinDate(compare.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dialog.show();
    }

    /**
     * Runs in 24-hour mode and appends " HH:mm" to the field, completing the "dd-MM-yyyy HH:mm"
     * text that validateDatesAndHourRange parses.
     */
    private void showTimePicker(final TextView field, final int hour, final int minute) {
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                field.setError(null);
                field.setText(String.format("%s %s", field.getText(), sdf.format(calendar.getTime())));
            }
        }, hour, minute, true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling still appends the default time, zero-padded (9 and 5 give "09:05"),
                // so the field never ends up holding a date without a time.
                field.setText(String.format("%s %s", field.getText(), String.format("%02d:%02d", hour, minute) ));
            }
        });

        dialog.show();
    }

    /**
     * Uses two Calendars only to format the hours, so hour 8, minute 0 to 17, 30 becomes "08:00 -
     * 17:30", the shape validateDatesAndHourRange splits.
     */
    @Override
    public void onTimeRangeSelected(int hourOfStart, int minuteOfStart, int hourOfEnd, int minuteOfEnd) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        Calendar startHour = Calendar.getInstance();
        Calendar endHour = Calendar.getInstance();
        startHour.set(Calendar.HOUR_OF_DAY, hourOfStart);
        startHour.set(Calendar.MINUTE, minuteOfStart);
        endHour.set(Calendar.HOUR_OF_DAY, hourOfEnd);
        endHour.set(Calendar.MINUTE, minuteOfEnd);

        scheduleField.setText(String.format("%s - %s", sdf.format(startHour.getTime()), sdf.format(endHour.getTime()) ));

    }

    /**
     * Handles the update response. On success the returned authorization is saved into Realm
     * inside a transaction, or skipped when null. The dialog is then closed, a snackbar is shown
     * on the host activity's R.id.coordinator view, and the listener is notified.
     */
    ObjectResponseCallback callback = new ObjectResponseCallback() {
        @Override
        public void onObjectResponse(Object object) {
            realm = Realm.getDefaultInstance();

            Authorization auth = (Authorization) object;

            if (auth != null) {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(auth);
                realm.commitTransaction();
            }

            getDialog().dismiss();

            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.coordinator), getString(R.string.authorization_date_updated), Snackbar.LENGTH_LONG)
                    .setAction(android.R.string.ok, null);

            snackbar.show();

            authorizationGroupsFragment.onAuthorizationUpdated(auth);

        }

        @Override
        public void onFailure(int status, String error) {
            // A 401 logs the user out, opens the login screen with invalid_session set and
            // finishes the host activity; other failures only close the spinner. The getActivity
            // check skips this once the fragment is detached.
            DialogUtility.dismissSpinnerDialog();
            if (getActivity() != null) {
                if (status == 401) {
                    UserManager.logout(getContext());
                    Intent intent = new Intent(getContext(), LoginEndpointActivity.class);
                    intent.putExtra("invalid_session", true);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        }
    };

    @Override
    public void dismiss() {
        // Closes the Realm opened in onCreateView after the dialog closes; the reject button ends
        // up here.
        super.dismiss();
        realm.close();
    }

    public void setAuhorizationUpdatedListener(AuthorizationUpdatedListener authorizationGroupsFragment) {
        this.authorizationGroupsFragment = authorizationGroupsFragment;
    }

}
