/*
 * Shows parents with expandable children in a RecyclerView by keeping a flat row list built by
 * ExpandableRecyclerAdapterHelper. Each row's view type comes from the registered ParentType and
 * ChildType lists. onCreateViewHolder uses that type to build a parent or a child holder, and
 * onBindViewHolder passes the parent item or the child object to the subclass's bind methods.
 * Parent holders call back into this adapter when toggled. Expanding inserts the parent's children
 * after its wrapper in mItemList, collapsing removes them, and then all rows are redrawn.
 */
package cl.bribetor.aim_manager.expandablerecyclerview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.expandablerecyclerview.model.ChildType;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentType;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentWrapper;
import cl.bribetor.aim_manager.expandablerecyclerview.view_holder.ChildViewHolder;
import cl.bribetor.aim_manager.expandablerecyclerview.view_holder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for a list of parents whose children show when the parent is expanded.
 * mItemList is the shown, flattened list: a ParentWrapper per parent, then its children while it
 * is expanded. A row's view type is the one registered for its item's class (addParentViewTypes /
 * addChildViewTypes); a parent class not registered gets TYPE_PARENT (2), a child class not
 * registered gets TYPE_CHILD (3).
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    /**
     * Registered view types must not reuse a parent number for a child class, since
     * isParentViewType treats every registered parent number, and TYPE_PARENT, as a parent.
     */
    public static final int TYPE_PARENT = 2;
    public static final int TYPE_CHILD = 3;

    /**
     * The parents as given; the rows themselves are built from mItemList.
     */
    protected List<ParentListItem> mParentItemList;
    /**
     * Changed in place by expand and collapse, so each wrapper's expanded flag must match whether
     * its children follow it here.
     */
    protected List<Object> mItemList;
    private List<ParentType> mParentTypes = new ArrayList<>();
    private List<ChildType> mChildTypes = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<ParentListItem> parentItemList) {
        mParentItemList = parentItemList;
        // Built once here, so parents added to parentItemList later do not show up as rows.
        mItemList = ExpandableRecyclerAdapterHelper.generateParentChildItemList(parentItemList);
    }

    public abstract ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(ParentViewHolder parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(ChildViewHolder childViewHolder, int position, Object childListItem);

    /**
     * Types are read for every row by getItemViewType, so register them before the list is laid
     * out. Adding appends, and an earlier entry wins when two match.
     */
    public void addParentViewTypes(List<ParentType> parentTypes) {
        mParentTypes.addAll(parentTypes);
    }

    public void addChildViewTypes(List<ChildType> childTypes) {
        mChildTypes.addAll(childTypes);
    }

    /**
     * The rows shown; subclasses may return a filtered view of mItemList.
     */
    public List<Object> getItemList() {
        // Row count, row lookup and view types all go through here, while expand and collapse edit
        // mItemList directly and find the wrapper by indexOf.
        return mItemList;
    }

    public Object getListItem(int position) {
        return getItemList().get(position);
    }

    @Override
    public int getItemCount() {
        return getItemList().size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getListItem(position);
        if (item instanceof ParentWrapper) {
            Class<?> itemClass = ((ParentWrapper) item).getParentListItem().getClass();
            // An exact class match comes first, then the first registered superclass or interface,
            // then TYPE_PARENT.
            for (ParentType type : mParentTypes) if (type.getItemClass() == itemClass) return type.getViewType();
            for (ParentType type : mParentTypes) if (type.getItemClass().isAssignableFrom(itemClass)) return type.getViewType();
            return TYPE_PARENT;
        }
        // The exact class first, since row classes extend one another; then a superclass, for
        // stored objects that come as subclasses of their model.
        for (ChildType type : mChildTypes) if (type.getItemClass() == item.getClass()) return type.getViewType();
        for (ChildType type : mChildTypes) if (type.getItemClass().isInstance(item)) return type.getViewType();
        return TYPE_CHILD;
    }

    private boolean isParentViewType(int viewType) {
        for (ParentType type : mParentTypes) if (type.getViewType() == viewType) return true;
        // A number counts as a parent type if any ParentType has it or it equals TYPE_PARENT;
        // anything else gets a child holder.
        return viewType == TYPE_PARENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            ParentViewHolder parentViewHolder = onCreateParentViewHolder(viewGroup, viewType);
            parentViewHolder.setParentListItemExpandCollapseListener(this);
            // Subclasses can override this to stop taps from toggling, leaving expandView and
            // collapseView to do it.
            if (parentViewHolder.shouldItemViewClickToggleExpansion()) {
                parentViewHolder.setMainItemClickToExpand();
            }
            return parentViewHolder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getListItem(position);
        if (item instanceof ParentWrapper) {
            ParentWrapper parentWrapper = (ParentWrapper) item;
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            // Copies the wrapper's state into the recycled holder, so the holder's next tap
            // toggles the right way.
            parentViewHolder.setExpanded(parentWrapper.isExpanded());
            onBindParentViewHolder(parentViewHolder, position, parentWrapper.getParentListItem());
        } else {
            onBindChildViewHolder((ChildViewHolder) holder, position, item);
        }
    }

    @Override
    public void onParentListItemExpanded(int position) {
        // The holder's position can be out of range, for example -1 while the layout changes. The
        // call is then ignored, as it is for a child row or for a parent already in the asked
        // state.
        Object item = position >= 0 && position < getItemCount() ? getListItem(position) : null;
        if (!(item instanceof ParentWrapper) || ((ParentWrapper) item).isExpanded()) return;
        ParentWrapper parentWrapper = (ParentWrapper) item;
        parentWrapper.setExpanded(true);
        List<?> children = parentWrapper.getChildItemList();
        // Children go right after their wrapper. For example, rows [P0, P1, P2] become [P0, P1,
        // c1, c2, P2] when P1 with two children expands. The wrapper is found with indexOf rather
        // than taken from position, because position counts the rows from getItemList.
        if (children != null) mItemList.addAll(mItemList.indexOf(parentWrapper) + 1, children);
        notifyDataSetChanged();
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        Object item = position >= 0 && position < getItemCount() ? getListItem(position) : null;
        if (!(item instanceof ParentWrapper) || !((ParentWrapper) item).isExpanded()) return;
        ParentWrapper parentWrapper = (ParentWrapper) item;
        parentWrapper.setExpanded(false);
        List<?> children = parentWrapper.getChildItemList();
        int start = mItemList.indexOf(parentWrapper) + 1;
        // Removes as many rows after the wrapper as the child list holds now, so that list must be
        // the same size as when it expanded. For example, collapsing P1 in [P0, P1, c1, c2, P2]
        // clears indices 2 and 3.
        if (children != null) mItemList.subList(start, start + children.size()).clear();
        // Redraws every row rather than notifying the changed range.
        notifyDataSetChanged();
    }
}
