/*
 * Shows the workers linked to one stored Authorization, plus a button that opens the
 * Authorization's payroll link in an outside viewer. onViewCreated opens a Realm instance, queries
 * Worker rows by their authorizationId field rather than through the Authorization, and binds them
 * live to a WorkerAdapter. onDestroyView closes that instance. The Authorization record decides
 * what is visible: the button needs a non-null payroll link, and the list needs a non-empty
 * workers list on the Authorization.
 */
package cl.bribetor.aim_manager.activities.authorizations.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_realm.WorkerAdapter;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.Worker;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class WorkersFragment extends Fragment {

    private Realm realm;

    private ListView workersListView;
    private WorkerAdapter workerAdapter;

    private long authorizationId;
    private Authorization authorization;
    private Button workersButton;

    public static WorkersFragment getInstance(long authorizationId){
        WorkersFragment workersFragment = new WorkersFragment();
        workersFragment.authorizationId = authorizationId;
        Bundle args = new Bundle();
        args.putLong("authorizationId", authorizationId);
        workersFragment.setArguments(args);
        return workersFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workers,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        realm = Realm.getDefaultInstance();

        // Without arguments, the field value set in getInstance is used.
        if (getArguments() != null) {
            authorizationId = getArguments().getLong("authorizationId");
        }

        workersButton = (Button) getActivity().findViewById(R.id.workers_button);
        workersListView = (ListView) getActivity().findViewById(R.id.workers_list);

        // The adapter is built from this query whether or not the Authorization exists; an unknown
        // id just gives an empty result.
        RealmResults<Worker> workersResult = realm.where(Worker.class).equalTo("authorizationId", authorizationId).findAll();
        workerAdapter = new WorkerAdapter(getActivity().getBaseContext(), workersResult, true);

        workersListView.setAdapter(workerAdapter);

        authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();

        if (authorization != null && authorization.getPayrollWorkers() != null) {
            workersButton.setVisibility(View.VISIBLE);
        }else {
            workersButton.setVisibility(View.GONE);
        }

        // Visibility depends on the Authorization's own workers list, while the rows come from the
        // Worker query above; the two are separate sources.
        if (authorization != null && authorization.getWorkers() != null && authorization.getWorkers().size() > 0) {
            workersListView.setVisibility(View.VISIBLE);
        }else {
            workersListView.setVisibility(View.GONE);
        }

        // The listener reads the authorization field at click time. The button can be clicked only
        // while it is visible, and that requires a non-null payroll link.
        workersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on click when no installed app handles the payroll link.
                Uri webPage = Uri.parse(authorization.getPayrollWorkers());
                Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        realm.close();
    }

    /**
     * Reports whether any installed activity resolves a bare intent with this action under
     * MATCH_DEFAULT_ONLY, using the host activity's package manager.
     */
    public boolean isIntentAvailable(String action) {
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                getActivity().getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
