/*
 * Callback that receives the target floor while the floor is changing.
 */
package cl.bribetor.aim_manager.map_utils.listeners;

public interface OnMapFloorChangingListener {
    void onMapFloorChanging(long floor);
}
