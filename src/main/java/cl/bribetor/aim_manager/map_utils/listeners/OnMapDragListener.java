/*
 * Callback with no arguments, invoked when the map is dragged.
 */
package cl.bribetor.aim_manager.map_utils.listeners;

public interface OnMapDragListener {
    void onMapDrag();
}
