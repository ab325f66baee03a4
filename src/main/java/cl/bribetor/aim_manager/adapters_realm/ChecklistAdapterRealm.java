/*
 * Builds each row of a checklist list from Realm results. A row shows whichever of the store,
 * infrastructure and service names apply, and how many sections are finished against the total the
 * checklist's interface defines. It also shows the global grade, coloured by where it falls
 * between the interface's minimum and maximum, and the row state as expired, open or finished.
 * getView reuses a cached ChecklistViewHolder, then fills it through ChecklistUtility helpers and
 * a short-lived default Realm instance for the section count. A caller registers an
 * OnItemFinishClickListener through setOnItemFinishClickListener, and getView attaches it to the
 * finish button of rows that are not expired.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.utility.ChecklistUtility;

import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * RealmListView adapter for checklist of entities
 */
public class ChecklistAdapterRealm extends RealmBaseAdapter<Checklist> implements ListAdapter {

    /**
     * Used to inflate rows, read string and colour resources and format the completion text.
     */
    private final Context context;

    /**
     * Layout inflated for every row. A layout may omit the finish button, status text, sync icon
     * or grade text, which is why getView checks those holder fields for null.
     */
    protected int resourceId;

    /**
     * Receives the adapter position of a row whose finish button was clicked. It is called only
     * when the item at that position passes ChecklistUtility.isValid at click time.
     */
    public interface OnItemFinishClickListener {
        void onItemFinishClickListener(int position);
    }

    /**
     * Null until set through setOnItemFinishClickListener; while null, getView installs no click
     * handler on finish buttons.
     */
    private OnItemFinishClickListener mOnItemFinishClickListener;

    /**
     * Caches the row's view lookups in the row's tag so recycled rows skip findViewById. A field
     * stays null when the layout has no view with that id.
     */
    private static class ChecklistViewHolder {
        TextView checklistInterfaceNameTextView;
        TextView storeNameTextView;
        TextView infrastructureNameTextView;
        TextView serviceNameTextView;
        TextView completitionTextView;
        ImageView completedIndicatorImageView;
        ImageView syncStatusImageView;
        TextView startedAtTextView;
        TextView globalGradePercentageTextView;
        TextView statusTextView;

        Button finishButton;

        LinearLayout container;
        LinearLayout expiredContainer;
    }


    public ChecklistAdapterRealm(Context context, RealmResults<Checklist> realmResults, int resId) {
        super(realmResults);
        this.context = context;
        mOnItemFinishClickListener = null;
        resourceId = resId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChecklistViewHolder viewHolder = null;

        Checklist item = getItem(position);
        View rowView = convertView;
        // reuse views
        if (rowView == null || rowView.getTag() == null) {
            // A recycled view without a holder tag is treated like no view at all, and a new row
            // is inflated.
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(resourceId, null);
            // configure view holder

            viewHolder = new ChecklistViewHolder();
            viewHolder.container = (LinearLayout) rowView.findViewById(R.id.container);
            viewHolder.checklistInterfaceNameTextView = (TextView) rowView.findViewById(R.id.checklist_interface_name);
            viewHolder.storeNameTextView = (TextView) rowView.findViewById(R.id.checklist_store_name);
            viewHolder.infrastructureNameTextView = (TextView) rowView.findViewById(R.id.checklist_infrastructure_name);
            viewHolder.serviceNameTextView = (TextView) rowView.findViewById(R.id.checklist_service_name);
            viewHolder.completitionTextView = (TextView) rowView.findViewById(R.id.checklist_completition);
            viewHolder.completedIndicatorImageView = (ImageView) rowView.findViewById(R.id.checklist_completed_indicator);
            viewHolder.startedAtTextView = (TextView) rowView.findViewById(R.id.checklist_started_at);
            viewHolder.globalGradePercentageTextView = (TextView) rowView.findViewById(R.id.checklist_global_grade_percentage);
            viewHolder.finishButton = (Button) rowView.findViewById(R.id.checklist_finish_button);
            viewHolder.syncStatusImageView = (ImageView) rowView.findViewById(R.id.checklist_sync_status);
            viewHolder.statusTextView = (TextView) rowView.findViewById(R.id.checklist_status);
            viewHolder.expiredContainer = (LinearLayout) rowView.findViewById(R.id.expired_container);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ChecklistViewHolder) rowView.getTag();
        }

