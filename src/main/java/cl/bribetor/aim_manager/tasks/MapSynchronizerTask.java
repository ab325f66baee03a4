/*
 * Downloads the data the app keeps offline for one map, writes it into the default Realm database,
 * and reports progress to the rest of the app through broadcast intents. getInstance keeps one
 * cached task per map id. doInBackground submits one job per resource to a fixed thread pool and
 * then blocks on a shared CountDownLatch. The callbacks below each count that latch down when
 * their stream ends, whether it succeeded or failed. Checklists and infrastructures take a
 * two-step path: a summary list is compared with the rows already stored, and only new, changed or
 * incomplete ids are fetched in detail, with failed ids retried a bounded number of times. When
 * the latch opens and the user is still logged in, the map is recorded as synced and its last-sync
 * time is stored.
 */
package cl.bribetor.aim_manager.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import cl.bribetor.aim_manager.models.Adjustment;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.CommonExpense;
import cl.bribetor.aim_manager.models.ConfigCostableField;
import cl.bribetor.aim_manager.models.Contact;
import cl.bribetor.aim_manager.models.CredentialRetrieve;
import cl.bribetor.aim_manager.models.Currency;
import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.DownloadedMap;
import cl.bribetor.aim_manager.models.ExcavationStatus;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.ImageGallery;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentCategory;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.IncidentPriority;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.models.InfrastructureTextField;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.models.InvolvedInterface;
import cl.bribetor.aim_manager.models.Layer;
import cl.bribetor.aim_manager.models.Maintenance;
import cl.bribetor.aim_manager.models.MaintenanceCost;
import cl.bribetor.aim_manager.models.MapSynchronizerItemEnum;
import cl.bribetor.aim_manager.models.MonthlyCommonExpense;
import cl.bribetor.aim_manager.models.MonthlyPromotionalFund;
import cl.bribetor.aim_manager.models.MonthlyRent;
import cl.bribetor.aim_manager.models.MonthlySale;
import cl.bribetor.aim_manager.models.OtherExpense;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.PromotionalFund;
import cl.bribetor.aim_manager.models.Rent;
import cl.bribetor.aim_manager.models.ScheduledMaintenance;
import cl.bribetor.aim_manager.models.Service;
import cl.bribetor.aim_manager.models.StateInterface;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.StoreContact;
import cl.bribetor.aim_manager.models.StoreDetail;
import cl.bribetor.aim_manager.models.Tag;
import cl.bribetor.aim_manager.models.TotalValue;
import cl.bribetor.aim_manager.models.Translation;
import cl.bribetor.aim_manager.models.Translations;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.models.UserLocation;
import cl.bribetor.aim_manager.models.Warranty;
import cl.bribetor.aim_manager.models.active_tracking.LineItem;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.models.active_tracking.OrderState;
import cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface;
import cl.bribetor.aim_manager.models.active_tracking.ServiceItem;
import cl.bribetor.aim_manager.models.active_tracking.ServiceStateInterface;
import cl.bribetor.aim_manager.models.authorization.AccessControl;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.MapGroupAuthorization;
import cl.bribetor.aim_manager.models.authorization.NewSupplier;
import cl.bribetor.aim_manager.models.authorization.PersonalDocument;
import cl.bribetor.aim_manager.models.authorization.RequestType;
import cl.bribetor.aim_manager.models.authorization.Supplier;
import cl.bribetor.aim_manager.models.authorization.Vehicle;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.models.authorization.WorkerDocument;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistCategory;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeVal;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepTag;
import cl.bribetor.aim_manager.models.checklist.ChecklistTag;
import cl.bribetor.aim_manager.models.checklist.Concept;
import cl.bribetor.aim_manager.models.checklist.RealmLong;
import cl.bribetor.aim_manager.models.checklist.RealmString;
import cl.bribetor.aim_manager.models.checklist.SimpleChecklistInterface;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.models.tasks.EventUser;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;
import cl.bribetor.aim_manager.models.tasks.Recurrency;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;
import cl.bribetor.aim_manager.utility.MapUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.HttpException;

/**
 * Serves as the callback target for all four presenters, which each receive this instance. Results
 * of every request come back to this class through the on... methods below.
 */
public class MapSynchronizerTask extends AsyncTask<Void, Void, Void> implements MapSynchronizerTaskView {

    private static final String TAG = "MapSynchronizerTask";
    /**
     * Used to send broadcasts and to read the endpoint and the current user. The instance keeps
     * the context passed to the getInstance call that created it.
     */
    private Context context;
    /**
     * Map being synchronized. A value of 0 makes doInBackground fail at once, and getInstance
     * compares this field to decide whether the cached task can be reused.
     */
    private long mapId;
    /**
     * The presenters are static, so every instance shares them. They are all replaced together
     * whenever getInstance builds a task for a different map.
     */
    private static MapSynchronizerPresenterImpl presenter;
    private static ChecklistPresenter checklistPresenter;
    private static IncidentPresenter incidentPresenter;
    private static InfrastructurePresenter infrastructurePresenter;

    /**
     * Cached task. doInBackground clears it when it ends so that the next getInstance call builds
     * a fresh one, because an AsyncTask can be executed only once.
     */
    private static MapSynchronizerTask mapSynchronizerTask;

    /**
     * Size of the fixed thread pool. It is also the worker count passed to the presenters for
     * detailed checklist, infrastructure and incident fetches; checklist retry rounds use this
     * value plus 8, which is 20.
     */
    private static final int NUMBER_OF_THREADS = 12;
    /**
     * Worker count for paginated services and paginated infrastructures. It is also the checklist
     * lot size used when the endpoint matches certain hosts.
     */
    private static final int PAGINATED_NUMBER_THREADS = 3;
    /**
     * Number of checklists requested per call. The field is static and not final, so once
     * doInBackground lowers it to 3 it stays at 3 for later tasks in the same process.
     */
    private static int CHECKLIST_LOT_SIZE = 8;

