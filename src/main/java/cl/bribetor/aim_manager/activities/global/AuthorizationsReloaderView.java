/*
 * Lets a view ask its host screen to show the loading indicator or refetch its list.
 */
package cl.bribetor.aim_manager.activities.global;

public interface AuthorizationsReloaderView {
    public void reload();
    public void reloading();
}
