package cl.bribetor.aim_manager.models;

/**
 * The organisation's own names for identification, venues and assets. An absent key reads null.
 */
public class GeneralTranslations {
    private String identification;
    private String venue;
    private String assets;

    public String getIdentification() {
        return identification;
    }

    public String getVenue() {
        return venue;
    }

    public String getAssets() {
        return assets;
    }
}
