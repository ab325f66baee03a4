/*
 * Fetches map reference data (services, groups, stores, layers, suppliers and currencies) from the
 * connector API and forwards each result to a synchronizer callback on the Android main thread.
 * Services come either from one collection request or from a paged download spread over at most
 * nThreads concurrent page requests. Each request reads the endpoint from UserManager when called,
 * and each except getSuppliers also reads the user token. All subscriptions go into one
 * CompositeDisposable, which the Activity onStop callback clears.
 */
package cl.bribetor.aim_manager.tasks;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APICollectionResponse;
import cl.bribetor.aim_manager.api.APIPaginatedResponse;
import cl.bribetor.aim_manager.models.MapSynchronizerItemEnum;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Subclasses AppCompatActivity, so the onStop below is the Activity lifecycle callback. The fetch
 * methods themselves use only the Context passed to the constructor.
 */
public class MapSynchronizerPresenterImpl extends AppCompatActivity {

    private Context context;
    private final String TAG = "MapSynchronizerPresenter";

    private CompositeDisposable disposables = new CompositeDisposable();

    public MapSynchronizerPresenterImpl(Context context) {
        this.context = context;
    }

    void getServicesByMap(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        // The latch goes to whichever callback fires, and none of these methods counts it down.
        // The success callback has the same name as the completion callback of
        // getPaginatedServices.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getServicesByMap(mapId, userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetServicesByMapSuccessComplete(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.Services, latch)
                );

        this.disposables.add(disposable);
    }

    public void getPaginatedServices(MapSynchronizerTask pt, long mapId, CountDownLatch latch, final int nThreads) {
        Log.d(TAG, "getPaginatedServices: latchCount: " + latch.getCount());

        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);
        final int quantity = 250;

        // A raw List, filled only in the main-thread onNext with every item of each page in
        // arrival order, then passed whole to the completion callback.
        List services = new ArrayList<>();

        // Page 1 is fetched to read page_count and then fetched again inside the range. For
        // page_count 3 and nThreads 2, pages 1 and 2 start together, and page 3 starts when one of
        // them finishes. There is no retry or per-page recovery. Errors are not delayed, so any
        // page error goes to onErrorHandler and cancels the remaining pages.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getPaginatedServices(mapId, userToken, 1, quantity)
                .toFlowable()
                .map(APIPaginatedResponse::getPage_count)
                .flatMap(
                        segment -> Flowable.range(1, segment)
                                .flatMap(
                                        page -> API.getConnectorApi(apiEndpoint).getPaginatedServices(mapId, userToken, page, quantity)
                                                .toFlowable(),
                                        false, nThreads
                                )
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> services.addAll(response.getData()),
                        error -> pt.onErrorHandler(error, MapSynchronizerItemEnum.ServicesPaginated, latch),
                        () -> pt.onGetServicesByMapSuccessComplete(services, latch)
                );
        this.disposables.add(disposable);
    }

    public void getGroups(MapSynchronizerTask pt, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        // Takes no map id, and the request carries only the user token.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getGroups(userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> pt.onGetGroupsSuccessComplete(response, latch),
                        error -> pt.onErrorHandler(error, MapSynchronizerItemEnum.Groups, latch)
                );

        this.disposables.add(disposable);
    }

    void getStoresByMap(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        Disposable disposable = API.getConnectorApi(apiEndpoint).getStores(mapId, userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetStoresByMapSuccessComplete(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.Stores, latch)
                );

        this.disposables.add(disposable);
    }

    void getLayersByMap(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        Disposable disposable = API.getConnectorApi(apiEndpoint).getLayers(mapId, userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetLayersByMapSuccessComplete(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.Layers, latch)
                );

        this.disposables.add(disposable);
    }

    void getSuppliers(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);

        // Only the endpoint is used, and no user token is passed to this request.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getNewSuppliers(mapId)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetSuppliersByMap(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.Suppliers, latch)
                );

        this.disposables.add(disposable);
    }

    void getCurrencies(MapSynchronizerTaskView mapSynchronizerTaskView) {
        String userToken = UserManager.getUserToken(this.context);
        String apiEndpoint = UserManager.getEndpoint(this.context);

        // Takes no latch. Success is forwarded directly and a failure is only logged, so nothing
        // waiting on a latch depends on this call.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getCurrencies(userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mapSynchronizerTaskView::onGetCurrencies,
                        throwable -> Log.e(TAG, "getCurrencies: ", throwable)
                );

        this.disposables.add(disposable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // super.onStop() runs first. Then clear() disposes the pending requests and leaves the
        // container open for later requests.
        this.disposables.clear();
    }

}
