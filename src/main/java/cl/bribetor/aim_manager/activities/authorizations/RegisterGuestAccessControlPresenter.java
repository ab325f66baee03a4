/*
 * Creates a new guest access record on the connector API using the signed-in user's map, endpoint
 * and token, then hands the saved record or the error to a CreateGuestAcessControlView on the main
 * thread. The map id is written into the caller's record before sending, so the request body
 * carries it. Each request's subscription joins one CompositeDisposable. onStop disposes it,
 * cancelling any pending request, and clears the context, so later calls need a new presenter, as
 * the activity's onRestart provides.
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

public class RegisterGuestAccessControlPresenter {

    private CompositeDisposable disposables = new CompositeDisposable();
    private Context context;

    public RegisterGuestAccessControlPresenter(Context context) {
        this.context = context;
    }

    public void doRegisterGuestAccessControl(CreateGuestAcessControlView view, GuestAccessControl guestAccessControl) {
        long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        // This changes the caller's object, so the record handed in comes back carrying the user's
        // map id even if the request fails.
        guestAccessControl.mapId = mapId;

        Disposable d = API.getConnectorApi(endpoint)
                .createGuestAccessControl(token, guestAccessControl)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onCreateGuestAccessControl,
                        view::onCreateGuestAccessControlError,
                        () -> {
                        });
        disposables.add(d);

    }

    public void onStop() {
        // Once disposed, the CompositeDisposable disposes any subscription added later, so
        // requests on this instance would be cancelled at once.
        if (!disposables.isDisposed()) disposables.dispose();
        context = null;
    }
}
