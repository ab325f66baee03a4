package cl.bribetor.aim_manager.api;

/**
 * Error body {"errors": "first error, second error"}. A blank instance returns null.
 */
public class APIError {
    private String errors;

    public APIError() {
    }

    public String getErrors() {
        return errors;
    }
}
