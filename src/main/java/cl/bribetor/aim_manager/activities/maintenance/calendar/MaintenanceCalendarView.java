/*
 * Callbacks the presenter invokes on the main thread: one receives the fetched events and the
 * other receives the failure.
 */
package cl.bribetor.aim_manager.activities.maintenance.calendar;

import cl.bribetor.aim_manager.models.tasks.MaintenanceEvent;

import java.util.List;

public interface MaintenanceCalendarView {
    void onGetInfrastructureCalendarEventsSuccess(List<MaintenanceEvent> infrastructureCalendarEvents);

    void onGetInfrastructureCalendarEventsError(Throwable e);
}
