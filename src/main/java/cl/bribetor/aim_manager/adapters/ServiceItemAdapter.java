/*
 * Fills each row of a list of service items with three texts taken from a ServiceItem: its name,
 * its external id and its service state interface name. The ArrayAdapter superclass holds the
 * list, and getView is called for each visible row. It reuses a recycled row when that row carries
 * a view holder in its tag. Otherwise it inflates the row layout and stores the three TextView
 * lookups in a new holder.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.active_tracking.ServiceItem;

import java.util.ArrayList;

public class ServiceItemAdapter extends ArrayAdapter<ServiceItem> {
    public ServiceItemAdapter(Context context, ArrayList<ServiceItem> serviceItems) {
        super(context, R.layout.listitem_service_item, serviceItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceItem serviceItem = getItem(position);

        ServiceItemViewHolder viewHolder;
        // A recycled view is reused only when its tag holds a holder, so the findViewById lookups
        // run once per inflated row and not on every bind.
        if(convertView != null && convertView.getTag() != null) {
            viewHolder = (ServiceItemViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_service_item,null);

            viewHolder = new ServiceItemViewHolder();
            viewHolder.nameTextView = convertView.findViewById(R.id.service_item_name);
            viewHolder.externalIdTextView = convertView.findViewById(R.id.service_item_external_id);
            viewHolder.stateNameTextView = convertView.findViewById(R.id.service_item_state_name);
            convertView.setTag(viewHolder);
        }

        // All three texts are set on every call, so a recycled row never shows values left over
        // from the item it displayed before.
        viewHolder.nameTextView.setText(serviceItem.getName());
        viewHolder.externalIdTextView.setText(serviceItem.getExternalId());
        viewHolder.stateNameTextView.setText(serviceItem.getServiceStateInterfaceName());


        return convertView;
    }

    /**
     * Caches the row's three TextViews in the row's tag so that rebinding a recycled row skips the
     * view lookups.
     */
    private static class ServiceItemViewHolder {
        TextView     nameTextView;
        TextView     externalIdTextView;
        TextView     stateNameTextView;

    }
}
