/*
 * Callback contract for a guest lookup: either the contact that was found or the lookup error.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import cl.bribetor.aim_manager.models.AimContact;

public interface GetGuestView {
    void onGetGuest(AimContact contact);

    void onGetGuestError(Throwable throwable);
}
