/*
 * Lists incident states by name, showing a progress indicator beside each state whose isSync flag
 * is set; each row's views are cached in a holder stored as the row tag.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.IncidentState;

import java.util.ArrayList;

public class IncidentStateAdapter extends ArrayAdapter<IncidentState> {

    /**
     * Holds the name label and sync indicator of one row.
     */
    static class IncidentStateViewHolder {
        TextView incidentStateNameLabel;
        ProgressBar statusIndicator;
    }

    public IncidentStateAdapter(Context context, ArrayList<IncidentState> incidentStates) {
        super(context, R.layout.listitem_incident_state, incidentStates);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IncidentStateViewHolder incidentStateViewHolder;
        // A recycled view without a holder tag is inflated anew, so a view lacking this holder is
        // never cast to it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_incident_state, null);
            incidentStateViewHolder = new IncidentStateViewHolder();
            incidentStateViewHolder.incidentStateNameLabel = (TextView) convertView.findViewById(R.id.incident_state_name);
            incidentStateViewHolder.statusIndicator = (ProgressBar) convertView.findViewById(R.id.status_indicator);
            convertView.setTag(incidentStateViewHolder);
        } else {
            incidentStateViewHolder = (IncidentStateViewHolder) convertView.getTag();
        }
        IncidentState incidentState = getItem(position);
        incidentStateViewHolder.incidentStateNameLabel.setText(incidentState.getName());
        // isSync true shows the indicator, otherwise GONE removes it from the layout; both
        // branches are needed because recycled rows keep their last visibility.
        if (incidentState.isSync()) {
            incidentStateViewHolder.statusIndicator.setVisibility(View.VISIBLE);
        } else {
            incidentStateViewHolder.statusIndicator.setVisibility(View.GONE);
        }
        return convertView;
    }
}
