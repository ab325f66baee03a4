/*
 * Callback for a click on the map, with its coordinates.
 */
package cl.bribetor.aim_manager.gmap_utils.listeners;

public interface OnGmapClickListener {

    void onGmapClick(float latitude, float longitude);

}
