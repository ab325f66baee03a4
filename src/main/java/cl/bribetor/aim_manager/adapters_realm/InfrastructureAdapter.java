/*
 * Binds Realm-stored Infrastructure records to list or spinner rows, each showing a remotely
 * loaded icon, interface name, identifier and description. Filtering is lazy: the inner filter
 * only stores the typed text in searchString and asks for a redraw. getRealmResults then runs a
 * case-insensitive query over the QR, externalId, description and infrastructureInterfaceName
 * fields each time getCount or getItem asks for data. getView and getDropDownView share one row
 * builder that reuses recycled views through a holder kept in the view tag, and an icon that fails
 * to load is replaced with a drawable resolved by getDrawableResource.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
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

public class InfrastructureAdapter extends RealmBaseAdapter<Infrastructure> implements ListAdapter, Filterable {

    private final Context context;
    /**
     * Last text published by the filter. Null or empty means no filtering, so the full adapterData
     * is shown.
     */
    private CharSequence searchString;

    public InfrastructureAdapter(Context context, RealmResults<Infrastructure> realmResults) {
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
     * Inflates a row only when no recycled view is passed in. Otherwise it takes the holder stored
     * as the view's tag, so findViewById runs once per row view. The holder is final so the
     * Picasso callback can still reach its views after the method returns.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        final InfrastructureViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_infrastructure_simple, parent, false);
            holder = new InfrastructureViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.infrastructure_icon);
            holder.name = (TextView) convertView.findViewById(R.id.infrastructure_name);
            holder.uniqIdentifier = (TextView) convertView.findViewById(R.id.infrastructure_identifier);
            holder.description = (TextView) convertView.findViewById(R.id.infrastructure_description);
            holder.loadingProgresBar = (ProgressBar) convertView.findViewById(R.id.infrastructure_icon_loading);

            convertView.setTag(holder);
        } else {
            holder = (InfrastructureViewHolder) convertView.getTag();
        }
        // The item comes from the same filtered results that getCount uses, so row positions match
        // the current search.
        final Infrastructure infrastructure = getItem(position);
        // Picasso loads the icon asynchronously. Both callback outcomes hide the progress bar, and
        // a failure also swaps in the missing-marker drawable.
        Picasso.with(context)
                .load(infrastructure.getIcon())
                .into(holder.icon, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.loadingProgresBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.loadingProgresBar.setVisibility(View.GONE);
                        holder.icon.setImageDrawable(getDrawableResource(R.drawable.ic_aim_marker_missing));
                    }
                });

        holder.name.setText(infrastructure.getInfrastructureInterfaceName());
        holder.uniqIdentifier.setText(infrastructure.getUniqIdentifier());
        holder.description.setText(infrastructure.getDescription());

        return convertView;
    }

    /**
     * Builds and runs a fresh query on every call, so getCount and getItem each reflect the
     * current searchString. The four contains conditions are joined by or, so a match in any one
     * field is enough. For example, a search for "pump" matches a record whose description is
     * "Water Pump 3".
     */
    public RealmResults<Infrastructure> getRealmResults() {
        if (searchString != null && !searchString.equals("")) {
            RealmQuery<Infrastructure> query = adapterData.where();

            RealmResults<Infrastructure> realmResults = query.contains("QR", searchString.toString(), Case.INSENSITIVE)
                    .or()
                    .contains("externalId", searchString.toString(), Case.INSENSITIVE)
                    .or()
                    .contains("description", searchString.toString(), Case.INSENSITIVE)
                    .or()
                    .contains("infrastructureInterfaceName", searchString.toString(), Case.INSENSITIVE)
                    .findAll();
            return realmResults;
        }
        // With no search, the collection given to the constructor is returned as it is.
        return (RealmResults<Infrastructure>) adapterData;
    }

    @Override
    public int getCount() {
        // Gives zero rows when there are no results to read.
        return getRealmResults() == null ? 0 : getRealmResults().size();
    }

    @Override
    public Infrastructure getItem(int position) {
        if (getRealmResults() == null) return null;

        // A failed lookup, such as a position outside the filtered results, is logged and yields
        // null instead of throwing.
        try {
            return getRealmResults().get(position);
        } catch (Exception e) {
            Log.e("StoreAdapter#getItem", e.toString());
            return null;
        }
    }

    @Override
    public Filter getFilter() {
        return new InfrastructureFilter();
    }

    private class InfrastructureFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            // The description is the text written back into an auto-complete field when a row is
            // picked.
            return ((Infrastructure) resultValue).getDescription();
        }

        @Override
        protected FilterResults performFiltering(CharSequence searchQuery) {
            // Returns empty results because no filtering is done here. The query runs later, in
            // getRealmResults.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence searchQuery, FilterResults resultSet) {
            // Storing the text and then calling notifyDataSetChanged makes the widget ask for
            // getCount and its rows again, which reruns the query with the new text.
            searchString = searchQuery;
            notifyDataSetChanged();
        }
    }

    private static class InfrastructureViewHolder {
        ImageView icon;
        TextView name;
        TextView uniqIdentifier;
        TextView description;
        ProgressBar loadingProgresBar;
    }

    /**
     * From API 21 (Lollipop) on, it uses Context.getDrawable. Older releases fall back to the
     * single-argument Resources.getDrawable.
     */
    public Drawable getDrawableResource(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }
}
