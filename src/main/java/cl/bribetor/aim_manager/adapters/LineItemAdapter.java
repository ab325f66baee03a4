/*
 * Lists line items with their name and quantity, caching the two labels in a holder stored as each
 * row's tag so recycled rows skip view lookups.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.active_tracking.LineItem;

import java.util.ArrayList;

public class LineItemAdapter extends ArrayAdapter<LineItem> {

  private static class LineItemViewHolder {
    TextView nameTextView;
    TextView quantityTextView;
  }

  public LineItemAdapter(Context context, ArrayList<LineItem> lineItems) {
    super(context, R.layout.listitem_line_item, lineItems);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LineItemViewHolder lineItemViewHolder;
    LineItem lineItem = getItem(position);

    // Views without a holder tag are inflated anew, so only rows built here are reused.
    if (convertView == null || convertView.getTag() == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_line_item, null);
      lineItemViewHolder = new LineItemViewHolder();
      lineItemViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.line_item_name);
      lineItemViewHolder.quantityTextView = (TextView) convertView.findViewById(R.id.line_item_quantity);
      convertView.setTag(lineItemViewHolder);
    } else {
      lineItemViewHolder = (LineItemViewHolder) convertView.getTag();
    }

    lineItemViewHolder.nameTextView.setText(lineItem.getName());
    // Appending "" makes a String, so the text overload of setText is called whatever type
    // getQuantity returns, and a number is never taken as a resource id.
    lineItemViewHolder.quantityTextView.setText(lineItem.getQuantity() + "");

    return convertView;
  }
}
