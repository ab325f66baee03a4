/*
 * Callbacks that receive the outcome of a pending-attachment upload run.
 */
package cl.bribetor.aim_manager.sync;

public interface AttachmentUploaderView {
    void onUploadAllPendingAttachesError(Throwable error);

    void onUploadAllPendingAttachesSuccessComplete();
}
