/*
 * Holds a checklist step definition as a Realm object mapped from snake_case JSON, and acts as a
 * parent row in an expandable list whose children are the step's answer choices. getChildItemList
 * uses gradeVals when it has entries and falls back to checklistGradeOptions otherwise. In either
 * case it puts a synthetic skip entry first when the step is skippable. getAllIncidentInterfaceIds
 * gathers the incident interface id of each grade option.
 */
package cl.bribetor.aim_manager.models.checklist;

import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class ChecklistStepInterface extends RealmObject implements ParentListItem {
    @PrimaryKey
    @Setter @Getter
    private long id;
    @Setter @Getter
    private String name;
    @Setter @Getter
    private String description;
    @SerializedName("checklist_section_interface_id") @Setter @Getter
    private long checklistSectionInterfaceId;
    @SerializedName("incident_interface_id") @Setter @Getter
    private long incidentInterfaceId;
    @SerializedName("grade_vals") @Setter @Getter
    private RealmList<ChecklistGradeVal> gradeVals;
    @SerializedName("checklist_grade_options") @Setter @Getter
    private RealmList<ChecklistGradeOption> checklistGradeOptions;
    @SerializedName("incident_interface_name") @Setter @Getter
    private String incidentInterfaceName;
    @Setter @Getter
    private boolean skippable;
    @Setter @Getter
    private boolean required;
    @SerializedName("grade_weight") @Setter @Getter
    private double gradeWeight;
    @SerializedName("infrastructure_interface_ids") @Setter @Getter
    private RealmList<RealmLong> infrastructureInterfaceIds;
    @SerializedName("light_question") @Setter @Getter
    private boolean lightQuestion;
    @SerializedName("comments_high_grade") @Setter @Getter
    private String commentsHighGrade;
    @SerializedName("pictures_high_grade") @Setter @Getter
    private String pictureHighGrades;
    @SerializedName("documents_high_grade") @Setter @Getter
    private String documentsHighGrade;
    @SerializedName("comments_low_grade") @Setter @Getter
    private String commentsLowGrade;
    @SerializedName("pictures_low_grade") @Setter @Getter
    private String pictureLowGrades;
    @SerializedName("documents_low_grade") @Setter @Getter
    private String documentsLowGrade;
    /**
     * Filled from the JSON key low_grade.
     */
    @SerializedName("low_grade") @Setter @Getter
    private int incidentTriggerGrade;
    @SerializedName("has_grade") @Setter @Getter
    private boolean hasGrade;
    @SerializedName("checklist_step_tags") @Setter @Getter
    private RealmList<ChecklistStepTag> checklistStepTags;
    /**
     * The two parent fields link this step to a step interface id and a grade option id, read from
     * their own JSON keys.
     */
    @SerializedName("parent_checklist_step_interface_id") @Setter @Getter
    private long parentChecklistStepInterfaceId;
    @SerializedName("parent_checklist_grade_option_id") @Setter @Getter
    private String parentChecklistGradeOptionId;
    @SerializedName("default_checklist_grade_option_id") @Setter @Getter
    private long defaultChecklistGradeOptionId;
    @SerializedName("default_grade") @Setter @Getter
    private long defaultGrade;
    @Setter @Getter
    private double rank;
    @SerializedName("rich_description") @Setter @Getter
    private String richDescription;
    @SerializedName("rich_name") @Setter @Getter
    private String richName;

    /**
     * Returns the children shown when this row expands, or null when the step has neither grade
     * values nor grade options.
     */
    @Override
    public ArrayList<?> getChildItemList() {

        // Grade values take precedence, so when both lists are non-empty the grade options are
        // never returned.
        if (gradeVals != null && gradeVals.size() > 0) {
            ArrayList<ChecklistGradeVal> list = new ArrayList<>();

            // A new ChecklistGradeVal flagged skippable always comes first. With three grade
            // values and skippable true, the list has four items and the skip entry is at index 0.
            if (isSkippable()) {
                ChecklistGradeVal gv = new ChecklistGradeVal();
                gv.setSkippable(true);
                list.add(gv);
            }

            // Grade values keep their stored order, while grade options below are sorted.
            for (ChecklistGradeVal g : gradeVals) {
                list.add(g);
            }
            return list;
        } else if (checklistGradeOptions != null && checklistGradeOptions.size() > 0) {
            ArrayList<ChecklistGradeOption> list = new ArrayList<>();

            if (isSkippable()) {
                ChecklistGradeOption gv = new ChecklistGradeOption();
                gv.setSkippable(true);
                list.add(gv);
            }

            // The Realm sort on the id field returns the options in ascending id order.
            for (ChecklistGradeOption g : checklistGradeOptions.sort("id")) {
                list.add(g);
            }
            return list;
        }
        return null;

    }

    /**
     * Rows start collapsed.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * Returns one id per grade option in stored order, repeats included. It needs
     * checklistGradeOptions to be non-null, because the loop iterates it without a check.
     */
    public List<Long> getAllIncidentInterfaceIds() {
        List<Long> incidentInterfaceIds = new ArrayList<>();
        for(ChecklistGradeOption checklistGradeOption: checklistGradeOptions) {
            incidentInterfaceIds.add(checklistGradeOption.getIncidentInterfaceId());
        }

        return incidentInterfaceIds;
    }
}
