/*
 * Callback that receives latitude, longitude and a type code for a hold.
 */
package cl.bribetor.aim_manager.map_utils.listeners;

public interface OnMapHoldListener {
    public void onMapHold(double lat, double lng, int type);
}
