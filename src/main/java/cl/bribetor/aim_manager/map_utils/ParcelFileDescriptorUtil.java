/*
 * pipeFrom returns the read end of a new pipe at once. A new thread copies the stream into the
 * write end in 8192-byte chunks, then closes both, so the reader sees the end of the stream. The
 * caller owns and must close the returned descriptor.
 */
package cl.bribetor.aim_manager.map_utils;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands an InputStream to a reader as the read end of a pipe, copied on a background thread.
 */
public class ParcelFileDescriptorUtil {

    public static ParcelFileDescriptor pipeFrom(final InputStream inputStream) throws IOException {
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        // AutoCloseOutputStream closes pipe[1] together with the stream. That close is what tells
        // the reader the data has ended.
        final OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                int read;
                try {
                    // read returns -1 at the end; each pass writes only the bytes actually read.
                    while ((read = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    Log.e("ParcelFileDescriptor", e.toString());
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e("ParcelFileDescriptor", e.toString());
                    }
                    try {
                        output.close();
                    } catch (IOException e) {
                        Log.e("ParcelFileDescriptor", e.toString());
                    }
                }
            }
        }).start();
        // Returned before copying finishes, so reads on it block until data arrives.
        return pipe[0];
    }
}
