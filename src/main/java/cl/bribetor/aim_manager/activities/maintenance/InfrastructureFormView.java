package cl.bribetor.aim_manager.activities.maintenance;

import cl.bribetor.aim_manager.models.Infrastructure;

/**
 * Results of sending an edited infrastructure to the server.
 */
public interface InfrastructureFormView {
    void onUpdateInfrastructureSuccess(Infrastructure infrastructure);

    void onUpdateInfrastructureError(Throwable throwable);
}
