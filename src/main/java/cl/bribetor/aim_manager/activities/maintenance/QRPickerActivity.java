/*
 * Scans QR codes with the camera and hands the first decoded text back to the caller, or lets the
 * user leave to type the code. The scanner view is built in onCreate. Its camera runs only between
 * onStart, once camera permission is granted, and onStop. Each decode arrives in handleResult,
 * which ends the activity. The base context is wrapped by Restring, so the getString calls here go
 * through that wrapped context.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ice.restring.Restring;

import cl.bribetor.aim_manager.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.util.Collections;

/**
 * Full-screen QR scanner. It returns the scanned text as "code" (RESULT_OK), or RESULT_CANCELED
 * with "digitar"=true when the user chooses to type the code instead.
 */
public class QRPickerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Created in onCreate and used by every later lifecycle method and callback, so those rely on
     * onCreate having run first.
     */
    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        // Only QR codes are decoded; other barcode formats in view are ignored.
        mScannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        // The snackbar stays until dismissed. Its action returns RESULT_CANCELED with "digitar",
        // so the caller can tell typing apart from a plain back press, which also gives
        // RESULT_CANCELED but without that extra.
        Snackbar.make(mScannerView, getString(R.string.qr_sources_title), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.input_source), v -> {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("digitar", true);
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    public void onStart() {
        super.onStart();
        // With permission already granted the camera starts at once; otherwise the answer to the
        // request arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults or a denial leaves the camera off, with only the snackbar's typing
        // option left.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the camera whenever the screen stops; onStart starts it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // The text goes back as "code" with RESULT_OK and the activity finishes, so one launch
        // returns one code.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("code", rawResult.getText());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
