/*
 * Shows two TimePickers seeded from optional date-time strings and an OK button that passes the
 * start and end hour and minute to a listener, then closes. newInstance stores the settings both
 * in fields and in the argument Bundle. onCreate reads them back from the arguments so they
 * survive recreation. The listener cannot go into a Bundle, so when it is lost it is found again
 * from the target fragment or the activity. The range is not checked, so the end may come before
 * the start.
 */
package cl.bribetor.aim_manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a range of hours (start and end, hour and minute) and hands it to its listener.
 */
public class TimeRangerPickerDialog extends DialogFragment {

    public interface OnTimeRangeSelectedListener {
        void onTimeRangeSelected(int hourStart, int minStart, int hourEnd, int minEnd);
    }

    /**
     * Set directly by newInstance. After recreation it is null until onCreate finds a replacement.
     */
    private OnTimeRangeSelectedListener listener;
    private boolean is24HourView;
    private String startTime;
    private String endTime;

    /**
     * startTime and endTime are ISO date-times (yyyy-MM-dd'T'HH:mm:ss.SSS'Z') whose hours seed the
     * pickers; null or unreadable ones leave the current time.
     */
    public static TimeRangerPickerDialog newInstance(OnTimeRangeSelectedListener listener, boolean is24HourView, String startTime, String endTime) {
        TimeRangerPickerDialog dialog = new TimeRangerPickerDialog();
        dialog.listener = listener;
        dialog.is24HourView = is24HourView;
        dialog.startTime = startTime;
        dialog.endTime = endTime;
        // Copied into arguments because the framework restores a fragment's arguments, not its
        // fields, when it recreates it.
        Bundle args = new Bundle();
        args.putBoolean("is24HourView", is24HourView);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            is24HourView = args.getBoolean("is24HourView");
            startTime = args.getString("startTime");
            endTime = args.getString("endTime");
        }
        // Only a fallback when no listener was given; the target fragment is preferred over the
        // activity. If neither implements the interface, OK just closes the dialog.
        if (listener == null) {
            if (getTargetFragment() instanceof OnTimeRangeSelectedListener) {
                listener = (OnTimeRangeSelectedListener) getTargetFragment();
            } else if (getActivity() instanceof OnTimeRangeSelectedListener) {
                listener = (OnTimeRangeSelectedListener) getActivity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_range_picker, container, false);
        final TimePicker startPicker = view.findViewById(R.id.start_time_picker);
        final TimePicker endPicker = view.findViewById(R.id.end_time_picker);
        seed(startPicker, startTime);
        seed(endPicker, endTime);
        view.findViewById(R.id.time_range_ok_button).setOnClickListener(v -> {
            if (listener != null) {
                // getHour returns 0–23 whatever the display mode, so the listener always gets
                // 24-hour values.
                listener.onTimeRangeSelected(startPicker.getHour(), startPicker.getMinute(), endPicker.getHour(), endPicker.getMinute());
            }
            dismiss();
        });
        return view;
    }

    /**
     * The display mode is set first, even without a time, so both pickers follow is24HourView.
     */
    private void seed(TimePicker picker, String isoTime) {
        picker.setIs24HourView(is24HourView);
        if (isoTime == null) {
            return;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // 'Z' is a quoted literal, so the text is parsed in the device's default time zone
            // rather than as UTC, and Calendar reads it back in that same zone. A time part of
            // 14:30:00.000 therefore seeds 14:30.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).parse(isoTime));
            picker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            picker.setMinute(calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
