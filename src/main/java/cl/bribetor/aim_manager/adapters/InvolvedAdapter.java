/*
 * Lists involved entries, showing a display name built by InvolvedUtility and their interface
 * name; an item flagged as the add entry uses the shared add layout instead. Rows from the
 * involved layout keep a holder in their tag, which getView uses to tell them apart from add rows.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.utility.InvolvedUtility;

import java.util.ArrayList;

public class InvolvedAdapter extends ArrayAdapter<Involved> {
  static class InvolvedViewHolder {
    TextView involvedLabel;
    TextView involvedInterfaceLabel;
  }

  public InvolvedAdapter(Context context, ArrayList<Involved> involveds) {
    super(context, R.layout.listitem_involved, involveds);
  }

  public View getView(int position, View convertView, ViewGroup parent) {
      InvolvedViewHolder holder;
    Involved involved = getItem(position);
    // Add rows are always inflated anew and carry no tag.
    if (involved.isAddItem()) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_add, null);
    } else {
      // An untagged view may be a recycled add row, so it is replaced rather than reused.
      if (convertView == null || convertView.getTag() == null) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_involved, null);
          holder = new InvolvedViewHolder();
          holder.involvedLabel = (TextView) convertView.findViewById(R.id.involved_full);
          holder.involvedInterfaceLabel = (TextView) convertView.findViewById(R.id.involved_interface);
        convertView.setTag(holder);
      } else {
          holder = (InvolvedViewHolder) convertView.getTag();
      }
        holder.involvedLabel.setText(InvolvedUtility.displayName(involved));
        holder.involvedInterfaceLabel.setText(involved.getInvolvedInterfaceName());
    }
    return convertView;
  }
}
