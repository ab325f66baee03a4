/*
 * Lists AimMap records with name, address and a "#"-prefixed id. For a non-zero host id it also
 * marks each map as needing a download, having an update, or current, based on
 * ViewerContentProvider status checks of its loader and tiles. A filter stores the typed text in
 * searchString, and getRealmResults then runs a case-insensitive name query on each getCount and
 * getItem call. Views are recycled through a holder in the tag.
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
import cl.bribetor.aim_manager.map_utils.ViewerContentProvider;
import cl.bribetor.aim_manager.models.AimMap;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class MapAdapter extends RealmBaseAdapter<AimMap> implements ListAdapter, Filterable {

    private boolean isAuthorizationRequest = false;
    private final Context context;
    private CharSequence searchString;
    /**
     * Host whose stored content is checked. Zero turns off the download and update indicators for
     * every row.
     */
    private long hostId;

    public MapAdapter(Context context, RealmResults<AimMap> realmResults, long hid) {
        super(realmResults);
        this.context = context;
        this.searchString = null;
        this.hostId = hid;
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
     * Inflates only when no recycled view is given, and otherwise reuses the tagged holder. Every
     * branch below sets both indicators, so a recycled row never keeps the previous map's state.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View view;
        MapViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_map, parent, false);
            holder = new MapViewHolder();

            holder.nameLabel = (TextView) view.findViewById(R.id.map_name);
            holder.addressTextView = (TextView) view.findViewById(R.id.map_address);
            holder.idTextView = (TextView) view.findViewById(R.id.map_id);
            holder.downloadImageView = (ImageView) view.findViewById(R.id.map_download);
            holder.updateTextView = (TextView) view.findViewById(R.id.map_update_available);

            view.setTag(holder);
        } else {
            holder = (MapViewHolder) convertView.getTag();
            view = convertView;
        }

        AimMap map = getItem(position);
        // With a host set, show the download icon when loader or tiles are missing
        // and the update label when either has a newer version.
        if (hostId != 0) {
            int loaderInfo = ViewerContentProvider.loaderStatus(context, hostId, map.getId(), map.getLoaderVersion());
            // Geo maps skip the tile check and count as UPDATED, so only the loader status
            // decides. For example, a geo map whose loader is UPDATE_NEEDED shows the update
            // label, and one whose loader is NOT_FOUND shows the download icon.
            int tilesInfo = map.isGeo() ? ViewerContentProvider.UPDATED : ViewerContentProvider.tilesStatus(context, hostId, map.getId(), map.getTilesVersion());
            // If either part is NOT_FOUND, the download icon wins over any update state.
            if(tilesInfo != ViewerContentProvider.NOT_FOUND && loaderInfo != ViewerContentProvider.NOT_FOUND) {
                if(tilesInfo == ViewerContentProvider.UPDATE_NEEDED || loaderInfo == ViewerContentProvider.UPDATE_NEEDED) {
                    holder.downloadImageView.setVisibility(View.GONE);
                    holder.updateTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadImageView.setVisibility(View.GONE);
                    holder.updateTextView.setVisibility(View.GONE);
                }
            } else {
                holder.downloadImageView.setVisibility(View.VISIBLE);
                holder.updateTextView.setVisibility(View.GONE);
            }
        } else {
            holder.downloadImageView.setVisibility(View.GONE);
            holder.updateTextView.setVisibility(View.GONE);
        }

        holder.nameLabel.setText(map.getName());
        holder.addressTextView.setText(map.getFullAddress());
        // Prefixes the id with "#", so id 42 shows as "#42".
        holder.idTextView.setText("#" + map.getId());

        return view;
    }

    /**
     * Runs a fresh name-contains query, ignoring case, on each call. For example, "centro" matches
     * a map named "Centro Norte". With no search text, the constructor's results are returned.
     */
    public RealmResults<AimMap> getRealmResults() {
        if (searchString != null && !searchString.equals("")) {
            RealmQuery<AimMap> query = adapterData.where();

            RealmResults<AimMap> realmResults = query.contains("name", searchString.toString(), Case.INSENSITIVE)
                    .findAll();
            return realmResults;
        }
        return (RealmResults<AimMap>) adapterData;
    }

    @Override
    public int getCount() {
        return getRealmResults() == null ? 0 : getRealmResults().size();
    }

    @Override
    public AimMap getItem(int position) {
        if (getRealmResults() == null) return null;
        // Returns null only when there are no results. Otherwise the position is used directly on
        // the current results.
        return getRealmResults().get(position);
    }

    @Override
    public Filter getFilter() {
        return new MapFilter();
    }

    private class MapFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            // The map name is used as the completion text.
            return ((AimMap) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence searchQuery) {
            // Nothing is computed here. The query runs in getRealmResults after the redraw.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence searchQuery, FilterResults resultSet) {
            // Stores the query, and the redraw makes getRealmResults apply it.
            searchString = searchQuery;
            notifyDataSetChanged();
        }
    }

    private static class MapViewHolder {
        TextView nameLabel;
        TextView addressTextView;
        TextView idTextView;
        ImageView downloadImageView;
        TextView updateTextView;
    }


}
