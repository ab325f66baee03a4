/*
 * Binds Realm query results of worker documents to list rows. Each row shows the document name,
 * its expiration as a month and year, a status icon and a download icon. getView inflates a row
 * only when no recycled view is given, and caches the row's four text views in a holder stored as
 * the view's tag. It then fills those views from the item at the position. Icons are glyph text
 * drawn with the FontManager typeface through setFontIcon, and tapping a row opens the document's
 * URL with an ACTION_VIEW intent.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.AssociateValues;
import cl.bribetor.aim_manager.models.authorization.WorkerDocument;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.Utility;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * The type Worker document adapter.
 */
public class WorkerDocumentAdapter extends RealmBaseAdapter<WorkerDocument> implements ListAdapter {

    /**
     * Kept for the click listeners, which check for and start the viewer activity with it.
     */
    private final Context context;
    /**
     * Created once per adapter and shared by the icons of every row.
     */
    private FontManager fontManager;

    /**
     * Instantiates a new Worker document adapter.
     *
     * @param context               the context
     * @param realmResults          the realm results
     * @param automaticUpdate       the automatic update
     */
    public WorkerDocumentAdapter(Context context, RealmResults<WorkerDocument> realmResults, boolean automaticUpdate) {
        super(realmResults);
        this.context = context;
        fontManager = new FontManager(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Taking the holder from a recycled view's tag means findViewById runs only when a row is
        // first inflated.
        final DocumentViewHolder viewHolder;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the list adds the row to parent itself.
            convertView = inflater.inflate(R.layout.listitem_document_worker, parent, false);
            viewHolder = new DocumentViewHolder();
            viewHolder.documentNameLabel = convertView.findViewById(R.id.document_name);
            viewHolder.documentExpirationLabel = convertView.findViewById(R.id.document_date_validity);
            viewHolder.documentIconStatus = convertView.findViewById(R.id.icon_document_status);
            viewHolder.iconDownload = convertView.findViewById(R.id.document_download);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DocumentViewHolder) convertView.getTag();
        }

        final WorkerDocument workerDocument = getItem(position);

        viewHolder.documentNameLabel.setText(workerDocument.getPersonalDocument().getName());
        viewHolder.documentExpirationLabel.setText(getMonthFromString(workerDocument.getExpirationDate()));

        int state = workerDocument.getState();

        // Each of the three known states gets its own color and glyph on the status icon.
        if (state == AssociateValues.pending.getValue()) {
            viewHolder.documentIconStatus.setTextColor(Color.parseColor("#EFAD4E"));
            setFontIcon(viewHolder.documentIconStatus, "fa_info_circle");
        } else if (state == AssociateValues.approved.getValue()) {
            viewHolder.documentIconStatus.setTextColor(Color.parseColor("#5CB85C"));
            setFontIcon(viewHolder.documentIconStatus, "fa_check");
        } else if (state == AssociateValues.rejected_or_expired.getValue()) {
            viewHolder.documentIconStatus.setTextColor(Color.parseColor("#D43F3A"));
            setFontIcon(viewHolder.documentIconStatus, "fa_times");
        }

        setFontIcon(viewHolder.iconDownload, "fa_download");

        // The listener is replaced on every bind, so a recycled row opens the document now at its
        // position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utility.isIntentAvailable returns false, the tap launches nothing.
                if (Utility.isIntentAvailable(context, Intent.ACTION_VIEW)) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(workerDocument.getPersonalDocument().getUrl()));
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(browserIntent);
                    } catch (Exception e) {
                        Log.e("ACTION_VIEW", e.toString());
                    }
                }
            }
        });
        return convertView;
    }


    private void setFontIcon(TextView textView, String faIcon) {
        textView.setText(fontManager.getFont(faIcon));
        textView.setTypeface(fontManager.getTypeface());
    }

    /**
     * Parses a timestamp that matches the pattern, including a numeric zone offset, and formats it
     * as an English month abbreviation and four-digit year in the device's default time zone. A
     * ParseException leaves the result empty, and the cleanup steps below keep it empty.
     */
    private String getMonthFromString(String dateTime) {
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
        String dateOut = "";
        try {
            dateOut = monthFormat.format(datetimeFormat.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Any dots are removed from the month abbreviation, then the first letter is uppercased.
        dateOut = dateOut.replace(".", "");
        dateOut = StringUtils.capitalize(dateOut);

        return dateOut;
    }

    /**
     * Holds a row's four views so that rebinding a recycled row skips the lookups.
     */
    private static class DocumentViewHolder {
        TextView documentNameLabel;
        TextView documentExpirationLabel;
        TextView documentIconStatus;
        TextView iconDownload;
    }

}
