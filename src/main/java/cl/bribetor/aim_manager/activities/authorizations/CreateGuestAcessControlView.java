package cl.bribetor.aim_manager.activities.authorizations;

import cl.bribetor.aim_manager.models.GuestAccessControl;

/**
 * Callbacks of RegisterGuestAccessControlPresenter, delivered on the main thread.
 */
public interface CreateGuestAcessControlView {
    void onCreateGuestAccessControl(GuestAccessControl guestAccessControl);
    void onCreateGuestAccessControlError(Throwable throwable);
}
