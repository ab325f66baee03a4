/*
 * Shows the inherited infrastructures in a searchable list and keeps that list in step with later
 * updates. onCreateView copies the inherited infrastructures collection into a new ArrayList,
 * hands it to an InfrastructureAdapter, and wires a text box so that every edit runs filter.
 * updateInfrastructures and filter first call the parent version, then touch the adapter only once
 * it exists, so calls made before the view is built reach only the parent. Tapping a row passes
 * the tapped Infrastructure to the inherited showInfrastructure.
 */
package cl.bribetor.aim_manager.activities.maintenance.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.InfrastructureAdapter;
import cl.bribetor.aim_manager.fragments.FeaturesFragment;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.models.Infrastructure;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

public class InfrastructuresListFragment extends FeaturesFragment {

    /**
     * Null until onCreateView runs, which is why the overrides below check it before use.
     */
    private InfrastructureAdapter infrastructureAdapter;

    public static InfrastructuresListFragment getInstance() {
        return new InfrastructuresListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infrastructures, container, false);

        EditText searchInfrastructures = view.findViewById(R.id.search_infrastructures_edit_text);
        ListView listViewInfrastructures = view.findViewById(R.id.infrastructures_list);

        // A failure in the cast or inside showInfrastructure is logged and swallowed, so a bad row
        // does not end the app through this listener.
        listViewInfrastructures.setOnItemClickListener((parent, view1, position, id) -> {
            try {
                Infrastructure infrastructure = (Infrastructure)parent.getItemAtPosition(position);
                showInfrastructure(infrastructure);
            } catch (Exception e) {
                Log.e("InfrastructuresList", e.toString());
            }
        });

        // Configuracion buscador de infraestructuras
        searchInfrastructures.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every single edit, so typing "ab" filters first on "a" and then on
                // "ab".
                filter(String.valueOf(s));
            }
        });

        // A null inherited collection leaves the list empty instead of failing.
        ArrayList<Infrastructure> infrastructuresArrayList = new ArrayList<>();
        if (infrastructures != null) {
            for (Infrastructure infrastructure: infrastructures) {
                infrastructuresArrayList.add(infrastructure);
            }
        }

        infrastructureAdapter = new InfrastructureAdapter(getActivity().getBaseContext(), infrastructuresArrayList);
        listViewInfrastructures.setAdapter(infrastructureAdapter);

        return view;
    }

    @Override
    public void updateInfrastructures(RealmResults<Infrastructure> infrastructures) {
        super.updateInfrastructures(infrastructures);
        if (infrastructureAdapter != null) {
            // Clearing first replaces the rows rather than appending, so repeated updates with the
            // same results do not duplicate entries.
            infrastructureAdapter.clear();
            infrastructureAdapter.addAll(infrastructures);
            infrastructureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateMaterials(RealmList<CustomRequirement> materials) {
        super.updateMaterials(materials);
    }

    @Override
    public void filter(String text) {
        super.filter(text);
        if (infrastructureAdapter != null) {
            // Matching is left to the adapter's own Filter, which decides how the text is compared
            // with each row.
            infrastructureAdapter.getFilter().filter(text);
        }
    }
}
