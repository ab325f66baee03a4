/*
 * Receives calls from the map page, where MapViewer exposes this object under the name android.
 * Each call is forwarded to the matching listener field of the owning MapViewer and dropped when
 * that listener is null.
 */
package cl.bribetor.aim_manager.map_utils;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class MapJavascriptInterface {

    protected MapViewer mapViewer;

    public MapJavascriptInterface(MapViewer mapViewer){
        this.mapViewer = mapViewer;
    }

    /**
     * JavascriptInterface methods are invoked on a WebView background thread, so these listeners
     * run off the main thread.
     */
    @JavascriptInterface
    public void onFloorChanged(long levelId){
        if (mapViewer.onMapFloorChangedListener != null) mapViewer.onMapFloorChangedListener.onMapFloorChanged(levelId);
    }

    @JavascriptInterface
    public void onFloorChanging(long levelId){
        if (mapViewer.onMapFloorChangingListener != null) mapViewer.onMapFloorChangingListener.onMapFloorChanging(levelId);
    }

    @JavascriptInterface
    public void onDrag(){
        if (mapViewer.onMapDragListener != null) mapViewer.onMapDragListener.onMapDrag();
    }

    @JavascriptInterface
    public void onHold(double x, double y, int floorNumber){
        if (mapViewer.onMapHoldListener != null) mapViewer.onMapHoldListener.onMapHold(x, y, floorNumber);
    }

    @JavascriptInterface
    public void onClick(double x, double y, int floorNumber){
    }

    @JavascriptInterface
    public void onFeatureSelected(int id, String type){
        if (mapViewer.onMapFeatureSelectedListener != null) {
            Log.d("ME onFeatureSelected", type);
            // Only the Incident and MaintenanceInfrastructure types are dispatched; any other type
            // is logged and ignored.
            if (type.equals("Incident"))
                mapViewer.onMapFeatureSelectedListener.onMapIncidentSelected(id);
            else if (type.equals("MaintenanceInfrastructure"))
                mapViewer.onMapFeatureSelectedListener.onMapInfrastructureSelected(id);
        }
    }

}
