/*
 * Hosts a map page from the app assets in a WebView and talks to it both ways. Java drives the
 * page by loading javascript: URLs through sendInjectionJS, and the page reports back through a
 * GmapJavascriptInterface registered as android, which forwards events to the public listener
 * fields. Construction runs setup() except in a layout editor; loadWebViewGmap then loads the
 * page, and when it finishes, initMap() starts the map script and isLoaded() becomes true.
 */
package cl.bribetor.aim_manager.gmap_utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapAddressFoundListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapClickListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapDragListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapFeatureSelectedListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapHoldListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapLoadListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapMarkerSelectedListener;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.List;

import org.json.JSONObject;

public class GmapViewer extends WebView {

    /**
     * Process-wide cached viewer, reused as long as the same map id is requested.
     */
    private static GmapViewer instance;
    private static long currentMapId;


    public GmapViewer(Context context) {
        super(context);
        // isInEditMode() is true in the layout preview, where WebView settings and the bridge are
        // skipped.
        if (!isInEditMode())
            setup();
    }

    public GmapViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            setup();
    }

    public GmapViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            setup();
    }

    /**
     * Last endpoint given to loadWebViewGmap; it is used only to detect an endpoint change, which
     * clears the cache.
     */
    protected String currentHost;
    private boolean mLoaded = false;

    public static GmapViewer getMapViewerInstance(Context context, long mapId) {
        // A new view is built on the first call or for a new map id, starts loading, and is sized
        // to fill a FrameLayout parent; ids 5, 5, 7 create two views, the second call returning
        // the first.
        if (instance == null || currentMapId != mapId) {
            currentMapId = mapId;
            instance = new GmapViewer(context);
            instance.loadWebViewGmap(UserManager.getEndpoint(context));

            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            instance.setLayoutParams(layoutParams);
        }

        return instance;
    }


    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void setup() {

        getSettings().setAllowFileAccess(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setGeolocationEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSupportZoom(false);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // These calls run only on API 19 and above; web debugging is on only when the app is built
        // debuggable, and file pages may not read other file or cross-origin URLs.
        if (Build.VERSION.SDK_INT >= 19) {
            setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // The page reaches this object as the global android, e.g. android.onClick(lat, lng).
        addJavascriptInterface(new GmapJavascriptInterface(this), "android");

        // Handling logs and geolocation prompts
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("#onConsoleMessage", consoleMessage.message());
                // Returning true marks the message as handled, so it goes to logcat under this
                // tag.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to the requesting origin without retaining the choice, since
                // the third argument is false.
                callback.invoke(origin, true, false);
            }
        });

        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // initMap runs only after the page has finished loading, so its script runs
                // against the loaded page; a subclass override such as the fixed viewer's takes
                // effect here.
                initMap();
                mLoaded = true;

                if (onGmapLoadListener != null) {
                    onGmapLoadListener.onGmapLoadEnd();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("#onReceivedError", description);
                // On a load error, the error asset is shown in place of the map.
                GmapViewer.this.loadUrl("file:///android_asset/errors/error.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }


    protected void initMap() {
        sendInjectionJS("window.viewer = AimGeo.init(AimGeo.Loader.preloadMobile('android', { debug: true }));");
    }


    public void loadWebViewGmap(String endpoint) {
        // TextUtils.equals accepts nulls: the first call with a non-null endpoint clears the
        // cache, and a repeat with the same endpoint does not. The endpoint is only recorded, and
        // the page loaded is always the local asset.
        if (!TextUtils.equals(currentHost, endpoint)) {
            currentHost = endpoint;
            clearCache(true);
        }
        loadUrl("file:///android_asset/gmap_viewer/index.html");
    }


    public void sendInjectionJS(String jsFunction) {
        Log.d("#sendInjectionJS", "javascript:(function(){ " + jsFunction + ";})()");
        // The snippet runs inside an anonymous function, so its var declarations stay local, while
        // assignments such as window.viewer reach the page.
        loadUrl("javascript:(function(){ " + jsFunction + "; })()");
    }


    /*  LISTENERS  */


    public OnGmapDragListener onGmapDragListener;

    public void setOnGmapDragListener(OnGmapDragListener listener) {
        onGmapDragListener = listener;
    }

    public OnGmapClickListener onGmapClickListener;

    public void setOnGmapClickListener(OnGmapClickListener listener) {
        onGmapClickListener = listener;
    }

    public OnGmapHoldListener onGmapHoldListener;

    public void setOnGmapHoldListener(OnGmapHoldListener listener) {
        onGmapHoldListener = listener;
    }

    public OnGmapLoadListener onGmapLoadListener;

    public void setOnGmapLoadListener(OnGmapLoadListener listener) {
        onGmapLoadListener = listener;
    }

    public OnGmapMarkerSelectedListener onGmapMarkerSelectedListener;

    public void setOnGmapMarkerSelectedListener(OnGmapMarkerSelectedListener listener) {
        onGmapMarkerSelectedListener = listener;
    }

    public void drawMarkers(List<JSONObject> jsons) {
        // Each JSONObject's toString gives its JSON text, and these are joined into an array
        // literal; {"id":1} and {"id":2} yield AimGeo.Api.drawMarkers([{"id":1}, {"id":2}]). An
        // empty list gives the same call as clearMarkers.
        sendInjectionJS("AimGeo.Api.drawMarkers([" + TextUtils.join(", ", jsons) + "])");
    }

    public OnGmapAddressFoundListener onGmapAddressFoundListener;

    public void setOnGmapAddressFoundListener(OnGmapAddressFoundListener listener) {
        this.onGmapAddressFoundListener = listener;
    }

    public OnGmapFeatureSelectedListener onGmapFeatureSelectedListener;

    public void setOnGmapFeatureSelectedListener(OnGmapFeatureSelectedListener listener) {
        this.onGmapFeatureSelectedListener = listener;
    }

    /**
     * The cached view is shared, so listeners set by one caller stay in place for the next caller
     * until they are cleared here.
     */
    public void removeAllListeners() {
        onGmapDragListener = null;
        onGmapHoldListener = null;
        onGmapClickListener = null;
        onGmapLoadListener = null;
        onGmapMarkerSelectedListener = null;
        onGmapAddressFoundListener = null;
        onGmapFeatureSelectedListener = null;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void clearMarkers() {
        sendInjectionJS("AimGeo.Api.drawMarkers([])");
    }

    public void geocodeOn(double latitude, double longitude) {
        // Doubles are written in Java's decimal form, so -33.45 and -70.66 give
        // viewer.displayUserAtPos(-33.45, -70.66, true, false); the map is centered before this
        // call is sent.
        String centerOnJS = "viewer.displayUserAtPos(" + latitude + ", " + longitude + ", " + (true) + ", " + (false) + ");";

        centerOn(latitude, longitude);
        sendInjectionJS(centerOnJS);
    }

    public void centerOn(double latitude, double longitude) {
        String centerOnJS = "viewer.centerOn(" + latitude + ", " + longitude + ")";
        sendInjectionJS(centerOnJS);
    }
}
