/*
 * Groups the three multipart pieces of one attachment upload, the name and slug text parts and the
 * file part, as public fields.
 */
package cl.bribetor.aim_manager.sync.models;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AttachmentRequest {
    public RequestBody name;
    public RequestBody slug;
    public MultipartBody.Part attachment;

    public AttachmentRequest(RequestBody name, RequestBody slug, MultipartBody.Part attachment) {
        this.name = name;
        this.slug = slug;
        this.attachment = attachment;
    }
}
