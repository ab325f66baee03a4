package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.active_tracking.Order;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Order list that skips orders whose id is already present.
 */
public class OrderAdapter extends ArrayAdapter<Order> {
    public OrderAdapter(Context context, ArrayList<Order> orders) {
        super(context, R.layout.listitem_order, orders);
    }

    static class OrderViewHolder {
        TextView idTextView;
        TextView currentStateTextView;
        TextView shippingAddressTextView;
    }

    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        Order order = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        OrderViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView==null || convertView.getTag() == null){
            // If there's no view to re-use, inflate a brand new view for row
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_order, null);

            // Lookup view for data population
            viewHolder = new OrderViewHolder();
            viewHolder.idTextView = (TextView) convertView.findViewById(R.id.order_id);
            viewHolder.currentStateTextView = (TextView) convertView.findViewById(R.id.order_current_state_name);
            viewHolder.shippingAddressTextView = (TextView) convertView.findViewById(R.id.order_shipping_address);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (OrderViewHolder) convertView.getTag();
        }
        // Populate the data into the template view using the data object
        viewHolder.idTextView.setText("#" + order.getId());
        // getCurrentState() and getShippingContact() must be non-null for every order shown.
        viewHolder.currentStateTextView.setText(order.getCurrentState().getOrderStateName());
        viewHolder.shippingAddressTextView.setText(order.getShippingContact().getAddress());
        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Deduplicates by id against the current contents. Because super.add grows getCount(),
     * duplicates inside the incoming collection are also added only once. Each order scans the
     * whole list, so the cost is existing × incoming.
     */
    @Override
    public void addAll(Collection<? extends Order> collection) {
        for (Order order : collection) {
            boolean exists = false;
            for(int i = 0; i < this.getCount(); i++){
                if (this.getItem(i).getId() == order.getId()) {
                    exists = true;
                    break;
                }
            }
            if(!exists){
                super.add(order);
            }
        }

    }

}
