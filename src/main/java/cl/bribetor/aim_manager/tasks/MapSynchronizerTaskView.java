/*
 * Declares the callbacks through which a map synchronization task reports each data set it has
 * loaded: checklist interfaces, infrastructures, incidents, currencies, checklist categories and
 * concepts, incident categories and priorities, services, stores, groups, layers and suppliers.
 * Most callbacks pass the loaded list together with the caller's CountDownLatch, which the
 * implementer can count down once that item is handled. A few carry page numbers, requested id
 * lists or a retry counter instead, and onErrorHandler reports a failure for any item.
 */
package cl.bribetor.aim_manager.tasks;

import cl.bribetor.aim_manager.models.Currency;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.IncidentCategory;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.IncidentPriority;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.models.Layer;
import cl.bribetor.aim_manager.models.MapSynchronizerItemEnum;
import cl.bribetor.aim_manager.models.Service;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.authorization.NewSupplier;
import cl.bribetor.aim_manager.models.checklist.ChecklistCategory;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.Concept;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every method is a void callback, so results arrive only through these calls and never as return
 * values.
 */
public interface MapSynchronizerTaskView {
    void onGetChecklistInterfacesSuccess(List<ChecklistInterface> checklistInterfaces, CountDownLatch latch);
    /**
     * Unlike the first checklist callback, this one and onGetCurrencies take no latch, so handling
     * them does not touch the caller's countdown.
     */
    void onGetDetailedChecklistInterfaceSuccess(List<ChecklistInterface> checklistInterfaces);
    /**
     * Receives both the fetched interfaces and the ids that were requested, so the implementer can
     * compare what came back against what was asked for.
     */
    void onGetChecklistInterfaceComplete(List<ChecklistInterface> checklistInterfaceList, List<Long> checklistIds, CountDownLatch latch);
    /**
     * The AtomicInteger is a mutable counter shared across calls, which lets the number of retries
     * for checklist interfaces be read and incremented between failures.
     */
    void onGetChecklistInterfaceError(Throwable error, AtomicInteger attempts);
    void onGetSummarizedInfrastructuresSuccess(List<Infrastructure> infrastructures, CountDownLatch latch);
    /**
     * Here page and latch are plain ints, not a CountDownLatch, so the page number identifies
     * which page of infrastructures arrived.
     */
    void onGetPaginatedInfrastructuresSuccess(List<Infrastructure> infrastructures, int page, int latch);
    /**
     * Mirrors the paginated success callback with the same page and int values, so a failed page
     * can be matched to its request.
     */
    void onGetPaginatedInfrastructuresError(Throwable error, int page, int latch);
    void onGetInfrastructuresByIdsComplete(List<Infrastructure> infrastructures, List<Long> infrastructureIds, CountDownLatch latch);
    void onGetPaginatedInfrastructuresByMapComplete(List<Infrastructure> infrastructures, CountDownLatch latch);
    void onGetIncidentsFromChecklistSuccessComplete(List<IncidentInterface> incidentInterfaceList, CountDownLatch latch);
    void onGetCurrencies(List<Currency> currencyList);
    void onGetChecklistCategoriesSuccessComplete(List<ChecklistCategory> checklistCategories, CountDownLatch latch);
    void onGetChecklistConceptsSuccessComplete(List<Concept> checklistConcepts, CountDownLatch latch);
    void onGetIncidentCategoriesByMapSuccessComplete(List<IncidentCategory> incidentCategories, CountDownLatch latch);
    void onGetIncidentPrioritiesSuccessComplete(List<IncidentPriority> incidentPriorities, CountDownLatch latch);
    void onGetServicesByMapSuccessComplete(List<Service> services, CountDownLatch latch);
    void onGetStoresByMapSuccessComplete(List<Store> stores, CountDownLatch latch);
    void onGetGroupsSuccessComplete(List<Group> groupsSuccessComplete, CountDownLatch latch);
    void onGetInfrastructureInterfacesByMapSuccessComplete(List<InfrastructureInterface> infrastructureInterfaceList, CountDownLatch latch);
    void onGetIncidentInterfacesByMapSuccessComplete(List<IncidentInterface> incidentInterfaceList, CountDownLatch latch);
    void onGetLayersByMapSuccessComplete(List<Layer> layerList, CountDownLatch latch);
    void onGetSuppliersByMap(List<NewSupplier> newSuppliers, CountDownLatch latch);
    /**
     * The MapSynchronizerItemEnum value names the item that failed, and the latch is passed so the
     * pending countdown can still be completed on failure.
     */
    void onErrorHandler(Throwable error, MapSynchronizerItemEnum item, CountDownLatch latch);
}
