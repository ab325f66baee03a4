/*
 * Runs the guest-registration requests for a CreateGuestView: finding or creating a contact,
 * creating a contact from a retrieved credential, and validating a credential. Most methods read
 * the endpoint and user token from UserManager through the stored context; validation instead uses
 * the credentials endpoint string resource. Each call subscribes on a new thread, reports to the
 * view on the main thread, and keeps its subscription in one CompositeDisposable. onStop disposes
 * them all and drops the context, so the presenter is not reused after it.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIService;
import cl.bribetor.aim_manager.models.AimContact;
import cl.bribetor.aim_manager.models.CredentialRetrieve;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterGuestPresenter {
    private Context context;
    /**
     * Holds every live request so onStop can cancel them together; once disposed, anything added
     * later is disposed at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    public RegisterGuestPresenter(Context context) {
        this.context = context;
    }
    public void doRegisterGuest(CreateGuestView view, AimContact contact) {
        Long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        APIService apiService = API.getConnectorApi(endpoint);
        Log.d("RegisterGuestPresenter", "doRegisterGuest: ");
        // Falls back to creating the contact when the search fails
        Maybe<AimContact> createObservable = apiService.createContact(token, contact);
        // A found contact goes to onGuestCreated; a search that completes empty ends in the no-op
        // completion handler, so the view hears nothing and no contact is created.
        Disposable disposable = apiService.search(token, contact.identification)
                .onErrorResumeNext(createObservable)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGuestCreated, view::onGuestError, () -> {});
        disposables.add(disposable);
    }
    /**
     * One request with no search step; it reports through the same onGuestCreated and onGuestError
     * callbacks as doRegisterGuest.
     */
    public void doRegisterGuestV2(CreateGuestView view, CredentialRetrieve credentialRetrieve) {
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        APIService apiService = API.getConnectorApi(endpoint);
        Disposable disposable = apiService.createContactV2(token, credentialRetrieve)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGuestCreated, view::onGuestError, () -> {});
        disposables.add(disposable);
    }
    public void doPostIsValidCredential(CreateGuestView view, JsonObject body) {
        // Uses the credentials endpoint from resources rather than UserManager, and sends the body
        // with no user token.
        APIService apiService = API.getConnectorApi(context.getString(cl.bribetor.aim_manager.R.string.credentials_endpoint));
        Disposable disposable = apiService.getValidateCredential(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetValidCredentialSuccess, view::onGetValidCredentialError, () -> {});
        disposables.add(disposable);
    }
    public void onStop() {
        // Clearing the context means any later request would read UserManager with a null context.
        if (!disposables.isDisposed()) disposables.dispose();
        this.context = null;
    }
}
