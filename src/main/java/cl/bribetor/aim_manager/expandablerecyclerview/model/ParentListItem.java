package cl.bribetor.aim_manager.expandablerecyclerview.model;

import java.util.List;

/**
 * Interface to be implemented by any object that is shown as a parent
 * in an expandable list.
 */
public interface ParentListItem {

    /**
     * Returns the List of children belonging to this parent.
     *
     * @return The List of children Objects belonging to this parent
     */
    List<?> getChildItemList();

    /**
     * Returns whether or not the parent should be expanded when it is added
     * to the list.
     *
     * @return true if you want the parent to be initially expanded, false if otherwise
     */
    boolean isInitiallyExpanded();
}
