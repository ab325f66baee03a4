package cl.bribetor.aim_manager.expandablerecyclerview.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a child row of an expandable list.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Passes the inflated child row view straight to RecyclerView.ViewHolder.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
