/*
 * Callback that takes the numeric id of a selected map feature.
 */
package cl.bribetor.aim_manager.gmap_utils.listeners;

public interface OnGmapFeatureSelectedListener {

    void onGmapFeatureSelected(int featureId);

}
