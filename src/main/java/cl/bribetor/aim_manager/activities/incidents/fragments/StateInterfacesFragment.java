/*
 * Shows, for one incident, the state interfaces it can move to next, followed by its existing
 * states, each group under a title row, and handles taps by row type. Tapping a state interface
 * creates a new local state for the incident with the next free negative id, stores it in the
 * incident's state list inside a Realm transaction and opens it in the state screen. Tapping an
 * existing state opens its history. Title rows ignore taps, and every tap is ignored while the
 * incident has rows flagged as syncing.
 */
package cl.bribetor.aim_manager.activities.incidents.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentHistorialActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentStateActivity;
import cl.bribetor.aim_manager.adapters.InfoAdapter;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.StateInterface;
import cl.bribetor.aim_manager.utility.ItemClickSupport;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.UUID;

public class StateInterfacesFragment extends Fragment{

    private RecyclerView recyclerView;
    /**
     * Mixed rows of InfoAdapter.TitleAttribute, StateInterface and IncidentState, indexed by the
     * click handler at the same positions the adapter shows.
     */
    private ArrayList attributes;
    private Incident incident;

    public static StateInterfacesFragment getInstance(Incident incident) {

        StateInterfacesFragment fragment = new StateInterfacesFragment();
        fragment.incident = incident;
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.incident_interfaces_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        generateData();

        InfoAdapter adapter = new InfoAdapter(getActivity().getBaseContext(), this.attributes, ContextCompat.getColor(getActivity().getBaseContext(), R.color.incidentColor));
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // No state is created or opened while any row of the incident is flagged as
                // syncing.
                if(!(synchronizingIncident())) {

                    if(incident != null) {

                        try{

                            // Any exception from building or saving the new state, or from
                            // starting either activity, is caught and logged below, so a failed
                            // tap shows nothing to the user.
                            Object o = attributes.get(position);

                            if(o instanceof StateInterface) {

                                StateInterface stateInterface = (StateInterface)o;
                                IncidentState incidentState = new IncidentState();
                                // Each new state gets a fresh random slug alongside its temporary
                                // negative id.
                                incidentState.setSlug(UUID.randomUUID().toString());
                                incidentState.setStateInterface(stateInterface);
                                incidentState.setIncidentId(incident.getId());
                                incidentState.setName(stateInterface.getName());

                                Realm realm = Realm.getDefaultInstance();

                                // local states not yet synced get negative ids
                                RealmResults<IncidentState> rows = realm.where(IncidentState.class).lessThan("id", 0).findAllSorted("id");

                                // The query covers every IncidentState in the default Realm,
                                // sorted ascending, so first() is the lowest id and the new id is
                                // one below it. With local ids -1 and -3 stored, first() is -3 and
                                // the new state gets -4; with none stored, it gets -1.
                                if(rows.size() > 0 && rows.first().getId() < 0) {

                                    incidentState.setId(rows.first().getId() - 1);

                                } else {

                                    incidentState.setId(-1);

                                }

                                // Adding the state to the incident's managed list inside the
                                // transaction is what stores it in Realm, so the id must be set
                                // before this point.
                                realm.beginTransaction();
                                incident.getIncidentStates().add(incidentState);
                                realm.commitTransaction();

                                // Opens the new state using the incident id and the negative state
                                // id assigned above.
                                Intent intent = new Intent(getContext(), IncidentStateActivity.class);
                                intent.putExtra("incidentId", incident.getId());
                                intent.putExtra("incidentStateId", incidentState.getId());
                                startActivity(intent);

                            } else if (o instanceof IncidentState) {

                                IncidentState incidentState = (IncidentState) o;

                                // Existing states open in the history screen instead of the state
                                // screen.
                                Intent intent = new Intent(getContext(), IncidentHistorialActivity.class);
                                intent.putExtra("incidentId",incident.getId());
                                intent.putExtra("incidentStateId",incidentState.getId());
                                startActivity(intent);

                            }

                        } catch(Exception e) {
                            Log.e("StateInterfacesFragment#setOnItemClickListener",e.toString());
                        }

                    }
                }
            }
        });

        return view;

    }

    @Override
    public void onStart() {
        // onStart runs after onCreateView, so the adapter exists here. Rebinding refreshes rows
        // drawn from the same objects, but a state created by a tap is not in attributes, because
        // generateData only runs in onCreateView.
        super.onStart();

        //notify the change to the RecyclerView
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * Builds the rows: a title and the next state interfaces only when there is at least one, then
     * always a title followed by the incident's states, which may be none. A null incident leaves
     * the list empty.
     */
    private void generateData() {

        attributes = new ArrayList();

        if(incident != null && incident.getNextStateInterfaces().size() > 0) {

            attributes.add(new InfoAdapter.TitleAttribute(getString(R.string.add_state_interface_text)));

            for(StateInterface each : incident.getNextStateInterfaces()) {
                attributes.add(each);
            }
        }

        if(incident != null) {

            attributes.add(new InfoAdapter.TitleAttribute(getString(R.string.add_incident_state_text)));

            for(IncidentState each : incident.getIncidentStates()) {
                attributes.add(each);
            }
        }

    }

    /** Whether the incident has states or next state interfaces still being synchronized */
    public boolean synchronizingIncident() {

        // True when either list has at least one entry with sync set, and false for a null
        // incident.
        return (incident != null && incident.getIncidentStates().where().equalTo("sync",true).count() > 0)
        || (incident != null && incident.getNextStateInterfaces().where().equalTo("sync",true).count() > 0);

    }
}
