/*
 * Shows each checklist grade value as a single-label row, used by both the list view and
 * dropdowns. The label is cached in a view holder stored in the row's tag.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeVal;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * Adapter for checklist grade values
 */
public class ChecklistGradeValAdapterRealm extends RealmBaseAdapter<ChecklistGradeVal> implements ListAdapter {

    /**
     * Only the Realm results are kept; rows take their context from the parent view when inflated.
     */
    public ChecklistGradeValAdapterRealm(Context context, RealmResults<ChecklistGradeVal> realmResults) {
        super(realmResults);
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

        final GradeValViewHolder viewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_checklist_grade_val, null);

            // configure view holder
            viewHolder = new GradeValViewHolder();
            viewHolder.nameLabel = (TextView) convertView.findViewById(R.id.checklist_grade_val);
            convertView.setTag(viewHolder);

        } else {
            // view holder
            viewHolder = (GradeValViewHolder) convertView.getTag();
        }

        final ChecklistGradeVal item = getItem(position);

        // Concatenating with an empty string turns the value into its text form whatever its type,
        // so setText gets a CharSequence and the value itself is displayed.
        viewHolder.nameLabel.setText("" + item.getVal());

        return convertView;
    }

    /**
     * Holds the one label of a row; despite its name, it shows the value.
     */
    private static class GradeValViewHolder {
        TextView nameLabel;
    }
}
