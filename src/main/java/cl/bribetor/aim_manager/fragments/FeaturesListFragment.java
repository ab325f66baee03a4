/*
 * Shows incidents in a scrolling list, with a progress bar until data arrives.
 * getInstance(RealmList) copies the incidents into the inherited list before any view exists, and
 * onCreateView copies them again into a fresh list for the adapter. The progress bar is hidden at
 * that point only if incidents were already present. After that, updateIncidents replaces the
 * adapter rows, startLoading empties them and shows the bar, and filter passes the query to the
 * adapter's filter. A tapped row is handed to showIncident. Each view-touching method checks for
 * null because it may run before onCreateView.
 */
package cl.bribetor.aim_manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.IncidentAdapter;
import cl.bribetor.aim_manager.endless_scrolling.EndlessScrollListener;
import cl.bribetor.aim_manager.models.Incident;

import io.realm.RealmList;

import java.util.ArrayList;

public class FeaturesListFragment extends FeaturesFragment {

    protected ProgressBar progressBar;
    private ListView incidentsListView;
    private IncidentAdapter incidentAdapter;

    /* Scroll */
    public EndlessScrollListener endlessScrollListener;

    public static FeaturesListFragment getInstance() {
        return new FeaturesListFragment();
    }

    public static FeaturesListFragment getInstance(RealmList<Incident> incidents) {
        FeaturesListFragment fragment = new FeaturesListFragment();
        // The fragment gets a new ArrayList holding the same Incident references, not the
        // RealmList object itself.
        fragment.incidents = new ArrayList<Incident>();
        for (Incident incident: incidents) {
            fragment.incidents.add(incident);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incidents, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        incidentsListView = (ListView) view.findViewById(R.id.incidents_list);
        incidentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                Incident incident = (Incident) adapter.getItemAtPosition(position);
                showIncident(incident);
            }
        });

        // The adapter always gets its own list; with no incidents yet it starts empty and the bar
        // stays visible until updateIncidents or stopLoading hides it.
        ArrayList<Incident> data = new ArrayList<>();
        if (incidents != null) {
            for (Incident incident: incidents) {
                data.add(incident);
            }
            progressBar.setVisibility(View.GONE);
        }

        incidentAdapter = new IncidentAdapter(getActivity().getBaseContext(), data, R.layout.listitem_incident);
        incidentsListView.setAdapter(incidentAdapter);
        // The scroll listener is attached only here, so it must be assigned before the view is
        // created to take effect.
        if (endlessScrollListener != null) {
            incidentsListView.setOnScrollListener(endlessScrollListener);
        }

        return view;
    }

    @Override
    public void updateIncidents(ArrayList<Incident> incidents) {
        super.updateIncidents(incidents);
        // Before onCreateView the adapter is null, so only the superclass call runs and the rows
        // come from incidents when the view is built.
        if (incidentAdapter != null) {
            incidentAdapter.clear();
            incidentAdapter.addAll(incidents);
            incidentAdapter.notifyDataSetChanged();

            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void startLoading() {
        if (progressBar != null) { progressBar.setVisibility(View.VISIBLE); }
        // Rows stay empty until the next updateIncidents refills the adapter.
        if (incidentAdapter != null) { incidentAdapter.clear(); }
    }

    @Override
    public void stopLoading() {
        if (progressBar != null) { progressBar.setVisibility(View.GONE); }
    }

    @Override
    public void filter(String query) {
        super.filter(query);
        if (incidentAdapter != null) {
            // Filtering is done by the adapter's own Filter over its current rows.
            incidentAdapter.getFilter().filter(query);
        }
    }
}
