/*
 * Lists groups as toggle switches and keeps a caller-supplied list of checked group ids in step
 * with them. Groups come in through add, which skips ids already held, and leave only through
 * clear. The filter records a search string, and getCollection then keeps only groups whose kind
 * contains it, ignoring case. getItemCount and getItem both read through getCollection, and
 * getItem sorts by name before indexing, so a position refers to the filtered, name-sorted list.
 * Each view holder edits the shared checked-id list directly when its switch is toggled.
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
import cl.bribetor.aim_manager.models.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter that displays AIM groups.
 */
public class GroupAdapter extends RecyclerView.Adapter implements Filterable {

    protected Context mContext;
    protected LayoutInflater mInflator;
    protected ArrayList mCollection;
    /**
     * Ids of checked groups. The same list object goes to every view holder, which adds and
     * removes ids in it, so the caller sees the selection as it changes.
     */
    protected ArrayList mCheckedItems;

    /**
     * Null or empty means no filtering. Only the filter's publishResults sets it.
     */
    private CharSequence searchString;

    public GroupAdapter(Context context, ArrayList<Long> checkedItems) {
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
        return new GroupViewHolder(view, mCheckedItems);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((GroupViewHolder) viewHolder).bind(mContext, (Group) getItem(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((GroupViewHolder) holder).unbind();
    }

    /**
     * With no search text this returns mCollection itself. Otherwise it builds a new list of
     * groups whose kind contains the text, ignoring case: search "ab" keeps kind "Lab" because
     * "LAB" contains "AB". A null kind never matches.
     */
    public ArrayList getCollection() {
        if (searchString == null || searchString.equals(""))
            return mCollection;
        ArrayList filteredList = new ArrayList();
        for (Group group : (ArrayList<Group>) mCollection)
            if (group.getKind() != null && group.getKind().toUpperCase().contains(searchString.toString().toUpperCase()))
                filteredList.add(group);
        return filteredList;
    }

    @Override
    public int getItemCount() {
        // Counts the same filtered view that getItem indexes, so the two agree on positions.
        return getCollection() == null ? 0 : getCollection().size();
    }

    public Object getItem(int position) {
        if (getCollection() == null)
            return null;
        ArrayList collection = getCollection();
        // With no search text this reorders mCollection itself in place; with a filter it sorts
        // only the fresh copy.
        Collections.sort(collection, new Comparator<Group>() {
            @Override
            public int compare(Group g0, Group g1) {
                return g0.getName().compareTo(g1.getName());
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
     * Adds the group unless one with an id equal under == is already held. A duplicate changes
     * nothing and sends no notification.
     */
    public void add(Group group) {
        boolean isDuplicate = false;
        for (int i = 0; i < mCollection.size(); i++)
            if (((Group) mCollection.get(i)).getId() == group.getId()) {
                isDuplicate = true;
                break;
            }
        if (!isDuplicate) {
            mCollection.add(group);
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return new GroupFilter();
    }

    /**
     * Matching is deferred: performFiltering returns empty results and publishResults only records
     * the constraint. getCollection applies the match whenever rows are counted or fetched.
     */
    private class GroupFilter extends Filter {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((Group) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // The constraint is stored as given, so a null or empty one turns filtering off.
            searchString = contraint;
            notifyDataSetChanged();
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        private Switch groupSwitch;
        private ArrayList<Long> checkedItems;

        public GroupViewHolder(View view, ArrayList<Long> checkedItems) {
            super(view);
            this.groupSwitch = (Switch) view.findViewById(R.id.valueSwitch);
            this.checkedItems = checkedItems;
        }

        public void bind(Context context, final Group group) {
            groupSwitch.setText(group.getName());
            // The checked state comes from whether the shared list holds the group's id, so it
            // survives scrolling and rebinding.
            groupSwitch.setChecked(checkedItems.contains(group.getId()));
            // The listener reads the id back from this tag.
            groupSwitch.setTag(group.getId());
            groupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checks membership first so that switching on never stores an id twice.
                        if (!checkedItems.contains(groupSwitch.getTag()))
                            checkedItems.add((Long) groupSwitch.getTag());
                    } else {
                        // getTag returns Object, so remove(Object) is chosen and removes by value,
                        // not by index.
                        if (checkedItems.contains(groupSwitch.getTag()))
                            checkedItems.remove(groupSwitch.getTag());
                    }
                }
            });
        }

        /**
         * Called from onViewRecycled. Detaching the listener keeps the next bind's setChecked call
         * from editing the checked-id list as if the user had toggled it.
         */
        public void unbind() {
            groupSwitch.setOnCheckedChangeListener(null);
        }
    }

}
