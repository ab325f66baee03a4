/*
 * Fetches incident reference data for one map from the connector API and hands each result to a
 * synchronizer callback along with a CountDownLatch. Each fetch method reads the endpoint and user
 * token from UserManager when it is called and builds an RxJava request. The result is delivered
 * on the Android main thread, and the subscription is added to one shared CompositeDisposable,
 * which onStop clears. The three single-request methods forward the unwrapped data list. The
 * checklist method sends one request per interface id and reports the collected results when the
 * batch completes.
 */
package cl.bribetor.aim_manager.tasks;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APICollectionResponse;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.MapSynchronizerItemEnum;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class IncidentPresenterImpl implements IncidentPresenter {
    private final Context context;
    private final String TAG = "IncidentPresenterImpl";

    /**
     * Shared by all fetch methods. Each one adds its subscription here, so onStop can cancel every
     * pending request in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public IncidentPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getIncidentCategories(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        // The latch goes to whichever callback fires, success or error, and this class never
        // counts it down itself. The view callbacks therefore decide when code waiting on the
        // latch continues. The request runs on a new thread and its result arrives on the main
        // thread.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getIncidentCategoriesByMap(mapId, userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetIncidentCategoriesByMapSuccessComplete(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.IncidentCategories, latch)
                );

        this.disposables.add(disposable);
    }

    @Override
    public void getIncidentPriorities(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        Disposable disposable = API.getConnectorApi(apiEndpoint).getIncidentPriorities(mapId, userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetIncidentPrioritiesSuccessComplete(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.IncidentPriorities, latch)
                );

        this.disposables.add(disposable);
    }

    @Override
    public void getIncidentInterfacesByMap(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        Disposable disposable = API.getConnectorApi(apiEndpoint).getIncidentInterfacesByMap(mapId, userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetIncidentInterfacesByMapSuccessComplete(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.IncidentInterfaces, latch)
                );

        this.disposables.add(disposable);
    }

    @Override
    public void getIncidentInterfacesFromChecklist(MapSynchronizerTask pt, List<Long> interfacesIds, CountDownLatch latch, final int nThreads) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        // Only the main-thread onNext adds to this list, so a plain ArrayList is used, and it is
        // handed as is to the completion callback. With an empty id list, the completion callback
        // fires at once with this empty list.
        List<IncidentInterface> incidentInterfacesList = new ArrayList<>();

        // Each id becomes its own request, and the maxConcurrency argument allows at most nThreads
        // of them in flight. Results arrive in completion order, not id order. For ids 7, 8 and 9
        // with nThreads 2, the requests for 7 and 8 start first, and 9 starts when one of them
        // finishes.
        Disposable disposable = Flowable.fromIterable(interfacesIds)
                .flatMapMaybe(
                        id -> API.getConnectorApi(apiEndpoint).getIncidentInterfaces(id, userToken)
                                .map(APIObjectResponse::getData)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .onErrorResumeNext(throwable -> {
                                    // A failed id is logged and replaced by an empty Maybe, so it
                                    // is simply absent from the list and the batch still
                                    // completes. Per-id failures never reach the outer error
                                    // callback.
                                    Log.e(TAG, "getIncidentsFromChecklist: " + throwable);
                                    return Maybe.empty();
                                }),
                        false, nThreads)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        incidentInterfacesList::add,
                        error -> pt.onErrorHandler(error, MapSynchronizerItemEnum.IncidentInterfacesFromChecklist, latch),
                        () -> pt.onGetIncidentsFromChecklistSuccessComplete(incidentInterfacesList, latch)
                );
        this.disposables.add(disposable);
    }

    @Override
    public void onStop() {
        // clear() disposes the pending requests but, unlike dispose(), leaves the container open,
        // so later fetch calls on this presenter can still register their subscriptions.
        this.disposables.clear();
    }
}
