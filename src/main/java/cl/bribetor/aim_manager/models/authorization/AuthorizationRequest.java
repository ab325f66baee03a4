package cl.bribetor.aim_manager.models.authorization;

/**
 * Holds the answer that API.authorizeAllPermissions sends for a whole authorization.
 */
public class AuthorizationRequest {

    public AuthorizationRequestResponse response;
}
