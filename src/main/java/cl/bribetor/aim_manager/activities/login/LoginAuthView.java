/*
 * Callbacks the login presenter uses to report each of its three requests back to the screen, as
 * either the parsed model or the thrown exception.
 */
package cl.bribetor.aim_manager.activities.login;

import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.User;

public interface LoginAuthView {
    void onGetLoginV2Success(User GetLoginV2Response);
    void onGetLoginV2Error(Throwable exception);
    void onGetHostV2Success(Host GetHostV2Response);
    void onGetHostV2Error(Throwable exception);
    void onGetSessionV2Success(User GetSessionV2Response);
    void onGetSessionV2Error(Throwable exception);
}