    /**
     * Running total of detailed checklists received across all lots and retry rounds, reported as
     * progress.
     */
    int checklistCounter = 0;
    /**
     * Counts the paginated infrastructure pages that returned at least one item.
     */
    int paginatedInfrastructuresCounter = 0;
    /**
     * Checklist retry round. It is set to 1 when the summary list arrives and raised on each
     * retry, and retrying stops once it reaches 5.
     */
    int checklistIntentRetryCounter = 0;
    /**
     * Retry count for infrastructure-by-id fetches. It starts at 0 and is never reset within an
     * instance.
     */
    int infrastructuresIntentCounter = 0;
    /**
     * Incident interface ids referenced by downloaded checklists, gathered over every retry round.
     * At the end they are fetched, except for ids the by-map incident download already brought.
     */
    List<Long> checklistIncidentInterfaceIds = new ArrayList<>();
    /**
     * Ids of the incident interfaces saved by the by-map incident download. They are used to skip
     * fetching those incidents again for checklists.
     */
    List<Long> incidentInterfaceIds = new ArrayList<>();
    /**
     * Summary checklists exactly as listed for the map. They are kept so their create, read,
     * update and delete flags can be copied onto the detailed versions later.
     */
    List<ChecklistInterface> downloadedChecklistInterface = new ArrayList<>();
    /**
     * Number of checklist ids queued for detailed download. It serves as the denominator in
     * checklist progress broadcasts.
     */
    int totalChecklistSize = 0;

    /**
     * Reuses the cached task only when it belongs to the same map; otherwise it creates a new task
     * and new presenters bound to the given context. Example: calling getInstance(ctx, 5) twice
     * returns one object, and a later getInstance(ctx, 6) replaces it.
     */
    public static MapSynchronizerTask getInstance(Context context, long mapId) {
        if (mapSynchronizerTask == null || mapSynchronizerTask.mapId != mapId) {
            mapSynchronizerTask = new MapSynchronizerTask();
            mapSynchronizerTask.context = context;
            mapSynchronizerTask.mapId = mapId;

            presenter = new MapSynchronizerPresenterImpl(context);
            checklistPresenter = new ChecklistPresenterImpl(context);
            incidentPresenter = new IncidentPresenterImpl(context);
            infrastructurePresenter = new InfrastructurePresenterImpl(context);
        }
        return mapSynchronizerTask;
    }

    /**
     * Pool created in doInBackground and shut down once the latch has opened.
     */
    ExecutorService execServ;

    @Override
    protected Void doInBackground(Void... params) {

        // A map id of 0 cannot be synchronized, so the failure broadcast is sent and nothing is
        // downloaded.
        if (mapId == 0) {
            broadcastContentDownloadFailed();
            return null;
        }

        // The endpoint text chooses between request variants below through substring checks.
        String backendUrl = UserManager.getEndpoint(context);
        // The user's flag for reading enclosure infrastructures adds one latch count and changes
        // which infrastructure request runs.
        boolean isEnclosureInfrastructureRead = UserManager.getCurrentUser(context).isEnclosureInfrastructureRead();

        Log.d(TAG, " ======================================== ");
        Log.d(TAG, ">>> Synchronizing map started");

        // Currencies are requested directly on this thread and outside the latch. onGetCurrencies
        // never counts the latch down, so the wait does not depend on them.
        presenter.getCurrencies(this);

        // Crear una instancia de ExecutorService con NUMBER_OF_THREADS hilos
        execServ = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

        // For two endpoint hosts the checklist lot size drops from 8 to 3, so each checklist call
        // asks for fewer items.
        if (backendUrl.contains("openplaza") || backendUrl.contains("merza")) CHECKLIST_LOT_SIZE = PAGINATED_NUMBER_THREADS;
        // The latch size is 12, plus 1 when the enclosure-read flag is set, minus 1 below for one
        // host. Example: with the flag set and that host matched, 12 + 1 - 1 = 12, which equals
        // the 10 common jobs plus the services job and the old-infrastructure job submitted in
        // that branch.
        int baseThreads = isEnclosureInfrastructureRead ? NUMBER_OF_THREADS + 1 : NUMBER_OF_THREADS;
        if (backendUrl.contains("walmart")) --baseThreads;
        // A one-element array lets the lambdas capture a final reference to the latch. Every job
        // gets this same latch and hands it to its presenter, so the callbacks can count it down.
        final CountDownLatch[] latch = {new CountDownLatch(baseThreads)};
        // The pool has 12 threads, so when 13 jobs are submitted the 13th waits in the pool queue
        // until a thread is free; it does not fail.
        execServ.submit(() -> incidentPresenter.getIncidentInterfacesByMap(this, mapId, latch[0]));
        execServ.submit(() -> checklistPresenter.getChecklistInterfaces(this, mapId, latch[0], CHECKLIST_LOT_SIZE));
        execServ.submit(() -> incidentPresenter.getIncidentCategories(this, mapId, latch[0]));
        execServ.submit(() -> incidentPresenter.getIncidentPriorities(this, mapId, latch[0]));
        execServ.submit(() -> checklistPresenter.getChecklistCategories(this, mapId, latch[0]));
        execServ.submit(() -> checklistPresenter.getChecklistConcepts(this, mapId, latch[0]));
        execServ.submit(() -> presenter.getSuppliers(this, mapId, latch[0]));
        execServ.submit(() -> infrastructurePresenter.getInfrastructuresInterfaces(this, mapId, latch[0]));
        execServ.submit(() -> presenter.getStoresByMap(this, mapId, latch[0]));
        execServ.submit(() -> presenter.getLayersByMap(this, mapId, latch[0]));

        // For this host, services come in a single request, and infrastructures come only through
        // the old by-map request when the enclosure flag is set. Groups are not requested in this
        // branch.
        if(backendUrl.contains("walmart")) {
            execServ.submit(() -> presenter.getServicesByMap(this, mapId, latch[0]));
            if (isEnclosureInfrastructureRead) {
                execServ.submit(() -> infrastructurePresenter.getOldInfrastructuresByMap(this, mapId, latch[0]));
            }
        } else {
            // Other hosts page services and infrastructures with 3 workers each. The
            // infrastructure call receives the inverse of the enclosure flag.
            execServ.submit(() -> presenter.getPaginatedServices(this, mapId, latch[0], PAGINATED_NUMBER_THREADS));
            execServ.submit(() -> infrastructurePresenter.getInfrastructuresByMap(this, mapId, latch[0], PAGINATED_NUMBER_THREADS, !isEnclosureInfrastructureRead));
            execServ.submit(() -> presenter.getGroups(this, latch[0]));
        }
        // The await has no timeout, so it returns only after every count of the latch has been
        // consumed by the callbacks.
        try {
            // Esperar a que todos los hilos hayan terminado
            latch[0].await();
            // Todos los hilos han completado su ejecución
            if (UserManager.loggedIn(context)) {
                // Reached only when the user is still logged in after the wait. Otherwise the
                // failure broadcast is sent instead and the map is not marked as synced.
                broadcastContentDownloadCompleted();
                // Records the map as synced, and the next steps then stamp its DownloadedMap row
                // with the current time.
                MapUtility.addSyncedEnclosureId(context, mapId);
                Log.d(TAG, ">>> Synchronizing map finished >> id: " + mapId);
                Log.d(TAG, " ======================================== ");
                MapSynchronizerTask.updateMapOnRealm(mapId);

                // Logs per-class row counts as a diagnostic after a finished sync.
                countAllObjectInRealm();
            } else {
                broadcastContentDownloadFailed();
            }
        } catch (InterruptedException e) {
            // An interrupted wait skips both broadcasts, but the pool is still shut down and the
            // cached task is still cleared below.
            e.printStackTrace();
        }

        // shutdown refuses new submissions but lets jobs already queued run to the end.
        execServ.shutdown();
        // Cleared so that the next getInstance call, even for the same map, creates a new task.
        mapSynchronizerTask = null;
        return null;
    }

