/*
 * Declares the infrastructure fetches a map synchronization runs: summary, interface and full
 * lists per map, plus a lookup by a list of ids. Each takes a CountDownLatch for the receiving
 * task, and the bulk fetches take nThreads to cap parallel requests.
 */
package cl.bribetor.aim_manager.tasks;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public interface InfrastructurePresenter {
    void getSummarizedInfrastructures(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch);

    void getInfrastructuresInterfaces(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch);

    void getOldInfrastructuresByMap(MapSynchronizerTask pt, long mapId, CountDownLatch latch);

    void getPaginatedInfrastructuresByMap(MapSynchronizerTask pt, long mapId, CountDownLatch latch, int nThreads, Boolean minifiedVersion);

    void getInfrastructuresByMap(MapSynchronizerTask pt, long mapId, CountDownLatch latch, int nThreads, Boolean minifiedVersion);

    void getInfrastructuresByIds(MapSynchronizerTask pt, long mapId, List<Long> infraIds, CountDownLatch latch, int nThreads, int IntentId);
}
