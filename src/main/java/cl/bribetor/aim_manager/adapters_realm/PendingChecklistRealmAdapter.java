/*
 * Shows checklists as rows with the checklist interface's name, optional store, infrastructure and
 * service names, a count of finished sections against total sections, and the start time. Each row
 * looks up its total section count in the default Realm and gets its finished count from
 * ChecklistUtility. Expired checklists are dimmed and show an expired banner. Other checklists
 * show an errors button when the SyncError list given at construction holds an entry for that
 * checklist. A tap on that button passes the row position to the listener set with
 * setOnItemErrorsClickListener.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.sync.SyncError;
import cl.bribetor.aim_manager.utility.ChecklistUtility;

import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

import java.util.ArrayList;

public class PendingChecklistRealmAdapter extends RealmBaseAdapter<Checklist> implements ListAdapter {
    private final Context context;
    /**
     * Optional; while it is null, taps on the errors button do nothing.
     */
    private OnItemErrorClickListener mOnItemErrorClickListener;
    /**
     * Errors are matched to rows by object id. The constructor keeps the passed list itself, so
     * each redraw reads the list's current contents.
     */
    private ArrayList<SyncError> mChecklistErrors;

    /**
     * Callback that receives the adapter position of the row whose errors button was tapped.
     */
    public interface OnItemErrorClickListener {
        void onItemErrorsClickListener(int position);
    }

    public void setOnItemErrorsClickListener(OnItemErrorClickListener onItemErrorClickListener) {
        this.mOnItemErrorClickListener = onItemErrorClickListener;
    }

    public PendingChecklistRealmAdapter(Context context, RealmResults<Checklist> realmResults, ArrayList<SyncError> checklistErrors) {
        super(realmResults);
        this.context = context;
        mChecklistErrors = checklistErrors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        final ChecklistViewHolder holder;
        // The record is fetched before the row view is prepared, and every binding below reads
        // from it.
        Checklist checklist = getItem(position);

        // A passed-in row is reused only if it carries a holder in its tag; otherwise a fresh row
        // is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ChecklistViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the list does not resolve the layout_* attributes
            // on the row's root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_pending_checklist, null);
            // Create new ViewHolder
            holder = new ChecklistViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.checklistInterfaceNameTextView = (TextView) convertView.findViewById(R.id.checklist_interface_name);
            holder.storeNameTextView = (TextView) convertView.findViewById(R.id.checklist_store_name);
            holder.infrastructureNameTextView = (TextView) convertView.findViewById(R.id.checklist_infrastructure_name);
            holder.serviceNameTextView = (TextView) convertView.findViewById(R.id.checklist_service_name);
            holder.completitionTextView = (TextView) convertView.findViewById(R.id.checklist_completition);
            holder.startedAtTextView = (TextView) convertView.findViewById(R.id.checklist_started_at);
            holder.errorsImageView = (ImageView) convertView.findViewById(R.id.errors_button);
            holder.expiredContainer = (LinearLayout) convertView.findViewById(R.id.expired_container);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(holder);
        }

        if (checklist.getChecklistInterface() != null) {
            holder.checklistInterfaceNameTextView.setText(checklist.getChecklistInterface().getName());
        }

        // Each of the store, infrastructure and service lines is shown only when the interface is
        // flagged for that target, and is hidden otherwise. Without the else branches, a recycled
        // row would keep a line from its previous checklist.
        if (checklist.getChecklistInterface() != null && checklist.getChecklistInterface().isForStore()) {
            holder.storeNameTextView.setText(checklist.getStoreName());
            holder.storeNameTextView.setVisibility(View.VISIBLE);
        } else {
            holder.storeNameTextView.setVisibility(View.GONE);
        }

        if (checklist.getChecklistInterface() != null && checklist.getChecklistInterface().isForInfrastructure()) {
            holder.infrastructureNameTextView.setText(checklist.getInfrastructureName());
            holder.infrastructureNameTextView.setVisibility(View.VISIBLE);
        } else {
            holder.infrastructureNameTextView.setVisibility(View.GONE);
        }

        if (checklist.getChecklistInterface() != null && checklist.getChecklistInterface().isForService()) {
            holder.serviceNameTextView.setText(checklist.getServiceName());
            holder.serviceNameTextView.setVisibility(View.VISIBLE);
        } else {
            holder.serviceNameTextView.setVisibility(View.GONE);
        }

        // A Realm instance is opened for each row only to count the sections of this checklist's
        // interface. It is closed after the finished count is also taken, so both counts are read
        // while it is open.
        Realm realm = Realm.getDefaultInstance();
        int sectionQuantity = realm.where(ChecklistSectionInterface.class)
                .equalTo("checklistInterfaceId", checklist.getChecklistInterfaceId())
                .findAll().size();
        long sectionFinished = ChecklistUtility.sectionFinished(checklist);
        realm.close();

        // Both counts are passed to completition_format as strings; for example, 3 finished out of
        // 5 sections passes "3" and "5".
        holder.completitionTextView.setText(String.format(context.getString(R.string.completition_format), "" + sectionFinished, "" + sectionQuantity));

        holder.startedAtTextView.setText(checklist.getStartedAt());

        // The button is hidden first, so the loop below only has to show it when a matching error
        // exists.
        holder.errorsImageView.setVisibility(View.GONE);

        // An expired row is drawn at half opacity with its banner, and its errors button stays
        // hidden. Opacity and banner are reset in both branches because rows are recycled.
        if (ChecklistUtility.expired(checklist)) {
            holder.container.setAlpha(0.5f);
            holder.expiredContainer.setVisibility(View.VISIBLE);
        } else {
            holder.container.setAlpha(1f);
            holder.expiredContainer.setVisibility(View.GONE);

            // Linear scan: the first error whose object id equals the checklist id shows the
            // button and ends the search.
            for (SyncError error : mChecklistErrors) {
                if (error.getObjectId() == checklist.getId()) {
                    holder.errorsImageView.setVisibility(View.VISIBLE);
                    break;
                }
            }

            // A listener is attached on each bind with this row's position and replaces the one
            // from the row's previous record. mOnItemErrorClickListener is read at click time, so
            // a listener set after binding still receives taps.
            holder.errorsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemErrorClickListener != null) {
                        mOnItemErrorClickListener.onItemErrorsClickListener(position);
                    }
                }
            });
        }

        return convertView;
    }

    private static class ChecklistViewHolder {
        LinearLayout container, expiredContainer;
        ImageView errorsImageView;
        TextView checklistInterfaceNameTextView, storeNameTextView, infrastructureNameTextView, serviceNameTextView, completitionTextView, startedAtTextView;
    }
}
