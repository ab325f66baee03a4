/*
 * Lists OrderState history entries in rows that pair fixed captions for state, date and user with
 * the entry's values. Any null value is replaced by the "no info" string resource. Rows are
 * recycled through a holder stored in the view tag.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.active_tracking.OrderState;

import java.util.ArrayList;

public class HistoricalListAdapter extends ArrayAdapter<OrderState> {

  public HistoricalListAdapter(Context context, ArrayList<OrderState> orderStates) {
    super(context, R.layout.listitem_historical_order, orderStates);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    OrderState orderState = getItem(position);

    OrderStateItemViewHolder holder;

    // A row is inflated and its six views are looked up only when there is no tagged view to
    // reuse.
    if (convertView == null || convertView.getTag() == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_historical_order, null);

      holder = new OrderStateItemViewHolder();
      holder.staticStateNameTextView = convertView.findViewById(R.id.tracking_historical_static_order_state);
      holder.staticDateTextView = convertView.findViewById(R.id.tracking_historical_static_order_date);
      holder.staticUserNameTextView = convertView.findViewById(R.id.tracking_historical_static_order_user_name);

      holder.stateNameTextView = convertView.findViewById(R.id.tracking_historical_order_state);
      holder.dateTextView = convertView.findViewById(R.id.tracking_historical_order_date);
      holder.userNameTextView = convertView.findViewById(R.id.tracking_historical_order_user_name);

      convertView.setTag(holder);
    } else {
      holder = (OrderStateItemViewHolder) convertView.getTag();
    }

    // The caption texts come from string resources and are written again on every bind, whether
    // the row is new or recycled.
    holder.staticStateNameTextView.setText(R.string.tracking_historical_order_state);
    holder.staticDateTextView.setText(R.string.tracking_historical_order_date);
    holder.staticUserNameTextView.setText(R.string.tracking_historical_order_user_name);

    // Only null falls back to the "no info" text. An empty value is kept, so its row shows just
    // the colon prefix.
    String orderStateNameText = orderState.getOrderStateName() == null ?
      getContext().getString(R.string.tracking_contact_no_info) : orderState.getOrderStateName();

    String dateText = orderState.getCreatedAt() == null ?
      getContext().getString(R.string.tracking_contact_no_info) : orderState.getCreatedAt();

    String userEmailText = orderState.getUserEmail() == null ?
      getContext().getString(R.string.tracking_contact_no_info) : orderState.getUserEmail();

    // Each value is prefixed with ": " so it reads after its caption. For example, a state name
    // "X" shows as ": X".
    holder.stateNameTextView.setText(": " + orderStateNameText);
    holder.dateTextView.setText(": " + dateText);
    holder.userNameTextView.setText(": " + userEmailText);

    return convertView;
  }

  /**
   * Holds the three caption views and the three value views of one row.
   */
  private static class OrderStateItemViewHolder {
    TextView staticStateNameTextView;
    TextView staticDateTextView;
    TextView staticUserNameTextView;

    TextView stateNameTextView;
    TextView dateTextView;
    TextView userNameTextView;
  }
}
