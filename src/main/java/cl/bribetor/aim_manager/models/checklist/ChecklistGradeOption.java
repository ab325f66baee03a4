package cl.bribetor.aim_manager.models.checklist;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * A named answer option of a checklist step (fields of
 * io.realm.ChecklistGradeOptionRealmProxyInterface). comments, pictures and documents hold the
 * usability of each attachment kind as text.
 */
public class ChecklistGradeOption extends RealmObject {

    @PrimaryKey
    private long id;
    private String name;
    private String grade;
    private String comments;
    private String pictures;
    private String documents;
    @SerializedName("checklist_step_interface_id")
    private long checklistStepInterfaceId;
    @SerializedName("incident_interface_id")
    private long incidentInterfaceId;
    @SerializedName("incident_interface_name")
    private String incidentInterfaceName;
    @SerializedName("default_tag_name")
    private String defaultTagName;
    @SerializedName("default_tag_for_incident_id")
    private Integer defaultTagForIncidentId;

    /**
     * Not stored: only the unsaved placeholder row that lets a skippable step be skipped has it set.
     */
    @Ignore
    private boolean skippable;

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getComments() {
        return comments;
    }

    public String getPictures() {
        return pictures;
    }

    public String getDocuments() {
        return documents;
    }

    public long getIncidentInterfaceId() {
        return incidentInterfaceId;
    }

    public Integer getDefaultTagForIncidentId() {
        return defaultTagForIncidentId;
    }
}
