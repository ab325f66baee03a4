/*
 * Shows a map that cannot be moved, using GmapViewer's WebView setup but loading the fixed page
 * and starting the map with default controls, zoom, dragging, double-click zoom and icon clicks
 * turned off and search forced off. The super constructors run setup(), whose page-finished
 * handler calls initMap(), so the override here is the one that runs once the page loads. Its
 * static fields hide GmapViewer's, so fixed and interactive viewers are cached separately.
 */
package cl.bribetor.aim_manager.gmap_utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cl.bribetor.aim_manager.utility.UserManager;

public class FixedGmapViewer extends GmapViewer {

    private static FixedGmapViewer fixedInstance;
    private static long fixedCurrentMapId;

    public FixedGmapViewer(Context context) {
        super(context);
    }

    public FixedGmapViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedGmapViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void loadWebViewGmap(String endpoint) {
        if (!TextUtils.equals(currentHost, endpoint)) {
            currentHost = endpoint;
            clearCache(true);
        }
        loadUrl("file:///android_asset/gmap_viewer/fixed.html");
    }

    @Override
    protected void initMap() {
        sendInjectionJS("json = AimGeo.Loader.preloadMobile('android', {search: false, debug: false, map_options: { disableDefaultUI: true, zoomControl: false, draggable: false, scaleControl: false, disableDoubleClickZoom: true, clickableIcons: false } }); json['search'] = false; window.viewer = AimGeo.init(json);");
    }

    public static FixedGmapViewer getMapViewerInstance(Context context, long mapId) {
        // A new view is built on first use or when the map id changes; repeated calls with the
        // same id return the cached view, even with another Context.
        if (fixedInstance == null || fixedCurrentMapId != mapId) {
            fixedCurrentMapId = mapId;
            fixedInstance = new FixedGmapViewer(context);
            fixedInstance.loadWebViewGmap(UserManager.getEndpoint(context));

            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            fixedInstance.setLayoutParams(layoutParams);
        }

        return fixedInstance;
    }

}
