// Stand-in for noman.weekcalendar.WeekCalendar (WeekCalendar library, not served here): a week
// strip with the seven days (Monday first) of the shown week between a previous and a next
// button. Tapping a day selects it and reports its date; the buttons change the week and report
// its first day.
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class WeekCalendar extends LinearLayout {

    private final TextView[] dayViews = new TextView[7];
    private DateTime firstDayOfWeek;
    private DateTime selectedDate;
    private OnDateClickListener onDateClickListener;
    private OnWeekChangeListener onWeekChangeListener;

    /**
     * The library's WeekCalendar styles itself from its own XML attributes, but this stub reads
     * none of them and passes attrs only to LinearLayout.
     */
    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        selectedDate = DateTime.now().withTimeAtStartOfDay();
        firstDayOfWeek = selectedDate.withDayOfWeek(DateTimeConstants.MONDAY);
        addView(button("<", false));
        for (int i = 0; i < 7; i++) {
            final int day = i;
            dayViews[i] = cell();
            dayViews[i].setOnClickListener(v -> {
                selectedDate = firstDayOfWeek.plusDays(day);
                showWeek();
                if (onDateClickListener != null) onDateClickListener.onDateClick(selectedDate);
            });
            addView(dayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(button(">", true));
        showWeek();
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener onWeekChangeListener) {
        this.onWeekChangeListener = onWeekChangeListener;
    }

    private TextView cell() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 16, 8, 16);
        return view;
    }

    private TextView button(String text, final boolean forward) {
        TextView view = cell();
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setOnClickListener(v -> {
            firstDayOfWeek = firstDayOfWeek.plusWeeks(forward ? 1 : -1);
            showWeek();
            if (onWeekChangeListener != null) onWeekChangeListener.onWeekChange(firstDayOfWeek, forward);
        });
        return view;
    }

    private void showWeek() {
        for (int i = 0; i < 7; i++) {
            DateTime day = firstDayOfWeek.plusDays(i);
            boolean selected = day.equals(selectedDate);
            dayViews[i].setText(day.toString("EEE") + "\n" + day.getDayOfMonth());
            dayViews[i].setTextColor(selected ? Color.WHITE : Color.BLACK);
            dayViews[i].setBackgroundColor(selected ? Color.rgb(0x21, 0x96, 0xF3) : Color.TRANSPARENT);
        }
    }
}
