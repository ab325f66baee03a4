/*
 * Shows Realm Store records as rows with a name and a logo, and narrows them by name as the user
 * types. StoreFilter stores the constraint in searchString and requests a redraw. getRealmResults
 * then runs a case-insensitive name query, and getCount and getItem both read through it. Logos
 * load through Picasso with a store placeholder, and stores without an icon URL show
 * img_not_found.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.utility.Utility;

import com.squareup.picasso.Picasso;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class StoreAdapter extends RealmBaseAdapter<Store> implements ListAdapter, Filterable {
    private final Context context;
    /**
     * Set by StoreFilter; null or empty means the full results are shown.
     */
    private CharSequence searchString;

    public StoreAdapter(Context context, RealmResults<Store> realmResults) {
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
     * Creates the holder once per inflated row and takes it back from the tag when the list
     * recycles a row.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        final StoreViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_store_new_design, parent, false);
            holder = new StoreViewHolder();
            holder.nameLabel = (TextView) convertView.findViewById(R.id.store_name);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.store_logo);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }

        Store store = getItem(position);

        holder.nameLabel.setText(store.getName());

        // A null or empty icon URL skips Picasso. Otherwise the store drawable shows while the
        // logo loads and stays if the load fails.
        if (store.getIcon() != null && !store.getIcon().equals("")) {
            //load new store image on listview
            Picasso.with(context)
                    .load(store.getIcon())
                    .placeholder(R.drawable.store)
                    .error(R.drawable.store)
                    .into(holder.iconImageView);
        } else {
            // Rows with no icon at all get img_not_found, not the store drawable used for loading
            // and for failed loads.
            holder.iconImageView.setImageDrawable(Utility.getDrawableResource(context, R.drawable.img_not_found));
        }

        return convertView;
    }


    /**
     * With a search text, each call runs a fresh query. For example, "cof" matches both "Coffee
     * Corner" and "COFFEE", because the comparison ignores case.
     */
    public RealmResults<Store> getRealmResults() {
        if (searchString != null && !searchString.equals("")) {
            return adapterData.where().contains("name", searchString.toString(), Case.INSENSITIVE).findAll();
        } else {
            return (RealmResults<Store>) adapterData;
        }
    }

    @Override
    public int getCount() {
        if (getRealmResults() == null) {
            return 0;
        }
        return getRealmResults().size();
    }

    @Override
    public Store getItem(int position) {
        if (getRealmResults() == null) {
            return null;
        }
        // Any exception from the lookup, such as a position past the current narrowed size, is
        // logged under StoreAdapter#getItem and turns into a null return.
        try {
            return getRealmResults().get(position);
        } catch (Exception e) {
            Log.e("StoreAdapter#getItem", e.toString());
        }

        return null;

    }

    @Override
    public Filter getFilter() {
        return new StoreFilter();
    }

    private static class StoreViewHolder {
        ImageView iconImageView;
        TextView nameLabel;
    }

    private class StoreFilter extends Filter {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((Store) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on a worker thread and computes nothing; the query happens during the UI-thread
            // redraw.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            searchString = constraint;
            notifyDataSetChanged();
        }
    }
}
