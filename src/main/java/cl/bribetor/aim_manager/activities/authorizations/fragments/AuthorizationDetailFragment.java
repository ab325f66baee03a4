/*
 * Shows the description of one stored Authorization in a text view, or a no-description string
 * when there is none. The id travels in the fragment arguments. Each onStart opens a Realm
 * instance, looks the record up and copies its text into the view, and onStop closes that
 * instance, so the view holds only a plain string and no live data.
 */
package cl.bribetor.aim_manager.activities.authorizations.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.authorization.Authorization;

import io.realm.Realm;

public class AuthorizationDetailFragment extends Fragment {

    private Realm realm;

    /**
     * Key under which the id is stored in the arguments bundle and read back in onStart.
     */
    private static final String ARG_AUTHORIZATION_ID = "authorization_id";

    /**
     * Filled by getInstance and read again from the arguments in onStart; this field value is used
     * only as the default when the arguments lack the key.
     */
    private long authorizationId;
    private TextView descriptionTextView;

    /**
     * The id is set by this factory and kept in the fragment arguments so it survives re-creation.
     */
    public static AuthorizationDetailFragment getInstance(long authorizationId){
        AuthorizationDetailFragment fragment = new AuthorizationDetailFragment();
        fragment.authorizationId = authorizationId;
        Bundle args = new Bundle();
        args.putLong(ARG_AUTHORIZATION_ID, authorizationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authorization_detail,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is looked up on the host activity's hierarchy, and onStart writes to it, so
        // this lookup must find it.
        descriptionTextView = (TextView) getActivity().findViewById(R.id.authorization_description);
    }

    @Override
    public void onStart() {
        super.onStart();

        realm = Realm.getDefaultInstance();

        if (getArguments() != null) {
            authorizationId = getArguments().getLong(ARG_AUTHORIZATION_ID, authorizationId);
        }

        Authorization authorization = realm.where(Authorization.class)
                .equalTo("id", authorizationId)
                .findFirst();

        // A description of only spaces, such as "   ", trims to empty and shows the no-description
        // string, as do a missing record and a null description.
        if (authorization != null && authorization.getDescription() != null && !authorization.getDescription().trim().isEmpty()) {
            descriptionTextView.setText(authorization.getDescription());
        }else{
            descriptionTextView.setText(getString(R.string.no_description));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the open in onStart; nothing read from Realm is kept past this point.
        realm.close();
    }
}
