/*
 * Shows a list of warranties in a RecyclerView. getInstance copies the given warranties into the
 * fragment, and onCreateView builds an InfrastructureWarrantyAdapter over that copy; a fragment
 * made any other way shows an empty list.
 */
package cl.bribetor.aim_manager.activities.maintenance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_recycler.InfrastructureWarrantyAdapter;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;

import io.realm.RealmList;

import java.util.ArrayList;

public class WarrantiesFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Starts empty so that a fragment the system recreates shows no rows rather than failing on
     * null.
     */
    private ArrayList<InfrastructureWarranty> warranties = new ArrayList<>();

    /**
     * Create this fragment through this factory, since it is the only place warranties is filled (a
     * fragment the system recreates lists none). The items are copied into an ArrayList, and a null
     * argument throws NullPointerException.
     */
    public static WarrantiesFragment getInstance(RealmList<InfrastructureWarranty> warranties) {
        WarrantiesFragment fragment = new WarrantiesFragment();
        fragment.warranties = new ArrayList<>();
        for (InfrastructureWarranty warranty: warranties) {
            fragment.warranties.add(warranty);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the generic list layout, which has to contain a view with the id fragment_list_rv.
        View view = inflater.inflate(R.layout.fragment, container, false);
        recyclerView = view.findViewById(R.id.fragment_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that changes in its content do not alter its own size, so it can skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);

        InfrastructureWarrantyAdapter adapter = new InfrastructureWarrantyAdapter(getActivity().getBaseContext(), warranties);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
