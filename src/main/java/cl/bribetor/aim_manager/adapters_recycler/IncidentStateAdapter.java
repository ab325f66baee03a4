/*
 * Shows an incident's state history, one row per IncidentState, indexed by position straight from
 * the constructor's list with no sorting or filtering. One FontManager is built per adapter and
 * passed into every bind, where it turns the state's icon name into glyph text and supplies the
 * typeface. List changes appear only after the caller notifies the adapter.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.FontManager;

import java.util.ArrayList;

/**
 * Adapter that displays the incident state history.
 */
public class IncidentStateAdapter extends RecyclerView.Adapter<IncidentStateAdapter.IncidentStateViewHolder> {

    private LayoutInflater mInflator;
    /**
     * Held by reference, so the caller's later edits show on the next notify.
     */
    private ArrayList<IncidentState> mIncidentStates;
    private FontManager mFontManager;


    public IncidentStateAdapter(Context context, ArrayList<IncidentState> incidentStates) {
        super();
        this.mIncidentStates = incidentStates;
        this.mInflator = LayoutInflater.from(context);
        // Built once and shared by all rows rather than per bind.
        mFontManager = new FontManager(context);
    }

    @Override
    public IncidentStateViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflator.inflate(R.layout.listitem_incident_state, parent, false);
        return new IncidentStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IncidentStateViewHolder viewHolder, int position) {
        IncidentState incidentState = mIncidentStates.get(position);
        viewHolder.bind(incidentState, mFontManager);
    }

    @Override
    public int getItemCount() {
        return mIncidentStates.size();
    }

    public static class IncidentStateViewHolder extends RecyclerView.ViewHolder {

        private TextView mIcon;
        private TextView mIncidentStateName;
        private TextView mUserEmail;
        private ProgressBar mStatusIndicator;

        public IncidentStateViewHolder(View view) {
            super(view);
            mIcon = (TextView) view.findViewById(R.id.incident_state_icon);
            mIncidentStateName = (TextView) view.findViewById(R.id.incident_state_name);
            mStatusIndicator = (ProgressBar) view.findViewById(R.id.status_indicator);
            mUserEmail = (TextView) view.findViewById(R.id.user_email);
            // The icon and email views are made visible once per holder; bind never hides them.
            mIcon.setVisibility(View.VISIBLE);
            mUserEmail.setVisibility(View.VISIBLE);
        }

        public void bind(IncidentState incidentState, FontManager fontManager) {
            // Display the state's icon
            mIcon.setText(fontManager.getFont(incidentState.getStateInterface().getIconName()));
            // The glyph text from getFont is drawn with the typeface from the same FontManager.
            mIcon.setTypeface(fontManager.getTypeface());

            mIncidentStateName.setText(incidentState.getName());

            // Status indicator is shown only when the state is flagged as sync
            if (incidentState.isSync()) {
                mStatusIndicator.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the indicator's space for a non-sync row. This branch also resets a
                // holder reused from a sync row.
                mStatusIndicator.setVisibility(View.GONE);
            }

            // Set on every bind, which overwrites whatever a reused holder last showed.
            mUserEmail.setText(incidentState.getUserEmail());
        }
    }

}
