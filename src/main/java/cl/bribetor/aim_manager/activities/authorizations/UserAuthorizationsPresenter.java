/*
 * Issues the credential and authorization requests behind the user authorizations screen and
 * passes the results to that activity. Frame parsing and credential validation go to the
 * credentials endpoint string resource without a token; the other calls take the endpoint, token
 * and map id from UserManager through the held context. Every request runs on a new thread,
 * reports on the main thread, and is added to one CompositeDisposable that onStop disposes. Two
 * store and worker lookups zip parallel requests, but their results are only logged or dropped
 * here.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIService;
import cl.bribetor.aim_manager.models.StoreAccess;
import cl.bribetor.aim_manager.models.StoreResume;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonObject;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserAuthorizationsPresenter {
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the context that later calls use to read UserManager and string resources.
     */
    public void setContext(Context context) {
        this.context = context;
    }
    public UserAuthorizationsPresenter(Context context) {
        this.context = context;
    }
    private final CompositeDisposable disposables = new CompositeDisposable();
    public void doPostScannedFrame(UserAuthorizationsActivity view, JsonObject bodyObj) {
        // Sends the scanned frame body as given; parsed credentials or the error go back to the
        // activity.
        APIService apiService = API.getConnectorApi(context.getString(cl.bribetor.aim_manager.R.string.credentials_endpoint));
        Disposable disposable = apiService.parseScannedFrame(bodyObj)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetScannedFrameSuccess, view::onGetScannedFrameError);
        disposables.add(disposable);
    }
    /**
     * Both the national identification and the contact id are sent to the search;
     * searchedCredentialNationalIdentity is only echoed back when nothing is found.
     */
    public void doSearchScannedFrame(UserAuthorizationsActivity view, String nationalIdentification, String searchedContactId, String searchedCredentialNationalIdentity) {
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        APIService apiService = API.getConnectorApi(endpoint);
        Disposable disposable = apiService.getCredentialSearch(token, nationalIdentification, searchedContactId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // A response with null data counts as "not found" rather than as an
                            // error.
                            if (response.getData() != null) {
                                view.onGetSearchCredentialSuccess(response.getData());
                            } else {
                                view.onGetSearchCredentialComplete(searchedCredentialNationalIdentity);
                            }
                        }, view::onGetSearchCredentialError);
        disposables.add(disposable);
    }
    public void doGeWorkerFromAllSources(UserAuthorizationsActivity view,String contactId, String credentialId){
        Long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        List<Maybe<?>> lista = new ArrayList<>();
        APIService apiService = API.getConnectorApi(endpoint);
        APIService apiService1 =  API.getConnectorApi(endpoint);
        lista.add(apiService.getMaybeWorkerByIdentification(token,credentialId));
        lista.add(apiService1.getMaybeWorkerByContactId(token , contactId));
        // zip emits only when both lookups emit; if either completes empty, the whole request
        // completes without output, and either error goes to onGetScannedFrameError. The array
        // holds results in list order: worker by identification, then worker by contact id.
        Disposable disposable = Maybe.zip(lista,(results)->{
            Log.d("hi",String.valueOf(results.length));
            return results;
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((res)-> Log.d("hi",String.valueOf(res.length)),view::onGetScannedFrameError,()->{});
        disposables.add(disposable);
    }
    public void doGetAuthorizationsByCredential(UserAuthorizationsActivity view,String credentialId){
        Long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

    }
    public void doGetStoreAuthorizationsByCredentialId(UserAuthorizationsActivity view, String authCredentialId, String contactId){
        Long mapId = UserManager.getMapId(context);
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        List<Maybe<?>> lista = new ArrayList<>();

        APIService apiService =  API.getConnectorApi(endpoint);
        // Requests page 0 with page size 100 of the stores authorized for the credential within
        // the current map.
        lista.add(apiService.getAuthorizationsStoresByCredentialId(authCredentialId, mapId, token,0,100));

        APIService apiService1 =  API.getConnectorApi(endpoint);
        lista.add(apiService1.getMaybeWorkerByContactId(token , contactId));

        APIService apiService2 =  API.getConnectorApi(endpoint);
        int page =0;
        int pageSize =100;
        ArrayList<StoreAccess> storeAccessControlList = new ArrayList<>();

        // Same zip rules as in doGeWorkerFromAllSources: one empty source ends it with no output,
        // and an error from either source goes to onGetScannedFrameError.
        Disposable disposable = Maybe.zip(lista,(results)->{
            Log.d("hi",String.valueOf(results.length));
            return results;
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((res)-> {
                },view::onGetScannedFrameError,()->{});
        disposables.add(disposable);

        // Loads the access controls of the first store found for the credential
        disposables.add(apiService2.getAuthorizationsStoresByCredentialId(authCredentialId, mapId, token,page,pageSize)
                .flatMap(storeAccessControlAPIResponse -> {
                    // Only the first store of the page is wrapped into storeAccessControlList,
                    // because the loop breaks after one pass; its id then selects the
                    // access-control request.
                    if (storeAccessControlAPIResponse.getData().size()>0) {
                        for (StoreResume storeResume : storeAccessControlAPIResponse.getData()) {
                            StoreAccess storeAccess = new StoreAccess(storeResume);
                            storeAccessControlList.add(storeAccess);
                            break;
                        }
                        return API.getConnectorApi(endpoint).getMaybeAccessControlsByCredential(token,authCredentialId,storeAccessControlAPIResponse.getData().get(0).getId());
                    }
                    // An empty page completes the chain without asking for access controls.
                    return Maybe.empty();
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result)->{

                },view::onGetScannedFrameError,()->{}));
    }
    public void doGetMapCredentialsType(UserAuthorizationsActivity view) {
        String endpoint = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // The map id scopes the credential types to the user's current map.
        long mapId = UserManager.getMapId(context);
        Disposable disposable = API.getConnectorApi(endpoint).getMapCredentialType(mapId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetMapCredentialTypeSuccess, view::onGetMapCredentialTypeError);
        disposables.add(disposable);
    }
    public void doGetValidCredential(UserAuthorizationsActivity view, JsonObject jsonObject) {
        APIService apiService = API.getConnectorApi(context.getString(cl.bribetor.aim_manager.R.string.credentials_endpoint));
        // Same validation request as RegisterGuestPresenter.doPostIsValidCredential, reported to
        // this activity instead.
        Disposable disposable = apiService.getValidateCredential(jsonObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetValidCredentialSuccess, view::onGetValidCredentialError, () -> {});
        disposables.add(disposable);
    }
    public void onStop() {
        // After this the composite stays disposed, so this presenter cannot start new requests;
        // context is kept.
        if (!disposables.isDisposed()) disposables.dispose();
    }
}
