/*
 * Lists documents by name with a font icon. Tapping a row opens the document's URL through an
 * ACTION_VIEW intent handled by another app. The adapter keeps the caller's list as is, and a null
 * list shows no rows.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.Utility;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    private ArrayList<Document> mDocuments;
    private LayoutInflater mInflator;

    public DocumentAdapter(Context context, ArrayList<Document> myDatasetDocuments) {
        mDocuments = myDatasetDocuments;
        mInflator = LayoutInflater.from(context);
    }

    /**
     * Each holder builds its own FontManager from the item view's context, used only to draw the
     * icon.
     */
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        private TextView mDocumentNameView;
        private TextView icon_document;
        private FontManager fontManager;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            fontManager = new FontManager(itemView.getContext());
            mDocumentNameView = (TextView) itemView.findViewById(R.id.document_name);
            icon_document = (TextView) itemView.findViewById(R.id.icon_document);
        }

        /**
         * The icon is a glyph from the font manager drawn in its typeface, so both the text and
         * the typeface must be set.
         */
        private void setFontIcon(TextView textView, String code){
            textView.setText(fontManager.getFont(code));
            textView.setTypeface(fontManager.getTypeface());
        }

        public void bind(final Document document) {
            mDocumentNameView.setText(document.getName());

            setFontIcon(icon_document, "fa_file");

            // The listener is replaced on every bind so a recycled row opens the document it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no activity can handle ACTION_VIEW, the tap does nothing.
                    boolean isIntentSafe = Utility.isIntentAvailable(v.getContext(), Intent.ACTION_VIEW);

                    if (isIntentSafe) {
                        try{
                            Uri intentUrl = Uri.parse(document.getUrl());
                            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, intentUrl);
                            // This flag lets startActivity work even when the view's context is
                            // not an activity.
                            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            v.getContext().startActivity(downloadIntent);
                        } catch (Exception e){
                            Log.e("ACTION_VIEW", e.toString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflator.inflate(R.layout.listitem_document, parent, false);
        DocumentViewHolder vh = new DocumentViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder viewHolder, int position) {
        viewHolder.bind(mDocuments.get(position));
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list renders with no rows.
        return (mDocuments != null) ? mDocuments.size() : 0;
    }
}
