/*
 * Provides a second cached map WebView whose static instance and map id are separate from
 * MapViewer's, so requesting one never replaces the other. It injects the same initialization as
 * MapViewer and is rebuilt only when a different map id is requested.
 */
package cl.bribetor.aim_manager.map_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cl.bribetor.aim_manager.utility.UserManager;

public class FixedMapViewer extends MapViewer {

    private static FixedMapViewer fixedInstance;
    private static long fixedCurrentMapId;

    public FixedMapViewer(Context context) {
        super(context);
    }
    public FixedMapViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FixedMapViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initMap(){
        sendInjectionJS("window.packageId = \"cl.bribetor.aim_manager\"");
        sendInjectionJS("init({mapControls: {scalingEnabled: true, rotationEnabled: false}, minZoom: 1})");
    }

    /**
     * The first call or a new map id creates a view, loads the viewer page with the user's
     * endpoint and sets match-parent FrameLayout params. Any other call returns the same view with
     * its loaded page.
     */
    public static FixedMapViewer getMapViewerInstance(Context context, long currentMapId){

        if (fixedInstance == null || fixedCurrentMapId != currentMapId) {

            fixedCurrentMapId = currentMapId;
            fixedInstance = new FixedMapViewer(context);
            fixedInstance.loadWebViewMap(UserManager.getEndpoint(context));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fixedInstance.setLayoutParams(layoutParams);


        }

        return fixedInstance;

    }

}