    /**
     * Inserts or updates the DownloadedMap row keyed by mapId and sets its last date to the
     * current local time in a 24-hour yyyy-MM-dd HH:mm:ss form, so 5:03 pm is written as 17:03:00.
     * It opens and closes its own Realm instance, so it does not depend on the caller's thread.
     */
    public static void updateMapOnRealm(long mapId) {
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(realmTransaction -> {
                DownloadedMap map = realmTransaction.where(DownloadedMap.class).equalTo("id", mapId).findFirst();
                // A missing row is created with createObject and the map id as its primary key, so
                // the setter below always has a row to write to.
                if (map == null) map = realmTransaction.createObject(DownloadedMap.class, mapId);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String currentDateTime = sdf.format(new Date());

                map.setLastDate(currentDateTime);
            });
        } catch (Exception e) {
            realm.cancelTransaction();
            Log.e(TAG, "updateMapOnRealm: " + e);
        } finally {
            realm.close();
            System.gc();
        }
    }

    /**
     * Stores the list in lots, each in its own transaction, using copyToRealmOrUpdate so that rows
     * whose primary key already exists are overwritten. Each lot commits separately, so an
     * exception partway through leaves the earlier lots saved and drops the rest. Example on API
     * 30 and above: 23 items become lots [0,10), [10,20) and [20,23), for three commits. An empty
     * list opens no transaction.
     */
    public static void saveListOnRealm(List<? extends RealmObject> list) {
        Realm realm = Realm.getDefaultInstance();

        try {
            // Lots hold 10 records on Android 11 (API 30) and above, and 5 on older versions.
            int batchSize = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? 10 : 5; // Número de registros por lote
            int totalSize = list.size();

            for (int i = 0; i < totalSize; i += batchSize) {
                // min keeps the last lot within bounds when the list size is not a multiple of the
                // lot size.
                int end = Math.min(i + batchSize, totalSize);

                // Subconjunto de la lista que se procesará en esta iteración
                List<? extends RealmObject> batch = list.subList(i, end);

                // copyToRealmOrUpdate needs an open write transaction, which is why each lot is
                // wrapped in begin and commit.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(batch); // Operación en Realm
                realm.commitTransaction();

                // Opcional: limpiar recursos y liberar memoria
                realm.refresh();
                System.gc();
            }
        } catch (Exception e) {
            // Cancelling undoes only the lot being written when the exception occurred; lots
            // already committed stay.
            realm.cancelTransaction(); // Cancela la transacción en caso de error
            Log.e(TAG, "saveListOnRealm: " + e);
        } finally {
            realm.close(); // Cierra la instancia de Realm
            System.gc(); // Libera recursos no utilizados
        }
    }

    /**
     * Logs how many rows each model class holds in the default Realm, counted across all maps. It
     * only reads and changes nothing. The infrastructure and maintenance lines carry a >>> marker.
     */
    public void countAllObjectInRealm(){
        Realm realm = Realm.getDefaultInstance();
        Log.d("REALM", "AccessControl\t" + realm.where(AccessControl.class).findAll().size());
        Log.d("REALM", "Adjustment\t" + realm.where(Adjustment.class).findAll().size());
        Log.d("REALM", "AimMap\t" + realm.where(AimMap.class).findAll().size());
        Log.d("REALM", "Authorization\t" + realm.where(Authorization.class).findAll().size());
        Log.d("REALM", "Checklist\t" + realm.where(Checklist.class).findAll().size());
        Log.d("REALM", "ChecklistCategory\t" + realm.where(ChecklistCategory.class).findAll().size());
        Log.d("REALM", "ChecklistGradeOption\t" + realm.where(ChecklistGradeOption.class).findAll().size());
        Log.d("REALM", "ChecklistGradeVal\t" + realm.where(ChecklistGradeVal.class).findAll().size());
        Log.d("REALM", "ChecklistInterface\t" + realm.where(ChecklistInterface.class).findAll().size());
        Log.d("REALM", "ChecklistSectionInterface\t" + realm.where(ChecklistSectionInterface.class).findAll().size());
        Log.d("REALM", "ChecklistStep\t" + realm.where(ChecklistStep.class).findAll().size());
        Log.d("REALM", "ChecklistStepInterface\t" + realm.where(ChecklistStepInterface.class).findAll().size());
        Log.d("REALM", "ChecklistStepTag\t" + realm.where(ChecklistStepTag.class).findAll().size());
        Log.d("REALM", "ChecklistTag\t" + realm.where(ChecklistTag.class).findAll().size());
        Log.d("REALM", "Comment\t" + realm.where(Comment.class).findAll().size());
        Log.d("REALM", "CommonExpense\t" + realm.where(CommonExpense.class).findAll().size());
        Log.d("REALM", "Concept\t" + realm.where(Concept.class).findAll().size());
        Log.d("REALM", "ConfigCostableField\t" + realm.where(ConfigCostableField.class).findAll().size());
        Log.d("REALM", "Contact\t" + realm.where(Contact.class).findAll().size());
        Log.d("REALM", "CredentialRetrieve\t" + realm.where(CredentialRetrieve.class).findAll().size());
        Log.d("REALM", "Currency\t" + realm.where(Currency.class).findAll().size());
        Log.d("REALM", "CustomField\t" + realm.where(CustomField.class).findAll().size());
        Log.d("REALM", "CustomFieldValue\t" + realm.where(CustomFieldValue.class).findAll().size());
        Log.d("REALM", "Document\t" + realm.where(Document.class).findAll().size());
        Log.d("REALM", "Event\t" + realm.where(Event.class).findAll().size());
        Log.d("REALM", "EventUser\t" + realm.where(EventUser.class).findAll().size());
        Log.d("REALM", "ExcavationStatus\t" + realm.where(ExcavationStatus.class).findAll().size());
        Log.d("REALM", "ExternalLink\t" + realm.where(ExternalLink.class).findAll().size());
        Log.d("REALM", "Group\t" + realm.where(Group.class).findAll().size());
        Log.d("REALM", "Host\t" + realm.where(Host.class).findAll().size());
        Log.d("REALM", "ImageGallery\t" + realm.where(ImageGallery.class).findAll().size());
        Log.d("REALM", "Incident\t" + realm.where(Incident.class).findAll().size());
        Log.d("REALM", "IncidentCategory\t" + realm.where(IncidentCategory.class).findAll().size());
        Log.d("REALM", "IncidentInterface\t" + realm.where(IncidentInterface.class).findAll().size());
        Log.d("REALM", "IncidentPriority\t" + realm.where(IncidentPriority.class).findAll().size());
        Log.d("REALM", "IncidentState\t" + realm.where(IncidentState.class).findAll().size());
        Log.d("REALM", ">>> Infrastructure\t" + realm.where(Infrastructure.class).findAll().size());
        Log.d("REALM", ">>> InfrastructureInterface\t" + realm.where(InfrastructureInterface.class).findAll().size());
        Log.d("REALM", "InfrastructureTextField\t" + realm.where(InfrastructureTextField.class).findAll().size());
        Log.d("REALM", "InfrastructureUpdater\t" + realm.where(InfrastructureUpdater.class).findAll().size());
        Log.d("REALM", "InfrastructureWarranty\t" + realm.where(InfrastructureWarranty.class).findAll().size());
        Log.d("REALM", "Involved\t" + realm.where(Involved.class).findAll().size());
        Log.d("REALM", "InvolvedInterface\t" + realm.where(InvolvedInterface.class).findAll().size());
        Log.d("REALM", "Layer\t" + realm.where(Layer.class).findAll().size());
        Log.d("REALM", "LineItem\t" + realm.where(LineItem.class).findAll().size());
        Log.d("REALM", ">>> Maintenance\t" + realm.where(Maintenance.class).findAll().size());
        Log.d("REALM", "MaintenanceCost\t" + realm.where(MaintenanceCost.class).findAll().size());
        Log.d("REALM", "MapGroupAuthorization\t" + realm.where(MapGroupAuthorization.class).findAll().size());
        Log.d("REALM", "MonthlyCommonExpense\t" + realm.where(MonthlyCommonExpense.class).findAll().size());
        Log.d("REALM", "MonthlyPromotionalFund\t" + realm.where(MonthlyPromotionalFund.class).findAll().size());
        Log.d("REALM", "MonthlyRent\t" + realm.where(MonthlyRent.class).findAll().size());
        Log.d("REALM", "MonthlySale\t" + realm.where(MonthlySale.class).findAll().size());
        Log.d("REALM", "Order\t" + realm.where(Order.class).findAll().size());
        Log.d("REALM", "OrderState\t" + realm.where(OrderState.class).findAll().size());
        Log.d("REALM", "OrderStateInterface\t" + realm.where(OrderStateInterface.class).findAll().size());
        Log.d("REALM", "OtherExpense\t" + realm.where(OtherExpense.class).findAll().size());
        Log.d("REALM", "PersonalDocument\t" + realm.where(PersonalDocument.class).findAll().size());
        Log.d("REALM", "Picture\t" + realm.where(Picture.class).findAll().size());
        Log.d("REALM", "PromotionalFund\t" + realm.where(PromotionalFund.class).findAll().size());
        Log.d("REALM", "RealmLong\t" + realm.where(RealmLong.class).findAll().size());
        Log.d("REALM", "RealmString\t" + realm.where(RealmString.class).findAll().size());
        Log.d("REALM", "Recurrency\t" + realm.where(Recurrency.class).findAll().size());
        Log.d("REALM", "Rent\t" + realm.where(Rent.class).findAll().size());
        Log.d("REALM", "RequestType\t" + realm.where(RequestType.class).findAll().size());
        Log.d("REALM", "Service\t" + realm.where(Service.class).findAll().size());
        Log.d("REALM", "ServiceItem\t" + realm.where(ServiceItem.class).findAll().size());
        Log.d("REALM", ">>> ScheduledMaintenance\t" + realm.where(ScheduledMaintenance.class).findAll().size());
        Log.d("REALM", "ServiceStateInterface\t" + realm.where(ServiceStateInterface.class).findAll().size());
        Log.d("REALM", "StateInterface\t" + realm.where(StateInterface.class).findAll().size());
        Log.d("REALM", "Store\t" + realm.where(Store.class).findAll().size());
        Log.d("REALM", "StoreContact\t" + realm.where(StoreContact.class).findAll().size());
        Log.d("REALM", "StoreDetail\t" + realm.where(StoreDetail.class).findAll().size());
        Log.d("REALM", "Supplier\t" + realm.where(Supplier.class).findAll().size());
        Log.d("REALM", "Tag\t" + realm.where(Tag.class).findAll().size());
        Log.d("REALM", "Task\t" + realm.where(Task.class).findAll().size());
        Log.d("REALM", "TotalValue\t" + realm.where(TotalValue.class).findAll().size());
        Log.d("REALM", "Translation\t" + realm.where(Translation.class).findAll().size());
        Log.d("REALM", "Translations\t" + realm.where(Translations.class).findAll().size());
        Log.d("REALM", "User\t" + realm.where(User.class).findAll().size());
        Log.d("REALM", "UserLocation\t" + realm.where(UserLocation.class).findAll().size());
        Log.d("REALM", "Vehicle\t" + realm.where(Vehicle.class).findAll().size());
        Log.d("REALM", "Warranty\t" + realm.where(Warranty.class).findAll().size());
        Log.d("REALM", "Worker\t" + realm.where(Worker.class).findAll().size());
        Log.d("REALM", "WorkerDocument\t" + realm.where(WorkerDocument.class).findAll().size());
        realm.close();
    }

    /**
     * Sent once, after the wait, when the run succeeds and the user is still logged in.
     */
    private void broadcastContentDownloadCompleted() {
        Intent intent = new Intent();
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_COMPLETED");
        context.sendBroadcast(intent);
    }

    /**
     * Sent for a map id of 0, or when the user is no longer logged in after the wait.
     */
    private void broadcastContentDownloadFailed() {
        Intent intent = new Intent();
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_FAILED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetChecklistInterfacesSuccess(List<ChecklistInterface> data, CountDownLatch latch) {
        Log.d(TAG,"onGetChecklistInterfacesSuccess: size: " + data.size());
        // Resets the retry round to 1 for this run; onGetChecklistInterfaceComplete raises it on
        // each retry.
        checklistIntentRetryCounter = 1;
        // Appended before any filtering, so the permission flags of every listed checklist are
        // available when the detailed versions arrive.
        downloadedChecklistInterface.addAll(data);
        List<Long> checkListIds = new ArrayList<>();
        List<SimpleChecklistInterface> downloadedCheckListInterfaces = new ArrayList<>();
        List<ChecklistInterface> storedCheckListInterfaces = new ArrayList<>();
        List<SimpleChecklistInterface> localCheckListInterfaces = new ArrayList<>();

        for(ChecklistInterface checklistInterface: data){
            SimpleChecklistInterface simpleChecklistInterface = checklistInterface.transformToSimpleChecklistInterface();
            downloadedCheckListInterfaces.add(simpleChecklistInterface);
        }

        // Obtenemos todos los checklist almacenados localmente
        Realm realm = Realm.getDefaultInstance();

        try{
            // Reads every stored checklist interface, with no filter on this map.
            storedCheckListInterfaces.addAll(realm.where(ChecklistInterface.class).findAll());
        }catch (Exception e){
            realm.cancelTransaction();
            Log.e(TAG, "saveListOnRealm: " + e);
        }

        // The simplified copies are made while this Realm is still open, because managed objects
        // cannot be read after it is closed further down.
        for (ChecklistInterface checklistInterface : storedCheckListInterfaces) {
            SimpleChecklistInterface simpleChecklistInterface = checklistInterface.transformToSimpleChecklistInterface();
            localCheckListInterfaces.add(simpleChecklistInterface);

            //En caso de que la bajada se encuentre completa eliminamos el checklist de la lista para evitar volver a descargarlo
            if(checklistInterface.isDownloadComplete()){
                data.remove(checklistInterface);
            }
        }

        for (SimpleChecklistInterface localChecklistInterface : downloadedCheckListInterfaces) {
            boolean found = false;

            // Verificar si el checklist descargado existe en localCheckListInterfaces
            for (SimpleChecklistInterface storedChecklistInterface : localCheckListInterfaces) {
                if (localChecklistInterface.getId() == storedChecklistInterface.getId()) {
                    found = true;
                    // A version mismatch means the stored copy is outdated. The completion check
                    // that follows is separate, so both checks can add the same id.
                    if (localChecklistInterface.getVersion() != storedChecklistInterface.getVersion()) {
                        checkListIds.add(localChecklistInterface.getId());
                    }
                    if(!storedChecklistInterface.isDownloadComplete()){
                        checkListIds.add(localChecklistInterface.getId());
                    }
                    break;
                }
            }

            // Si no fue encontrado, agregar a checkListIds
            if (!found) {
                checkListIds.add(localChecklistInterface.getId());
            }
        }

        //Variable global para registrar el total de la descarga
        totalChecklistSize = checkListIds.size();
        // The Realm is closed only after every stored object has been converted.
        realm.close();

        // When ids are queued, the latch is passed on for the detailed download. When nothing
        // needs fetching, the latch is counted down here instead, and a paginated event without
        // total or counter ends the checklist progress.
        if (checkListIds.size() > 0){
            // Ids are requested in lots of CHECKLIST_LOT_SIZE across NUMBER_OF_THREADS workers,
            // starting at retry round 1.
            checklistPresenter.getChecklistInterfacesByIds(this, mapId, checkListIds, latch, CHECKLIST_LOT_SIZE, NUMBER_OF_THREADS, checklistIntentRetryCounter);
        }else{
            latch.countDown();
            Intent intent = new Intent();
            intent.putExtra("type", MapSynchronizerItemEnum.ChecklistInterfaces.ordinal());
            intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED_PAGINATED");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onGetDetailedChecklistInterfaceSuccess(List<ChecklistInterface> data) {
        if(!data.isEmpty()){
            checklistCounter += data.size();
            Log.d(TAG, "onGetDetailedChecklistInterfaceSuccess: process checklist > " + checklistCounter + " de " + totalChecklistSize);
        }
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.ChecklistInterfaces.ordinal());
        intent.putExtra("total", totalChecklistSize);
        intent.putExtra("counter", checklistCounter);
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED_PAGINATED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetChecklistInterfaceError(Throwable e, AtomicInteger total) {
        Log.e(TAG, "onGetChecklistInterfaceError: " + e);
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.ChecklistInterfaces.ordinal());
        intent.putExtra("total", total.get());
        intent.putExtra("counter", checklistCounter);
        intent.putExtra("failed", true);
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED_PAGINATED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetChecklistInterfaceComplete(List<ChecklistInterface> data, List<Long> checklistToRetry, CountDownLatch latch) {
        Log.d(TAG, "onGetChecklistInterfaceSuccessComplete: " + data.size());
        Log.d(TAG, "onGetChecklistInterfaceComplete: checklistToRetry:" + checklistToRetry.size());

        // Variable para almacenar los checklist que deben ser actualizados
        List<ChecklistInterface> checklistToUpdate = new ArrayList<>();

        // Confirmar si existe data antes de continuar con el proceso
        if(!data.isEmpty()){
            // Copiar los derechos del checklist
            for(ChecklistInterface checklistOriginal: downloadedChecklistInterface){
                // Only detailed checklists whose id appears in the summary list are added to
                // checklistToUpdate and saved. The break stops the search after the first match.
                for(ChecklistInterface checklistDownloaded: data){
                    if(checklistOriginal.getId() == checklistDownloaded.getId()){
                        // The permission flags are taken from the summary entry with the same id,
                        // overwriting the values in the detailed response.
                        checklistDownloaded.setCreate(checklistOriginal.isCreate());
                        checklistDownloaded.setRead(checklistOriginal.isRead());
                        checklistDownloaded.setUpdate(checklistOriginal.isUpdate());
                        checklistDownloaded.setDelete(checklistOriginal.isDelete());
                        // Agregar el checklist a la lista de actualización
                        checklistToUpdate.add(checklistDownloaded);
                        break;
                    }
                }
            }
            Log.d(TAG, ">> onGetChecklistInterfaceComplete: init save on database");
            MapSynchronizerTask.saveListOnRealm(checklistToUpdate);
            Log.d(TAG, ">> onGetChecklistInterfaceComplete: finish save on database");
        }

        // En caso de que la consulta no haya podido obtener todas las checklist se vuelve a intentar con el listado de errores
        if(checklistToRetry.size() > 0 && checklistIntentRetryCounter < 5){
            checklistIntentRetryCounter++;
            // Incident ids from this round's checklists are collected before retrying, because the
            // next call delivers only the retried checklists.
            for(ChecklistInterface checklist: data){
                checklistIncidentInterfaceIds.addAll(checklist.getAllIncidentInterfaces());
            }
            // Retries fetch one checklist per request, using 20 workers.
            checklistPresenter.getChecklistInterfacesByIds(this, mapId, checklistToRetry, latch,1, NUMBER_OF_THREADS + 8, checklistIntentRetryCounter);
        }else{
            // Each earlier round of the retry chain added its checklists to the incident lookup.
            // The checklists delivered with this final call are added here.
            for(ChecklistInterface checklist: data){
                List<Long> ids = checklist.getAllIncidentInterfaces();
                checklistIncidentInterfaceIds.addAll(ids);
            }

            // Duplicates and zeros are dropped. Example: [4, 0, 4, 9] becomes [4, 9]; if
            // incidentInterfaceIds holds [9, 12], the overlap [9] is removed, leaving [4] to
            // fetch.
            checklistIncidentInterfaceIds = removeDuplicatesAndZeros(checklistIncidentInterfaceIds);
            // Comprobar si incidentInterfaceIds no esta vacia para continuar
            if(!incidentInterfaceIds.isEmpty()){
                //Crea una nueva lista con las mismas ids que checklistIncidentInterfaceIds
                List<Long> result = new ArrayList<>(checklistIncidentInterfaceIds);
                //retainAll ids que estan en checklistIncidentInterfaceIds y estan tambien en incidentInteraceIds
                result.retainAll(incidentInterfaceIds);
                //eliminamos en checklistIncidentInterfaceIds las ids que se encontraron anteriormente
                checklistIncidentInterfaceIds.removeAll(result);
            }
            // Nothing is fetched when every referenced incident has already been downloaded with
            // the map.
            if(!checklistIncidentInterfaceIds.isEmpty()){
                incidentPresenter.getIncidentInterfacesFromChecklist(this, checklistIncidentInterfaceIds, latch, NUMBER_OF_THREADS);
            }
            // This line counts the latch down for the checklist stream.
            // onGetIncidentsFromChecklistSuccessComplete does not count it down.
            latch.countDown();
            Log.d(TAG, "onGetChecklistInterfaceComplete: " + latch.getCount());

            Intent intent = new Intent();
            intent.putExtra("type", MapSynchronizerItemEnum.ChecklistInterfaces.ordinal());
            // The non-paginated event marks the checklist stream as finished.
            intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onGetIncidentsFromChecklistSuccessComplete(List<IncidentInterface> data, CountDownLatch latch) {
        Log.d(TAG, "onGetIncidentsFromChecklistSuccessComplete: ");
        if (!data.isEmpty()) {
            saveListOnRealm(data);
        }
    }

    @Override
    public void onErrorHandler(Throwable e, MapSynchronizerItemEnum itemType, CountDownLatch latch) {
        Log.e(TAG, "onErrorHandler: " + e + itemType.name());
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // A 401 counts down the latch like every other error and asks the receiver to log
            // out. The pool is shut down only after the await in doInBackground, because a job
            // submitted after a shutdown would be rejected.
            if (code == 401) {
                Log.e(TAG, "handleError: 401 > " + e);
                latch.countDown();
                Intent intent = new Intent();
                intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_FAILED_LOGOUT");
                context.sendBroadcast(intent);
            } else {
                latch.countDown();
                Log.e(TAG, "count: " + latch.getCount());
                Intent intent = new Intent();
                intent.putExtra("type", itemType.ordinal());
                intent.putExtra("failed", true);
                intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
                context.sendBroadcast(intent);
            }
        }else{
            latch.countDown();
            Log.e(TAG, "count: " + latch.getCount());
            Intent intent = new Intent();
            intent.putExtra("type", itemType.ordinal());
            intent.putExtra("failed", true);
            intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onGetSummarizedInfrastructuresSuccess(List<Infrastructure> data, CountDownLatch latch) {
        Log.d(TAG, "onGetSummarizedInfrastructuresSuccess: size: " + data.size());
        List<Long> infrastructureIdsToUpdate = new ArrayList<>();
        List<Long> infrastructureIdsToDelete = new ArrayList<>();

        // Obtener todos los recursos de infrastructure respecto al mapa que se esta procesando
        List<Infrastructure> storedInfrastructures = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        try{
            // Filtered by mapId, so rows belonging to other maps are never considered for deletion
            // here.
            storedInfrastructures.addAll(realm.where(Infrastructure.class).equalTo("mapId", mapId).findAll());
        }catch (Exception e){
            realm.cancelTransaction();
            Log.e(TAG, "saveListOnRealm: " + e);
        } finally {
            realm.close();
        }

        // Proceso para obtener los id de los infrastructure que no existen localmente o deben actualizarse
        for (Infrastructure downloadedItem : data) {
            boolean found = false;

            // Verificar si downloadedItem existe en storedInfrastructures
            for (Infrastructure storedInfrastructure : storedInfrastructures) {
                if (downloadedItem.equals(storedInfrastructure)) {
                    found = true;
                    if(downloadedItem.isNeedUpdate(storedInfrastructure)){
                        infrastructureIdsToUpdate.add(storedInfrastructure.getId());
                    }
                    break;
                }
            }

            // Si no fue encontrado, agregar a infrastructureIdsToUpdate
            if (!found) {
                infrastructureIdsToUpdate.add(downloadedItem.getId());
            }
        }

        // Proceso para obtener los id de los infrastructure a eliminar
        for (Infrastructure localInfrastructures : storedInfrastructures) {
            boolean found = false;

            // Verificar si localInfrastructures existe en data
            for (Infrastructure downloadedInfrastructures : data) {
                if (localInfrastructures.equals(downloadedInfrastructures)) {
                    found = true;
                    break;
                }
            }

            // Si no fue encontrado, agregar a los infrastructure a eliminar localmente
            if (!found) {
                infrastructureIdsToDelete.add(localInfrastructures.getId());
            }
        }

        Log.d(TAG, ">>> infrastructureIdsToUpdate: " + infrastructureIdsToUpdate.toString());
        Log.d(TAG, ">>> infrastructureIdsToDelete: " + infrastructureIdsToDelete.toString());

        // Deletion runs synchronously on this thread, before the detailed fetch starts.
        if(infrastructureIdsToDelete.size() > 0) {
            deleteInfrastructureObjects(infrastructureIdsToDelete);
        }
        if(infrastructureIdsToUpdate.size() > 0){
            // Starts the detailed fetch as attempt 1 and passes the latch along.
            // onGetInfrastructuresByIdsComplete counts the latch down in its final branch.
            infrastructurePresenter.getInfrastructuresByIds(this, mapId, infrastructureIdsToUpdate, latch, NUMBER_OF_THREADS, 1);
        }else{
            Log.d(TAG, "setInfrastructuresByMap: " + latch.getCount());
            // With nothing to fetch, the infrastructure stream ends here.
            latch.countDown();
            Intent intent = new Intent();
            intent.putExtra("type", MapSynchronizerItemEnum.Infrastructures.ordinal());
            intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onGetInfrastructuresByIdsComplete(List<Infrastructure> data, List<Long> infrastructureIdsToRetry, CountDownLatch latch) {
        Log.d(TAG, "onGetInfrastructuresByIdsComplete:");
        // Saved before the retry decision, so partial results are kept even if later rounds fail.
        saveListOnRealm(data);

        // En caso de que la consulta no haya podido obtener todas las infraestructuras se vuelve a intentar con el listado de errores
        if(infrastructureIdsToRetry.size() > 0 && infrastructuresIntentCounter < 5){
            infrastructuresIntentCounter++;
            infrastructurePresenter.getInfrastructuresByIds(this, mapId, infrastructureIdsToRetry, latch, NUMBER_OF_THREADS, infrastructuresIntentCounter);
        }else{
            Log.d(TAG, "setInfrastructuresByMap: " + latch.getCount());
            latch.countDown();
            Intent intent = new Intent();
            intent.putExtra("type", MapSynchronizerItemEnum.Infrastructures.ordinal());
            intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onGetCurrencies(List<Currency> data) {
        Log.d(TAG, "onGetCurrencies: ");
        if(!data.isEmpty()){
            saveListOnRealm(data);
        }
    }

    @Override
    public void onGetChecklistCategoriesSuccessComplete(List<ChecklistCategory> data, CountDownLatch latch) {
        Log.d(TAG, "onGetChecklistCategoriesSuccessComplete: ");
        if (!data.isEmpty()) {
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "checklistCategories: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.ChecklistCategories.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetChecklistConceptsSuccessComplete(List<Concept> data, CountDownLatch latch) {
        Log.d(TAG, "onGetChecklistConceptsSuccessComplete: ");
        if (!data.isEmpty()) {
            saveListOnRealm(data);
        }
        // The count-down comes after the save, so when the last count releases doInBackground
        // these rows are already committed.
        latch.countDown();
        Log.d(TAG, "checklistConcepts: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.ChecklistConcepts.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetInfrastructureInterfacesByMapSuccessComplete(List<InfrastructureInterface> data, CountDownLatch latch) {
        Log.d(TAG, "onGetInfrastructureInterfacesByMapSuccessComplete: ");
        if(!data.isEmpty()){
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "infrastructuresInterfaces: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.InfrastructureInterfaces.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetStoresByMapSuccessComplete(List<Store> data, CountDownLatch latch) {
        Log.d(TAG, "onGetStoresByMapSuccessComplete: ");
        if(!data.isEmpty()){
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "storesByMap: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.Stores.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetLayersByMapSuccessComplete(List<Layer> data, CountDownLatch latch) {
        Log.d(TAG, "onGetLayersByMapSuccessComplete: ");
        if(!data.isEmpty()){
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "layersByMap: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.Layers.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetSuppliersByMap(List<NewSupplier> data, CountDownLatch latch) {
        Log.d(TAG, "onGetSuppliersByMap: ");
        for(NewSupplier newSupplier: data){
            newSupplier.setMap_id(mapId);
            // setUuid takes no argument; NewSupplier produces the value itself.
            newSupplier.setUuid();
        }

        if(!data.isEmpty()){
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "IncidentCategories: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.Suppliers.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetIncidentCategoriesByMapSuccessComplete(List<IncidentCategory> data, CountDownLatch latch) {
        Log.d(TAG, "onGetIncidentCategoriesByMapSuccessComplete: ");
        if (!data.isEmpty()) {
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "IncidentCategories: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.IncidentCategories.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetIncidentPrioritiesSuccessComplete(List<IncidentPriority> data, CountDownLatch latch) {
        Log.d(TAG, "onGetIncidentPrioritiesSuccessComplete: ");
        if (!data.isEmpty()) {
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "incidentPriorities: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.IncidentPriorities.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetIncidentInterfacesByMapSuccessComplete(List<IncidentInterface> data, CountDownLatch latch) {
        Log.d(TAG, "onGetIncidentInterfacesByMapSuccessComplete: ");
        if(data != null && !data.isEmpty()){
            saveListOnRealm(data);
            // fromIterable without a scheduler emits synchronously, so every id is added before
            // dispose runs.
            Observable.fromIterable(data)
                    .map(IncidentInterface::getId)
                    .subscribe(incidentInterfaceIds::add)
                    .dispose();
        }
        latch.countDown();
        Log.d(TAG, "incidentInterfaces: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.IncidentInterfaces.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetPaginatedInfrastructuresSuccess(List<Infrastructure> data, int counter, int total) {
        Log.d(TAG, "onGetPaginatedInfrastructuresSuccess: " + counter + " de " + total);
        if (!data.isEmpty()) paginatedInfrastructuresCounter++;
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.Infrastructures.ordinal());
        intent.putExtra("total", total);
        intent.putExtra("counter", paginatedInfrastructuresCounter);
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED_PAGINATED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetPaginatedInfrastructuresError(Throwable e, int counter, int total) {
        Log.e(TAG, "onGetPaginatedInfrastructuresError: " + e);
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.Infrastructures.ordinal());
        intent.putExtra("total", total);
        intent.putExtra("counter", counter);
        intent.putExtra("failed", true);
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED_PAGINATED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetPaginatedInfrastructuresByMapComplete(List<Infrastructure> data, CountDownLatch latch) {
        Log.d(TAG, "onInfrastructuresByMapSuccessComplete: ");
        if(data != null && !data.isEmpty()){
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "setInfrastructuresByMap: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.Infrastructures.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetServicesByMapSuccessComplete(List<Service> data, CountDownLatch latch) {
        Log.d(TAG, "onGetServicesByMapSuccessComplete: ");
        if(data != null && !data.isEmpty()){
            saveListOnRealm(data);
        }
        latch.countDown();
        Log.d(TAG, "onGetServicesByMapSuccessComplete: " + latch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.Services.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    @Override
    public void onGetGroupsSuccessComplete(List<Group> data, CountDownLatch countDownLatch) {
        Log.d(TAG, "onGetGroupsSuccessComplete: ");
        if(data != null && !data.isEmpty()){
            saveListOnRealm(data);
        }
        countDownLatch.countDown();
        Log.d(TAG, "onGetGroupsSuccessComplete" + countDownLatch.getCount());
        Intent intent = new Intent();
        intent.putExtra("type", MapSynchronizerItemEnum.Groups.ordinal());
        intent.setAction("cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED");
        context.sendBroadcast(intent);
    }

    /**
     * Returns the values in first-seen order, with zeros and repeats removed, and leaves the input
     * list unchanged. The comparison unboxes each element, so a null element throws
     * NullPointerException. Example: [3, 0, 3, 7, 0] gives [3, 7].
     */
    public List<Long> removeDuplicatesAndZeros(List<Long> inputList) {
        // Usamos un HashSet para mantener valores únicos
        Set<Long> uniqueSet = new HashSet<>();
        List<Long> resultList = new ArrayList<>();

        for (Long number : inputList) {
            // Excluir cero y valores repetidos
            if (number != 0 && !uniqueSet.contains(number)) {
                uniqueSet.add(number);
                resultList.add(number);
            }
        }

        return resultList;
    }

    /**
     * Deletes every stored infrastructure whose id is in the list, in a single transaction. The
     * transaction is opened before the try so the catch can always cancel it, and on failure
     * nothing is deleted. Ids that are not stored are ignored.
     */
    public void deleteInfrastructureObjects(List<Long> infrastructureIdsToDelete) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        try {
            // Buscar los objetos que están en la lista de IDs
            RealmResults<Infrastructure> infrastructuresToDelete = realm.where(Infrastructure.class)
                    .in("id", infrastructureIdsToDelete.toArray(new Long[0]))
                    .findAll();

            // Eliminar los objetos encontrados
            infrastructuresToDelete.deleteAllFromRealm();

            // Confirmar la transacción
            realm.commitTransaction();

        } catch (Exception e) {
            // Manejar cualquier excepción y revertir la transacción si es necesario
            realm.cancelTransaction();
            // The exception is only printed, and the caller goes on to the detailed fetch
            // regardless.
            e.printStackTrace();
        } finally {
            // Cerrar la instancia de Realm
            realm.close();
        }
    }
}
