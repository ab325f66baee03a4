/*
 * Receives events from the map page's JavaScript and passes each one to the matching listener of
 * its GmapViewer. GmapViewer.setup registers one instance under the name android, which makes each
 * annotated method callable from the page. Listener fields are read at each call, so a listener
 * set or cleared later takes effect at once, and an event that arrives with no listener is
 * dropped.
 */
package cl.bribetor.aim_manager.gmap_utils;

import android.webkit.JavascriptInterface;

public class GmapJavascriptInterface {

    /**
     * Owner whose public listener fields receive the forwarded events.
     */
    protected GmapViewer gmapViewer;

    public GmapJavascriptInterface(GmapViewer gmapViewer) {
        this.gmapViewer = gmapViewer;
    }

    @JavascriptInterface
    public void onLoadStart() {
        if (gmapViewer.onGmapLoadListener != null) {
            gmapViewer.onGmapLoadListener.onGmapLoadStart();
        }
    }

    @JavascriptInterface
    public void onLoadEnd() {
        if (gmapViewer.onGmapLoadListener != null) {
            gmapViewer.onGmapLoadListener.onGmapLoadEnd();
        }
    }

    @JavascriptInterface
    public void onDrag(float latitude, float longitude) {
        if (gmapViewer.onGmapDragListener != null) {
            gmapViewer.onGmapDragListener.onGmapDrag(latitude, longitude);
        }
    }

    @JavascriptInterface
    public void onHold(float latitude, float longitude) {
        if (gmapViewer.onGmapHoldListener != null) {
            gmapViewer.onGmapHoldListener.onGmapHold(latitude, longitude);
        }
    }

    @JavascriptInterface
    public void onClick(float latitude, float longitude) {
        if (gmapViewer.onGmapClickListener != null) {
            gmapViewer.onGmapClickListener.onGmapClick(latitude, longitude);
        }
    }

    @JavascriptInterface
    public void onMarkerSelected(int id, String markerType) {

        // The id and markerType are passed on unchanged.
        if (gmapViewer.onGmapMarkerSelectedListener != null) {

            gmapViewer.onGmapMarkerSelectedListener.onGmapMarkerSelected(id, markerType);

        }

    }

    /**
     * Each value goes to the listener's parameter of the same meaning. The page sends no province,
     * and the country is not passed on.
     */
    @JavascriptInterface
    public void onAddressFound(String street, String number, String commune, String region, String country, double latitude, double longitude) {

        if (gmapViewer.onGmapAddressFoundListener != null) {

            gmapViewer.onGmapAddressFoundListener.onAddressFound(street, commune, null, region, number, latitude, longitude);

        }

    }
}
