/*
 * Callback contract for recording a guest's exit: the updated access record on success, or the
 * error.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import cl.bribetor.aim_manager.models.GuestAccessControl;

public interface RegisterExitView {
    void onRegisterExitSuccess(GuestAccessControl guestAccessControl);
    void onRegisterExitError(Throwable throwable);
}
