/*
 * Contract for uploading pending attachments and reporting the result to a view.
 */
package cl.bribetor.aim_manager.sync;

public interface ChecklistUploaderPresenter {
    void uploadAttachesAndCreateChecklist(AttachmentUploaderView view);
}
