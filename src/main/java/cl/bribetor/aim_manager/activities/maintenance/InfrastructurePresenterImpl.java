package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Context;

import com.google.gson.JsonObject;

import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIObjectResponse;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * PUTs an infrastructure of the current map with the session's endpoint and token.
 */
public class InfrastructurePresenterImpl implements InfrastructurePresenter {

    private final Context context;

    public InfrastructurePresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void newUpdateInfrastructure(final InfrastructureFormView view, String infrastructureId, JsonObject parameters) {
        API.getConnectorApi(UserManager.getEndpoint(context))
                .newUpdateInfrastructure(UserManager.getMapId(context), infrastructureId, UserManager.getUserToken(context), parameters)
                .map(APIObjectResponse::getData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onUpdateInfrastructureSuccess, view::onUpdateInfrastructureError);
    }
}
