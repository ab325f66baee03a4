package cl.bribetor.aim_manager.gmap_utils.listeners;

/**
 * The bridge gives the page's street as address, commune as municipality and number as
 * streetNumber; province stays null, since the page sends none.
 */
public interface OnGmapAddressFoundListener {

    void onAddressFound(String address, String municipality, String province, String region, String streetNumber, double lat, double lng);

}
