/*
 * Callbacks that mark the start and the end of map loading.
 */
package cl.bribetor.aim_manager.gmap_utils.listeners;

public interface OnGmapLoadListener {

    void onGmapLoadStart();

    void onGmapLoadEnd();

}
