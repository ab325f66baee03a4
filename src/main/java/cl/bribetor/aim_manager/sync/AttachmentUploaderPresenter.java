/*
 * Contract for starting an upload of every locally pending attachment.
 */
package cl.bribetor.aim_manager.sync;

public interface AttachmentUploaderPresenter {
    void uploadAllPendingAttaches(AttachmentUploaderView view);
}
