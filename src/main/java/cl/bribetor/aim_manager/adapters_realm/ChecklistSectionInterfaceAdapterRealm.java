/*
 * Backs a list of checklist sections with Realm data, showing each section's name, how many of its
 * applicable steps the given checklist has recorded, and a grade. Filtering does no background
 * work: the filter only stores the search text and triggers a refresh. getCount and getItem then
 * re-query the sections by name through getRealmResults on every call. Each row reads both the
 * section's step definitions and the steps recorded in the checklist, so the checklist passed to
 * the constructor must stay usable while the list is shown.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;
import cl.bribetor.aim_manager.utility.ChecklistUtility;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class ChecklistSectionInterfaceAdapterRealm extends RealmBaseAdapter<ChecklistSectionInterface> implements ListAdapter, Filterable {

    private final Context context;
    private Checklist checklist;
    /**
     * Current name filter; null or empty means every section is listed.
     */
    private CharSequence searchString;

    public ChecklistSectionInterfaceAdapterRealm(Context context, RealmResults<ChecklistSectionInterface> checklistSectionInterfaces, Checklist checklist) {
        super(checklistSectionInterfaces);
        this.checklist = checklist;
        this.context = context;
        this.searchString = null;
    }

    /**
     * Holds the row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    private static class ChecklistSectionInterfaceViewHolder {
        LinearLayout container;
        TextView nameTextView;
        TextView completitionTextView;
        TextView gradePercentageTextView;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ChecklistSectionInterface currentItem = getItem(pos);

        ChecklistSectionInterfaceViewHolder csivh;
        // A recycled row without a tag is inflated fresh like a missing row, so the cast in the
        // else branch only sees rows this adapter built.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listitem_checklist_section_interface, null);
            csivh = new ChecklistSectionInterfaceViewHolder();
            csivh.container = (LinearLayout) convertView.findViewById(R.id.container);
            csivh.nameTextView = (TextView) convertView.findViewById(R.id.checklist_section_interface_name);
            csivh.completitionTextView = (TextView) convertView.findViewById(R.id.checklist_section_interface_completition);
            csivh.gradePercentageTextView = (TextView) convertView.findViewById(R.id.checklist_section_interface_grade_percentage);
            convertView.setTag(csivh);
        } else {
            csivh = (ChecklistSectionInterfaceViewHolder) convertView.getTag();
        }

        csivh.nameTextView.setText(currentItem.getName());

        // The total counts the section's top-level step definitions plus the substeps opened by
        // grade options already chosen in the checklist.
        try {
            // Get all steps and substeps from this section
            RealmQuery<ChecklistStepInterface> allStepsInterfaceQuery = Realm.getDefaultInstance().where(ChecklistStepInterface.class)
                    .equalTo("checklistSectionInterfaceId", currentItem.getId())
                    .equalTo("parentChecklistStepInterfaceId", 0);
            RealmList<ChecklistStep> checklistSteps = checklist.getChecklistSteps();
            // For each recorded step that picked a grade option, the query ORs in the definitions
            // whose parent step and parent option match that choice. A section with 3 top-level
            // steps and one chosen option that opens 2 substeps gives a total of 5.
            for(ChecklistStep step:checklistSteps) {
                if (step.getChecklistGradeOptionId() != null) {
                    allStepsInterfaceQuery = allStepsInterfaceQuery.or()
                            .equalTo("checklistSectionInterfaceId", currentItem.getId())
                            .equalTo("parentChecklistStepInterfaceId", step.getChecklistStepInterfaceId())
                            .equalTo("parentChecklistGradeOptionId", step.getChecklistGradeOptionId());
                }
            }

            // Gets the active subSteps from all the substeps
            RealmQuery<ChecklistStep> allStepsQuery = checklist.getChecklistSteps().where();
            long totalSteps = allStepsInterfaceQuery.count();
            // Completed steps are the recorded steps in this section whose definition is one of
            // those in the total; the first match starts the condition and each later one is
            // joined with or().
            if(totalSteps > 0){
                RealmResults<ChecklistStepInterface> allSteps = allStepsInterfaceQuery.findAll();
                int counter = 0;
                for(ChecklistStepInterface cs : allSteps){
                    if(counter == 0) {
                        allStepsQuery = allStepsQuery.equalTo("checklistSectionInterfaceId", currentItem.getId())
                                .equalTo("checklistStepInterfaceId", cs.getId());
                    } else {
                        allStepsQuery = allStepsQuery.or().equalTo("checklistSectionInterfaceId", currentItem.getId())
                                .equalTo("checklistStepInterfaceId", cs.getId());
                    }
                    counter++;
                }
            } else {
                // With no countable definitions, every recorded step in the section counts as
                // completed, so a section with none recorded shows 0/0, which the check below dims
                // as complete.
                allStepsQuery = allStepsQuery.equalTo("checklistSectionInterfaceId", currentItem.getId());
            }
            long completedSteps = allStepsQuery.count();
            csivh.completitionTextView.setText(String.format(context.getString(R.string.completition_format), completedSteps+"", totalSteps+""));

            // Set completed sections color highlight
            if(completedSteps == totalSteps){
                csivh.container.setAlpha(0.5f);
            } else {
                csivh.container.setAlpha(1f);
            }
        } catch (IllegalStateException ise){
            csivh.completitionTextView.setText(String.format(context.getString(R.string.completition_format), "?", "?"));
            csivh.container.setAlpha(1f);
        }

        String sectionGrade = ChecklistUtility.getSectionGrade(checklist, currentItem);
        // When no grade is computed, the text separates a section that has recorded steps but no
        // grade from one not started yet; any exception from that query counts as not started.
        if(sectionGrade != null){
            csivh.gradePercentageTextView.setText(sectionGrade);
        } else {
            try {
                RealmResults<ChecklistStep> sectionSteps = checklist.getChecklistSteps().where()
                        .equalTo("checklistSectionInterfaceId", currentItem.getId())
                        .findAll();
                if(sectionSteps.size()>0) {
                    csivh.gradePercentageTextView.setText(context.getString(R.string.no_grade));
                } else{
                    csivh.gradePercentageTextView.setText(context.getString(R.string.no_grade_yet));
                }
            }catch (Exception e){
                csivh.gradePercentageTextView.setText(context.getString(R.string.no_grade_yet));
            }
        }

        return convertView;
    }

    public RealmResults<ChecklistSectionInterface> getRealmResults(){
        // Non-empty search text narrows the adapter data to sections whose name contains it,
        // ignoring case; the query runs again on each call.
        if(searchString != null && !searchString.equals("")){
            return adapterData.where().contains("name", searchString.toString(), Case.INSENSITIVE).findAll();
        } else {
            return (RealmResults<ChecklistSectionInterface>) adapterData;
        }
    }


    /**
     * getCount and getItem both go through getRealmResults, so the positions getView receives
     * index the same filtered results.
     */
    public int getCount() {
        if(getRealmResults() == null){
            return 0;
        }

        return getRealmResults().size();
    }

    public ChecklistSectionInterface getItem(int i) {
        if(getRealmResults() == null){
            return null;
        }

        return getRealmResults().get(i);
    }

    @Override
    public Filter getFilter() {
        return new ChecklistSectionInterfaceFilter();
    }

    /**
     * performFiltering returns empty results; the narrowing happens only after publishResults
     * stores the constraint and notifyDataSetChanged makes the list re-query through
     * getRealmResults.
     */
    private class ChecklistSectionInterfaceFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            // A section is turned into text by its name alone.
            return ((ChecklistSectionInterface) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            searchString = constraint;
            notifyDataSetChanged();
        }
    }
}
