/*
 * Callback contract for a frame upload: success carries the returned frame, and failure carries
 * the error together with the frame that was sent.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import cl.bribetor.aim_manager.models.ScannedFrame;

public interface LogScannedFrameView {
    void onScannedFrameSuccess(ScannedFrame scannedFrame);

    void onScannedFrameError(Throwable throwable, ScannedFrame scannedFrame);
}
