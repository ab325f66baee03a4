/*
 * Shows a full-screen barcode scanner and hands what it reads back to the calling activity through
 * setResult and finish. The camera starts in onStart once permissions are in place, is stopped in
 * onPause, and is restarted in onResume only if it was running; when permissions must first be
 * requested, onRequestPermissionsResult starts it instead. A decoded frame is turned into an
 * identification number by one of three parsers, and frames that yield none are also sent to
 * LogScannedFramePresenter, whose callbacks here only log. After five seconds the user is offered
 * manual entry.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.ScannedFrame;
import cl.bribetor.aim_manager.utility.RunUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.view.DNIParser;
import cl.bribetor.aim_manager.view.PeruParser;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ice.restring.Restring;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.jsoup.helper.StringUtil;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler,LogScannedFrameView {
    private ZXingScannerView mScannerView;
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code for the four-permission request used on Android 13 and later.
     */
    private static final int REQUEST_PERMISSIONS = 1313;
    /**
     * Request code for the storage and camera request used below Android 13; only this code is
     * accepted in that branch of onRequestPermissionsResult.
     */
    private int REQUEST_CAMERA = 1;
    private LogScannedFramePresenter logScannedFramePresenter;
    /**
     * True while this activity has started the camera and not yet paused it.
     */
    private boolean mCameraOn;
    /**
     * Set by onPause from mCameraOn and cleared by onStart and onResume, so a camera that never
     * started is not started by onResume.
     */
    private boolean mRestartCamera;
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view
        logScannedFramePresenter = new LogScannedFramePresenter(ScannerActivity.this);
        // The decoder only looks for Code 39, QR and PDF417 barcodes.
        List<BarcodeFormat> allformats = new ArrayList<>();
        allformats.add(BarcodeFormat.CODE_39);
        allformats.add(BarcodeFormat.QR_CODE);
        allformats.add(BarcodeFormat.PDF_417);
        mScannerView.setFormats(allformats);
        Snackbar.make(mScannerView, getString(R.string.scan_identification_message), Snackbar.LENGTH_LONG).setAction("Action", null).show();
        // After 5000 ms an indefinite snackbar offers typing the identification by hand.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Snackbar snackbar = Snackbar.make(mScannerView,
                        getString(R.string.input_identification_message)+" "+ UserManager.getIdentification(getBaseContext()),
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.input_source), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent returnIntent = new Intent();
                                // Manual entry returns RESULT_CANCELED with "digitar" set to true.
                                returnIntent.putExtra("digitar",true);
                                setResult(RESULT_CANCELED,returnIntent);
                                finish();
                            }
                        });
                snackbar.show();
            }
        }, 5000);
    }

    /**
     * Starts the camera after permissions are granted through onRequestPermissionsResult.
     */
    private void scan() {
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();
        mCameraOn = true;
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // Reset here because onResume follows onStart; otherwise a flag left over from an earlier
        // pause would start the camera a second time.
        mRestartCamera = false;
        if (mayUseCamera()) {
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera();
            mCameraOn = true;
        }

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // String lookups in this activity go through Restring's wrapped context.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with startCamera in onStart and onResume, so the camera is released while the
        // activity is paused.
        mRestartCamera = mCameraOn;
        mCameraOn = false;
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a camera that was running when the activity paused; if a permission
        // request is still pending, the camera stays off.
        if (mRestartCamera) {
            mRestartCamera = false;
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
            mCameraOn = true;
        }
    }

    @Override
    public void handleResult( Result rawResult) {

        // Vibrates for 400 ms to confirm the read.
        Vibrator vibrator = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400);
        Intent returnIntent = new Intent();
        // The raw text and format name are always returned, alongside whatever rut the parsers
        // produced.
        returnIntent.putExtra("code",rawResult.getText());
        returnIntent.putExtra("format",rawResult.getBarcodeFormat().toString());
        String rut;
        if (rawResult.getBarcodeFormat().toString()== "CODE_39") {
            PeruParser peruParser = new PeruParser();
            rut = peruParser.parse(rawResult.getText());
        } else if (RunUtility.isRUN(rawResult.getText())) {
            rut = RunUtility.getRUN(rawResult.getText());
        } else {
            DNIParser parser = new DNIParser();
            rut = parser.parse(rawResult.getText());
        }
        // Frames that could not be parsed are logged to the backend
        if (StringUtil.isBlank(rut)) {
            ScannedFrame frame = new ScannedFrame();
            frame.createdAt = new Date();
            frame.frame = rawResult.getText();
            frame.type = rawResult.getBarcodeFormat().toString();
            // The log request is asynchronous; the activity returns its result without waiting for
            // it.
            logScannedFramePresenter.doLogScannedFrame(frame, this);
        }
        returnIntent.putExtra("rut", rut);
        // RESULT_OK is set even when rut is blank, so the caller must check the "rut" extra.
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate may not have run far enough to create the presenter.
        if (logScannedFramePresenter!=null) {
            logScannedFramePresenter.onStop();
        }
    }
    /**
     * Android 13 and later: true only when the three media permissions and the camera permission
     * are all granted.
     */
    private boolean checkPermissions() {
        int result = ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES);
        int result1 = ContextCompat.checkSelfPermission(this, READ_MEDIA_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(this, READ_MEDIA_VIDEO);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED &&
                result3 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // Asks for all four permissions in one dialog; the answer arrives in
        // onRequestPermissionsResult, which starts the scanner.
        ActivityCompat.requestPermissions(this, new String[]{
                READ_MEDIA_IMAGES,
                READ_MEDIA_AUDIO,
                READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA
        }, REQUEST_PERMISSIONS);
    }
    /**
     * Returns true only when the camera may start right now; false means a request was sent or a
     * rationale is showing, and the start is left to onRequestPermissionsResult.
     */
    private boolean mayUseCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermissions()) {
                return true;
            } else {
                requestPermissions();
                return false;
            }
        }
        // Below Android 6, permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6 to 12 need both storage and camera granted.
            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }

            // When the user has already refused storage, the rationale snackbar is shown first and
            // the request is sent only after they tap OK.
            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                Snackbar.make(mScannerView, R.string.camera_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, REQUEST_CAMERA);
                            }
                        }).show();
            } else {
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, REQUEST_CAMERA);
            }
            return false;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On Android 13 and later the request code is ignored; every returned result must be
        // granted, otherwise the activity closes without scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                Log.d(TAG, "onRequestPermissionsResult: all OK");
                scan();
            } else {
                Log.d(TAG, "onRequestPermissionsResult: all NO");
                finish();
            }
        } else {
            if (requestCode == REQUEST_CAMERA) {
                // Results come back in the order requested, so index 0 is storage and index 1 is
                // the camera.
                if (grantResults.length == 2 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED && // WRITE_EXTERNAL_STORAGE
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {  // CAMERA
                    scan();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onScannedFrameSuccess(ScannedFrame response) {
        Log.d(TAG, "onScannedFrameSuccess: ");
    }

    @Override
    public void onScannedFrameError(Throwable e, ScannedFrame frame) {
        Log.d(TAG, "onScannedFrameError: "+e.getMessage());
        Log.d(TAG, "onScannedFrameError: frame: "+frame.frame);
        Log.d(TAG, "onScannedFrameError: type: "+frame.type);
    }

}
