/*
 * Robolectric tests for the indoor and geographic position pickers. Each test builds a picker,
 * gets the object registered as its WebView's "android" JavaScript interface, and calls that
 * object's callbacks as the map page would. It then leaves the picker, either through the accept
 * button or through back and the confirmation dialog, and reads the result intent. Setup logs in
 * and downloads a map before every test, and the server is stopped afterwards.
 */
package cl.bribetor.aim_manager.core;


import static cl.bribetor.aim_manager.core.CoreSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.ShadowDrawableInflater;
import cl.bribetor.aim_manager.activities.gmap_viewer.GmapPositionSelectorActivity;
import cl.bribetor.aim_manager.activities.viewer.IndoorMapPositionSelectorActivity;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.gmap_utils.GmapJavascriptInterface;
import cl.bribetor.aim_manager.map_utils.MapJavascriptInterface;
import cl.bribetor.aim_manager.menu.MapMenuActivity;

/** The position pickers of the incident and infrastructure forms; the test plays each page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class PositionPickersTest {
    @Before
    public void downloadedMap() throws Exception {
        // A spinner reports only a changed selection, as on a device (the indoor picker sets the
        // shown floor again from its own listener).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Server, login and download run before each test, so the pickers open with a map already
        // downloaded.
        startServer();
        wifiAndStorage();
        download(login("mapa@demo.cl"));
        started(MapMenuActivity.class);
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    /**
     * The container's first child is taken as the page's WebView, and the shadow returns whatever
     * was registered under "android". Callers cast it to the bridge type of the matching picker.
     */
    private static Object bridge(Activity a, int container) {
        WebView page = (WebView) ((ViewGroup) a.findViewById(container)).getChildAt(0);
        return shadowOf(page).getJavascriptInterface("android");
    }

    @Test
    public void holdOnTheIndoorMapReturnsItsPointAndFloorOnceSaved() {
        // The indoor picker is built with an "icon" extra, the same as the geographic tests.
        Intent intent = new Intent().putExtra("icon", "exclamation-triangle");
        ActivityController<IndoorMapPositionSelectorActivity> c =
                Robolectric.buildActivity(IndoorMapPositionSelectorActivity.class, intent).setup();
        ((MapJavascriptInterface) bridge(c.get(), R.id.webViewMapContainer)).onHold(120.5, 80.25, 12);

        // Back asks for confirmation, and the positive button saves the held point. The result
        // must then carry the onHold arguments: 120.5 as x, 80.25 as y, and 12 as layer_id.
        c.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> c.get().isFinishing());
        Intent result = shadowOf(c.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // A delta of 0 requires the exact doubles, since they pass through the intent extras
        // unchanged.
        assertEquals(120.5, result.getDoubleExtra("x", 0), 0);
        assertEquals(80.25, result.getDoubleExtra("y", 0), 0);
        assertEquals(12, result.getIntExtra("layer_id", 0));
    }

    @Test
    public void addressFoundOnTheGeographicMapIsReturnedOnAccept() {
        ActivityController<GmapPositionSelectorActivity> c =
                Robolectric.buildActivity(GmapPositionSelectorActivity.class, new Intent().putExtra("icon", "x")).setup();
        View accept = c.get().findViewById(R.id.acceptButton);
        // The accept button starts hidden and is shown only once an address has been found.
        assertEquals(View.GONE, accept.getVisibility());
        // The page finishes loading with no earlier position: the picker asks for the device location.
        WebView page = (WebView) ((ViewGroup) c.get().findViewById(R.id.webViewGmapContainer)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/gmap_viewer/index.html");

        ((GmapJavascriptInterface) bridge(c.get(), R.id.webViewGmapContainer))
                .onAddressFound("Av. Providencia", "1234", "Providencia", "Metropolitana", "Chile", -33.4263, -70.6145);
        // The page's callback updates the button's visibility, so the test waits for it. The
        // street number and country are passed but not asserted.
        waitUntil(() -> accept.getVisibility() == View.VISIBLE);
        // Accepting returns the result directly, without the confirmation dialog the back path
        // shows.
        accept.performClick();

        Intent result = shadowOf(c.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals("Av. Providencia", result.getStringExtra("address"));
        assertEquals("Providencia", result.getStringExtra("municipality"));
        assertEquals("Metropolitana", result.getStringExtra("region"));
        assertEquals(-33.4263, result.getDoubleExtra("lat", 0), 0);
        assertEquals(-70.6145, result.getDoubleExtra("lng", 0), 0);
    }

    @Test
    public void addressFoundOnTheGeographicMapIsReturnedOnceSavedOnBack() {
        ActivityController<GmapPositionSelectorActivity> c =
                Robolectric.buildActivity(GmapPositionSelectorActivity.class, new Intent().putExtra("icon", "x")).setup();
        ((GmapJavascriptInterface) bridge(c.get(), R.id.webViewGmapContainer))
                .onAddressFound("Av. Providencia", "1234", "Providencia", "Metropolitana", "Chile", -33.4263, -70.6145);

        // Leaving by back instead of accept still returns the found address once the dialog's
        // positive button is pressed.
        c.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals("Av. Providencia", shadowOf(c.get()).getResultIntent().getStringExtra("address"));
    }
}
