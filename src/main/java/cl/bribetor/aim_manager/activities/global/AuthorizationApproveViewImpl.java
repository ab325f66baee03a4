/*
 * Implements accept-all and reject-all for an authorization as two matching two-step flows.
 * doAcceptAllAuthorizations or doRejectAllAuthorizations prepares an AuthorizationRequest whose
 * response state is "accepted" or "rejected" and shows an UpdateAuthorizationDialogFragment,
 * handing it the authorization, the request and this object as its callback.
 * doPerformAcceptAuthorizeAll or doPerformRejectAuthorizeAll then puts the reloader view in its
 * reloading state and sends the request through API.authorizeAllPermissions. Success shows a toast
 * with the authorization id and asks the reloader view to reload; failure shows a generic error
 * toast.
 */
package cl.bribetor.aim_manager.activities.global;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.fragments.UpdateAuthorizationDialogFragment;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.AuthorizationRequest;
import cl.bribetor.aim_manager.models.authorization.AuthorizationRequestResponse;

public class AuthorizationApproveViewImpl implements AllAuthorizationApproveView {
    private static final String TAG = "AuthorizationApprove";

    /**
     * Owner of the list being changed; told when a request starts and asked to reload after a
     * success.
     */
    private AuthorizationsReloaderView reloaderView;
    /**
     * Supplies the context for toasts and API calls and the fragment manager that hosts the
     * dialog.
     */
    private AppCompatActivity activity;

    public AuthorizationApproveViewImpl(AppCompatActivity activity, AuthorizationsReloaderView reloaderView) {
        this.reloaderView = reloaderView;
        this.activity = activity;
    }

    @Override
    public void doAcceptAllAuthorizations(Authorization authorization) {
        Log.d(TAG, "doAcceptAllAuthorizations: " + authorization.getId());
        final AuthorizationRequest acceptAuthorizationRequest = new AuthorizationRequest();
        AuthorizationRequestResponse authorizationRequestResponse = new AuthorizationRequestResponse();
        authorizationRequestResponse.message = "";
        authorizationRequestResponse.state = "accepted";
        // Only the response field is set on the request before it is handed to the dialog.
        acceptAuthorizationRequest.response = authorizationRequestResponse;

        UpdateAuthorizationDialogFragment dialog = new UpdateAuthorizationDialogFragment();

        Bundle args = new Bundle();
        // The dialog receives which action it confirms through its arguments under "isAccept";
        // true here, false in the reject flow.
        args.putBoolean("isAccept", true);
        dialog.setArguments(args);
        dialog.setAllAuthorizationApproveView(this);
        dialog.setAuthorization(authorization);
        dialog.setAuthorizationRequest(acceptAuthorizationRequest);
        // The tag names the flow, so a dialog from each flow can be told apart in the fragment
        // manager.
        dialog.show(activity.getSupportFragmentManager(), "doAcceptAllAuthorizations");
    }

    @Override
    public void doPerformAcceptAuthorizeAll(final Authorization authorization, AuthorizationRequest acceptAuthorizationRequest) {
        // Signals the owner before the request is sent, so its loading state covers the whole
        // network call.
        reloaderView.reloading();
        // The callback captures the final authorization parameter, so the success and failure
        // hooks receive the same object that was sent.
        ObjectResponseCallback callback = new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object responseObject) {
                onAllAuthorizationsAccepted(authorization);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                doAcceptAllAuthorizationsFailure(authorization);
            }
        };

        // Accept and reject use the same endpoint; the request's response state is what tells them
        // apart.
        API.authorizeAllPermissions(activity, authorization.getId(), acceptAuthorizationRequest, callback);
    }

    @Override
    public void doAcceptAllAuthorizationsFailure(Authorization authorization) {
        Toast.makeText(activity, R.string.cannot_perform_this_operation, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doRejectAllAuthorizations(Authorization authorization) {
        Log.d(TAG, "doRejectAllAuthorizations: " + authorization.getId());
        final AuthorizationRequest rejectAuthorizationRequest = new AuthorizationRequest();
        AuthorizationRequestResponse authorizationRequestResponse = new AuthorizationRequestResponse();

        authorizationRequestResponse.message = "OK";
        authorizationRequestResponse.state = "rejected";
        rejectAuthorizationRequest.response = authorizationRequestResponse;


        UpdateAuthorizationDialogFragment dialog = new UpdateAuthorizationDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("isAccept", false);
        dialog.setArguments(args);
        dialog.setAllAuthorizationApproveView(this);
        dialog.setAuthorization(authorization);
        dialog.setAuthorizationRequest(rejectAuthorizationRequest);
        dialog.show(activity.getSupportFragmentManager(), "doRejectAllAuthorizations");
    }

    @Override
    public void doPerformRejectAuthorizeAll(final Authorization authorization, AuthorizationRequest rejectAuthorizationRequest) {
        Log.d(TAG, "doPerformRejectAuthorizeAll: " + authorization.getId());
        reloaderView.reloading();
        ObjectResponseCallback callback = new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object responseObject) {
                onAllAuthorizationsRejected(authorization);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                doRejectAllAuthorizationsFailure(authorization);
            }
        };
        // Same call as the accept flow; only the request object differs.
        API.authorizeAllPermissions(activity, authorization.getId(), rejectAuthorizationRequest, callback);
    }

    @Override
    public void doRejectAllAuthorizationsFailure(Authorization authorization) {
        Toast.makeText(activity, R.string.cannot_perform_this_operation, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAllAuthorizationsAccepted(Authorization authorization) {
        Log.d(TAG, "onAllAuthorizationsAccepted: " + authorization.getId());
        Resources resources = activity.getResources();
        Toast.makeText(
                activity,
                resources.getString(R.string.authorization_accept_all_success,
                        authorization.getId()),
                Toast.LENGTH_SHORT).show();
        // Reload is requested only from the success path.
        reloaderView.reload();
    }

    @Override
    public void onAllAuthorizationsRejected(Authorization authorization) {
        Log.d(TAG, "onAllAuthorizationsRejected: " + authorization.getId());
        Resources resources = activity.getResources();
        Toast.makeText(
                activity,
                resources.getString(R.string.authorization_reject_all_success,
                        authorization.getId()),
                Toast.LENGTH_SHORT).show();
        reloaderView.reload();
    }
}
