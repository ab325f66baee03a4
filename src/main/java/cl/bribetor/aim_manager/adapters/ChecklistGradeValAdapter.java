/*
 * Draws each grade value with one layout, in both the closed view and the drop-down list. A
 * skippable entry shows the skip text instead of its value. The holder tag lets a recycled view
 * skip the findViewById lookup.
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
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeVal;

import java.util.ArrayList;

public class ChecklistGradeValAdapter extends ArrayAdapter<ChecklistGradeVal> {

    public ChecklistGradeValAdapter(Context context, ArrayList<ChecklistGradeVal> users) {
        super(context, R.layout.listitem_checklist_grade_val, users);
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
        GradeValViewHolder viewHolder;
        // The layout is inflated only when no recycled view is given, and the holder rides on its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_checklist_grade_val, null);
            viewHolder = new GradeValViewHolder();
            viewHolder.nameLabel = convertView.findViewById(R.id.checklist_grade_val);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GradeValViewHolder) convertView.getTag();
        }
        ChecklistGradeVal checklistGradeVal = getItem(position);
        if (checklistGradeVal.isSkippable()) {
            viewHolder.nameLabel.setText(getContext().getString(R.string.skip_checklist_step));
        } else {
            // Appending "" turns the value into text, so setText gets a string rather than a
            // resource id.
            viewHolder.nameLabel.setText(checklistGradeVal.getVal() + "");
        }
        return convertView;
    }

    private static class GradeValViewHolder {
        TextView nameLabel;
    }

}
