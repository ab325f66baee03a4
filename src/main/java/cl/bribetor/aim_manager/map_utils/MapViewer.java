/*
 * Hosts the map viewer page bundled in the app assets inside a WebView and bridges it to Java in
 * both directions. Java calls are turned into JavaScript snippets by sendInjectionJS and run as
 * javascript: URLs. The page calls back through MapJavascriptInterface, which forwards events to
 * the public listener fields here. After each page load, initMap initializes the page and the load
 * listener is notified, and a static instance is reused per map id so a loaded page can serve
 * several screens.
 */
package cl.bribetor.aim_manager.map_utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cl.bribetor.aim_manager.map_utils.listeners.OnMapDragListener;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapFeatureSelectedListener;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapFloorChangedListener;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapFloorChangingListener;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapHoldListener;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapLoadListener;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.List;

import org.json.JSONObject;

public class MapViewer extends WebView {

    /**
     * Becomes true after the first finished page load and is never reset to false.
     */
    private boolean mLoaded = false;
    public OnMapLoadListener mOnMapLoadListener;
    /**
     * Listener fields are public so MapJavascriptInterface can read them directly; a null field
     * means that event is dropped.
     */
    public OnMapFloorChangedListener onMapFloorChangedListener;
    public OnMapFloorChangingListener onMapFloorChangingListener;
    public OnMapDragListener onMapDragListener;
    public OnMapHoldListener onMapHoldListener;
    public OnMapFeatureSelectedListener onMapFeatureSelectedListener;

    private String currentHost;

    /**
     * Shared by all callers of getMapViewerInstance and replaced whenever a different map id is
     * requested.
     */
    private static MapViewer instance;
    private static long currentMapId;

