/*
 * Callback that receives the floor number after the map's floor has changed.
 */
package cl.bribetor.aim_manager.map_utils.listeners;

public interface OnMapFloorChangedListener {
    public void onMapFloorChanged(long floor);
}
