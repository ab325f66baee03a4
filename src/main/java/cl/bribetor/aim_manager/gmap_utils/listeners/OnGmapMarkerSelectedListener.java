/*
 * Callback with the selected marker's id and its marker type string.
 */
package cl.bribetor.aim_manager.gmap_utils.listeners;

public interface OnGmapMarkerSelectedListener {

    void onGmapMarkerSelected(int ID, String markerType);

}
