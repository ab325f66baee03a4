/*
 * A Realm record of a tag on a checklist step, with a grade weight, a flag for whether it has a
 * weight, and the ids of its concept and checklist tag.
 */
package cl.bribetor.aim_manager.models.checklist;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A weighted tag of a checklist step interface (fields of
 * io.realm.ChecklistStepTagRealmProxyInterface).
 */
public class ChecklistStepTag extends RealmObject {

    private long id;
    private String name;
    /**
     * A missing weight also reads as 0.0, so read it together with isHasGradeWeight.
     */
    @SerializedName("grade_weight")
    private double gradeWeight;
    @SerializedName("has_grade_weight")
    private boolean hasGradeWeight;
    @SerializedName("concept_id")
    private long conceptId;
    @SerializedName("checklist_tag_id")
    private long checklistTagId;

    public String getName() {
        return name;
    }

    public double getGradeWeight() {
        return gradeWeight;
    }

    public boolean isHasGradeWeight() {
        return hasGradeWeight;
    }
}
