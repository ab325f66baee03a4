/*
 * Holds one checklist section as a Realm-persisted record parsed by Gson, tied to its template
 * through checklist_interface_id and owning an ordered list of steps. getAllIncidentIds gathers
 * incident ids from those steps, and the template's getAllIncidentInterfaces calls it once per
 * section.
 */
package cl.bribetor.aim_manager.models.checklist;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class ChecklistSectionInterface extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    /**
     * Besides linking the section to its template, this id gates getAllIncidentIds: a value of 0
     * or below makes that method return an empty list.
     */
    @SerializedName(value = "checklist_interface_id")
    private long checklistInterfaceId;
    @SerializedName(value = "checklist_step_interfaces")
    private RealmList<ChecklistStepInterface> checklistStepInterfaces;
    @SerializedName(value = "grade_weight")
    private double gradeWeight;
    private String description;
    private double rank;
    @SerializedName(value = "rich_description")
    private String richDescription;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getChecklistInterfaceId() {
        return checklistInterfaceId;
    }

    public void setChecklistInterfaceId(long checklistInterfaceId) {
        this.checklistInterfaceId = checklistInterfaceId;
    }

    public RealmList<ChecklistStepInterface> getChecklistStepInterfaces() {
        return checklistStepInterfaces;
    }

    public void setChecklistStepInterfaces(RealmList<ChecklistStepInterface> checklistStepInterfaces) {
        this.checklistStepInterfaces = checklistStepInterfaces;
    }

    public double getGradeWeight() {
        return gradeWeight;
    }

    public void setGradeWeight(double gradeWeight) {
        this.gradeWeight = gradeWeight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public String getRichDescription() {
        return richDescription;
    }

    public void setRichDescription(String richDescription) {
        this.richDescription = richDescription;
    }

    /**
     * For each step, in list order, adds the step's own incident interface id followed by the ids
     * from its getAllIncidentInterfaceIds, with no filtering or de-duplication. For example, steps
     * giving 5 with [7, 8] and then 9 with [] produce [5, 7, 8, 9].
     */
    public List<Long> getAllIncidentIds(){
        List<Long> list = new ArrayList<>();
        // Both a step list and a positive template id are required; a section parsed without
        // either yields an empty list rather than an error.
        if(getChecklistStepInterfaces() != null && getChecklistInterfaceId() > 0){
            for(ChecklistStepInterface csi : getChecklistStepInterfaces()){
                list.add(csi.getIncidentInterfaceId());
                list.addAll(csi.getAllIncidentInterfaceIds());
            }
        }
        return list;
    }
}
