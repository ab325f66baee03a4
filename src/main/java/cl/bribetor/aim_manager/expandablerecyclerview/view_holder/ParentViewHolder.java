package cl.bribetor.aim_manager.expandablerecyclerview.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a parent row of an expandable list. A tap on the row shows or hides its children
 * unless shouldItemViewClickToggleExpansion says otherwise; expandView and collapseView do it
 * from code.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ParentListItemExpandCollapseListener mParentListItemExpandCollapseListener;
    private boolean mExpanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        mExpanded = false;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        mParentListItemExpandCollapseListener = listener;
    }

    /**
     * Makes a tap on the whole row toggle the children.
     */
    public void setMainItemClickToExpand() {
        itemView.setOnClickListener(this);
    }

    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mExpanded) {
            collapseView();
        } else {
            expandView();
        }
    }

    public void expandView() {
        setExpanded(true);
        if (mParentListItemExpandCollapseListener != null) {
            mParentListItemExpandCollapseListener.onParentListItemExpanded(getAdapterPosition());
        }
    }

    public void collapseView() {
        setExpanded(false);
        if (mParentListItemExpandCollapseListener != null) {
            mParentListItemExpandCollapseListener.onParentListItemCollapsed(getAdapterPosition());
        }
    }

    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }
}
