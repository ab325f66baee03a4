/*
 * A plain value object that Gson fills; it is not a Realm entity and has no persistence of its
 * own. It carries nine text attributes, four of which map to snake_case JSON keys while the other
 * five use their Java names as keys. It can be built empty for Gson, or all at once through the
 * full constructor.
 */
package cl.bribetor.aim_manager.models;

import com.google.gson.annotations.SerializedName;

public class Property {

    private String term;
    private String group;
    private String security;
    private String continuity;
    private String description;
    @SerializedName("corrective_type")
    private String correctiveType;
    @SerializedName("client_visibility")
    private String clientVisibility;
    @SerializedName("production_output")
    private String productionOutput;
    @SerializedName("coordinate_with_area")
    private String coordinateWithArea;

    public Property() {
    }

    /**
     * Assigns all nine arguments in this exact order, with no checks, so any of them may be null
     * and stays null. All are Strings, so swapping two arguments still compiles and silently
     * stores the values under the wrong attributes.
     */
    public Property(String term, String group, String security, String continuity, String description,
                    String correctiveType, String clientVisibility, String productionOutput,
                    String coordinateWithArea) {
        this.term = term;
        this.group = group;
        this.security = security;
        this.continuity = continuity;
        this.description = description;
        this.correctiveType = correctiveType;
        this.clientVisibility = clientVisibility;
        this.productionOutput = productionOutput;
        this.coordinateWithArea = coordinateWithArea;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getContinuity() {
        return continuity;
    }

    public void setContinuity(String continuity) {
        this.continuity = continuity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCorrectiveType() {
        return correctiveType;
    }

    public void setCorrectiveType(String correctiveType) {
        this.correctiveType = correctiveType;
    }

    public String getClientVisibility() {
        return clientVisibility;
    }

    public void setClientVisibility(String clientVisibility) {
        this.clientVisibility = clientVisibility;
    }

    public String getProductionOutput() {
        return productionOutput;
    }

    public void setProductionOutput(String productionOutput) {
        this.productionOutput = productionOutput;
    }

    public String getCoordinateWithArea() {
        return coordinateWithArea;
    }

    public void setCoordinateWithArea(String coordinateWithArea) {
        this.coordinateWithArea = coordinateWithArea;
    }
}
