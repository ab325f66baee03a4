package cl.bribetor.aim_manager.models.checklist;

/**
 * The id, version and download state of a checklist interface, used to compare the server's
 * list with the stored one.
 */
public class SimpleChecklistInterface {

    private long id;
    private long version;
    private boolean downloadComplete;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }
}
