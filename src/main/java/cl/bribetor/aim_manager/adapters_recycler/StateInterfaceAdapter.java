/*
 * Shows a list of StateInterface rows in a RecyclerView, each inflated from one layout and filled
 * by its view holder's bind. The adapter keeps the caller's list by reference. It also builds one
 * FontManager from the constructor's context and hands that same instance to every bind. A row
 * whose isAddItem is true shows only its name. Any other row shows an icon glyph in the
 * FontManager typeface, the separator and the chevron, plus the progress indicator only while
 * isSync is true.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.StateInterface;
import cl.bribetor.aim_manager.utility.FontManager;

import java.util.ArrayList;

public class StateInterfaceAdapter extends RecyclerView.Adapter<StateInterfaceAdapter.StateInterfaceViewHolder> {
    private LayoutInflater mInflator;
    private ArrayList<StateInterface> mStateInterfaces;
    private FontManager mFontManager;

    public static class StateInterfaceViewHolder extends RecyclerView.ViewHolder {
        private TextView mIcon;
        private TextView mNameView;
        private ProgressBar mStatusIndicator;
        private View mViewSeparator;
        private ImageView mChevron;

        public StateInterfaceViewHolder(View itemView) {
            super(itemView);
            mIcon = (TextView) itemView.findViewById(R.id.state_interface_icon);
            mNameView = (TextView) itemView.findViewById(R.id.state_interface_name);
            mStatusIndicator = (ProgressBar) itemView.findViewById(R.id.status_indicator);
            mViewSeparator = itemView.findViewById(R.id.view_separator);
            mChevron = (ImageView) itemView.findViewById(R.id.chevron);
        }

        public void bind(StateInterface stateInterface, FontManager fontManager) {
            // Both branches set the visibility of every view they toggle, because a recycled
            // holder may come from a row of the other kind. If one were left out, that row would
            // keep the previous row's icon, chevron or indicator state.
            if (stateInterface.isAddItem()) {
                mNameView.setText(stateInterface.getName());

                mStatusIndicator.setVisibility(View.GONE);
                mIcon.setVisibility(View.GONE);
                mViewSeparator.setVisibility(View.GONE);
                mChevron.setVisibility(View.GONE);
            } else {
                mChevron.setVisibility(View.VISIBLE);
                mViewSeparator.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.VISIBLE);
                // The glyph text comes from FontManager.getFont for the item's icon name, and it
                // only renders as that glyph with the FontManager typeface set on the next line.
                mIcon.setText(fontManager.getFont(stateInterface.getIconName()));
                mIcon.setTypeface(fontManager.getTypeface());

                mNameView.setText(stateInterface.getName());

                if (stateInterface.isSync()) {
                    mStatusIndicator.setVisibility(View.VISIBLE);
                } else {
                    mStatusIndicator.setVisibility(View.GONE);
                }
            }

        }
    }

    public StateInterfaceAdapter(Context context, ArrayList<StateInterface> stateInterfaces) {
        mStateInterfaces = stateInterfaces;
        mInflator = LayoutInflater.from(context);
        mFontManager = new FontManager(context);
    }

    @Override
    public StateInterfaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = mInflator.inflate(R.layout.incident_listitem_state_interface, viewGroup,  false);
        StateInterfaceViewHolder holder = new StateInterfaceViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(StateInterfaceViewHolder viewHolder, int i) {
        viewHolder.bind(mStateInterfaces.get(i), mFontManager);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so changes the caller makes to that list
        // appear only after a notify call on this adapter.
        return mStateInterfaces.size();
    }
}
