/*
 * Fetches maintenance calendar events over the network and hands them to a
 * MaintenanceCalendarView. Each call reads the endpoint, user token and map id stored for the
 * user. It runs the request on a new thread and observes the result on the Android main thread, so
 * the view's callbacks can update widgets directly.
 */
package cl.bribetor.aim_manager.activities.maintenance.calendar;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MaintenanceCalendarPresenterImpl implements MaintenanceCalendarPresenter {

    private final Context context;
    /**
     * Holds each request's subscription; one is added per call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final String TAG = "MaintenanceCalImpl";

    public MaintenanceCalendarPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getInfrastructureCalendarEvents(final MaintenanceCalendarView view, String start, String end) {
        Log.d(TAG, "getInfrastructureCalendarEvents: ");
        String baseUrl = UserManager.getEndpoint(context);
        String userToken = UserManager.getUserToken(context);
        long mapId = UserManager.getMapId(context);

        // The map id, token, a true flag and both dates are passed positionally to the API. The
        // result goes straight to the view's success callback, and any error goes to its error
        // callback.
        Disposable disposable = API.getConnectorApi(baseUrl)
                .getInfrastructureMaintenanceCalendar(mapId, userToken, true, start, end)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetInfrastructureCalendarEventsSuccess,
                        view::onGetInfrastructureCalendarEventsError);

        disposables.add(disposable);
    }
}
