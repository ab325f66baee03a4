/*
 * Lists the vehicles of one stored Authorization. The id comes from the fragment arguments.
 * onViewCreated opens a Realm instance, finds the Authorization and hands its vehicle list
 * straight to a VehicleAdapter, so the list shows live Realm data that can be read only until
 * onDestroyView closes the instance. The list view is hidden when there is nothing to show.
 */
package cl.bribetor.aim_manager.activities.authorizations.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_realm.VehicleAdapter;
import cl.bribetor.aim_manager.models.authorization.Authorization;

import io.realm.Realm;

public class VehiclesFragment extends Fragment {

    private Realm realm;

    private ListView vehicleListView;
    private VehicleAdapter vehicleAdapter;

    private long authorizationId;
    private Authorization authorization;

    public static VehiclesFragment getInstance(long authorizationId){
        VehiclesFragment vehiclesFragment = new VehiclesFragment();
        vehiclesFragment.authorizationId = authorizationId;
        Bundle arguments = new Bundle();
        // This key must match the one read in onViewCreated; with a different key getLong returns
        // 0 and no record is found.
        arguments.putLong("authorizationId", authorizationId);
        vehiclesFragment.setArguments(arguments);
        return vehiclesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vehicles,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter's data lives on this instance, which onDestroyView closes.
        realm = Realm.getDefaultInstance();

        vehicleListView = (ListView) getActivity().findViewById(R.id.vehicles_list);

        // The arguments are not checked for null here, so the fragment has to be built through
        // getInstance.
        authorizationId = getArguments().getLong("authorizationId");

        authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();

        // With no matching record the adapter is null, and setAdapter below then leaves the list
        // view with no adapter.
        vehicleAdapter = authorization != null
                ? new VehicleAdapter(getActivity().getBaseContext(), authorization.getVehicles(), true)
                : null;

        vehicleListView.setAdapter(vehicleAdapter);

        // The list is shown only for a non-null, non-empty vehicle list; the adapter, if any, is
        // attached either way.
        if (authorization != null && authorization.getVehicles() != null && authorization.getVehicles().size() > 0) {
            vehicleListView.setVisibility(View.VISIBLE);
        }else {
            vehicleListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        realm.close();
    }
}
