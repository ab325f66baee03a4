/*
 * Keeps an incident and its interface, while the static isValid reads neither of them and returns
 * true for any call.
 */
package cl.bribetor.aim_manager.validators;

import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentInterface;

public class IncidentValidator {
    private Incident incident;
    private IncidentInterface incidentInterface;

    public IncidentValidator(Incident incident, IncidentInterface incidentInterface) {
        this.incident = incident;
        this.incidentInterface = incidentInterface;
    }

    public static boolean isValid() {
        return true;
    }
}
