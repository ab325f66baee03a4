/*
 * Contract for loading a map's incident data: interfaces by map or by checklist ids with a
 * concurrency limit, plus categories and priorities. Each takes a callback target and a
 * CountDownLatch, and there is an onStop.
 */
package cl.bribetor.aim_manager.tasks;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public interface IncidentPresenter {
    void getIncidentInterfacesByMap(MapSynchronizerTaskView view, long mapId, CountDownLatch latch);

    void getIncidentInterfacesFromChecklist(MapSynchronizerTask view, List<Long> ids, CountDownLatch latch, int concurrency);

    void getIncidentCategories(MapSynchronizerTaskView view, long mapId, CountDownLatch latch);

    void getIncidentPriorities(MapSynchronizerTaskView view, long mapId, CountDownLatch latch);

    void onStop();
}
