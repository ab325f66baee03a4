/*
 * Backs a list of step definitions for one checklist, showing each step's name and what the
 * checklist recorded for it. Each row looks up the recorded step by its definition id among the
 * checklist's steps. A definition with nothing recorded shows the not-yet-graded text at full
 * opacity. A recorded one is dimmed and shows the skipped mark, a numeric grade colored by where
 * it falls in the checklist's grade range, or the grade text of the chosen option.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;

import io.realm.RealmBaseAdapter;
import io.realm.RealmList;
import io.realm.RealmResults;

public class ChecklistStepAdapterRealm extends RealmBaseAdapter<ChecklistStepInterface> implements ListAdapter {

    private final Context context;
    private Checklist checklist;

    public ChecklistStepAdapterRealm(Context context, RealmResults<ChecklistStepInterface> checklistSteps, boolean automaticUpdate, Checklist checklist) {
        super(checklistSteps);
        this.context = context;
        this.checklist = checklist;
    }

    /**
     * Holds the row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    private static class ChecklistStepInterfaceViewHolder {
        LinearLayout container;
        TextView nameTextView;
        TextView gradePercentageTextView;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        ChecklistStepInterface currentItem = getItem(pos);
        ChecklistStepInterfaceViewHolder csivh;
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listitem_checklist_step_interface, null);
            csivh = new ChecklistStepInterfaceViewHolder();
            csivh.container = (LinearLayout) convertView.findViewById(R.id.checklist_step_container);
            csivh.nameTextView = (TextView) convertView.findViewById(R.id.checklist_step_name);
            csivh.gradePercentageTextView = (TextView) convertView.findViewById(R.id.checklist_step_grade_percentage);
            convertView.setTag(csivh);
        } else {
            csivh = (ChecklistStepInterfaceViewHolder) convertView.getTag();
        }

        csivh.nameTextView.setText(currentItem.getName());

        // Find if step is already present in list
        ChecklistStep cs = checklist.getChecklistSteps().where()
                .equalTo("checklistStepInterfaceId", currentItem.getId())
                .findFirst();

        // findFirst gives null when nothing is recorded for this definition; if several match,
        // only the first is shown.
        if(cs == null){
            csivh.gradePercentageTextView.setText(context.getString(R.string.no_grade_yet));
            csivh.container.setAlpha(1f);
            csivh.gradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_black));
        } else {
            csivh.container.setAlpha(0.5f);
            // Skipped wins over any grade or option stored on the same step.
            if(cs.isSkipped()){
                csivh.gradePercentageTextView.setText(context.getString(R.string.checklist_step_skipped));
                csivh.gradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_step_skipped));
            }else if( cs.getGrade() != null) {
                // The grade is stored as text and must parse as a number. It becomes a percentage
                // of the checklist's min-to-max range: min 1, max 7 and grade 4 give
                // (4-1)*100/(7-1) = 50, which falls in the orange band. Below 40 is red and 70 or
                // more is green.
                double gradeSelected = Double.valueOf(cs.getGrade());
                double minGrade = checklist.getChecklistInterface().getGradeMin();
                double maxGrade = checklist.getChecklistInterface().getGradeMax();
                double percent = ((gradeSelected-minGrade)*100)/(maxGrade-minGrade);
                if(percent < 40){
                    csivh.gradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_red));
                } else if(percent < 70){
                    csivh.gradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_orange));
                } else {
                    csivh.gradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_green));
                }
                csivh.gradePercentageTextView.setText(cs.getGrade());
            } else if(cs.getChecklistGradeOptionId() != null){
                csivh.gradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_black));
                // The chosen option id is stored as text and parsed to an int to match this
                // definition's own options; a missing option or one with an empty grade falls back
                // to the not-yet-graded text.
                RealmList<ChecklistGradeOption> gradeOptions = currentItem.getChecklistGradeOptions();
                ChecklistGradeOption cgoSelected = gradeOptions.where().equalTo("id", Integer.parseInt(cs.getChecklistGradeOptionId())).findFirst();
                if(cgoSelected != null && cgoSelected.getGrade() != null && !cgoSelected.getGrade().isEmpty()) {
                    csivh.gradePercentageTextView.setText(cgoSelected.getGrade());
                }else{
                    csivh.gradePercentageTextView.setText(context.getString(R.string.no_grade_yet));
                }
            } else {
                // A recorded step with no skip, grade or option shows blank text, still dimmed.
                csivh.gradePercentageTextView.setText("");
            }
        }

        return convertView;
    }
}
