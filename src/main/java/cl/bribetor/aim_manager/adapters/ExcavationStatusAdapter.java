/*
 * Supplies ExcavationStatus items to a list or spinner and shows each status's name. The closed
 * view and the drop-down entries are built by one shared method, so both look the same and both
 * recycle views through a tag-held holder.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.ExcavationStatus;

import java.util.ArrayList;

public class ExcavationStatusAdapter extends ArrayAdapter<ExcavationStatus> {
  public ExcavationStatusAdapter(Context context, ArrayList<ExcavationStatus> excavationStatuses) {
    super(context, R.layout.listitem_excavation_status, excavationStatuses);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return getCustomView(position, convertView, parent);
  }

  /**
   * Without this override, a spinner's popup rows would use the adapter's default drop-down layout
   * instead of the custom one.
   */
  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return getCustomView(position, convertView, parent);
  }

  /**
   * Builds or reuses a row for both getView and getDropDownView. It inflates when convertView is
   * null or has no holder tag. The item at the position must be non-null because its name is read
   * directly.
   */
  public View getCustomView(int position, View convertView, ViewGroup parent) {
    ExcavationStatus item = getItem(position);
    ExcavationStatusViewHolder holder;

    if (convertView == null || convertView.getTag() == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_excavation_status, null);

      holder = new ExcavationStatusViewHolder();
      holder.excavationStatusNameLabel = convertView.findViewById(R.id.excavation_status_name);

      convertView.setTag(holder);
    } else {
      holder = (ExcavationStatusViewHolder) convertView.getTag();
    }

    holder.excavationStatusNameLabel.setText(item.getName());

    return convertView;
  }

  static class ExcavationStatusViewHolder {
    TextView excavationStatusNameLabel;
  }
}
