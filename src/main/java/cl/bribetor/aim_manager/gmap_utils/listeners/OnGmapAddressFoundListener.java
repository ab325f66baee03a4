package cl.bribetor.aim_manager.gmap_utils.listeners;

/**
 * The bridge fills this positionally: sector gets commune, city gets region, commune gets country,
 * and x, y get latitude, longitude.
 */
public interface OnGmapAddressFoundListener {

    void onAddressFound(String street, String number, String sector, String city, String commune, double x, double y);

}
