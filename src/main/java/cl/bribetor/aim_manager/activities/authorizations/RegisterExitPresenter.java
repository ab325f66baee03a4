/*
 * Records a guest's exit by sending an access record's id and the user token to the connector API,
 * then reports the returned record or the error to a RegisterExitView on the main thread. Each
 * request's subscription is pooled in one CompositeDisposable. onStop disposes it, cancelling
 * pending requests, and clears the context, so a stopped presenter should be replaced rather than
 * reused.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.content.Context;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.models.GuestAccessControl;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterExitPresenter {

    private CompositeDisposable disposables = new CompositeDisposable();
    private Context context;

    public RegisterExitPresenter(Context context) {
        this.context = context;
    }

    public void doRegisterGuestAccessControl(RegisterExitView view, GuestAccessControl guestAccessControl) {
        long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        guestAccessControl.mapId = mapId;

        // guestAccessControl.id picks which existing record is closed, so it must hold an id the
        // server issued, such as one from the loaded access list.
        Disposable d = API.getConnectorApi(endpoint)
                .exitAccessControl(guestAccessControl.id, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onRegisterExitSuccess,
                        view::onRegisterExitError,
                        () -> {
                        });
        disposables.add(d);

    }

    public void onStop() {
        if (!disposables.isDisposed()) disposables.dispose();
        context = null;
    }


}
