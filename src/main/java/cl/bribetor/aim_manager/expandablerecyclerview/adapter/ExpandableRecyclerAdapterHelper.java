package cl.bribetor.aim_manager.expandablerecyclerview.adapter;

import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentWrapper;

import java.util.ArrayList;
import java.util.List;

public class ExpandableRecyclerAdapterHelper {

    /**
     * Flattens the parents into the shown list: a ParentWrapper for each parent, followed by its
     * children when it starts expanded.
     */
    public static List<Object> generateParentChildItemList(List<? extends ParentListItem> parentItemList) {
        List<Object> parentWrapperList = new ArrayList<>();
        for (ParentListItem parentListItem : parentItemList) {
            ParentWrapper parentWrapper = new ParentWrapper(parentListItem);
            parentWrapperList.add(parentWrapper);
            if (parentListItem.isInitiallyExpanded()) {
                parentWrapper.setExpanded(true);
                parentWrapperList.addAll(parentWrapper.getChildItemList());
            }
        }
        return parentWrapperList;
    }
}
