/*
 * Tracks the last shown spinner and horizontal progress dialogs in static fields, so progress and
 * dismiss calls from anywhere reach them. Both are non-cancelable and stay until a dismiss method
 * runs.
 */
package cl.bribetor.aim_manager.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class DialogUtility {

    // === STATIC VARIABLES ===
    protected static ProgressDialog spinnerProgressDialog;
    protected static ProgressDialog horizontalProgressDialog;

    public static void showSpinnerProgressDialog(Context ctx, String title, String message) {
        // Each call builds a new dialog and overwrites the stored reference, so later dismiss
        // calls reach only this one.
        spinnerProgressDialog = new ProgressDialog(ctx);
        if(title != null) spinnerProgressDialog.setTitle(title);
        if(message != null) spinnerProgressDialog.setMessage(message);
        spinnerProgressDialog.setCancelable(false);
        spinnerProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        spinnerProgressDialog.setIndeterminate(true);
        if(!spinnerProgressDialog.isShowing()) spinnerProgressDialog.show();
    }

    public static void showHorizontalProgressDialog(Context ctx, String title, String message) {
        horizontalProgressDialog = new ProgressDialog(ctx);
        if(title != null) horizontalProgressDialog.setTitle(title);
        if(message != null) horizontalProgressDialog.setMessage(message);
        horizontalProgressDialog.setCancelable(false);
        horizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        horizontalProgressDialog.setIndeterminate(false);
        if(!horizontalProgressDialog.isShowing()) horizontalProgressDialog.show();
    }

    /**
     * Only the horizontal dialog takes progress; before it is first shown, both setters do
     * nothing.
     */
    public static void setProgress(int progress) {
        if(horizontalProgressDialog != null) horizontalProgressDialog.setProgress(progress);
    }

    public static void setMax(int max) {
        if(horizontalProgressDialog != null) horizontalProgressDialog.setMax(max);
    }
    public static void dismissDialogs() {
        dismissHorizontalDialog();
        dismissSpinnerDialog();
    }

    public static void dismissHorizontalDialog() {
        if(horizontalProgressDialog != null) {
            // A failing dismiss is logged and swallowed, so dismissDialogs still goes on to the
            // spinner.
            try {
                horizontalProgressDialog.dismiss();
            } catch(Exception ex) {
                Log.e("dismissDialogs", ex.toString());
            }
        }
    }

    public static void dismissSpinnerDialog() {
        if(spinnerProgressDialog != null) {
            try {
                spinnerProgressDialog.dismiss();
            } catch(Exception ex) {
                Log.e("dismissDialogs", ex.toString());
            }
        }
    }
}
