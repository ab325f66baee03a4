/*
 * Looks up a guest contact by identification on the connector API, using the signed-in user's
 * endpoint and token, and hands the found contact or the error to a GetGuestView on the main
 * thread. Each lookup's subscription joins one shared CompositeDisposable, so onStop cancels every
 * pending lookup at once. onStop also clears the context, and a disposed CompositeDisposable
 * disposes anything added to it later, so a stopped presenter should be replaced rather than
 * reused.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.content.Context;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetGuestPresenter {

    private CompositeDisposable disposables = new CompositeDisposable();
    private Context context;

    public GetGuestPresenter(Context context) {
        this.context = context;
    }

    public void doGetGuest(GetGuestView view, String identification) {
        long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // The request runs on a new thread and results come back on the Android main thread, so
        // the view callbacks can touch widgets directly; the completion signal is ignored.
        Disposable d = API.getConnectorApi(endpoint)
                .search(token, identification)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onGetGuest,
                        view::onGetGuestError,
                        () -> {
                        }
                );
        disposables.add(d);
    }

    public void onStop() {
        // Disposing cancels lookups still in flight, so no callback reaches a view that has
        // stopped.
        if (!disposables.isDisposed()) disposables.dispose();
        context = null;
    }
}
