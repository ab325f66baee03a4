// Stand-in for noman.weekcalendar.listener.OnDateClickListener (WeekCalendar library): told the
// date of the day tapped.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
