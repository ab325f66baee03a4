package cl.bribetor.aim_manager.models.authorization;

/**
 * The answer to an authorization: state "accepted" or "rejected" and a message.
 */
public class AuthorizationRequestResponse {

    public String state;
    public String message;
}
