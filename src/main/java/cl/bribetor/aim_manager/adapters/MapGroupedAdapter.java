/*
 * Displays maps grouped into collapsible sections, with each header colored from its first map and
 * a name search held in a shared static string. Holders are created by view type: type 2 builds a
 * section header and type 3 a map row, and binding casts the item to SectionGroup or AimMap to
 * match. Searching goes through getFilter. publishResults stores the constraint in searchString
 * and calls notifyDataSetChanged, and getItemList then keeps only the AimMap entries whose name
 * contains that text, along with every other entry. When the host id is nonzero, map rows show
 * download or update indicators from ViewerContentProvider, and they pass clicks to an
 * OnChildItemClickListener.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.expandablerecyclerview.adapter.ExpandableRecyclerAdapter;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;
import cl.bribetor.aim_manager.expandablerecyclerview.view_holder.ChildViewHolder;
import cl.bribetor.aim_manager.expandablerecyclerview.view_holder.ParentViewHolder;
import cl.bribetor.aim_manager.map_utils.ViewerContentProvider;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.utility.ColorUtility;

import java.util.ArrayList;
import java.util.List;

public class MapGroupedAdapter extends ExpandableRecyclerAdapter implements Filterable {

    private LayoutInflater mInflator;
    private Context mContext;
    /**
     * Each MapViewHolder receives this listener when it is created, so setting it later leaves
     * already created holders with the value they were given.
     */
    private OnChildItemClickListener mOnChildItemClickListener;
    /**
     * Zero turns off the download and update status lookups in every map row.
     */
    private long hostId;

    public static final int VIEW_TYPE_SECTION_CLASSIFICATION = 2;
    public static final int VIEW_TYPE_SECTION_MAP = 3;

    /**
     * Static, so every instance of this adapter shares one search string; null or "" means no
     * filtering.
     */
    public static CharSequence searchString;

    public MapGroupedAdapter(Context context, List<ParentListItem> itemList, long hostId) {
        super(itemList);
        mInflator = LayoutInflater.from(context);
        this.mContext = context;
        // Cleared so that a search left by an earlier instance does not filter this new list.
        MapGroupedAdapter.searchString = null;
        this.hostId = hostId;

    }

    /**
     * Only VIEW_TYPE_SECTION_CLASSIFICATION produces a holder; any other view type returns null.
     */
    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        ParentViewHolder pvh = null;

        switch (viewType) {
            case VIEW_TYPE_SECTION_CLASSIFICATION:
                view = mInflator.inflate(R.layout.listitem_map_classification, viewGroup, false);
                pvh = new SectionClassificationViewHolder(view);
                break;
        }

        return pvh;
    }

    /**
     * Only VIEW_TYPE_SECTION_MAP produces a holder, and it takes the listener and host id as they
     * are at this moment; any other view type returns null.
     */
    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        ChildViewHolder nvh = null;

        switch (viewType) {
            case VIEW_TYPE_SECTION_MAP:
                view = mInflator.inflate(R.layout.listitem_map, viewGroup, false);
                nvh = new MapViewHolder(view, this.mOnChildItemClickListener, this.hostId);
                break;
        }

        return nvh;
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // The cast assumes that any item bound to a SectionClassificationViewHolder is a
        // SectionGroup; any other ParentListItem type would throw ClassCastException.
        if (parentViewHolder instanceof SectionClassificationViewHolder) {
            SectionGroup sectionGroup = (SectionGroup) parentListItem;
            ((SectionClassificationViewHolder) parentViewHolder).bind(sectionGroup);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int position, Object child) {
        if (childViewHolder instanceof MapViewHolder) {
            AimMap map = (AimMap)child;
            ((MapViewHolder) childViewHolder).bind(this.mContext, map);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new MapFilter, but all of them write the same static searchString.
        return new MapFilter();
    }

    private class MapFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            // Assumes each result value is an AimMap and uses its name as the text form.
            return ((AimMap) resultValue).getName();
        }

        /**
         * Nothing is filtered here. publishResults stores the constraint, and getItemList applies
         * it on the rebind that follows. This method runs on the filter's worker thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread after performFiltering, and the rebind triggered next reads
            // this value through getItemList.
            MapGroupedAdapter.searchString = charSequence;
            MapGroupedAdapter.this.notifyDataSetChanged();
        }
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        this.mOnChildItemClickListener = onChildItemClickListener;
    }

    private static class MapViewHolder extends ChildViewHolder {

        TextView nameLabel;
        TextView addressTextView;
        TextView idTextView;
        ImageView downloadImageView;
        TextView updateTextView;
        OnChildItemClickListener mOnChildItemClickListener;
        long hostId;
        View view;

        public MapViewHolder(View itemView, OnChildItemClickListener onChildItemClickListener, long hostId) {
            super(itemView);
            this.nameLabel = (TextView) itemView.findViewById(R.id.map_name);
            this.addressTextView = (TextView) itemView.findViewById(R.id.map_address);
            this.idTextView = (TextView) itemView.findViewById(R.id.map_id);
            this.downloadImageView = (ImageView) itemView.findViewById(R.id.map_download);
            this.updateTextView = (TextView) itemView.findViewById(R.id.map_update_available);
            this.mOnChildItemClickListener = onChildItemClickListener;
            this.hostId = hostId;
        }

        public void bind(final Context context, final AimMap map) {
            this.nameLabel.setText(map.getName());

            // A host id of 0 skips both lookups and hides both indicators.
            if (this.hostId != 0) {

                int loaderStatus = ViewerContentProvider.loaderStatus(context, this.hostId, map.getId(), map.getLoaderVersion());
                // Geo maps have no tiles to check, so their tile status stays UPDATED and the
                // loader status alone decides.
                int tilesStatus = ViewerContentProvider.UPDATED;
                if (!map.isGeo()) {
                    tilesStatus = ViewerContentProvider.tilesStatus(context, this.hostId, map.getId(), map.getTilesVersion());
                }

                // NOT_FOUND takes priority over UPDATE_NEEDED: for example, tiles at UPDATE_NEEDED
                // with the loader at NOT_FOUND show the download icon and hide the update text.
                // Every branch sets both views, because a recycled holder would otherwise keep the
                // previous map's state.
                if (tilesStatus == ViewerContentProvider.NOT_FOUND || loaderStatus == ViewerContentProvider.NOT_FOUND) {
                    this.downloadImageView.setVisibility(View.VISIBLE);
                    this.updateTextView.setVisibility(View.GONE);
                } else if (tilesStatus == ViewerContentProvider.UPDATE_NEEDED || loaderStatus == ViewerContentProvider.UPDATE_NEEDED) {
                    this.downloadImageView.setVisibility(View.GONE);
                    this.updateTextView.setVisibility(View.VISIBLE);
                } else {
                    this.downloadImageView.setVisibility(View.GONE);
                    this.updateTextView.setVisibility(View.GONE);
                }
            } else {
                this.downloadImageView.setVisibility(View.GONE);
                this.updateTextView.setVisibility(View.GONE);
            }

            this.nameLabel.setText(map.getName());
            this.addressTextView.setText(map.getFullAddress());
            // Prefixes the id with "#", so id 42 shows as "#42".
            this.idTextView.setText("#" + map.getId());

            // The listeners are replaced on every bind so that a recycled row reports the map it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnChildItemClickListener != null) {
                        mOnChildItemClickListener.onChildItemClickListener(map);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnChildItemClickListener != null) {
                        mOnChildItemClickListener.onChildItemLongClickListener(map);
                        return true;
                    } else {
                        return false;
                    }
                }
            });


        }
    }

    public interface OnChildItemClickListener {
        void onChildItemClickListener(AimMap map);
        void onChildItemLongClickListener(AimMap map);
    }

    public static class SectionClassificationViewHolder extends ParentViewHolder {

        private TextView mSectionTitleTextView;
        private LinearLayout mContainer;

        public SectionClassificationViewHolder(View itemView) {
            super(itemView);
            mSectionTitleTextView = (TextView) itemView.findViewById(R.id.header_title);
            mContainer = (LinearLayout) itemView.findViewById(R.id.container);
        }

        public void bind(final SectionGroup sectionGroup) {
            mSectionTitleTextView.setText(sectionGroup.getName());
            // The background and title colors come from the group's first map, and each parse call
            // also passes a default hex string.
            mContainer.setBackgroundColor(ColorUtility.parseColor(sectionGroup.getClassificationColor(), "#FFFFFF"));
            mSectionTitleTextView.setTextColor(ColorUtility.parseColor(sectionGroup.getClassificationTextColor(), "#000000"));
            // setCompoundDrawableTintList exists only from API 23, so older devices keep the
            // drawables' own tint.
            if (Build.VERSION.SDK_INT >= 23) {
                mSectionTitleTextView.setCompoundDrawableTintList(ColorStateList.valueOf(ColorUtility.parseColor(sectionGroup.getClassificationTextColor(), "#000000")));
            }

        }
    }

    public static class SectionGroup implements ParentListItem {

        private List mItems;
        private String mName;
        private String mClassificationColor;
        private String mClassificationTextColor;

        /**
         * Expects a non-empty list whose first element is an AimMap, and that map's classification
         * colors become the group's colors. An empty list throws IndexOutOfBoundsException.
         */
        public SectionGroup(String name, List items) {
            this.mName = name;
            this.mItems = items;
            AimMap map  = (AimMap)items.get(0);
            this.mClassificationColor = map.getClassificationColor();
            this.mClassificationTextColor = map.getClassificationTextColor();
        }

        @Override
        public List getChildItemList() {
            return this.mItems;
        }

        public String getName() {
            return this.mName;
        }

        public String getClassificationColor() {
            return mClassificationColor;
        }

        public String getClassificationTextColor() {
            return mClassificationTextColor;
        }

        @Override
        public boolean isInitiallyExpanded() {
            // Every group reports itself as not initially expanded.
            return false;
        }
    }

    @Override
    public List<Object> getItemList() {
        // A null or empty search returns the base list itself, not a copy.
        if (MapGroupedAdapter.searchString == null || MapGroupedAdapter.searchString.equals("")) {
            return mItemList;
        }

        List<Object> allItems = new ArrayList<Object>();
        // Builds a new list in the original order. An AimMap is kept only when its non-null name
        // contains the search, ignoring case: search "ab" matches "Lab Map" because "LAB MAP"
        // contains "AB". Every other entry passes through.
        for(Object item : this.mItemList) {
            if (item instanceof AimMap) {
                AimMap map = (AimMap)item;
                if (map.getName() != null &&
                        map.getName().toUpperCase().contains(MapGroupedAdapter.searchString.toString().toUpperCase())) {
                    allItems.add(item);
                }
            } else {
                allItems.add(item);
            }

        }

        return allItems;
    }
}
