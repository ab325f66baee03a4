/*
 * Shows the requester details of one stored authorization. In onViewCreated it looks up the four
 * text views and gives the identification view the signed-in user's identification from
 * UserManager. onStart then opens Realm, takes the authorization id from the arguments and fills
 * the four views, replacing that identification when the authorization is found. onStop closes the
 * Realm opened in onStart.
 */
package cl.bribetor.aim_manager.activities.global.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;

/**
 * Requester fragment
 */

public class RequesterFragment extends Fragment {

    private Realm realm;
    private TextView nameTextView;
    private TextView identificationTextView;
    private TextView emailTextView;
    private TextView phoneTextView;
    /**
     * Set by getInstance and confirmed from the arguments in onStart.
     */
    private long authorizationId;

    /**
     * Stores the authorization id in a field and in the fragment arguments.
     */
    public static RequesterFragment getInstance(long authorizationId) {
        RequesterFragment fragment = new RequesterFragment();
        fragment.authorizationId = authorizationId;
        Bundle args = new Bundle();
        args.putLong("authorizationId", authorizationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments with this constructor, so the id has to come back from the
     * arguments, not from the field.
     */
    public RequesterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_requester, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameTextView = (TextView) getActivity().findViewById(R.id.requester_name);
        identificationTextView = (TextView) getActivity().findViewById(R.id.requester_identification);
        // An initial value only. onStart overwrites it with the authorization's requester
        // identification if the record exists; otherwise it stays.
        identificationTextView.setText(UserManager.getIdentification( getContext()));
        emailTextView = (TextView) getActivity().findViewById(R.id.requester_email);
        phoneTextView = (TextView) getActivity().findViewById(R.id.requester_phone);
    }

    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();
        Bundle args = getArguments();
        if (args != null) {
            // getLong falls back to the current field value when the key is absent. An instance
            // built without getInstance therefore looks up id 0.
            authorizationId = args.getLong("authorizationId", authorizationId);
        }
        Authorization authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();

        // With no matching record, the name, email and phone views keep their layout text.
        if (authorization != null) {
            nameTextView.setText(authorization.getRequesterName());
            identificationTextView.setText(authorization.getRequesterIdentification());
            emailTextView.setText(authorization.getRequesterEmail());
            phoneTextView.setText(authorization.getRequesterPhone());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }
}
