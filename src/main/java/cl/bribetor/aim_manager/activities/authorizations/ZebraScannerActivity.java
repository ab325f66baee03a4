/*
 * Waits for DataWedge scan broadcasts while the screen is visible. The receiver is registered in
 * onResume and removed in onPause, and it passes each broadcast's data and label type to
 * handleScan. handleScan turns the label into a barcode format name, chooses a parser to get the
 * identification, and finishes with the result. The type button finishes with the "digitar" flag
 * instead.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.utility.RunUtility;
import cl.bribetor.aim_manager.view.DNIParser;
import cl.bribetor.aim_manager.view.PeruParser;

/**
 * Scanner for Zebra / Motorola Solutions devices: their built-in reader (DataWedge, intent output
 * as a broadcast with SCAN_ACTION) delivers the code. Answers like ScannerActivity: RESULT_OK with
 * "code", "format" (barcode format name) and the parsed "rut", or RESULT_CANCELED with
 * "digitar"=true when the user chooses to type the identification.
 */
public class ZebraScannerActivity extends AppCompatActivity {

    /**
     * The intent action set in the device's DataWedge profile must match this string, or no scan
     * reaches the receiver.
     */
    public static final String SCAN_ACTION = "cl.bribetor.aim_manager.SCAN";
    public static final String DATA_STRING = "com.symbol.datawedge.data_string";
    public static final String LABEL_TYPE = "com.symbol.datawedge.label_type";

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleScan(intent.getStringExtra(DATA_STRING), intent.getStringExtra(LABEL_TYPE));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zebra_scanner);
        findViewById(R.id.zebra_input_button).setOnClickListener(v -> {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("digitar", true);
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering only while resumed keeps scans from reaching a paused screen; each
        // registration is undone in onPause.
        registerReceiver(scanReceiver, new IntentFilter(SCAN_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(scanReceiver);
    }

    private void handleScan(String code, String labelType) {
        // A broadcast with no data is ignored and the screen keeps waiting.
        if (code == null) {
            return;
        }
        // DataWedge names formats LABEL-TYPE-CODE39, LABEL-TYPE-PDF417, LABEL-TYPE-QRCODE.
        String label = labelType == null ? "" : labelType.replace("LABEL-TYPE-", "");
        // "LABEL-TYPE-PDF417" becomes "PDF_417"; other labels keep their text with the prefix
        // removed, and a missing label gives "".
        String format = label.equals("CODE39") ? "CODE_39" : label.equals("PDF417") ? "PDF_417" : label.equals("QRCODE") ? "QR_CODE" : label;
        String rut;
        // CODE_39 is parsed with PeruParser. Other formats are parsed with RunUtility if it
        // recognises the code, and with DNIParser otherwise.
        if (format.equals("CODE_39")) {
            rut = new PeruParser().parse(code);
        } else if (RunUtility.isRUN(code)) {
            rut = RunUtility.getRUN(code);
        } else {
            rut = new DNIParser().parse(code);
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("code", code);
        returnIntent.putExtra("format", format);
        // "rut" holds whatever the chosen parser returned, while "code" keeps the raw scan.
        returnIntent.putExtra("rut", rut);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
