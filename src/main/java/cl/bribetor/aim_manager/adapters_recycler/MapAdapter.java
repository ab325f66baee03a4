/*
 * Lists AIM maps as toggle switches and keeps a caller-supplied list of checked map ids in step
 * with them. Maps come in through add, which skips ids already held, and leave only through clear.
 * The filter records a search string, which getCollection matches against map names, ignoring
 * case. getItemCount and getItem both read through getCollection, and getItem sorts by name with
 * nulls first before indexing, so positions refer to the sorted, filtered list.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.AimMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter that displays AIM maps.
 */
public class MapAdapter extends RecyclerView.Adapter implements Filterable {

    protected Context mContext;
    protected LayoutInflater mInflator;
    protected ArrayList mCollection;
    /**
     * Shared with every view holder, which add and remove ids in it, so the caller sees the live
     * selection.
     */
    protected ArrayList mCheckedItems;

    /**
     * Null or empty disables filtering; only publishResults sets it.
     */
    private CharSequence searchString;

    public MapAdapter(Context context, ArrayList<Long> checkedItems) {
        super();
        this.mContext = context;
        this.mCollection = new ArrayList();
        this.mInflator = LayoutInflater.from(context);
        this.mCheckedItems = checkedItems;
        this.searchString = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflator.inflate(R.layout.recycler_selectable_item, parent, false);
        return new MapViewHolder(view, mCheckedItems);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((MapViewHolder) viewHolder).bind(mContext, (AimMap) getItem(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((MapViewHolder) holder).unbind();
    }

    /**
     * With no search text this returns mCollection itself. Otherwise it returns a new list of maps
     * whose name contains the text, ignoring case: "nor" keeps "North Wing". A null name never
     * matches a search.
     */
    public ArrayList getCollection() {
        if (searchString == null || searchString.equals(""))
            return mCollection;
        ArrayList filteredList = new ArrayList();
        for (AimMap map : (ArrayList<AimMap>) mCollection)
            if (map.getName() != null && map.getName().toUpperCase().contains(searchString.toString().toUpperCase()))
                filteredList.add(map);
        return filteredList;
    }

    @Override
    public int getItemCount() {
        // Uses the same filtered view that getItem indexes, so counts and positions agree.
        return getCollection() == null ? 0 : getCollection().size();
    }

    public Object getItem(int position) {
        if (getCollection() == null)
            return null;
        ArrayList collection = getCollection();
        // Null names sort first and two nulls tie, so names [B, null, A] become [null, A, B]. With
        // no filter this reorders mCollection itself.
        Collections.sort(collection, new Comparator<AimMap>() {
            @Override
            public int compare(AimMap g0, AimMap g1) {
                String n0 = g0.getName();
                String n1 = g1.getName();
                if (n0 == null)
                    return n1 == null ? 0 : -1;
                if (n1 == null)
                    return 1;
                return n0.compareTo(n1);
            }
        });
        return collection.get(position);
    }

    public void clear() {
        if (mCollection != null)
            mCollection.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds the map unless one with an id equal under == is already held. A duplicate sends no
     * notification.
     */
    public void add(AimMap map) {
        boolean isDuplicate = false;
        for (int i = 0; i < mCollection.size(); i++)
            if (((AimMap) mCollection.get(i)).getId() == map.getId()) {
                isDuplicate = true;
                break;
            }
        if (!isDuplicate) {
            mCollection.add(map);
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return new MapFilter();
    }

    /**
     * Matching is deferred: performFiltering returns empty results and publishResults only records
     * the constraint for getCollection to apply.
     */
    private class MapFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            return ((AimMap) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // A null or empty constraint switches filtering off.
            searchString = contraint;
            notifyDataSetChanged();
        }

    }

    public static class MapViewHolder extends RecyclerView.ViewHolder {

        private Switch mapSwitch;
        private ArrayList<Long> checkedItems;

        public MapViewHolder(View view, ArrayList<Long> checkedItems) {
            super(view);
            this.mapSwitch = (Switch) view.findViewById(R.id.valueSwitch);
            this.checkedItems = checkedItems;
        }

        public void bind(Context context, final AimMap map) {
            mapSwitch.setText(map.getName());
            // The checked state comes from the shared id list, so it survives rebinding.
            mapSwitch.setChecked(checkedItems.contains(map.getId()));
            // The listener reads the map id back from this tag.
            mapSwitch.setTag(map.getId());
            mapSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The membership check keeps an id from being stored twice.
                        if (!checkedItems.contains(mapSwitch.getTag()))
                            checkedItems.add((Long) mapSwitch.getTag());
                    } else {
                        // getTag returns Object, so remove(Object) removes by value, not by index.
                        if (checkedItems.contains(mapSwitch.getTag()))
                            checkedItems.remove(mapSwitch.getTag());
                    }
                }
            });
        }

        /**
         * Called from onViewRecycled. Without it, the next bind's setChecked would reach the old
         * listener and edit the checked-id list.
         */
        public void unbind() {
            mapSwitch.setOnCheckedChangeListener(null);
        }
    }

}
