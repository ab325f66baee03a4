package cl.bribetor.aim_manager.models;

import java.util.List;

/**
 * The materials picked for one custom requirement of a form, before they are stored as a
 * CustomRequirementValue. The list is the caller's own and stays mutable.
 */
public class CustomRequirementRequest {
    private List<MaterialRequest> materialRequests;
    private String customRequirementName;
    private String customRequirementRefName;

    public CustomRequirementRequest(List<MaterialRequest> materialRequests, String customRequirementName, String customRequirementRefName) {
        this.materialRequests = materialRequests;
        this.customRequirementName = customRequirementName;
        this.customRequirementRefName = customRequirementRefName;
    }

    public List<MaterialRequest> getMaterialRequests() {
        return materialRequests;
    }

    public String getCustomRequirementName() {
        return customRequirementName;
    }

    public String getCustomRequirementRefName() {
        return customRequirementRefName;
    }
}
