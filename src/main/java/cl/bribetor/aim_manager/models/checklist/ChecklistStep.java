/*
 * Stores one answered checklist step as a Realm object, and Gson fills it from JSON whose
 * snake_case keys are mapped by the SerializedName annotations. Lombok generates a getter and
 * setter for every field. Each answer links back to its step and section definitions and its
 * checklist through the three interface and checklist ids, and carries the chosen grade, attached
 * pictures and documents, and their slugs.
 */
package cl.bribetor.aim_manager.models.checklist;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

public class ChecklistStep extends RealmObject {

    /**
     * Realm primary key, so each step answer needs a distinct id within its table.
     */
    @Setter @Getter @PrimaryKey
    private long id;
    @SerializedName("checklist_step_interface_id") @Setter @Getter
    private long checklistStepInterfaceId;
    @SerializedName("checklist_section_interface_id")@Setter @Getter
    private long checklistSectionInterfaceId;
    @SerializedName("checklist_id") @Setter @Getter
    private long checklistId;
    /**
     * Holds the grade option id as a String, unlike the long ids around it.
     */
    @SerializedName("checklist_grade_option_id") @Setter @Getter
    private String checklistGradeOptionId;
    @Setter @Getter
    private String grade;
    @SerializedName("answered_at") @Setter @Getter
    private String answeredAt;
    @Setter @Getter
    private RealmList<Picture> pictures;
    @Setter @Getter
    private RealmList<Document> documents;
    @Setter @Getter
    private String comments;
    @Setter @Getter
    private boolean skipped;
    @SerializedName("infrastructure_id") @Setter @Getter
    private long infrastructureId;
    @SerializedName("infrastructure_name") @Setter @Getter
    private String infrastructureName;
    @SerializedName("forced_grade") @Setter @Getter
    private boolean forcedGrade;
    @Setter @Getter
    private String slug;
    /**
     * The slugs sit in RealmString wrappers, in their own lists beside the picture and document
     * objects.
     */
    @Setter @Getter
    private RealmList<RealmString> pictureSlugs;
    @Setter @Getter
    private RealmList<RealmString> documentSlugs;
}
