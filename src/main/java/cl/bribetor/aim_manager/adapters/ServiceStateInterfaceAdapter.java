/*
 * Shows each ServiceStateInterface as a list row with its id and its name. Rows follow the same
 * recycling pattern as the other array adapters. A view whose tag holds a holder is rebound in
 * place. Otherwise the row layout is inflated, and its two TextViews are looked up once and kept
 * in the tag.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.active_tracking.ServiceStateInterface;

import java.util.ArrayList;

public class ServiceStateInterfaceAdapter extends ArrayAdapter<ServiceStateInterface> {
    public ServiceStateInterfaceAdapter(Context context, ArrayList<ServiceStateInterface> serviceStateInterfaceItems) {
        super(context, R.layout.listitem_service_state_interface, serviceStateInterfaceItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceStateInterface serviceStateInterface = getItem(position);

        ServiceStateInterfaceViewHolder viewHolder;
        if(convertView != null && convertView.getTag() != null) {
            viewHolder = (ServiceStateInterfaceViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_service_state_interface,null);

            viewHolder = new ServiceStateInterfaceViewHolder();
            viewHolder.idTextView = convertView.findViewById(R.id.service_state_interface_id);
            viewHolder.nameTextView = convertView.findViewById(R.id.service_state_interface_name);
            convertView.setTag(viewHolder);
        }

        // The id is shown after a leading hash sign, so an interface with id 42 displays as "#42"
        // next to its name.
        viewHolder.idTextView.setText("#" + String.valueOf(serviceStateInterface.getId()));
        viewHolder.nameTextView.setText(serviceStateInterface.getName());

        return convertView;
    }

    /**
     * Holds the two TextViews looked up when the row was first inflated, so later binds only set
     * text.
     */
    private static class ServiceStateInterfaceViewHolder {
        TextView     idTextView;
        TextView     nameTextView;

    }
}
