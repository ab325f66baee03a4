/*
 * Shows an array of error strings in the platform's simple one-line list row, parsing each message
 * as HTML so its markup appears as styled text.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ErrorsAdapter extends ArrayAdapter<String> {

  public ErrorsAdapter(Context context, String[] errors) {
    super(context, android.R.layout.simple_list_item_1, errors);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    String error = getItem(position);
    ErrorViewHolder holder;

    // A view is inflated only when there is none to reuse or it has no holder tag. Otherwise the
    // cached TextView is taken from the tag.
    if (convertView == null || convertView.getTag() == null) {
      convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);

      holder = new ErrorViewHolder();
      holder.errorLabel = convertView.findViewById(android.R.id.text1);
      convertView.setTag(holder);

    } else {
      holder = (ErrorViewHolder) convertView.getTag();
    }

    // Html.fromHtml turns the tags into spans. The SPANNABLE buffer type keeps them on the
    // displayed text.
    holder.errorLabel.setText(Html.fromHtml(error), TextView.BufferType.SPANNABLE);



    return convertView;
  }

  private static class ErrorViewHolder {
    TextView errorLabel;
  }
}
