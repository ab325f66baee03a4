/*
 * Paired callbacks marking the start and the end of a map load.
 */
package cl.bribetor.aim_manager.map_utils.listeners;

public interface OnMapLoadListener {
    public void onMapLoadStart();
    public void onMapLoadEnd();
}
