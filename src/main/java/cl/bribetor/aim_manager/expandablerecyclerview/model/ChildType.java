package cl.bribetor.aim_manager.expandablerecyclerview.model;

/**
 * The view type that children of a given class are shown with.
 */
public class ChildType {

    private int mViewType;
    private Class<?> mItemClass;

    public ChildType(int viewType, Class<?> itemClass) {
        mViewType = viewType;
        mItemClass = itemClass;
    }

    public int getViewType() {
        return mViewType;
    }

    public Class<?> getItemClass() {
        return mItemClass;
    }
}
