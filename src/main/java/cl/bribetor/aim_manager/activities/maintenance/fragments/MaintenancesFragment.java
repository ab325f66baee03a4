/*
 * Lists the maintenance records of one infrastructure instance in a RecyclerView and opens the
 * maintenance form for that instance. The two-argument constructor copies the given records and
 * keeps the instance id. onCreateView builds the adapter over that copy and wires the add button
 * to start MaintenanceFormActivity with the id. Built through the empty constructor, the list is
 * empty and the id is 0.
 */
package cl.bribetor.aim_manager.activities.maintenance.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.maintenance.MaintenanceFormActivity;
import cl.bribetor.aim_manager.adapters_recycler.InfrastructureMaintenanceAdapter;
import cl.bribetor.aim_manager.models.Maintenance;

import io.realm.RealmList;

import java.util.ArrayList;

public class MaintenancesFragment extends Fragment {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView recyclerView;
    private Button addMaintenanceButton;
    long instanceId;

    ArrayList<Maintenance> maintenances = new ArrayList<>();

    InfrastructureMaintenanceAdapter adapter;

    public MaintenancesFragment() {
        // Required empty public constructor
    }

    public MaintenancesFragment(RealmList<Maintenance> maintenances, long instanceId){

        this.instanceId = instanceId;
        // Copies the records into an ArrayList, so the adapter works on this copy; a null list
        // throws NullPointerException here.
        this.maintenances.addAll(maintenances);
    }

    /**
     * Returns null until onCreateView has built the adapter.
     */
    public InfrastructureMaintenanceAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_maintenance_history, container, false);
        recyclerView = view.findViewById(R.id.fragment_list_rv);
        addMaintenanceButton = view.findViewById(R.id.addMaintenanceButton);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new InfrastructureMaintenanceAdapter(getActivity().getBaseContext(), maintenances);
        recyclerView.setAdapter(adapter);


        addMaintenanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                Intent intent = new Intent(getContext(), MaintenanceFormActivity.class);
                intent.putExtra("id", instanceId);
                // The form receives the instance id under the key "id". Its result comes back to
                // this fragment tagged with request code 1.
                startActivityForResult(intent, 1);
            }
        });

        return view;
    }
}
