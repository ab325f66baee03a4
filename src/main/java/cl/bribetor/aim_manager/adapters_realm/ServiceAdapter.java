/*
 * Shows Realm Service records as rows with an icon, a name and a category name, in lists and
 * drop-downs, and narrows them by a search text. ServiceFilter stores the constraint in
 * searchString and triggers a redraw. getRealmResults then runs a case-insensitive contains query
 * on category name, description and name. getCount and getItem both read through getRealmResults,
 * so row counts and rows come from the same query criteria. Icons load through Picasso, and a
 * missing-marker drawable is used when there is no icon URL or the load fails.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import cl.bribetor.aim_manager.models.Service;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class ServiceAdapter extends RealmBaseAdapter<Service> implements ListAdapter, Filterable {
    private final Context context;
    /**
     * Current search text set by ServiceFilter; null or empty means no narrowing.
     */
    private CharSequence searchString;

    public ServiceAdapter(Context context, RealmResults<Service> realmResults) {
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
     * Inflates listitem_service only when no row is passed in to recycle. Otherwise it reuses the
     * holder cached in the row's tag, so view lookups happen once per row view.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        final ServiceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_service, parent, false);
            // Create new ViewHolder
            holder = new ServiceViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
            holder.name = (TextView) convertView.findViewById(R.id.service_name);
            holder.category = (TextView) convertView.findViewById(R.id.service_category_name);
            holder.loadingProgresBar = (ProgressBar) convertView.findViewById(R.id.loading_progress);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (ServiceViewHolder) convertView.getTag();
        }

        Service service = getItem(position);

        // A null or empty icon URL skips the network load. The row then shows the missing-marker
        // drawable with the progress bar hidden.
        if (service.getIcon() == null || service.getIcon().equals("")) {
            holder.loadingProgresBar.setVisibility(View.GONE);
            holder.icon.setImageDrawable(getDrawableResource(R.drawable.ic_aim_marker_missing));
        } else {
            // The callback hides the progress bar on success and on error. On error it also puts
            // the missing-marker drawable in place of the failed image.
            Picasso.with(context)
                    .load(service.getIcon())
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
        }

        holder.name.setText(service.getName());
        holder.category.setText(service.getServiceCategoryName());

        return convertView;
    }

    /**
     * With a non-empty search, builds a new query over adapterData. A service matches if any of
     * the three fields contains the text, ignoring case; for example, "gas" matches a name "Gas
     * Station" or a category "GAS". Each call runs the query again.
     */
    public RealmResults<Service> getRealmResults() {
        if (searchString != null && !searchString.equals("")) {
            return adapterData.where().contains("serviceCategoryName", searchString.toString(), Case.INSENSITIVE)
                    .or().contains("description", searchString.toString(), Case.INSENSITIVE)
                    .or().contains("name", searchString.toString(), Case.INSENSITIVE)
                    .findAll();
        } else {
            return (RealmResults<Service>) adapterData;
        }
    }

    @Override
    public int getCount() {
        // When a search is active this counts the narrowed results, which keeps it in step with
        // the positions getItem indexes.
        if (getRealmResults() == null) {
            return 0;
        }
        return getRealmResults().size();
    }

    @Override
    public Service getItem(int position) {
        if (getRealmResults() == null) {
            return null;
        }
        return getRealmResults().get(position);
    }

    @Override
    public Filter getFilter() {
        return new ServiceFilter();
    }

    private static class ServiceViewHolder {
        ImageView icon;
        TextView name, category;
        ProgressBar loadingProgresBar;
    }

    /**
     * performFiltering returns empty results on the worker thread. The narrowing happens on the UI
     * thread when the redraw calls getRealmResults.
     */
    private class ServiceFilter extends Filter {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((Service) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            searchString = constraint;
            notifyDataSetChanged();
        }
    }

    /**
     * Context.getDrawable exists from API 21 on; older versions fall back to
     * Resources.getDrawable.
     */
    public Drawable getDrawableResource(int resId) {
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(resId);
        } else {
            return context.getResources().getDrawable(resId);
        }
    }
}
