/*
 * Lists checklists, looking up each one's ChecklistInterface in the default Realm. That lookup
 * decides which store, infrastructure and service names to show and how many sections make up the
 * whole. It also gives the grade range used to colour the global grade. addAll skips checklists
 * whose id is already in the list.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.utility.ChecklistUtility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;

public class ChecklistAdapter extends ArrayAdapter<Checklist> {

    private final String TAG = this.getClass().getSimpleName();
    public ChecklistAdapter(Context context, ArrayList<Checklist> checklists) {
        // getView inflates its own row layout, so the resource passed here is not what rows are
        // drawn from.
        super(context, R.layout.listitem_authorization, checklists);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Checklist checklist = getItem(position);
        ChecklistViewHolder viewHolder;
        // Only views carrying a holder tag are reused, and anything else gets a new layout and
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_checklist_history, null);
            viewHolder = new ChecklistViewHolder();

            viewHolder.container = convertView.findViewById(R.id.container);

            viewHolder.checklistInterfaceNameTextView = convertView.findViewById(R.id.checklist_interface_name);
            viewHolder.storeNameTextView = convertView.findViewById(R.id.checklist_store_name);
            viewHolder.infrastructureNameTextView  = convertView.findViewById(R.id.checklist_infrastructure_name);
            viewHolder.serviceNameTextView  = convertView.findViewById(R.id.checklist_service_name);
            viewHolder.completitionTextView  = convertView.findViewById(R.id.checklist_completition);
            viewHolder.completedIndicatorImageView  = convertView.findViewById(R.id.checklist_completed_indicator);
            viewHolder.startedAtTextView  = convertView.findViewById(R.id.checklist_started_at);
            viewHolder.globalGradePercentageTextView  = convertView.findViewById(R.id.checklist_global_grade_percentage);

            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ChecklistViewHolder) convertView.getTag();
        }
        // Opens the default Realm for every row and closes it once the grade is drawn.
        Realm realm = Realm.getDefaultInstance();
        // Null when no interface with this id is stored, which sends the row to the branch that
        // hides the names and the indicator.
        ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class).equalTo("id",checklist.getChecklistInterfaceId()).findFirst();
        if (checklistInterface != null) {
            if (checklistInterface.isForStore()) {
                viewHolder.storeNameTextView.setText(checklist.getStoreName());
                viewHolder.storeNameTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.storeNameTextView.setVisibility(View.GONE);
            }
            if (checklistInterface.isForInfrastructure()) {
                viewHolder.infrastructureNameTextView.setText(checklist.getInfrastructureName());
                viewHolder.infrastructureNameTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.infrastructureNameTextView.setVisibility(View.GONE);
            }
            if (checklistInterface.isForService()) {
                viewHolder.serviceNameTextView.setText(checklist.getServiceName());
                viewHolder.serviceNameTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.serviceNameTextView.setVisibility(View.GONE);
            }
            viewHolder.checklistInterfaceNameTextView.setText(checklistInterface.getName());

            // The total is the count of stored section definitions for this interface, and the
            // completed count comes from the checklist's own data.
            long sections = realm.where(ChecklistSectionInterface.class).equalTo("checklistInterfaceId", checklist.getChecklistInterfaceId()).findAll().size();
            long sectionCompleted = ChecklistUtility.sectionFinished(checklist);

            // For 2 of 5 sections finished, the format gets "2" and "5".
            viewHolder.completitionTextView.setText(String.format(getContext().getString(R.string.completition_format), "" + sectionCompleted, "" + sections));

            // The check mark shows once completed reaches the total, so an interface with no
            // sections and none finished also shows it.
            if (sectionCompleted < sections) {
                viewHolder.completedIndicatorImageView.setVisibility(View.GONE);
            } else {
                viewHolder.completedIndicatorImageView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.storeNameTextView.setVisibility(View.GONE);
            viewHolder.infrastructureNameTextView.setVisibility(View.GONE);
            viewHolder.serviceNameTextView.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the indicator's space in the row.
            viewHolder.completedIndicatorImageView.setVisibility(View.INVISIBLE);
        }

        viewHolder.startedAtTextView.setText(checklist.getStartedAt());

        // Checked for null, so a row layout without the grade view skips grading entirely.
        if (viewHolder.globalGradePercentageTextView != null) {
            String globalGrade = ChecklistUtility.getGlobalGrade(checklist);
            // A grade needs the interface for its range. The percentage places the grade within
            // min to max: with val 5, min 1 and max 7 it is (4*100)/6, about 66.7, which is
            // orange.
            if (globalGrade != null && checklistInterface != null) {
                double val = Double.valueOf(globalGrade);
                double min = checklistInterface.getGradeMin();
                double max = checklistInterface.getGradeMax();
                // When max equals min, the double division yields infinity or NaN. NaN fails both
                // comparisons below and colours green.
                double percentageVal = ((val - min)*100)/(max - min);
                if (percentageVal < 40) {
                    viewHolder.globalGradePercentageTextView.setTextColor(getContext().getResources().getColor(R.color.checklist_grade_red));
                } else if (percentageVal < 70) {
                    viewHolder.globalGradePercentageTextView.setTextColor(getContext().getResources().getColor(R.color.checklist_grade_orange));
                } else {
                    viewHolder.globalGradePercentageTextView.setTextColor(getContext().getResources().getColor(R.color.checklist_grade_green));
                }
                viewHolder.globalGradePercentageTextView.setText(globalGrade);
            } else if (checklist.getChecklistSteps().size() > 0) {
                viewHolder.globalGradePercentageTextView.setTextColor(getContext().getResources().getColor(R.color.checklist_grade_black));
                viewHolder.globalGradePercentageTextView.setText(getContext().getString(R.string.no_grade));
            } else {
                viewHolder.globalGradePercentageTextView.setTextColor(getContext().getResources().getColor(R.color.checklist_grade_black));
                viewHolder.globalGradePercentageTextView.setText(getContext().getString(R.string.no_grade_yet));
            }
        }

        realm.close();

        return  convertView;
    }

    @Override
    public void addAll(@NonNull Collection<? extends Checklist> collection) {
        // Compares each incoming checklist's id with every one already listed. Since super.add
        // appends at once, a repeated id later in the same collection is also skipped.
        for (Checklist c : collection) {
            boolean isDuplicate = false;
            for (int i = 0; i < this.getCount(); i++) {
                Checklist clInList = this.getItem(i);
                if (clInList.getId() == c.getId()) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                super.add(c);
            }
        }
    }

    /**
     * Holds the row's views so a reused row skips the findViewById lookups.
     */
    private static class ChecklistViewHolder {
        LinearLayout container;
        TextView checklistInterfaceNameTextView;
        TextView storeNameTextView;
        TextView infrastructureNameTextView;
        TextView serviceNameTextView;
        TextView completitionTextView;
        ImageView completedIndicatorImageView;
        TextView startedAtTextView;
        TextView globalGradePercentageTextView;
    }

}
