/*
 * Lists the people involved in one incident as two-line key and value rows and opens the tapped
 * person's detail screen with selection turned off. Each row's key is the involved interface name
 * and its value is InvolvedUtility's display name. Rows are built in the order of
 * incident.getInvolveds(), so a row position is also the index into that list.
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
import cl.bribetor.aim_manager.activities.incidents.InvolvedActivity;
import cl.bribetor.aim_manager.adapters_recycler.AttributeAdapter;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.utility.InvolvedUtility;
import cl.bribetor.aim_manager.utility.ItemClickSupport;

import java.util.ArrayList;

public class InvolvedsFragment extends Fragment {

    private Incident incident;
    private RecyclerView recyclerView;


    /**
     * The incident lives in a plain field; without it the list is empty and taps do nothing.
     */
    public static InvolvedsFragment getInstance(Incident incident) {

        InvolvedsFragment fragment = new InvolvedsFragment();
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
        AttributeAdapter adapter = new AttributeAdapter(getActivity().getBaseContext(), this.generateData(), R.layout.recycler_key_value_two_lines);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                if(incident != null) {

                    // The position matches the index because generateData walked this same list in
                    // order.
                    Involved involved = incident.getInvolveds().get(position);

                    Intent intent = new Intent(getContext(), InvolvedActivity.class);
                    // Only the involved id is passed, not the object.
                    intent.putExtra("involvedId", involved.getId());
                    //no se habilita la selección
                    intent.putExtra("selectionEnabled", false);
                    startActivity(intent);

                }

            }
        });

        return view;

    }

    /**
     * Builds one key and value row per involved person in list order; a null incident yields an
     * empty list.
     */
    private ArrayList<AttributeAdapter.Attribute> generateData() {

        ArrayList<AttributeAdapter.Attribute> attributeArrayList = new ArrayList<>();

        if(incident != null) {

            for(Involved each : incident.getInvolveds()) {

                attributeArrayList.add(new AttributeAdapter.Attribute(each.getInvolvedInterfaceName(), InvolvedUtility.displayName(each)));
            }
        }
        return attributeArrayList;
    }
}
