// Stand-in for noman.weekcalendar.listener.OnWeekChangeListener (WeekCalendar library): told the
// first day of the week now shown, and whether the strip moved forward.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnWeekChangeListener {
    void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
