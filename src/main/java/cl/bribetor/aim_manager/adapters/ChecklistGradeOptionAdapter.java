/*
 * Draws each grade option with one layout, both in the closed view and in the drop-down list. A
 * skippable option shows the skip text and hides its value. Any other option shows its name, and
 * its grade only when it has one.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;

import java.util.ArrayList;

public class ChecklistGradeOptionAdapter extends ArrayAdapter<ChecklistGradeOption> {

    public ChecklistGradeOptionAdapter(Context context, ArrayList<ChecklistGradeOption> users) {
        super(context, R.layout.listitem_checklist_grade_option, users);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    private View getCustomView(int position, View convertView, @NonNull ViewGroup parent) {
        GradeOptionViewHolder viewHolder;
        // Reuses the recycled view and its tagged holder, so the layout is inflated only when no
        // view is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_checklist_grade_option, null);
            viewHolder = new GradeOptionViewHolder();
            viewHolder.nameLabel = convertView.findViewById(R.id.checklist_grade_option_name);
            viewHolder.valLabel = convertView.findViewById(R.id.checklist_grade_option_val);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GradeOptionViewHolder) convertView.getTag();
        }
        ChecklistGradeOption checklistGradeOption = getItem(position);
        // The skippable case hides the value label, and the else branch shows it again, so a
        // recycled row never keeps the wrong visibility.
        if (checklistGradeOption.isSkippable()) {
            viewHolder.nameLabel.setText(getContext().getString(R.string.skip_checklist_step));
            viewHolder.valLabel.setVisibility(View.GONE);
        } else {
            viewHolder.nameLabel.setText(checklistGradeOption.getName());
            // A missing grade hides the label and also clears its text.
            if (checklistGradeOption.getGrade() != null) {
                viewHolder.valLabel.setVisibility(View.VISIBLE);
                viewHolder.valLabel.setText(checklistGradeOption.getGrade());
            } else {
                viewHolder.valLabel.setVisibility(View.GONE);
                viewHolder.valLabel.setText("");
            }

        }
        return convertView;
    }

    private static class GradeOptionViewHolder {
        TextView nameLabel;
        TextView valLabel;
    }

}
