/*
 * Callback a screen receives when a guest access control is chosen.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import cl.bribetor.aim_manager.models.GuestAccessControl;

public interface RegisterOutputListener {
    void onRegisterOutputSelected(GuestAccessControl accessControl);
}