    public MapViewer(Context context) {
        super(context);
        // Skips WebView configuration when the view is rendered in the layout editor.
        if (!isInEditMode()) {
            setup();
        }
    }
    public MapViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setup();
        }
    }
    public MapViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setup();
        }
    }


    /**
     * Always reporting horizontal scrollability keeps parent views from taking horizontal swipes
     * away from the map.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    /**
     * Returns the cached view for the same map id, otherwise builds a new one that loads the
     * viewer page and fills a FrameLayout parent. The host from UserManager.getEndpoint only
     * affects cache clearing; the loaded page is always the local asset.
     */
    public static MapViewer getMapViewerInstance(Context context, long currentMapId){

        if (instance == null || MapViewer.currentMapId != currentMapId) {

            MapViewer.currentMapId = currentMapId;
            instance = new MapViewer(context);
            instance.loadWebViewMap(UserManager.getEndpoint(context));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            instance.setLayoutParams(layoutParams);


        }

        return instance;

    }

    /**
     * Enables JavaScript and file access for the asset page, turns off caching and zoom, and
     * exposes MapJavascriptInterface to the page as android.
     */
    public void setup() {

        getSettings().setAllowFileAccess(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(false);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setEnableSmoothTransition(true);

        if (Build.VERSION.SDK_INT >= 19) {
            // Remote WebView debugging is turned on only for debuggable builds.
            setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // On API 19 and newer, pages loaded from file URLs can't read other files or reach
            // other origins.
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        addJavascriptInterface(new MapJavascriptInterface(this), "android");

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // Page console output goes to logcat; returning true suppresses the default
                // console handling.
                Log.d("onConsoleMessage", message.message());
                return true;
            }
        });


        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("onPageStarted", "onPageStarted");
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("onPageFinished", "onPageFinished");

                // initMap runs before mLoaded is set and the load listener fires, so listeners can
                // inject calls into an already initialized page. The error page also finishes
                // loading here, so initMap runs on it and isLoaded becomes true as well.
                initMap();

                mLoaded = true;
                if (mOnMapLoadListener != null)
                    mOnMapLoadListener.onMapLoadEnd();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("onReceivedError", description);
                // Replaces the failed page with the bundled error page.
                loadUrl("file:///android_asset/errors/error.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }

    /**
     * Sets window.packageId and calls init with scaling enabled, rotation disabled and minimum
     * zoom 1; subclasses override this to change those options.
     */
    protected void initMap(){
        sendInjectionJS("window.packageId = \"cl.bribetor.aim_manager\"");
        sendInjectionJS("init({mapControls: {scalingEnabled: true, rotationEnabled: false}, minZoom: 1})");
    }

    /**
     * Clears the WebView cache only when given a new host value, then reloads the local viewer
     * page on every call, which triggers onPageFinished and initMap again.
     */
    public void loadWebViewMap(String host) {
        if(currentHost != host){
            currentHost = host;
            clearCache(true);
        }
        loadUrl("file:///android_asset/viewer/index.html");
    }

    /**
     * Wraps the snippet in an immediately invoked function, so changeFloor(5) becomes
     * javascript:(function(){ AIM.changeFloor(5);})(). The snippet is inserted verbatim, so
     * arguments must already be valid JavaScript.
     */
    public void sendInjectionJS(String js) {
        Log.d("sendInjectionJS", "javascript:(function(){ " + js + ";})()");
        loadUrl("javascript:(function(){ " + js + ";})()");
    }

    public void changeFloor(long floorId) {
        String js = "AIM.changeFloor(" + floorId + ")";
        sendInjectionJS(js);
    }

    public void drawIncidents(List<JSONObject> features){
        // Features are joined into an array literal through their JSON text, so two objects give
        // [{...}, {...}].
        sendInjectionJS("AIM.drawIncidents([" + TextUtils.join(", ", features) + "])");
    }

    public void drawMarker(JSONObject features){
        // A single marker is sent through the same drawIncidents call as a one-element array.
        sendInjectionJS("AIM.drawIncidents([" + features + "])");
    }

    public void drawAdditionalFeatures(List<JSONObject> features){
        sendInjectionJS("AIM.setAdditionalFeatures([" + TextUtils.join(", ", features) + "])");
    }

    public void clearAdditionalFeatures(){
        sendInjectionJS("AIM.setAdditionalFeatures([])");
    }

    public void clearEditableFeature(){
        sendInjectionJS("AIM.clearEditableFeature()");
    }

    public void addEditableFeature(JSONObject feature){
        sendInjectionJS("AIM.addEditableFeature(" + feature + ")");
    }

    public OnMapLoadListener getmOnMapLoadListener() {
        return mOnMapLoadListener;
    }

    public void setmOnMapLoadListener(OnMapLoadListener mOnMapLoadListener) {
        this.mOnMapLoadListener = mOnMapLoadListener;
    }

    public OnMapFloorChangedListener getOnMapFloorChangedListener() {
        return onMapFloorChangedListener;
    }

    public void setOnMapFloorChangedListener(OnMapFloorChangedListener onMapFloorChangedListener) {
        this.onMapFloorChangedListener = onMapFloorChangedListener;
    }

    public OnMapFloorChangingListener getOnMapFloorChangingListener() {
        return onMapFloorChangingListener;
    }

    public void setOnMapFloorChangingListener(OnMapFloorChangingListener onMapFloorChangingListener) {
        this.onMapFloorChangingListener = onMapFloorChangingListener;
    }

    public OnMapDragListener getOnMapDragListener() {
        return onMapDragListener;
    }

    public void setOnMapDragListener(OnMapDragListener onMapDragListener) {
        this.onMapDragListener = onMapDragListener;
    }

    public OnMapHoldListener getOnMapHoldListener() {
        return onMapHoldListener;
    }

    public void setOnMapHoldListener(OnMapHoldListener onMapHoldListener) {
        this.onMapHoldListener = onMapHoldListener;
    }

    public OnMapFeatureSelectedListener getOnMapFeatureSelectedListener() {
        return onMapFeatureSelectedListener;
    }

    public void setOnMapFeatureSelectedListener(OnMapFeatureSelectedListener onMapFeatureSelectedListener) {
        this.onMapFeatureSelectedListener = onMapFeatureSelectedListener;
    }

    /**
     * The static instance outlives the screen that registered these listeners, so clearing them
     * stops events from reaching that screen after it is gone.
     */
    public void removeAllListeners(){
        this.mOnMapLoadListener = null;
        this.onMapFloorChangedListener = null;
        this.onMapFloorChangingListener = null;
        this.onMapDragListener = null;
        this.onMapHoldListener = null;
        this.onMapFeatureSelectedListener = null;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Empties incidents, the editable feature and the additional features in three separate
     * injections.
     */
    public void clearMarkers() {
        sendInjectionJS("AIM.drawIncidents([])");
        clearEditableFeature();
        clearAdditionalFeatures();
    }

    public void centerOn(double x, double y, double scale) {
        // Numbers use Java's default double formatting, so centerOn(1.5, 2, 3) sends
        // AIM.centerOn(1.5, 2.0, 3.0).
        String js = "AIM.centerOn(" + x + ", " + y + ", " + scale + ")";
        sendInjectionJS(js);
    }
}
