/*
 * Callback for hold events on the map, with the reported coordinates.
 */
package cl.bribetor.aim_manager.gmap_utils.listeners;

public interface OnGmapHoldListener {

    void onGmapHold(float latitude, float longitude);

}
