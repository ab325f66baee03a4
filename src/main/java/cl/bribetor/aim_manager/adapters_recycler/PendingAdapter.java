/*
 * Shows items of six kinds in one RecyclerView: incidents, incident state changes, infrastructure,
 * infrastructure updaters, events and tasks, with sync state shown where the model has one. Type
 * codes 1 to 6 from getItemViewType pick the holder in onCreateViewHolder and the casts in
 * onBindViewHolder, so the three switch statements must stay in step. Two pairs share a layout.
 * Incidents and incident states use the incident row, events and tasks use the event row, and
 * IncidentStateViewHolder and TaskViewHolder extend the holder of that row. The incident-state row
 * looks up its Incident in the default Realm while binding, reuses the incident binding, then
 * overwrites the fields that belong to the state.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;

public class PendingAdapter extends RecyclerView.Adapter {
    protected Context mContext;
    /**
     * The caller's list itself, not a copy, so outside changes show up only after a notify call
     * such as the one in setAttributes.
     */
    protected ArrayList mAttributes;
    protected LayoutInflater mInflator;
    private FontManager mFontManager;

    public PendingAdapter(Context context, ArrayList attributes) {
        mContext = context;
        mAttributes = attributes;
        mInflator = LayoutInflater.from(context);
        mFontManager = new FontManager(context);
    }

    /**
     * Lets callers read the element behind a position, using the same index the rows were bound
     * with.
     */
    public Object getObjectAt(int position) {
        return mAttributes.get(position);
    }

    public void setAttributes(ArrayList attributes) {
        mAttributes = attributes;
        notifyDataSetChanged();
    }

    /**
     * Checks run in order and the first match wins, so a class matching two checks takes the
     * earlier code; unmatched classes get 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = mAttributes.get(position);
        if (object instanceof Incident) {
            return 1;
        } else if (object instanceof IncidentState) {
            return 2;
        } else if (object instanceof Infrastructure) {
            return 3;
        } else if (object instanceof InfrastructureUpdater) {
            return 4;
        } else if (object instanceof Event) {
            return 5;
        } else if (object instanceof Task) {
            return 6;
        }
        return 0;
    }

    /**
     * Codes 1 and 2 inflate the same incident layout, and codes 5 and 6 the same event layout, so
     * their holders can share view lookups through inheritance.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new IncidentViewHolder(mInflator.inflate(R.layout.pending_incident_recycler, parent, false));
            case 2:
                return new IncidentStateViewHolder(mInflator.inflate(R.layout.pending_incident_recycler, parent, false));
            case 3:
                return new InfrastructureViewHolder(mInflator.inflate(R.layout.pending_infrastructure_recycler, parent, false));
            case 4:
                return new InfrastructureUpdaterViewHolder(mInflator.inflate(R.layout.pending_infrastructure_updater_recycler, parent, false));
            case 5:
                return new EventViewHolder(mInflator.inflate(R.layout.realm_recycler_event, parent, false));
            case 6:
                return new TaskViewHolder(mInflator.inflate(R.layout.realm_recycler_event, parent, false));
        }
        return null;
    }

    /**
     * Calls to TaskViewHolder pass a Task, so Java picks the bind(Context, Task) overload declared
     * there rather than the Event version it inherits.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                ((IncidentViewHolder) holder).bind(mContext, (Incident) mAttributes.get(position));
                break;
            case 2:
                ((IncidentStateViewHolder) holder).bind(mContext, (IncidentState) mAttributes.get(position));
                break;
            case 3:
                ((InfrastructureViewHolder) holder).bind(mContext, (Infrastructure) mAttributes.get(position));
                break;
            case 4:
                ((InfrastructureUpdaterViewHolder) holder).bind(mContext, (InfrastructureUpdater) mAttributes.get(position));
                break;
            case 5:
                ((EventViewHolder) holder).bind(mContext, (Event) mAttributes.get(position));
                break;
            case 6:
                ((TaskViewHolder) holder).bind(mContext, (Task) mAttributes.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mAttributes.size();
    }

    /**
     * Reuses the event row's views; bind here overloads rather than overrides the Event version,
     * because the parameter types differ.
     */
    public static class TaskViewHolder extends EventViewHolder{
        public TaskViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Context context, Task task) {
            nameTextView.setText(task.getName());
            // Clears the status so a holder recycled from an event row doesn't keep that event's
            // status.
            statusTextView.setText(null);
            startTimeTextView.setText(task.getStartTime());
            endTimeTextView.setText(task.getEndTime());
        }
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameTextView;
        protected TextView statusTextView;
        protected TextView startTimeTextView;
        protected TextView endTimeTextView;

        public EventViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.task_name);
            statusTextView = (TextView) itemView.findViewById(R.id.status);
            startTimeTextView = (TextView) itemView.findViewById(R.id.start_time);
            endTimeTextView = (TextView) itemView.findViewById(R.id.end_time);
        }

        /**
         * The name comes from the event's task, while status and times come from the event itself.
         */
        public void bind(Context context, Event event) {
            nameTextView.setText(event.getTask().getName());
            statusTextView.setText(event.getStatus());
            startTimeTextView.setText(event.getStartTime());
            endTimeTextView.setText(event.getEndTime());
        }
    }

    private class IncidentViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView incidentIdTextView;
        TextView incidentInterfaceNameTextView;
        TextView stateNameTextView;
        TextView messageTextView;
        ImageView incidentSyncIcon;
        ImageView incidentNotSyncIcon;
        ImageView fromChecklistImageView;

        /**
         * Both sync icons start hidden; bind then makes exactly one of them visible.
         */
        public IncidentViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.incident_icon);
            incidentIdTextView = (TextView) itemView.findViewById(R.id.incident_id);
            incidentInterfaceNameTextView = (TextView) itemView.findViewById(R.id.incident_interface_name);
            stateNameTextView = (TextView) itemView.findViewById(R.id.incident_state_name);
            messageTextView = (TextView) itemView.findViewById(R.id.sync_message);
            fromChecklistImageView = (ImageView) itemView.findViewById(R.id.incident_from_checklist_icon);
            incidentNotSyncIcon = (ImageView) itemView.findViewById(R.id.incidentNotSyncIcon);
            incidentSyncIcon = (ImageView) itemView.findViewById(R.id.incidentSyncIcon);

            incidentSyncIcon.setVisibility(View.GONE);
            incidentNotSyncIcon.setVisibility(View.GONE);
        }

        public void bind(Context context, Incident incident) {
            Log.d("IncidentViewHolder", "bind: >>" + incident.toString());
            // A null or empty icon URL shows the local missing-marker drawable straight away;
            // otherwise Picasso loads it, with the same drawable as placeholder and error image.
            if (incident.getIcon() == null || incident.getIcon().equals("")) {
                iconImageView.setImageDrawable(Utility.getDrawableResource(context, R.drawable.ic_aim_marker_missing));
            } else {
                Picasso.with(context).load(incident.getIcon()).placeholder(R.drawable.ic_aim_marker_missing).error(R.drawable.ic_aim_marker_missing).into(iconImageView);
            }
            // Cleared here so a plain incident row shows no id; IncidentStateViewHolder fills it
            // after calling this method.
            incidentIdTextView.setText(null);
            incidentInterfaceNameTextView.setText(incident.getIncidentInterfaceName());
            stateNameTextView.setText(incident.getCurrentStateName());
            // A null finish time counts as not yet synced. For example, a finishedAt of null shows
            // the pending text and the not-synced icon, while any value is appended to the synced
            // text and shows the synced icon.
            if(incident.getFinishedAt() == null) {
                messageTextView.setText("Incidente pendiente sincronización");
                incidentNotSyncIcon.setVisibility(View.VISIBLE);
                incidentSyncIcon.setVisibility(View.GONE);
            } else {
                messageTextView.setText("Inicidente sincronizado el: "+incident.getFinishedAt());
                incidentSyncIcon.setVisibility(View.VISIBLE);
                incidentNotSyncIcon.setVisibility(View.GONE);
            }
            // The checklist icon shows when either the checklist slug or the step slug is non-null
            // and non-empty.
            if( (incident.getChecklistSlug() != null && !incident.getChecklistSlug().equals("")) ||
                    (incident.getChecklistStepSlug() != null && !incident.getChecklistStepSlug().equals(""))) {
                fromChecklistImageView.setVisibility(View.VISIBLE);
            } else {
                fromChecklistImageView.setVisibility(View.GONE);
            }
        }
    }

    private class IncidentStateViewHolder extends IncidentViewHolder {

        public IncidentStateViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The incident is fetched by the state's incident id, so the row shows data from the
         * stored Incident and not only from the state object.
         */
        public void bind(Context context, IncidentState incidentState) {
            Log.d("IncidentStateViewHolder", "bind: >> "+incidentState.toString());

            // Fetch incident from database
            Realm realm = Realm.getDefaultInstance();
            // Hidden before the lookup, so if no incident matches the id neither sync icon is left
            // showing from an earlier bind.
            incidentSyncIcon.setVisibility(View.GONE);
            incidentNotSyncIcon.setVisibility(View.GONE);
            Incident incident = realm.where(Incident.class).equalTo("id", incidentState.getIncidentId()).findFirst();
            if (incident != null) {
                Log.d("IncidentStateViewHolder", "bind: "+incident.toString());
                // Runs the full incident binding first, then overwrites the id, the state name and
                // the message with values that belong to this state.
                super.bind(context, incident);
                // For example, an incident with id 42 shows "#42".
                incidentIdTextView.setText("#" + incident.getId());
                stateNameTextView.setText(incidentState.getName());
                if(incident.getFinishedAt() == null) {
                    messageTextView.setText("Incidente pendiente sincronización");
                    incidentNotSyncIcon.setVisibility(View.VISIBLE);
                    incidentSyncIcon.setVisibility(View.GONE);
                } else {
                    messageTextView.setText("Inicidente sincronizado el: "+incident.getFinishedAt());
                    incidentSyncIcon.setVisibility(View.VISIBLE);
                    incidentNotSyncIcon.setVisibility(View.GONE);
                }
                // The state message replaces the incident's sync message set above. An id above 0
                // selects the update message. Zero or a negative id selects the next-state message.
                if (incidentState.getId() > 0) {
                    messageTextView.setText(context.getString(R.string.update_incident_state_sync_message) + incidentState.getName());
                } else {
                    messageTextView.setText(context.getString(R.string.next_incident_state_sync_message) + " " + incidentState.getName());
                }
            }
        }
    }

    private class InfrastructureViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView infrastructureInterfaceName;
        TextView uniqIdentifier;
        ImageView qrIndicator;

        public InfrastructureViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.infrastructure_icon);
            infrastructureInterfaceName = (TextView) itemView.findViewById(R.id.infrastructure_name);
            uniqIdentifier = (TextView) itemView.findViewById(R.id.infrastructure_description);
            qrIndicator = (ImageView) itemView.findViewById(R.id.infrastructure_qr);
        }

        /**
         * Same icon rule as the incident row: a null or empty URL uses the local drawable,
         * otherwise Picasso loads it with that drawable as fallback.
         */
        public void bind(Context context, Infrastructure infrastructure) {
            if (infrastructure.getIcon() == null || infrastructure.getIcon().equals("")) {
                iconImageView.setImageDrawable(Utility.getDrawableResource(context, R.drawable.ic_aim_marker_missing));
            } else {
                Picasso.with(context).load(infrastructure.getIcon()).placeholder(R.drawable.ic_aim_marker_missing).error(R.drawable.ic_aim_marker_missing).into(iconImageView);
            }
            infrastructureInterfaceName.setText(infrastructure.getInfrastructureInterfaceName());
            uniqIdentifier.setText(infrastructure.getUniqIdentifier());
            // The QR indicator shows only when the QR value is non-null and non-empty.
            if(infrastructure.getQR() != null && !infrastructure.getQR().equals("")) {
                qrIndicator.setVisibility(View.VISIBLE);
            } else {
                qrIndicator.setVisibility(View.GONE);
            }
        }
    }

    private class InfrastructureUpdaterViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView infrastructureInterfaceNameTextView;
        TextView descriptionTextView;

        public InfrastructureUpdaterViewHolder(View itemView) {
            super(itemView);
            // Looks up the same view ids as the infrastructure row, but in its own layout, and
            // fills the description view with the updater's description.
            iconImageView = (ImageView) itemView.findViewById(R.id.infrastructure_icon);
            infrastructureInterfaceNameTextView = (TextView) itemView.findViewById(R.id.infrastructure_name);
            descriptionTextView = (TextView) itemView.findViewById(R.id.infrastructure_description);
        }

        public void bind(Context context, InfrastructureUpdater infrastructureUpdater) {
            // Uses the same null-or-empty icon rule as the other rows.
            if (infrastructureUpdater.getIcon() == null || infrastructureUpdater.getIcon().equals("")) {
                iconImageView.setImageDrawable(Utility.getDrawableResource(context, R.drawable.ic_aim_marker_missing));
            } else {
                Picasso.with(context).load(infrastructureUpdater.getIcon()).placeholder(R.drawable.ic_aim_marker_missing).error(R.drawable.ic_aim_marker_missing).into(iconImageView);
            }
            infrastructureInterfaceNameTextView.setText(infrastructureUpdater.getInfrastructureInterfaceName());
            descriptionTextView.setText(infrastructureUpdater.getDescription());
        }
    }
}
