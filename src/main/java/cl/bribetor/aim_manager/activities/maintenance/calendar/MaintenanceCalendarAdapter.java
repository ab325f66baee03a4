/*
 * Backs the calendar RecyclerView with a list of maintenance events, inflating recycler_event rows
 * and binding each one through MaintenanceCalendarViewHolder. The list is the caller's own
 * ArrayList rather than a copy. addAll and clear therefore change the caller's data, and then
 * notifyDataSetChanged redraws every row.
 */
package cl.bribetor.aim_manager.activities.maintenance.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.tasks.MaintenanceEvent;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceCalendarAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    protected LayoutInflater mInflator;
    protected ArrayList<MaintenanceEvent> mMaintenancesCalendar;

    public MaintenanceCalendarAdapter(Context context, ArrayList<MaintenanceEvent> actions) {
        this.mInflator = LayoutInflater.from(context);
        // Keeps the reference, so changes made through this adapter are visible to whoever passed
        // the list in.
        this.mMaintenancesCalendar = actions;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaintenanceCalendarViewHolder(mInflator.inflate(R.layout.recycler_event, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MaintenanceCalendarViewHolder) holder).bind(mContext, mMaintenancesCalendar.get(position));
    }

    @Override
    public int getItemCount() {
        return mMaintenancesCalendar.size();
    }

    /**
     * Appends rather than replaces, so a second call without clear leaves both batches in the
     * list.
     */
    public void addAll(List<MaintenanceEvent> infrastructureCalendarEvents) {
        mMaintenancesCalendar.addAll(infrastructureCalendarEvents);
        notifyDataSetChanged();
    }

    /**
     * The null check lets clear run even when the adapter was built with a null list;
     * notifyDataSetChanged is called either way.
     */
    public void clear() {
        if (mMaintenancesCalendar != null) {
            mMaintenancesCalendar.clear();
        }
        notifyDataSetChanged();
    }
}
