package cl.bribetor.aim_manager.expandablerecyclerview.model;

/**
 * The view type that parents of a given class are shown with.
 */
public class ParentType {

    private int mViewType;
    private Class<?> mItemClass;

    public ParentType(int viewType, Class<?> itemClass) {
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
