/*
 * Loads a guest's access controls. At each call it reads the map id, endpoint and token from
 * UserManager, builds the connector API for that endpoint and asks it for the contact's access
 * controls. The request runs on a new thread, and its list or its error goes to the view's
 * callbacks on the main thread. Each subscription is added to disposables.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.content.Context;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.models.AimContact;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a guest's access controls on the session's map and reports them to a
 * GetGuestAcceseControlsView on the main thread.
 */
public class GetAccessControlListPresenter {

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Used only to read the session values from UserManager.
     */
    private Context context;

    public GetAccessControlListPresenter(Context context) {
        this.context = context;
    }

    /**
     * contact must not be null, since its id is read while the request is built.
     */
    public void doGetAccessControls(GetGuestAcceseControlsView view, AimContact contact) {
        long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // Completion does nothing; results arrive through onGetGuestAccessControlsList and errors
        // through onGetGuestAccessControlListError.
        Disposable d = API.getConnectorApi(endpoint)
                .getGuestAccessContols(token, mapId, contact.id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onGetGuestAccessControlsList,
                        view::onGetGuestAccessControlListError,
                        () -> {
                        }
                );
        disposables.add(d);
    }
}