        // Each of the three name lines is shown only when the checklist's interface says it
        // applies; with no interface, all three are hidden.
        if (item.getChecklistInterface() != null && item.getChecklistInterface().isForStore()) {
            viewHolder.storeNameTextView.setText(item.getStoreName());
            viewHolder.storeNameTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.storeNameTextView.setVisibility(View.GONE);
        }
        if (item.getChecklistInterface() != null && item.getChecklistInterface().isForInfrastructure()) {
            viewHolder.infrastructureNameTextView.setText(item.getInfrastructureName());
            viewHolder.infrastructureNameTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.infrastructureNameTextView.setVisibility(View.GONE);
        }
        if (item.getChecklistInterface() != null && item.getChecklistInterface().isForService()) {
            viewHolder.serviceNameTextView.setText(item.getServiceName());
            viewHolder.serviceNameTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.serviceNameTextView.setVisibility(View.GONE);
        }

        if (item.getChecklistInterface() != null) {
            viewHolder.checklistInterfaceNameTextView.setText(item.getChecklistInterface().getName());
            // texto de números de secciones completas
            Realm realm = Realm.getDefaultInstance();
            // Total is the count of section definitions linked to this checklist's interface id,
            // while finishedSections comes from the checklist itself. The Realm instance opened
            // just above is closed once both are read.
            int total = realm.where(ChecklistSectionInterface.class).equalTo("checklistInterfaceId", item.getChecklistInterfaceId()).findAll().size();
            long finishedSections = ChecklistUtility.sectionFinished(item);
            realm.close();
            // Both counts are turned into strings before being passed to the completition_format
            // resource.
            viewHolder.completitionTextView.setText(String.format(context.getString(R.string.completition_format), ""+finishedSections, ""+total));
            // Example: 3 of 5 sections finished keeps the indicator invisible, while 5 of 5 shows
            // it. An interface with no sections also shows it, because 0 is not less than 0.
            // INVISIBLE keeps the indicator's space so the row layout does not shift.
            if (finishedSections < total) {
                viewHolder.completedIndicatorImageView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.completedIndicatorImageView.setVisibility(View.VISIBLE);
            }


        } else {
            viewHolder.completedIndicatorImageView.setVisibility(View.INVISIBLE);
        }

        viewHolder.startedAtTextView.setText(item.getStartedAt());

