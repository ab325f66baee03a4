/*
 * Shows a list of the maps linked to one stored authorization. Once the view exists, it reads the
 * authorization id from the fragment arguments and calls API.maps. The callback finds the
 * authorization in the local Realm, keeps only the returned maps whose ids that authorization
 * lists, and hands them to MapAuthorizationAdapter. A 401 failure logs the user out and opens the
 * login screen. The callback queries whatever Realm the lifecycle methods last stored in the realm
 * field.
 */
package cl.bribetor.aim_manager.activities.global.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.adapters_realm.MapAuthorizationAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.RealmCollectionResponseCallback;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.checklist.RealmLong;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Maps
 */

public class MapsFragment extends Fragment {

    /**
     * Queried inside the API callback to find the authorization. It is reassigned in onViewCreated
     * and onStart and closed in onStop.
     */
    private Realm realm;
    private ListView mapsListView;
    /**
     * Reloaded from the arguments in onViewCreated. The framework rebuilds fragments through the
     * empty constructor, which loses fields set by getInstance.
     */
    private long authorizationId;
    private boolean isAuthorizationRequest = false;
    private MapAuthorizationAdapter mapAdapter;

    /**
     * Creates the fragment for one authorization. The id is stored in a field and in the fragment
     * arguments, and isAuthorizationRequest stays false.
     */
    public static MapsFragment getInstance(long authorizationId){
        MapsFragment fragment = new MapsFragment();
        fragment.authorizationId = authorizationId;
        Bundle args = new Bundle();
        args.putLong("authorization_id", authorizationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds through the single-argument factory so the id goes into the arguments the same way,
     * then sets the flag on the new instance.
     */
    public static MapsFragment getInstance(long authorizationId, boolean isAuthorizationRequest){
        MapsFragment fragment = getInstance(authorizationId);
        fragment.isAuthorizationRequest = isAuthorizationRequest;
        return fragment;
    }

    /**
     * The framework recreates fragments through a no-argument constructor, so any restored state
     * has to come back from the arguments bundle.
     */
    public MapsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_maps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        realm = Realm.getDefaultInstance();
        // Resolved through the activity's whole view hierarchy, not through the view passed to
        // this method.
        mapsListView = (ListView) getActivity().findViewById(R.id.maps_list);

        if (getArguments() != null && getArguments().containsKey("authorization_id")) {
            authorizationId = getArguments().getLong("authorization_id");
        }

        // The base context given here is the one the adapter is built with once the maps arrive.
        loadMaps(getActivity().getBaseContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    private void loadMaps(final Context context) {
        API.maps(getContext(), new RealmCollectionResponseCallback() {

            @Override
            public void onCollectionResponse(RealmResults<?> data) {
                Authorization authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();

                if (authorization != null) {
                    // Starts from the returned maps with no condition. If the authorization lists
                    // no map ids, the loop adds nothing and findAll returns every returned map.
                    RealmQuery realmQuery = data.where();
                    int i = 0;

                    for (RealmLong realmLong : authorization.getAuthorizationMapIds()) {
                        // Only the first id is added without or(). For listed ids 4 and 7 the
                        // query becomes id == 4 OR id == 7.
                        if (i == 0) {
                            realmQuery = realmQuery.equalTo("id", realmLong.getVal());
                        } else {
                            realmQuery = realmQuery.or().equalTo("id", realmLong.getVal());
                        }
                        i++;
                    }

                    mapAdapter = new MapAuthorizationAdapter(context, realmQuery.findAll());
                    mapsListView.setAdapter(mapAdapter);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // The response can arrive after the fragment has left its activity, in which case
                // nothing is done. Status codes other than 401 are ignored.
                if( getActivity() != null ){
                    if ( statusCode == 401 ){
                        UserManager.logout( getContext() );

                        Intent i = new Intent( getContext(), LoginEndpointActivity.class);
                        // Tells the login screen it was opened because the session was rejected.
                        // The current activity is then finished so back does not return to it.
                        i.putExtra("invalid_session", true);
                        startActivity( i );
                        getActivity().finish();
                    }
                }

            }
        });
    }
}
