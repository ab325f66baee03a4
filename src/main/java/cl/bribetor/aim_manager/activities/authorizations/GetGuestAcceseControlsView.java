/*
 * Callback contract through which a screen receives a guest's list of access-control records, or
 * the error that stopped them from loading.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import cl.bribetor.aim_manager.models.GuestAccessControl;

import java.util.List;

public interface GetGuestAcceseControlsView {
    void onGetGuestAccessControlsList(List<GuestAccessControl> guestAccessControls);

    void onGetGuestAccessControlListError(Throwable throwable);
}
