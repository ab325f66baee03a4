/*
 * Declares callbacks for accepting or rejecting every permission of an authorization at once. In
 * the shown implementation each side has a step that opens a dialog, a step that sends the
 * request, a failure hook, and a success hook that asks the owner to reload.
 */
package cl.bribetor.aim_manager.activities.global;

import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.AuthorizationRequest;

public interface AllAuthorizationApproveView {

    void doAcceptAllAuthorizations(Authorization authorization);

    void doAcceptAllAuthorizationsFailure(Authorization authorization);

    void doPerformAcceptAuthorizeAll(Authorization authorization, AuthorizationRequest acceptAuthorizationRequest);

    void doRejectAllAuthorizations(Authorization authorization);

    void doRejectAllAuthorizationsFailure(Authorization authorization);

    void doPerformRejectAuthorizeAll(Authorization authorization, AuthorizationRequest rejectAuthorizationRequest);

    void onAllAuthorizationsAccepted(Authorization authorization);

    void onAllAuthorizationsRejected(Authorization authorization);
}
