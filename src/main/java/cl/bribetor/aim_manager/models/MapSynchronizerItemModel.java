/*
 * Holds the display state of one download step. The step and its text are fixed at construction,
 * while the percentage and the three image flags change through setters as the step advances.
 */
package cl.bribetor.aim_manager.models;

/**
 * One row of the download screen: a step, its text and which status image shows. A new row shows
 * the sync image until its step ends.
 */
public class MapSynchronizerItemModel {
    private MapSynchronizerItemEnum id;
    private String status;
    /**
     * Null until setPercentage is called.
     */
    private String percentage;
    /**
     * Starts true while the other two flags start false. Nothing here clears one flag when another
     * is set, so a caller that wants a single image must switch the others off itself.
     */
    private boolean showSyncImage = true;
    private boolean showDownloaderImage;
    private boolean showWarningImage;

    public MapSynchronizerItemModel(MapSynchronizerItemEnum id, String status) {
        this.id = id;
        this.status = status;
    }

    public MapSynchronizerItemEnum getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public boolean getShowSyncImage() {
        return showSyncImage;
    }

    public void setShowSyncImage(boolean showSyncImage) {
        this.showSyncImage = showSyncImage;
    }

    public boolean getShowDownloaderImage() {
        return showDownloaderImage;
    }

    public void setShowDownloaderImage(boolean showDownloaderImage) {
        this.showDownloaderImage = showDownloaderImage;
    }

    public boolean getShowWarningImage() {
        return showWarningImage;
    }

    public void setShowWarningImage(boolean showWarningImage) {
        this.showWarningImage = showWarningImage;
    }
}
