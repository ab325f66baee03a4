/*
 * Callback for drag events on the map, with the reported coordinates.
 */
package cl.bribetor.aim_manager.gmap_utils.listeners;

public interface OnGmapDragListener {

    void onGmapDrag(float latitude, float longitude);

}
