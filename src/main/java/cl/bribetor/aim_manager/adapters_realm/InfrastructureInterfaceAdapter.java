/*
 * Lists InfrastructureInterface records with their name, category name and a remotely loaded icon.
 * A filter from getFilter stores the typed text in searchString. getRealmResults then matches name
 * or category name case-insensitively and returns null when nothing matches, which getCount turns
 * into zero rows and getItem into null. Views are recycled through a holder kept in the view tag,
 * and the list and drop-down share one row builder.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.InfrastructureInterface;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class InfrastructureInterfaceAdapter extends RealmBaseAdapter<InfrastructureInterface> implements ListAdapter {

    private final Context context;
    /**
     * Current search text. When it is null or empty, every record from the constructor's results
     * is listed.
     */
    private CharSequence searchString;

    public InfrastructureInterfaceAdapter(Context context, RealmResults<InfrastructureInterface> realmResults) {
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
     * Inflates only when no recycled view is given, and otherwise reads the holder back from the
     * tag. The holder is final so the Picasso callback can hide this row's progress bar.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        final InfrasctructureInterfaceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_infrastructure_interface, parent, false);
            holder = new InfrasctructureInterfaceViewHolder();
            holder.nameLabel = (TextView) convertView.findViewById(R.id.infrastructure_interface_name);
            holder.categoryLabel = (TextView) convertView.findViewById(R.id.infrastructure_interface_category);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.infrastructure_interface_icon);
            holder.loadingProgresBar = (ProgressBar) convertView.findViewById(R.id.loading_progress);

            convertView.setTag(holder);
        } else {
            holder = (InfrasctructureInterfaceViewHolder) convertView.getTag();
        }
        InfrastructureInterface infrasctructureInterface = getItem(position);
        holder.nameLabel.setText(infrasctructureInterface.getName());
        holder.categoryLabel.setText(infrasctructureInterface.getInfrastructureCategoryName());
        // The progress bar is hidden only after a successful load, and a failed load leaves it as
        // it is.
        Picasso.with(context).load(infrasctructureInterface.getIcon()).into(holder.iconImageView, new Callback() {
            @Override
            public void onSuccess() {
                holder.loadingProgresBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
        return convertView;
    }

    /**
     * Queries the base results for name or infrastructureCategoryName containing the text,
     * ignoring case. For example, "valve" matches a category named "Valves".
     */
    public RealmResults<InfrastructureInterface> getRealmResults() {
        if (searchString != null && !searchString.equals("")) {
            RealmQuery<InfrastructureInterface> query = adapterData.where();

            RealmResults<InfrastructureInterface> realmResults = query.contains("name", searchString.toString(), Case.INSENSITIVE)
                    .or()
                    .contains("infrastructureCategoryName", searchString.toString(), Case.INSENSITIVE)
                    .findAll();
            // With a search set, every matching interface appears as a row. No match gives null,
            // which shows an empty list.
            if (realmResults.size() >= 1)
                return realmResults;
            else
                return null;
        }
        // No search returns the original results unchanged.
        return (RealmResults<InfrastructureInterface>) adapterData;
    }

    @Override
    public int getCount() {
        // Null results, meaning no match for the current search, count as zero rows.
        return getRealmResults() == null ? 0 : getRealmResults().size();
    }

    @Override
    public InfrastructureInterface getItem(int position) {
        // Guards against the null returned when a search has no matches.
        if (getRealmResults() == null) return null;
        return getRealmResults().get(position);
    }

    /**
     * Each call creates a new filter. The state it shares is searchString on the adapter, so the
     * filter objects themselves hold nothing.
     */
    public Filter getFilter() {
        return new InfrastructureInterfaceFilter();
    }

    private class InfrastructureInterfaceFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            // The interface name is written back as the completion text.
            return ((InfrastructureInterface) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence searchQuery) {
            // Nothing is computed here. The query runs in getRealmResults after the redraw.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence searchQuery, FilterResults resultSet) {
            // Stores the query and redraws, so getCount and getItem rerun the search.
            searchString = searchQuery;
            notifyDataSetChanged();
        }
    }

    private static class InfrasctructureInterfaceViewHolder {
        TextView nameLabel;
        TextView categoryLabel;
        ImageView iconImageView;
        ProgressBar loadingProgresBar;
    }
}
