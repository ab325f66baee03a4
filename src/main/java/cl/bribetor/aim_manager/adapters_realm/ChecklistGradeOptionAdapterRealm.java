/*
 * Shows each checklist grade option as a row with its name and, when present, its grade, and
 * serves the same row for spinner dropdowns. Rows are recycled through a view holder kept in the
 * view's tag.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * Adapter for checklist grade options
 */
public class ChecklistGradeOptionAdapterRealm extends RealmBaseAdapter<ChecklistGradeOption> implements ListAdapter {

    private final Context context;

    public ChecklistGradeOptionAdapterRealm(Context context, RealmResults<ChecklistGradeOption> realmResults) {
        super(realmResults);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {

        final GradeOptionViewHolder viewHolder;

        if (convertView == null) {

            // A fresh row is inflated without a parent, and its two labels are looked up once,
            // then stored with the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_checklist_grade_option, null);

            // configure view holder
            viewHolder = new GradeOptionViewHolder();
            viewHolder.nameLabel = (TextView) convertView.findViewById(R.id.checklist_grade_option_name);
            viewHolder.valLabel = (TextView) convertView.findViewById(R.id.checklist_grade_option_val);
            convertView.setTag(viewHolder);

        } else {
            // view holder
            viewHolder = (GradeOptionViewHolder) convertView.getTag();
        }

        // The holder only supplies views; everything shown comes from the item at this position.
        final ChecklistGradeOption item = getItem(position);

        viewHolder.nameLabel.setText(item.getName());
        // With no grade, the value label is hidden and its text cleared, so a recycled row does
        // not keep the previous option's grade.
        if (item.getGrade() != null) {
            viewHolder.valLabel.setVisibility(View.VISIBLE);
            viewHolder.valLabel.setText(item.getGrade());
        } else {
            viewHolder.valLabel.setVisibility(View.GONE);
            viewHolder.valLabel.setText("");
        }


        return convertView;
    }

    /**
     * Caches the name and value labels of one row.
     */
    private static class GradeOptionViewHolder {
        TextView nameLabel;
        TextView valLabel;
    }
}
