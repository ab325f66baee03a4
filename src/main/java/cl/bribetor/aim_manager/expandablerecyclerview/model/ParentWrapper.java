/*
 * Wraps one parent with the expanded flag that the adapter reads and sets; the children come from
 * the wrapped item each time they are asked for.
 */
package cl.bribetor.aim_manager.expandablerecyclerview.model;

import java.util.List;

/**
 * A parent in the flattened list, with whether its children are shown.
 */
public class ParentWrapper {

    private ParentListItem mParentListItem;
    private boolean mExpanded;

    public ParentWrapper(ParentListItem parentListItem) {
        mParentListItem = parentListItem;
        // New wrappers start collapsed; the helper sets them expanded for initially expanded
        // parents and adds their children.
        mExpanded = false;
    }

    public ParentListItem getParentListItem() {
        return mParentListItem;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public List<?> getChildItemList() {
        // Returns the wrapped item's list as it is now, which the adapter's collapse counts on
        // matching what expand inserted.
        return mParentListItem.getChildItemList();
    }
}
