/*
 * Callback run after an Authorization changes, so a screen can redraw it.
 */
package cl.bribetor.aim_manager.activities.global.fragments;

import cl.bribetor.aim_manager.models.authorization.Authorization;

public interface AuthorizationUpdatedListener {
    void onAuthorizationUpdated(Authorization authorization);
}
