/*
 * Lists IncidentState records from Realm, each row showing the name of the owning incident and the
 * state's name. For every row, getView looks up the incident in the default Realm by the state's
 * incident id. A state whose id is not positive is shown as a transition from the incident's
 * current state, as "current -> new". The row's progress indicator is hidden on every bind.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;

import io.realm.Realm;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class IncidentStateRealmAdapter extends RealmBaseAdapter<IncidentState> implements ListAdapter {
    private final Context context;

    public IncidentStateRealmAdapter(Context context,
                                           RealmResults<IncidentState> realmResults) {
        super( realmResults);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncidentStateViewHolder reusedHolder;
        // A view is reused only if it carries a holder in its tag; otherwise a new row is
        // inflated.
        if(convertView != null && convertView.getTag() != null){
            reusedHolder = (IncidentStateViewHolder)convertView.getTag();
        }
        else{
            // Inflated without a parent, so the layout_width and layout_height attributes on the
            // layout's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_incident_state_realm, null);
            IncidentStateViewHolder holder = new IncidentStateViewHolder();
            holder.incidentNameLabel = (TextView) convertView.findViewById(R.id.incident_name);
            holder.incidentStateNameLabel = (TextView) convertView.findViewById(R.id.incident_state_name);
            holder.statusIndicator = (ProgressBar) convertView.findViewById(R.id.status_indicator);
            convertView.setTag(holder);
            reusedHolder = holder;
        }
        IncidentState incidentState = getItem(position);
        Realm realm = Realm.getDefaultInstance();
        // findFirst returns null when no incident has this id; the row then shows the plain state
        // name.
        Incident incident = realm.where(Incident.class).equalTo("id", incidentState.getIncidentId()).findFirst();
        if(incident != null)
            reusedHolder.incidentNameLabel.setText(incident.getName());


        // states without a positive id are shown as a transition from the incident's current state
        if(incidentState.getId() > 0 || incident==null){
            reusedHolder.incidentStateNameLabel.setText(incidentState.getName());
        }
        else{
            // Looks up the current state by id among the incident's own states. For example, a
            // state named "Closed" with id 0, on an incident whose current state is "Open", shows
            // "Open -> Closed". If no current state is found, only "Closed" is shown.
            IncidentState currentIncidentState = incident.getIncidentStates().where().equalTo("id", incident.getCurrentStateId()).findFirst();
            if(currentIncidentState != null)
                reusedHolder.incidentStateNameLabel.setText(currentIncidentState.getName() + " -> " + incidentState.getName());
            else
                reusedHolder.incidentStateNameLabel.setText(incidentState.getName());
        }


        // Hidden on every bind, so no row shows the indicator.
        reusedHolder.statusIndicator.setVisibility(View.GONE);

        return convertView;
    }
    static class IncidentStateViewHolder {
        TextView incidentNameLabel;
        TextView incidentStateNameLabel;
        ProgressBar statusIndicator;
    }
}
