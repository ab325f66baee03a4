/*
 * Requests events between two date strings and reports the outcome to the given view.
 */
package cl.bribetor.aim_manager.activities.maintenance.calendar;

public interface MaintenanceCalendarPresenter {
    void getInfrastructureCalendarEvents(final MaintenanceCalendarView view, String start, String end);
}
