package cl.bribetor.aim_manager.models.checklist;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * One numeric grade a checklist step can take (an element of "grade_vals").
 */
public class ChecklistGradeVal extends RealmObject {

    private int val;

    /**
     * Not stored: only the unsaved placeholder row that lets a skippable step be skipped has it set.
     */
    @Ignore
    private boolean skippable;

    public int getVal() {
        return val;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }
}
