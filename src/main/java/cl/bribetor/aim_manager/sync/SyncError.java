/*
 * Pairs an object's id with the error messages reported for it, as plain mutable fields; the
 * no-argument constructor leaves the id at 0 and the errors null.
 */
package cl.bribetor.aim_manager.sync;

public class SyncError {
    private long objectId;
    private String[] errors;

    public SyncError() { }

    public SyncError(long objectId, String[] errors) {
        this.objectId = objectId;
        this.errors = errors;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }
}
