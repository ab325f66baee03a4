/*
 * Fetches checklist data for a map over the connector API with RxJava and reports each outcome to
 * a MapSynchronizerTask or MapSynchronizerTaskView. The caller's CountDownLatch is passed along so
 * the callback can count down when a step ends, and the endpoint and token are read from
 * UserManager on every call. The batch methods split ids into groups of currentThreads and keep at
 * most backThreads (or currentThreads) requests in flight. They retry on HTTP 429, collect the ids
 * that still fail, and on completion hand the downloaded lists and failed ids to
 * onGetChecklistInterfaceComplete. Every subscription goes into one CompositeDisposable that
 * onStop clears.
 */
package cl.bribetor.aim_manager.tasks;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APICollectionResponse;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.MapSynchronizerItemEnum;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.SimpleChecklistInterface;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.HttpException;

public class ChecklistPresenterImpl implements ChecklistPresenter {
    private final Context context;
    /**
     * Shared by all methods; clear cancels everything started so far but leaves the container
     * usable for later calls.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final String TAG = "ChecklistPresenterImpl";

    public ChecklistPresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * Obtiene las listas de chequeo del mapa sin necesidad de tener que pasar ID por ID
     */
    @Override
    public void getChecklistInterfaces(MapSynchronizerTask task, long mapId, CountDownLatch latch, int currentThreads) {
        Log.d(TAG, "getChecklistInterfaces: ");
        String endpoint = UserManager.getEndpoint(context);
        String api_key = UserManager.getUserToken(context);
        // Unlike the other methods, no schedulers are set here, so the callbacks run on whatever
        // thread the API call emits on.
        Disposable disposable = API.getConnectorApi(endpoint)
                .getChecklistInterfaceList(mapId, api_key, true)
                .map(APICollectionResponse::getData)
                .subscribe(checklistInterfaces -> {
                            task.onGetChecklistInterfacesSuccess(checklistInterfaces, latch);
                        },
                        throwable -> task.onErrorHandler(throwable, MapSynchronizerItemEnum.ChecklistInterfaces, latch));
        disposables.add(disposable);
    }

    @Override
    public void getDetailedChecklistInterface(MapSynchronizerTask task, long map_id, CountDownLatch latch, int currentThreads, int backThreads) {
        //Primero obtenemos las listas de chequeo y luego, por grupos de ids, pedimos las listas detalladas
        String endpoint = UserManager.getEndpoint(context);
        String api_key = UserManager.getUserToken(context);
        // Filled only by the onNext handler on the main thread, so a plain list is enough.
        ArrayList<ChecklistInterface> checklistInterfaces = new ArrayList<>();
        // Set to the total number of interfaces once the list arrives; the per-batch error
        // callback receives this counter.
        AtomicInteger counterSave = new AtomicInteger();
        ArrayList<Long> failIds = new ArrayList<>();
        Flowable<List<ChecklistInterface>> checklistInterfaceBatches = API.getConnectorApi(endpoint)
                .getChecklistInterfaceList(map_id, api_key, true)
                .map(APICollectionResponse::getData)
                .flatMap(allChecklistInterfaces -> {
                    counterSave.set(allChecklistInterfaces.size());
                    return Maybe.just(allChecklistInterfaces);
                })
                .toFlowable()
                .flatMapIterable(list -> list)
                .buffer(currentThreads)
                .flatMap((Function<List<ChecklistInterface>, Flowable<List<ChecklistInterface>>>) checklistInterfaceList -> {
                    List<Long> checklistInterfaceIds = new ArrayList<>();
                    for(ChecklistInterface checklistInterface: checklistInterfaceList){
                        checklistInterfaceIds.add(checklistInterface.getId());
                    }
                    // Up to backThreads batch requests run at once, each subscribed on its own new
                    // thread.
                    return API.getConnectorApi(endpoint).getDetailedChecklistInterfaceByIds(map_id, checklistInterfaceIds, api_key, true)
                            .onErrorResumeNext(throwable -> {
                                Log.e(TAG, "getChecklistInterfaceByIds: Error: "+throwable);
                                task.onGetChecklistInterfaceError(throwable, counterSave);
                                return Maybe.empty();
                            })
                            .map(APIObjectResponse::getData)
                            .toFlowable()
                            .subscribeOn(Schedulers.newThread());
                }, false, backThreads)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // onComplete fires only after every batch has emitted or resumed empty, and only then is
        // the collected list handed on; an error while fetching the initial list goes to
        // onErrorHandler instead.
        Disposable d = checklistInterfaceBatches.subscribe(checklistInterfaces::addAll,
                throwable -> task.onErrorHandler(throwable, MapSynchronizerItemEnum.ChecklistInterfaces, latch),
                () -> task.onGetChecklistInterfaceComplete(checklistInterfaces, failIds, latch));
        disposables.add(d);
    }

