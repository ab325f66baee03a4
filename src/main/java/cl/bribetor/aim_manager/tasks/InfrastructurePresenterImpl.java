/*
 * Downloads infrastructure records for a map from the connector API and reports them to the
 * synchronizer task. It chooses between a full paged download and a summary request depending on
 * whether the map is already stored in the local Realm database. The paged and id-based fetches
 * run parallel requests bounded by nThreads and retry some HTTP status codes after a wait. They
 * turn per-item failures into callbacks or failed-id lists, so a batch still completes. Results
 * are gathered on the Android main thread, and every subscription is added to one
 * CompositeDisposable.
 */
package cl.bribetor.aim_manager.tasks;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APICollectionResponse;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.api.APIPaginatedResponse;
import cl.bribetor.aim_manager.models.DownloadedMap;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureClass;
import cl.bribetor.aim_manager.models.InfrastructureMapper;
import cl.bribetor.aim_manager.models.MapSynchronizerItemEnum;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.HttpException;

public class InfrastructurePresenterImpl implements InfrastructurePresenter {

    private final Context context;
    private final String TAG = "InfrastructurePresenter";
    private final CompositeDisposable disposables = new CompositeDisposable();

    public InfrastructurePresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getSummarizedInfrastructures(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        Disposable disposable = API.getConnectorApi(apiEndpoint).getSummarizedInfrastructures(mapId, userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetSummarizedInfrastructuresSuccess(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.InfrastructureSummarized, latch)
                );

        this.disposables.add(disposable);
    }

