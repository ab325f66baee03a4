package cl.bribetor.aim_manager.models.authorization;

/**
 * Filters of the authorization lists, sent by API as query parameters (null ones are left out).
 */
public class AuthorizationFilterRequest {

    public String id;
    public String workerIdentifier;
    public String workerName;
    public String storeName;
    public String requesterIdentifier;
    public String requesterName;
    public Boolean showAnswered;
    public Boolean showIncludedGroup;
    public Boolean showLastApprover;
    public Boolean showPendingRequests;
    public Boolean closeToEnding;
    public String states;
    public String fromTimeStart;
    public String fromTimeEnd;
}
