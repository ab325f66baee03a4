/*
 * Shows a Realm-backed list of AimMap records as rows with a logo, a name, a full address and an
 * id prefixed with "#", for both plain lists and spinner drop-downs. getView and getDropDownView
 * both pass to one row builder. The row builder reads each record through getItem, and getItem
 * reads from the RealmResults held by the base adapter. MapFilter stores the typed constraint in
 * searchString and requests a redraw, and the list then asks getCount and getItem again.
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
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.AimMap;

import com.bumptech.glide.Glide;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class MapAuthorizationAdapter extends RealmBaseAdapter<AimMap> implements ListAdapter, Filterable {
    private final Context context;
    /**
     * Last constraint published by MapFilter; null until the first filter pass completes.
     */
    private CharSequence searchString;

    public MapAuthorizationAdapter(Context context, RealmResults<AimMap> realmResults) {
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
     * Inflates listitem_map_authorizartion only when the list passes no row to recycle. Otherwise
     * it reuses the holder stored in the row's tag, so the findViewById lookups happen once per
     * row view. Every bound field is set again on each call, so a recycled row shows this record
     * and not the one it last held.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        final MapViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_map_authorizartion, parent, false);
            // Create new ViewHolder
            holder = new MapViewHolder();
            holder.nameLabel = (TextView) convertView.findViewById(R.id.map_name);
            holder.addressTextView = (TextView) convertView.findViewById(R.id.map_address);
            holder.idTextView = (TextView) convertView.findViewById(R.id.map_id);
            holder.downloadImageView = (ImageView) convertView.findViewById(R.id.map_download);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (MapViewHolder) convertView.getTag();
        }

        // The list asks only for positions below getCount, and both methods read the same results,
        // so the position indexes the collection that was measured.
        AimMap aimMap = getItem(position);

        // Glide shows img_not_found while the logo loads and crops the image to fill the view.
        // Loading into a recycled ImageView replaces any request still pending for that row's
        // previous record.
        Glide.with(context)
                .load(aimMap.getLogo())
                .centerCrop()
                .placeholder(R.drawable.img_not_found)
                .into(holder.downloadImageView);

        holder.nameLabel.setText(aimMap.getName());
        holder.addressTextView.setText(aimMap.getFullAddress());
        // The id is shown with a leading '#'; for example, id 42 renders as "#42".
        holder.idTextView.setText("#"+aimMap.getId());

        return convertView;
    }

    /**
     * The constructor hands the base adapter a RealmResults, so this cast matches what was stored.
     */
    public RealmResults<AimMap> getRealmResults() {
        return (RealmResults<AimMap>) adapterData;
    }

    @Override
    public int getCount() {
        // With no results held, the list shows zero rows instead of failing on a null collection.
        if (getRealmResults() == null) {
            return 0;
        }
        return getRealmResults().size();
    }

    @Override
    public AimMap getItem(int position) {
        if (getRealmResults() == null) {
            return null;
        }
        return (AimMap) getRealmResults().get(position);
    }

    @Override
    public Filter getFilter() {
        // A new MapFilter is made on each call, and every instance writes to this adapter's single
        // searchString.
        return new MapFilter();
    }

    private static class MapViewHolder {
        TextView nameLabel, addressTextView, idTextView, updateTextView;
        ImageView downloadImageView;
    }

    /**
     * When the user picks an item, the text placed in the search field is the map's name.
     */
    private class MapFilter extends Filter {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((AimMap) resultValue).getName();
        }

        /**
         * Runs on a worker thread and returns empty results. Recording the constraint and the
         * redraw in publishResults run on the UI thread.
         */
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
}
