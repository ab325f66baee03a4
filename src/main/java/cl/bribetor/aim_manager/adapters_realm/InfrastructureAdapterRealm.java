/*
 * Shows Infrastructure records as rows with an icon, interface name, identifier and description,
 * plus a QR marker that is visible only when the record's QR value is non-empty. The inner filter
 * stores the typed text in searchString. getRealmResults applies that text on demand as a
 * case-insensitive match on interface name or description. Because getCount and getItem both read
 * through getRealmResults, row positions always refer to the filtered set. Rows are recycled
 * through a holder stored in each view's tag.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Infrastructure;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class InfrastructureAdapterRealm extends RealmBaseAdapter<Infrastructure> implements ListAdapter, Filterable {

    private final Context context;
    /**
     * Null or empty means no filtering, and the constructor starts it as null.
     */
    private CharSequence searchString;

    public InfrastructureAdapterRealm(Context context, RealmResults<Infrastructure> realmResults) {
        super(realmResults);
        this.context = context;
        this.searchString = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates with the adapter's own context and reuses a tagged holder when a recycled view is
     * given. The holder is final so the image callback can hide that row's progress bar.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        final InfrastructureViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_infrastructure, parent, false);
            holder = new InfrastructureViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.infrastructure_icon);
            holder.infrastructureInterfaceName = (TextView) convertView.findViewById(R.id.infrastructure_name);
            holder.uniqIdentifier = (TextView) convertView.findViewById(R.id.infrastructure_identifier);
            holder.description = (TextView) convertView.findViewById(R.id.infrastructure_description);
            holder.loadingProgresBar = (ProgressBar) convertView.findViewById(R.id.infrastructure_icon_loading);
            holder.qrIndicator = (ImageView) convertView.findViewById(R.id.infrastructure_qr);

            convertView.setTag(holder);
        } else {
            holder = (InfrastructureViewHolder) convertView.getTag();
        }
        final Infrastructure infrastructure = getItem(position);
        // On success the progress bar is hidden. On error nothing changes, so the bar stays as it
        // was.
        Picasso.with(context)
                .load(infrastructure.getIcon())
                .into(holder.icon, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.loadingProgresBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });

        holder.infrastructureInterfaceName.setText(infrastructure.getInfrastructureInterfaceName());
        holder.uniqIdentifier.setText(infrastructure.getUniqIdentifier());

        holder.description.setText(infrastructure.getDescription());
        // The marker's visibility is set in both branches because a recycled row keeps whatever
        // visibility the previous record left on it.
        if (infrastructure.getQR() != null && !infrastructure.getQR().isEmpty()) {
            holder.qrIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.qrIndicator.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Runs a new query on each call against the base data. For example, "gate" matches a record
     * whose interface name is "Main Gate" or whose description contains "GATE".
     */
    public RealmResults<Infrastructure> getRealmResults() {
        if (searchString != null && !searchString.equals("")) {
            RealmQuery<Infrastructure> query = adapterData.where();

            RealmResults<Infrastructure> realmResults = query.contains("infrastructureInterfaceName", searchString.toString(), Case.INSENSITIVE)
                    .or()
                    .contains("description", searchString.toString(), Case.INSENSITIVE)
                    .findAll();
            return realmResults;
        }
        return (RealmResults<Infrastructure>) adapterData;
    }

    @Override
    public int getCount() {
        return getRealmResults() == null ? 0 : getRealmResults().size();
    }

    @Override
    public Infrastructure getItem(int position) {
        // Returns null only when there are no results. Otherwise the position is passed straight
        // to RealmResults.get.
        if (getRealmResults() == null) return null;
        return getRealmResults().get(position);
    }

    @Override
    public Filter getFilter() {
        return new InfrastructureFilter();
    }

    private class InfrastructureFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            // The description is used as the completion text for a chosen row.
            return ((Infrastructure) resultValue).getDescription();
        }

        @Override
        protected FilterResults performFiltering(CharSequence searchQuery) {
            // Nothing is computed here. The query itself runs in getRealmResults after the
            // redraw.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence searchQuery, FilterResults resultSet) {
            // Saves the query and triggers a redraw, and getRealmResults then applies it.
            searchString = searchQuery;
            notifyDataSetChanged();
        }
    }

    /**
     * Views of one row, found once when the row is inflated.
     */
    private class InfrastructureViewHolder {
        ImageView icon;
        TextView infrastructureInterfaceName;
        TextView uniqIdentifier;
        TextView description;
        ProgressBar loadingProgresBar;
        ImageView qrIndicator;
    }
}
