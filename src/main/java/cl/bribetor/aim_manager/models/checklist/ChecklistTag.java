/*
 * A Realm record of a tag on a checklist interface, with a grade weight, a has-weight flag and a
 * concept id; only the id and the weight have getters, and the flag is not exposed.
 */
package cl.bribetor.aim_manager.models.checklist;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A weighted tag of a checklist interface (fields of io.realm.ChecklistTagRealmProxyInterface).
 */
public class ChecklistTag extends RealmObject {

    private long id;
    private String name;
    @SerializedName("grade_weight")
    private double gradeWeight;
    @SerializedName("has_grade_weight")
    private boolean hasGradeWeight;
    @SerializedName("concept_id")
    private long conceptId;

    public long getId() {
        return id;
    }

    public double getGradeWeight() {
        return gradeWeight;
    }
}
