/*
 * Lists StateInterface items by name and shows a progress indicator beside each item whose
 * isSync() is true. getView rebinds a recycled row through the holder kept in its tag. When there
 * is no such holder, it inflates the row layout and stores a new holder.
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
import cl.bribetor.aim_manager.models.StateInterface;

import java.util.ArrayList;

public class StateInterfaceAdapter extends ArrayAdapter<StateInterface> {
    public StateInterfaceAdapter(Context context, ArrayList<StateInterface> users) {
        super(context, R.layout.listitem_state_interface, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StateInterfaceViewHolder viewHolder;

        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (StateInterfaceViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_state_interface, null);
            viewHolder = new StateInterfaceViewHolder();

            viewHolder.stateInterfaceNameLabel = convertView.findViewById(R.id.state_interface_name);
            viewHolder.statusIndicatorLabel = convertView.findViewById(R.id.status_indicator);
            convertView.setTag(viewHolder);
        }

        StateInterface item = getItem(position);
        viewHolder.stateInterfaceNameLabel.setText(item.getName());

        // Both branches set the visibility because a recycled row keeps whatever visibility its
        // previous item left. A synced item shows the ProgressBar, and any other item removes it
        // from the layout with GONE rather than only hiding it.
        if(item.isSync()) {
            viewHolder.statusIndicatorLabel.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.statusIndicatorLabel.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Keeps the name label and the progress indicator found at inflate time, so each rebind is
     * just a text change and a visibility change.
     */
    static class StateInterfaceViewHolder {
        TextView stateInterfaceNameLabel;
        ProgressBar statusIndicatorLabel;
    }
}
