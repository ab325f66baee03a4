// Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView (barcodescanner's camera scanner view).
// There is no camera here: the view stays dark, and whoever plays the camera hands a decoded
// Result to onScan, which reaches the ResultHandler as a real scan would.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.List;

public class ZXingScannerView extends FrameLayout {

    private List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.values());
    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZXingScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    /**
     * A frame decoded to result. As with the real view, only a running camera, a handler and one
     * of the set formats give a call, and the handler is then dropped until set again.
     */
    public void onScan(Result result) {
        if (!cameraStarted || resultHandler == null || !formats.contains(result.getBarcodeFormat())) return;
        ResultHandler handler = resultHandler;
        resultHandler = null;
        handler.handleResult(result);
    }

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}
