/*
 * Contract for downloading a map's checklist data: interfaces as a plain list, in detail, in id
 * batches or one at a time, plus categories and concepts. Each call takes a CountDownLatch that is
 * handed on to the callbacks on the given task or view, and onStop cancels requests in flight.
 */
package cl.bribetor.aim_manager.tasks;

import cl.bribetor.aim_manager.models.checklist.SimpleChecklistInterface;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public interface ChecklistPresenter {
    void getChecklistInterfaces(MapSynchronizerTask view, long mapId, CountDownLatch latch, int concurrency);

    void getDetailedChecklistInterface(MapSynchronizerTask view, long mapId, CountDownLatch latch, int concurrency, int backThreads);

    void getChecklistInterfacesByIds(MapSynchronizerTask view, long mapId, List<Long> ids, CountDownLatch latch, int concurrency, int backThreads, int counterSave);

    void getChecklistInterfacesByOne(MapSynchronizerTask view, long mapId, List<SimpleChecklistInterface> ids, CountDownLatch latch, int concurrency);

    void getChecklistCategories(MapSynchronizerTaskView view, long mapId, CountDownLatch latch);

    void getChecklistConcepts(MapSynchronizerTaskView view, long mapId, CountDownLatch latch);

    void onStop();
}
