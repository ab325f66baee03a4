/*
 * Callbacks a screen receives for credential work: a success and an error callback for parsing a
 * scanned frame, loading map credential types, searching for a credential and validating one. In
 * the shown presenter, a search with no data calls onGetSearchCredentialComplete with the searched
 * identity instead of the success callback.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import cl.bribetor.aim_manager.models.CredentialRetrieve;

import java.util.List;

public interface UserAuthorizationsInterface {
    void onGetScannedFrameSuccess(List<CredentialRetrieve> credentialRetrieves);
    void onGetMapCredentialTypeSuccess(List<MapCredentialType> mapCredentialTypes);
    void onGetSearchCredentialComplete(String responseFromContactAPI);
    void onGetSearchCredentialSuccess(CredentialRetrieve credentialRetrieve);
    void onGetValidCredentialSuccess(List<CredentialRetrieve> credentialRetrieves);
    void onGetScannedFrameError(Throwable throwable);
    void onGetSearchCredentialError(Throwable throwable);
    void onGetMapCredentialTypeError(Throwable throwable);
    void onGetValidCredentialError(Throwable throwable);
}