    @Override
    public void getChecklistInterfacesByIds(MapSynchronizerTask task, long map_id, List<Long> ids, CountDownLatch latch, int currentThreads, int backThreads, int counterSave) {
        /*
          Metodo para obtener las listas de chequeo por id desde la api detallada
         */
        Log.d(TAG, "getChecklistInterfacesByIds: size: "+ids.size()+" items: " + ids.toString());
        Log.d(TAG, ">> Intento:"+counterSave);
        String endpoint = UserManager.getEndpoint(context);
        String api_key = UserManager.getUserToken(context);
        List<ChecklistInterface> downloadedChecklistInterfaces = new ArrayList<>();
        // Several batches write to this list from worker threads, hence the synchronized wrapper.
        List<Long> failIds = Collections.synchronizedList(new ArrayList<>());
        // Created once per call and read by every batch's retry handler; for example, if two
        // batches each hit 429 three times, the allowance is used up after the fifth retry and the
        // sixth 429 fails.
        AtomicInteger retryCount = new AtomicInteger(0);


        Disposable dis;
        // Ids are sent in groups of currentThreads, up to backThreads groups are requested at
        // once, and delayErrors is true.
        dis = Flowable.fromIterable(ids)
                .buffer(currentThreads)
                .flatMapMaybe(idsBuffer-> API.getConnectorApi(endpoint).getDetailedChecklistInterfaceByIds(map_id, idsBuffer, api_key, true)
                            .timeout(40, TimeUnit.SECONDS)
                            .map(APIObjectResponse::getData)
                            .retryWhen(flow -> flow.flatMap( throwable -> {
                                // Each attempt is bounded by a 40 second timeout; a timeout is not
                                // an HttpException, so it goes straight to the error path.
                                if (throwable instanceof HttpException) {
                                    HttpException httpException = (HttpException) throwable;
                                    int code = httpException.code();
                                    // On 429 the request waits 2 seconds and is sent again, until
                                    // the shared count reaches five. After that, a 429 falls to
                                    // the last branch and its ids are recorded as failed.
                                    if (code == 429 && retryCount.getAndIncrement() < 5) {
                                        return Flowable.timer(2, TimeUnit.SECONDS);
                                    } else if (code == 500 || code == 503){
                                        // Ids for 500 and 503 are recorded here before the error
                                        // passes on, and the resume handler below skips these
                                        // codes so they are not added twice.
                                        failIds.addAll(idsBuffer);
                                        return Flowable.error(throwable);
                                    }else {
                                        return Flowable.error(throwable);
                                    }
                                }
                                // Non-HTTP errors, such as timeouts or connection failures, are
                                // never retried.
                                return Flowable.error(throwable);
                            }))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .onErrorResumeNext(err -> {
                                Log.e(TAG, "getChecklistInterfacesByIds: ids: "+idsBuffer+ " msg: "+err);
                                // Records the group for every other error, including a 429 once
                                // the retry allowance is used up; for example, a group that gets a
                                // 404 is recorded here, while a 503 group was already recorded.
                                if(!(err instanceof HttpException) || (((HttpException) err).code() != 500 && ((HttpException) err).code() != 503)){
                                    failIds.addAll(idsBuffer);
                                }
                                // Resuming empty keeps one failed group from ending the whole
                                // stream.
                                return Maybe.empty();
                            }), true, backThreads)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list->{
                    // Each received interface is marked as fully downloaded before it is stored
                    // and handed on as soon as it arrives.
                    for(ChecklistInterface checklistInterface: list){
                        checklistInterface.setDownloadComplete(true);
                    }
                    downloadedChecklistInterfaces.addAll(list);
                    task.onGetDetailedChecklistInterfaceSuccess(list);
                }, err->{
                    task.onErrorHandler(err, MapSynchronizerItemEnum.ChecklistInterfaces, latch);
                }, ()->{
                    // Runs once all groups have answered or resumed empty; because group errors
                    // are swallowed, onErrorHandler is reached only by errors outside the
                    // per-group chain.
                    task.onGetChecklistInterfaceComplete(downloadedChecklistInterfaces, failIds, latch);
                });
        disposables.add(dis);
    }

    @Override
    public void getChecklistInterfacesByOne(MapSynchronizerTask task, long map_id, List<SimpleChecklistInterface> ids, CountDownLatch latch, int currentThreads) {
        /*
          Metodo para obtener las listas de chequeo una por una
         */
        Log.d(TAG, "getChecklistInterfacesFromIds: " + ids.toString());
        String endpoint = UserManager.getEndpoint(context);
        String api_key = UserManager.getUserToken(context);
        List<ChecklistInterface> downloadedChecklistInterfaces = new ArrayList<>();
        List<Long> failIds = Collections.synchronizedList(new ArrayList<>());

        Disposable dis;
        // One request per checklist, using its id and version, with at most currentThreads in
        // flight.
        dis = Flowable.fromIterable(ids)
                .flatMapMaybe(id -> API.getConnectorApi(endpoint).getChecklistInterface(id.getId(), api_key, id.getVersion(), false, true)
                            .map(APIObjectResponse::getData)
                            .retryWhen(flow -> flow.flatMap( throwable -> {
                                // A 429 is retried every 5 seconds with no limit. Any other error
                                // records that checklist as failed.
                                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 429) {
                                    return Flowable.timer(5, TimeUnit.SECONDS);
                                } else {
                                    return Flowable.error(throwable);
                                }
                            }))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .onErrorResumeNext(err -> {
                                Log.e(TAG, "getIncidentsFromChecklist: " + err);
                                // Each failure adds one id, from several worker threads, which is
                                // why failIds is synchronized.
                                failIds.add(id.getId());
                                return Maybe.empty();
                            }), true, currentThreads)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checklistInterface->{
                    checklistInterface.setDownloadComplete(true);
                    // The logged count is taken before the add, so it lags by one.
                    Log.d(TAG, "getChecklistInterfacesFromIds:"+downloadedChecklistInterfaces.size()+" of "+ids.size());
                    downloadedChecklistInterfaces.add(checklistInterface);
                }, err->{
                    task.onErrorHandler(err, MapSynchronizerItemEnum.ChecklistInterfaces, latch);
                }, ()->{
                    // Unlike the batched method, there is no per-item callback; the whole list is
                    // handed on only here.
                    task.onGetChecklistInterfaceComplete(downloadedChecklistInterfaces, failIds, latch);
                });
        disposables.add(dis);
    }

    @Override
    public void getChecklistCategories(MapSynchronizerTaskView view, long mapId, CountDownLatch latch) {
        Log.d(TAG, "getChecklistCategories: ");
        String endpoint = UserManager.getEndpoint(context);
        String api_key = UserManager.getUserToken(context);
        // Categories are fetched in one request on a new thread, with the result on the main
        // thread and errors tagged with their own item kind.
        Disposable disposable = API.getConnectorApi(endpoint).getChecklistCategories(mapId, api_key)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checklistCategories -> {
                    view.onGetChecklistCategoriesSuccessComplete(checklistCategories, latch);
                }, throwable -> view.onErrorHandler(throwable, MapSynchronizerItemEnum.ChecklistCategories, latch));
        disposables.add(disposable);
    }

    @Override
    public void getChecklistConcepts(MapSynchronizerTaskView view, long mapId, CountDownLatch latch) {
        Log.d(TAG, "getChecklistConcepts: ");
        String endpoint = UserManager.getEndpoint(context);
        String api_key = UserManager.getUserToken(context);
        // Concepts are requested with the token only and not by map, so mapId is not used.
        Disposable disposable = API.getConnectorApi(endpoint).geChecklistConcepts(api_key)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checklistConcepts -> {
                    view.onGetChecklistConceptsSuccessComplete(checklistConcepts, latch);
                }, throwable -> view.onErrorHandler(throwable, MapSynchronizerItemEnum.ChecklistConcepts, latch));
        disposables.add(disposable);
    }

    @Override
    public void onStop() {
        // Uses clear rather than dispose, so this presenter can start new requests after being
        // stopped.
        disposables.clear();
    }
}
