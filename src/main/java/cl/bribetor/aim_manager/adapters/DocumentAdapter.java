/*
 * Shows Document items in a list, using one of two row layouts. An item flagged as the add entry
 * always gets a freshly inflated add row. Every other item gets a document row with its name and a
 * file icon drawn from the icon font. Document rows are recycled through a holder stored in the
 * view's tag.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.utility.FontManager;

import java.util.ArrayList;

public class DocumentAdapter extends ArrayAdapter<Document> {

  FontManager fontManager;

  public DocumentAdapter(Context context, ArrayList<Document> documents) {
    super(context, R.layout.listitem_document, documents);
    fontManager = new FontManager(getContext());
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Document document = getItem(position);

    // The add row is inflated anew and never tagged. If the list later hands it back as
    // convertView, the tag check below inflates a proper document row instead of casting a missing
    // holder.
    if (document.isAddItem()) {
      return LayoutInflater.from(getContext()).inflate(R.layout.listitem_add, null);
    } else {
      DocumentViewHolder holder;

      // A view is reused only when it carries a holder, so the findViewById lookups run once per
      // inflated row.
      if (convertView == null || convertView.getTag() == null) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_document, null);
        holder = new DocumentViewHolder();
        holder.documentNameLabel = convertView.findViewById(R.id.document_name);
        holder.iconDownloadLabel = convertView.findViewById(R.id.icon_document);
        convertView.setTag(holder);
      } else {
        holder = (DocumentViewHolder) convertView.getTag();
      }

      holder.documentNameLabel.setText(document.getName());

      // The icon needs both the glyph text from FontManager and the matching typeface. Both are
      // set on every bind.
      holder.iconDownloadLabel.setText(fontManager.getFont("fa_file_o"));
      holder.iconDownloadLabel.setTypeface(fontManager.getTypeface());
      return convertView;
    }
  }

  static class DocumentViewHolder {
    TextView documentNameLabel;
    TextView iconDownloadLabel;
  }
}
