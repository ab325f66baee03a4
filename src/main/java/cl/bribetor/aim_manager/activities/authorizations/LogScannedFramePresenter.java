/*
 * Sends a scanned frame to the connector API for the signed-in user's endpoint and token, after
 * stamping the frame with the user's map id. It reports the frame the server returns, or the
 * failure, to a LogScannedFrameView on the main thread. Only the latest subscription is kept, in a
 * single field, so starting a new upload replaces the reference to any earlier one.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.content.Context;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.models.ScannedFrame;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LogScannedFramePresenter {

    private Disposable disposable;
    private Context context;

    public LogScannedFramePresenter(Context context) {
        this.context = context;
    }

    public void doLogScannedFrame(ScannedFrame frame, LogScannedFrameView view) {
        long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        // The same map id goes into the frame body and into the request call, so the two always
        // agree.
        frame.mapId = mapId;

        disposable = API.getConnectorApi(endpoint)
                .createFrame(token, mapId, frame)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onScannedFrameSuccess,
                        error -> view.onScannedFrameError(error, frame),
                        () -> {
                        });
    }

    public void onStop() {
        if (disposable != null && !disposable.isDisposed()) {
            context = null;
        }
    }
}