        // nota global
        if (viewHolder.globalGradePercentageTextView != null) {
            // Skipped entirely when the layout has no grade text view. The grade string must parse
            // as a double, or Double.valueOf throws NumberFormatException.
            String result = ChecklistUtility.getGlobalGrade(item);

            if (result != null && item.getChecklistInterface() != null) {

                final double grade = Double.valueOf(result);
                final double min = item.getChecklistInterface().getGradeMin();
                final double max = item.getChecklistInterface().getGradeMax();
                // Places the grade on a 0 to 100 scale between the interface's minimum and
                // maximum. Example: grade 5.5 with min 1 and max 7 gives (4.5 * 100) / 6 = 75,
                // which is green. Grade 3 gives 200 / 6 ≈ 33.3, which is red, and anything from 40
                // up to but not including 70 is orange.
                final double percentaje = ((grade - min) * 100)/(max - min);

                if (percentaje < 40) {
                    viewHolder.globalGradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_red));
                } else if (percentaje < 70) {
                    viewHolder.globalGradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_orange));
                } else {
                    viewHolder.globalGradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_green));
                }
                // The raw grade string is displayed; the percentage only chooses its colour.
                viewHolder.globalGradePercentageTextView.setText("" + result);

            } else {
                // Without a grade, a checklist that already has steps shows no_grade, and one with
                // no steps shows no_grade_yet.
                if (item.getChecklistSteps().where().findAll().size() > 0) {
                    viewHolder.globalGradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_black));
                    viewHolder.globalGradePercentageTextView.setText(context.getString(R.string.no_grade));
                } else {
                    viewHolder.globalGradePercentageTextView.setTextColor(context.getResources().getColor(R.color.checklist_grade_black));
                    viewHolder.globalGradePercentageTextView.setText(context.getString(R.string.no_grade_yet));
                }
            }
        }

        // Expired rows are dimmed to half opacity and show the expired banner. The finish button,
        // status text and sync icon are hidden whatever the finished state, and no click handler
        // is attached for them.
        if (ChecklistUtility.expired(item)) {
            viewHolder.container.setAlpha(0.5f);
            viewHolder.expiredContainer.setVisibility(View.VISIBLE);
            if (viewHolder.finishButton != null) {
                viewHolder.finishButton.setVisibility(View.GONE);
            }
            if (viewHolder.statusTextView != null) {
                viewHolder.statusTextView.setVisibility(View.GONE);
            }
            if (viewHolder.syncStatusImageView != null) {
                viewHolder.syncStatusImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.expiredContainer.setVisibility(View.GONE);


            // No finish time means the checklist is still open, so the row is at full opacity and
            // the finish button is shown. The button is dimmed to half opacity when
            // ChecklistUtility.isValid rejects the item.
            if (item.getFinishedAt() == null) {

                viewHolder.container.setAlpha(1f);
                if (viewHolder.finishButton != null) {
                    viewHolder.finishButton.setVisibility(View.VISIBLE);

                    if (ChecklistUtility.isValid(item)) {
                        viewHolder.finishButton.setAlpha(1.0f);
                    } else {
                        viewHolder.finishButton.setAlpha(0.5f);
                    }
                }
                if (viewHolder.syncStatusImageView != null) {
                    viewHolder.syncStatusImageView.setVisibility(View.GONE);
                }
                if (viewHolder.statusTextView != null) {
                    viewHolder.statusTextView.setVisibility(View.GONE);
                }
            } else {
                // A finished row is dimmed, loses its finish button and shows its status text.
                viewHolder.container.setAlpha(0.5f);

                // checklist cerrado
                if (viewHolder.finishButton != null) {
                    viewHolder.finishButton.setVisibility(View.GONE);
                }
                if (viewHolder.statusTextView != null) {
                    viewHolder.statusTextView.setVisibility(View.VISIBLE);
                }

                // mostrar icono de sync_pending
                if (viewHolder.syncStatusImageView != null) {
                    // pendiente de envio
                    if (item.getId() < 0) {
                        // Only a negative id shows the icon; zero or positive ids hide it.
                        viewHolder.syncStatusImageView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.syncStatusImageView.setVisibility(View.GONE);
                    }
                }
            }

            // Attached for both open and finished rows, though finished rows have the button
            // hidden. The handler keeps the position and re-reads the item on click, so validity
            // is judged by the item's state when tapped, not when the row was bound. A click on an
            // invalid item does nothing.
            if (mOnItemFinishClickListener != null && viewHolder.finishButton != null) {
                viewHolder.finishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ChecklistUtility.isValid(getItem(position))) {
                            mOnItemFinishClickListener.onItemFinishClickListener(position);
                        }
                    }
                });
            }
        }

        return rowView;
    }

    /**
     * Installed handlers read this field at click time, so a new listener also receives clicks
     * from rows bound earlier. Rows bound while it was null have no handler until they are bound
     * again.
     */
    public void setOnItemFinishClickListener(final OnItemFinishClickListener itemFinishClickListener) {
        mOnItemFinishClickListener = itemFinishClickListener;
    }
}
