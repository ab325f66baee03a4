/*
 * Lists the states of one incident and opens a state's detail screen when its row is tapped. The
 * adapter's list is a copy of the incident's state list made when the view is created, so a row's
 * position is also the index into incident.getIncidentStates(), which the click handler uses to
 * find the state. Taps are ignored while any state or next state interface of the incident is
 * flagged as syncing.
 */
package cl.bribetor.aim_manager.activities.incidents.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentStateActivity;
import cl.bribetor.aim_manager.adapters_recycler.IncidentStateAdapter;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.ItemClickSupport;

import java.util.ArrayList;

public class IncidentStatesFragment extends Fragment {

    private Incident incident;
    private RecyclerView recyclerView;

    /**
     * The incident is kept in a plain field; a fragment created without this factory has a null
     * incident and shows an empty list.
     */
    public static IncidentStatesFragment getInstance(Incident incident) {        
        IncidentStatesFragment fragment = new IncidentStatesFragment();
        fragment.incident = incident;        
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        IncidentStateAdapter adapter = new IncidentStateAdapter(getActivity().getBaseContext(), this.generateData());
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {            
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // No navigation happens while any row of the incident is flagged as syncing.
                if(!(synchronizingIncident())) {
                    if(incident != null) {

                        // The position works as an index because generateData copied the states in
                        // this same order.
                        IncidentState incidentState = incident.getIncidentStates().get(position);

                        Intent intent = new Intent(getContext(), IncidentStateActivity.class);
                        intent.putExtra("incidentId", incident.getId());
                        intent.putExtra("incidentStateId", incidentState.getId());
                        startActivity(intent);

                    }
                }
            }
        });        

        return view;

    }
    

    @Override
    public void onStart() {

        // onStart runs after onCreateView, so the adapter exists here. Notifying rebinds every row
        // so that changed fields of the same state objects show, but the row list itself is still
        // the copy built at creation.
        super.onStart();

        //notify the change to the RecyclerView 
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    
    /**
     * Copies the states into a new list; a null incident gives an empty list rather than null.
     */
    private ArrayList<IncidentState> generateData() {

        ArrayList<IncidentState> incidentStateArrayList = new ArrayList<>();

        if(incident != null) {

            for(IncidentState each : incident.getIncidentStates()) {
                incidentStateArrayList.add(each);
            }

        }

        return incidentStateArrayList;

    }


    /** Whether the incident has states or next state interfaces still being synchronized */
    public boolean synchronizingIncident() {

        // True when either list has at least one entry with sync set, and false for a null
        // incident.
        return (incident != null && incident.getIncidentStates().where().equalTo("sync",true).count() > 0) 
        || (incident != null && incident.getNextStateInterfaces().where().equalTo("sync",true).count() > 0);        

    }


}