    @Override
    public void getInfrastructuresInterfaces(MapSynchronizerTaskView mapSynchronizerTaskView, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);
        // Each call sends a newly generated UUID string as the third request argument.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getInfrastructureInterfacesByMap(mapId, userToken, UUID.randomUUID().toString())
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> mapSynchronizerTaskView.onGetInfrastructureInterfacesByMapSuccessComplete(response, latch),
                        error -> mapSynchronizerTaskView.onErrorHandler(error, MapSynchronizerItemEnum.InfrastructureInterfaces, latch)
                );

        this.disposables.add(disposable);
    }

    @Override
    public void getOldInfrastructuresByMap(MapSynchronizerTask pt, long mapId, CountDownLatch latch) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        // Fetches the whole map in one unpaged request. The result goes to the same completion
        // callback as the paged download, so the task receives the list the same way on both
        // paths.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getInfrastructuresByMap(mapId, userToken)
                .map(APICollectionResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> pt.onGetPaginatedInfrastructuresByMapComplete(response, latch),
                        error -> pt.onErrorHandler(error, MapSynchronizerItemEnum.Infrastructures, latch)
                );

        this.disposables.add(disposable);
    }

    @Override
    public void getPaginatedInfrastructuresByMap(MapSynchronizerTask pt, long mapId, CountDownLatch latch, final int nThreads, Boolean minifiedVersion) {
        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);
        // Page size is 250 items for the minified form and 12 otherwise. minifiedVersion is
        // unboxed here, so it must not be null.
        final int quantity = minifiedVersion ? 250 : 12;

        // Total pages
        AtomicInteger totalPages = new AtomicInteger();
        InfrastructureMapper infrastructureMapper = new InfrastructureMapper();

        // Only the main-thread onNext appends to this list, and it is then passed whole to the
        // completion callback.
        List<Infrastructure> allInfrastructures = new ArrayList<>();

        // Page 1 is requested first to learn the page count. If it fails, the error is logged and
        // onErrorComplete turns it into an empty result. No pages are then fetched, and the
        // completion callback receives an empty list.
        Disposable disposable = API.getConnectorApi(apiEndpoint).getPaginatedInfrastructuresByMap(mapId, userToken, 1, quantity, true, minifiedVersion)
                .doOnError(e -> Log.e(TAG, "getPaginatedInfrastructuresByMap: page 1", e))
                .onErrorComplete()
                .flatMap(response -> {
                    // Stored for the per-page error callback, which reports total_pages, while the
                    // range of pages fetched comes from page_count. Page 1 is requested again
                    // inside that range. For page_count 5 and nThreads 3, pages 1 to 5 are
                    // requested with at most three in flight, and each response is handled as it
                    // arrives, in any order.
                    totalPages.set(response.getTotal_pages());
                    return Maybe.just(response);
                })
                .toFlowable()
                .map(APIPaginatedResponse::getPage_count)
                .flatMap(
                        segment -> Flowable.range(1, segment)
                                .flatMap(
                                        page -> API.getConnectorApi(apiEndpoint).getPaginatedInfrastructuresByMap(mapId, userToken, page, quantity, true, minifiedVersion)
                                                .retryWhen(throwable -> throwable.flatMap(
                                                        error -> {
                                                            // Errors that are not HTTP errors, such as
                                                            // connection failures, are not retried and go
                                                            // straight to the page error handler.
                                                            if (!(error instanceof HttpException)) {
                                                                return Flowable.error(error);
                                                            }
                                                            int errorCode = ((HttpException) error).code();
                                                            // For 422, 429 and 503 the code waits 20 seconds,
                                                            // and the timer tick resubscribes to the same page
                                                            // request. No count limits these retries.
                                                            if (errorCode == 422 || errorCode == 429 || errorCode == 503) {
                                                                return Flowable.timer(20, TimeUnit.SECONDS);
                                                            }

                                                            return Flowable.error(error);
                                                        }
                                                ))
                                                .onErrorResumeNext(error -> {
                                                    // A page that still fails is reported with its page
                                                    // number and the stored total and then dropped. The
                                                    // other pages continue, and the stream can still
                                                    // complete.
                                                    pt.onGetPaginatedInfrastructuresError(error, page, totalPages.get());
                                                    return Maybe.empty();
                                                })
                                                .toFlowable()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(Schedulers.computation()),
                                        false, nThreads
                                )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Each page is mapped to Infrastructure objects and appended to the
                            // running list. It is also reported on its own, with its page number
                            // and page count.
                            List<Infrastructure> infrastructures = new ArrayList<>();
                            for (InfrastructureClass responseItem : response.getData()) {
                                Infrastructure infra = infrastructureMapper.mapInfrastructureClassToInfrastructure(responseItem);
                                infrastructures.add(infra);
                            }
                            allInfrastructures.addAll(infrastructures);
                            pt.onGetPaginatedInfrastructuresSuccess(infrastructures, response.getPage(), response.getPage_count());
                        },
                        error -> pt.onErrorHandler(error, MapSynchronizerItemEnum.InfrastructuresPaginated, latch),
                        () -> pt.onGetPaginatedInfrastructuresByMapComplete(allInfrastructures, latch)
                );
        this.disposables.add(disposable);
    }

    @Override
    public void getInfrastructuresByMap(MapSynchronizerTask pt, long mapId, CountDownLatch latch, final int nThreads, Boolean minifiedVersion) {
        // A map with no local DownloadedMap record gets the full paged download, and a map already
        // stored gets only the summarized list.
        if (!isMapBeforeDownloaded(mapId)) {  // if map wasn't download before
            this.getPaginatedInfrastructuresByMap(pt, mapId, latch, nThreads, minifiedVersion);
        } else {
            this.getSummarizedInfrastructures(pt, mapId, latch);
        }
    }

    /**
     * Returns whether a DownloadedMap with this id exists in the default Realm. The Realm instance
     * is opened and closed on the calling thread within this call, and any exception during the
     * query gives false.
     */
    public boolean isMapBeforeDownloaded(long mapId) {
        boolean result = false;
        Realm realm = Realm.getDefaultInstance();
        try {
            result = realm.where(DownloadedMap.class).equalTo("id", mapId).findFirst() != null;
        } catch (Exception e) {
            Log.e(TAG, "isMapBeforeDownloaded: " + e);
            realm.cancelTransaction();
            return false;
        } finally {
            realm.close();
        }
        return result;
    }

    @Override
    public void getInfrastructuresByIds(MapSynchronizerTask pt, long mapId, List<Long> infraIds, CountDownLatch latch, int nThreads, int IntentId) {
        Log.d(TAG, ">> Intent:" + IntentId);
        // infraIds must be non-null, because its size is read before any request starts.
        Log.d(TAG, "getInfrastructuresByIds: size: " + infraIds.size() + "items: " + infraIds.toString());

        String apiEndpoint = UserManager.getEndpoint(this.context);
        String userToken = UserManager.getUserToken(this.context);

        InfrastructureMapper mapper = new InfrastructureMapper();
        List<Infrastructure> infrastructures = new ArrayList<>();
        // Synchronized because ids are added from the background threads that run the requests and
        // the retry rule, while the main thread reads the list at completion.
        List<Long> failedIdsList = Collections.synchronizedList(new ArrayList<>());
        // A single budget of 429 retries shared by every id in this batch, not one per id.
        AtomicInteger retries = new AtomicInteger(0);

        // Each id is fetched with at most nThreads requests in flight. Every per-id error is
        // swallowed below, so a failing id does not end the batch.
        Disposable disposable = Flowable.fromIterable(infraIds)
                .flatMapMaybe(id -> API.getConnectorApi(apiEndpoint).getInfrastructure(mapId, id.toString(), userToken)
                                .timeout(40, TimeUnit.SECONDS)
                                .map(APIObjectResponse::getData)
                                .retryWhen(throwable -> retryWhenMethod(failedIdsList, retries, id, throwable))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .onErrorResumeNext(throwable -> {
                                    Log.e(TAG, "getChecklistInterfacesByIds: ids: " + id + " msg: " + throwable);
                                    // A timeout is not an HttpException, so it is not retried and
                                    // ends here, where its id is recorded as failed, as are other
                                    // errors such as a 429 past the budget. A 500 or 503 was
                                    // recorded already.
                                    if (!(throwable instanceof HttpException) || (((HttpException) throwable).code() != 500 && ((HttpException) throwable).code() != 503)) {
                                        failedIdsList.add(id);
                                    }
                                    return Maybe.empty();
                                }),
                        true, nThreads)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> infrastructures.add(mapper.mapInfrastructureClassToInfrastructure(response)),
                        error -> pt.onErrorHandler(error, MapSynchronizerItemEnum.InfrastructureSummarized, latch),
                        () -> pt.onGetInfrastructuresByIdsComplete(infrastructures, failedIdsList, latch)
                );

        this.disposables.add(disposable);
    }

    /**
     * Retry rule for one id. A 429 waits 2 seconds while the shared budget lasts. A 500 or 503
     * records the id as failed and stops. Everything else stops and is recorded by the handler.
     */
    private Flowable<Long> retryWhenMethod(List<Long> failedIdsList, AtomicInteger retries, Long id, Flowable<Throwable> throwableFlowable) {
        // Each error the request emits becomes either a timer, whose tick resubscribes the
        // request, or an error, which stops retrying and passes the error on to onErrorResumeNext.
        return throwableFlowable.flatMap(error -> {
            if (error instanceof HttpException) {
                HttpException httpError = ((HttpException) error);
                int errorCode = httpError.code();
                // getAndIncrement returns the old value, so counter values 0 to 4 allow five 429
                // retries in total across all ids. The sixth 429 anywhere in the batch reads 5 and
                // fails the check. It matches neither branch and falls through to the final error,
                // and the handler then records the id.
                if (errorCode == 429 && retries.getAndIncrement() < 5) {
                    return Flowable.timer(2, TimeUnit.SECONDS);
                } else if (errorCode == 500 || errorCode == 503) {
                    // Recorded here because the handler below skips 500 and 503, so the id is
                    // listed once.
                    failedIdsList.add(id);
                    return Flowable.error(error);
                }
            }
            return Flowable.error(error);
        });
    }

}
