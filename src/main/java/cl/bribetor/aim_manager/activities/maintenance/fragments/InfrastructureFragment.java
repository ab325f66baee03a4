/*
 * Shows an infrastructure's attributes as label and value rows in a vertical RecyclerView.
 * getInstance stores the Infrastructure in a field, and onCreateView only sets up the list.
 * onStart builds the rows from the stored object and attaches a fresh AttributeAdapter each time
 * the fragment starts.
 */
package cl.bribetor.aim_manager.activities.maintenance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_recycler.AttributeAdapter;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureTextField;

import java.util.ArrayList;

/**
 * Un simple {@link Fragment} que muestra los atributos de una infraestructura.
 */
public class InfrastructureFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Set only by getInstance. When it is null, onStart attaches no adapter and the list stays
     * empty.
     */
    private Infrastructure infrastructure;
    public InfrastructureFragment() {
        // Required empty public constructor
    }


    /**
     *Obtiene una nueva instancia de un InfrastructureFragment.
     */
    public static InfrastructureFragment getInstance(Infrastructure infrastructure) {
        InfrastructureFragment fragment = new InfrastructureFragment();
        fragment.infrastructure = infrastructure;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Infla el layout para este fragmento
        View view = inflater.inflate(R.layout.fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_list_rv);
        // Crear un nuevo administrador de layout
        LinearLayoutManager tLayout = new LinearLayoutManager(recyclerView.getContext());
        // Especificar la manera en que se dispondrán los elementos.
        recyclerView.setLayoutManager(tLayout);
        // Declares that item changes do not alter the RecyclerView's own size, so it skips
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onStart(){
        super.onStart();
        // The adapter is rebuilt on every start, so coming back to the fragment shows the
        // infrastructure's current values.
        if (infrastructure != null){
            AttributeAdapter adapter = new AttributeAdapter(getActivity().getBaseContext(), generateData(), R.layout.recycler_attribute);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Builds eleven fixed rows in a fixed order, then adds one row per custom text field. The
     * first label is the literal "Nombre", while the rest come from string resources.
     */
    private ArrayList<AttributeAdapter.Attribute> generateData() {
        ArrayList<AttributeAdapter.Attribute> attributes = new ArrayList<>();
        attributes.add(new AttributeAdapter.Attribute("Nombre", infrastructure.getInfrastructureInterfaceName()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_manufacturer), infrastructure.getManufacturer()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_model), infrastructure.getModel()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_purchase_date), infrastructure.getPurchaseDate()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_next_maintenance_date), infrastructure.getNextMaintenanceDate()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_price), infrastructure.getPrice()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_external_id), infrastructure.getExternalId()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_description), infrastructure.getDescription()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_corrective_maintenance_costs_amount), infrastructure.getCorrectiveMaintenanceCostsAmount()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_preventive_maintenance_costs), infrastructure.getPreventiveMaintenanceCostsAmount()));
        attributes.add(new AttributeAdapter.Attribute(getString(R.string.infrastructure_total_net_amount), infrastructure.getTotalMaintenanceAmount()));
        // Custom fields follow the fixed rows in list order, and an empty list adds nothing.
        for(InfrastructureTextField infrastructureTextField: infrastructure.getInfrastructureTextFields()){
            attributes.add(new AttributeAdapter.Attribute(infrastructureTextField.getInfrastructureTextFieldInterfaceName(), infrastructureTextField.getValue()));
        }
        return attributes;
    }

}
