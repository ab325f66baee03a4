package cl.bribetor.aim_manager.activities.maintenance;

import com.google.gson.JsonObject;

/**
 * Sends an edited infrastructure (PUT) and reports back through the view.
 */
public interface InfrastructurePresenter {
    void newUpdateInfrastructure(InfrastructureFormView view, String infrastructureId, JsonObject parameters);
}
