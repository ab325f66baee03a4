/*
 * Shows Realm Worker records as rows with role, name and identification, and, when a worker has
 * documents, a nested list of those documents. For each such row the worker's documents are sorted
 * by expirationDate, latest first. The sorted documents go to a new WorkerDocumentAdapter set on
 * the row's inner ListView. The download label is drawn as an icon glyph from FontManager. Workers
 * with no documents have the documents container hidden.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.utility.FontManager;

import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;
import io.realm.Sort;

public class WorkerAdapter extends RealmBaseAdapter<Worker> implements ListAdapter {
    private final Context context;
    /**
     * Set to the default Realm instance on each getView call.
     */
    private Realm realm;
    /**
     * Built once from the context and reused for every icon glyph this adapter draws.
     */
    private FontManager fontManager;

    public WorkerAdapter(Context context, RealmResults<Worker> realmResults, boolean automaticUpdate) {
        super(realmResults);
        this.context = context;
        this.fontManager = new FontManager(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        final WorkerViewHolder holder;
        // Inflates listitem_worker only when no row is passed in to recycle; otherwise the holder
        // comes from the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_worker, parent, false);
            // Create new ViewHolder
            holder = new WorkerViewHolder();
            holder.workerRoleLabel = (TextView) convertView.findViewById(R.id.worker_role);
            holder.workerNameLabel = (TextView) convertView.findViewById(R.id.worker_name);
            holder.workerIdentificationLabel = (TextView) convertView.findViewById(R.id.worker_identification);
            holder.documentListview = (ListView) convertView.findViewById(R.id.documents_listview);
            holder.iconDownload = (TextView) convertView.findViewById(R.id.icon_download);
            holder.documentContainer = (LinearLayout) convertView.findViewById(R.id.documents_container);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (WorkerViewHolder) convertView.getTag();
        }

        realm = Realm.getDefaultInstance();

        Worker worker = getItem(position);

        holder.workerRoleLabel.setText(worker.getRole());
        holder.workerNameLabel.setText(worker.getName());
        holder.workerIdentificationLabel.setText(worker.getRut());

        // Visibility is set in both branches, so a recycled row from a worker with documents does
        // not keep its container shown for a worker without any.
        if (worker.getWorkerDocuments().size() > 0) {
            holder.documentContainer.setVisibility(View.VISIBLE);

            // A new document adapter is made on each bind, so the inner list shows this worker's
            // documents and not the recycled row's. Any exception while sorting or attaching is
            // printed, and the rest of the row still binds.
            try {

                //Handle workerDocuments list
                WorkerDocumentAdapter workerDocumentAdapter = new WorkerDocumentAdapter(context, worker.getWorkerDocuments().sort("expirationDate", Sort.DESCENDING), true);
                holder.documentListview.setAdapter(workerDocumentAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The glyph is set only in this branch, the only case where the download label is
            // visible.
            setFontIcon(holder.iconDownload, "fa_download");

        } else {
            holder.documentContainer.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Puts FontManager's glyph text for fontId into the view and applies FontManager's typeface to
     * it.
     */
    private void setFontIcon(TextView textView, String fontId) {
        textView.setText(fontManager.getFont(fontId));
        textView.setTypeface(fontManager.getTypeface());
    }

    private static class WorkerViewHolder {
        TextView workerRoleLabel, workerNameLabel, workerIdentificationLabel, iconDownload;
        ListView documentListview;
        LinearLayout documentContainer;
    }
}
