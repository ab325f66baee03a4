/*
 * Callbacks that receive the id of an incident or infrastructure item selected on the map.
 */
package cl.bribetor.aim_manager.map_utils.listeners;

public interface OnMapFeatureSelectedListener {
    public void onMapIncidentSelected(int incidentId);
    public void onMapInfrastructureSelected(int infrastructureId);
}
