/*
 * Static helpers used across screens: one shared blocking progress dialog, and a per-instance
 * counted dialog that stays up until every started request has dismissed it. The rest covers
 * network and server reachability, sizing a GridView or ListView to its full content, great-circle
 * distance and projecting a location onto an indoor map image. It also closes streams quietly,
 * looks up drawables, checks whether an intent can be handled and formats identifications by the
 * kept language. The static dialog is shared state, so showing a new one replaces the previous
 * one.
 */
package cl.bribetor.aim_manager.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.view.ColombianFormatter;
import cl.bribetor.aim_manager.view.RutFormatter;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared helpers: the progress dialog, connectivity, list heights, distances and stream closing.
 */
public class Utility {

    /**
     * Mean Earth radius, used by both the haversine and the map projection; with it, one degree of
     * latitude is about 111.19 km.
     */
    private static final double EARTH_RADIUS_KM = 6371.0;

    protected static ProgressDialog progressDialog;

    // Instance dialog for screens that run several requests at once: it closes when the last one
    // has answered.
    protected ProgressDialog counterProgressDialog;
    protected AtomicInteger progressDialogCounter = new AtomicInteger(0);

    public static void showProgressDialog(Context context, String title, String message) {
        // Closes any dialog still open, so a second show doesn't leave the first one on screen
        // with no reference to it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog is shown or its window is already gone.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("dismissProgressDialog", e.toString());
            }
            // Cleared even when dismiss failed, so later calls don't try the same dialog again.
            progressDialog = null;
        }
    }

    public static boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void newShowProgressDialog(Context context, String title, String message) {
        // Only the first of several overlapping calls builds and shows the dialog; later calls
        // just count. With two requests, the counter goes 0→1 and the dialog shows, then 1→2 and
        // nothing more is shown.
        if (progressDialogCounter.getAndIncrement() == 0 || counterProgressDialog == null) {
            counterProgressDialog = new ProgressDialog(context);
            counterProgressDialog.setTitle(title);
            counterProgressDialog.setMessage(message);
            counterProgressDialog.setCancelable(false);
            counterProgressDialog.setIndeterminate(true);
            counterProgressDialog.show();
        }
    }

    public void newDismissProgressDialog() {
        // Returns while other requests are still pending: 2→1 returns, and 1→0 closes the dialog.
        // At 0 the counter isn't decremented, so an extra call closes any dialog without going
        // negative.
        if (progressDialogCounter.get() > 0 && progressDialogCounter.decrementAndGet() > 0) return;
        if (counterProgressDialog != null) {
            try {
                counterProgressDialog.dismiss();
            } catch (Exception e) {
                Log.e("newDismissProgressDialog", e.toString());
            }
            counterProgressDialog = null;
        }
    }

    public AtomicInteger getProgressDialogCounter() {
        return progressDialogCounter;
    }

    /**
     * Blocking: call it off the main thread. True when a network is up and the user's server
     * answers (or, before login, when a network is up).
     */
    public static boolean hasActiveInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) return false;
        String endpoint = UserManager.getEndpoint(context);
        if (endpoint == null || endpoint.isEmpty()) return true;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
            // Connect and read can each wait up to 3 s, so this check can block for about 6 s.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any HTTP answer below 500, such as 404 or 401, means the server is reachable. The -1
            // given for a non-HTTP reply, and any 5xx, count as down.
            return code > 0 && code < 500;
        } catch (Exception e) {
            Log.e("hasActiveInternet", e.toString());
            return false;
        }
    }

    /**
     * Sizes a grid inside a scroll view so that every row shows.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) return;
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            // The first cell of each row is measured at its unconstrained size and taken as that
            // row's height.
            View item = adapter.getView(row * columns, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing goes only between rows, so 3 rows add 2 gaps. An empty adapter gives a height of
        // 0.
        params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        gridView.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers go only between items, so 4 items add 3 divider heights.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Great-circle distance in kilometres.
     */
    public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // a is the haversine of the central angle, and atan2 of √a and √(1−a) gives half that
        // angle. For example, 1° of latitude along a meridian gives about 111.19 km.
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Pixel position {x, y} of a location on an indoor map whose latitude/longitude is the
     * image's centre, turned by orientation degrees (clockwise from north), metersPerPixel to
     * scale; y grows downwards.
     */
    public static double[] convertToAimCoords(AimMap map, Location location) {
        // Flat approximation around the map centre. The latitude difference in radians times the
        // radius gives metres north. The longitude difference is shrunk by the cosine of the
        // latitude, because meridians converge.
        double north = Math.toRadians(location.getLatitude() - map.getLatitude()) * EARTH_RADIUS_KM * 1000;
        double east = Math.toRadians(location.getLongitude() - map.getLongitude()) * EARTH_RADIUS_KM * 1000
                * Math.cos(Math.toRadians(map.getLatitude()));
        double angle = Math.toRadians(map.getOrientation());
        // Rotates the east/north offset into the image's axes by the orientation. At 90°, a point
        // 10 m north lands 10 m to the left.
        double right = east * Math.cos(angle) - north * Math.sin(angle);
        double up = east * Math.sin(angle) + north * Math.cos(angle);
        // A zero scale falls back to 1 metre per pixel instead of dividing by zero.
        double scale = map.getMetersPerPixel() != 0 ? map.getMetersPerPixel() : 1;
        // For example, with orientation 0, a point 10 m east, 0.5 m per pixel and width 400, x =
        // 200 + 20 = 220. y subtracts up because image rows grow downward.
        return new double[] { map.getWidth() / 2.0 + right / scale, map.getHeight() / 2.0 - up / scale };
    }

    /**
     * Null is ignored and a failed close is only logged, so this can run in a finally block
     * without hiding an earlier exception.
     */
    public static void safeFileOutputStreamClose(FileOutputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (Exception e) {
            Log.e("safeFileOutputStream", e.toString());
        }
    }

    public static void safeInputStreamClose(InputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (Exception e) {
            Log.e("safeInputStreamClose", e.toString());
        }
    }

    public static Drawable getDrawableResource(Context context, int resourceId) {
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * True when some installed app answers the action.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        return !context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Shows a credential number the way the app's language writes it: Colombian numbers with
     * dots, otherwise a Chilean RUT with dots and dash.
     */
    public static class IdentificationFormater {
        public static String format(Context context, String identification) {
            if (identification == null) return "";
            // The kept language decides the format. "es_CO" and "es-co" both end in CO after
            // toUpperCase; every other language goes to the RUT path.
            if (LocaleHelper.getLanguage(context).toUpperCase().endsWith("CO")) {
                return new ColombianFormatter().format(identification.replaceAll("[^0-9]", ""));
            }
            // Everything except digits and k/K is stripped and the result is uppercased, so
            // "12.345.678-k" reaches the formatter as "12345678K".
            return new RutFormatter().format(identification.replaceAll("[^0-9kK]", "").toUpperCase());
        }
    }
}
