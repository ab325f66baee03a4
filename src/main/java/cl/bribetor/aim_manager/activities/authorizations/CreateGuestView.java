package cl.bribetor.aim_manager.activities.authorizations;

import cl.bribetor.aim_manager.models.AimContact;
import cl.bribetor.aim_manager.models.CredentialRetrieve;

import java.util.List;

/**
 * Callbacks of RegisterGuestPresenter: the guest contact found or created, and the credential
 * validation and search answers, delivered on the main thread.
 */
public interface CreateGuestView {
    void onGuestCreated(AimContact contact);
    void onGuestError(Throwable throwable);
    void onGetValidCredentialSuccess(List<CredentialRetrieve> credentialRetrieves);
    void onGetValidCredentialError(Throwable throwable);
    void onGetSearchCredentialSuccess(CredentialRetrieve credentialRetrieve);
    void onGetSearchCredentialError(Throwable throwable);
    void onGetSearchCredentialComplete(String from);
}
