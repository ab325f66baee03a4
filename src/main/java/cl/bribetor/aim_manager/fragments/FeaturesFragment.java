/*
 * Base fragment that holds the collections pushed in by its owner and offers shared helpers for
 * opening incidents and infrastructures. showIncident caches the incident in Realm unless a synced
 * state exists for it, then opens the map-based or simple incident screen depending on whether it
 * has a position. showInfrastructure either opens the infrastructure detail or, when the activity
 * was started for a result, confirms the choice and returns it to the caller. filter, startLoading
 * and stopLoading are empty hooks that subclasses can override.
 */
package cl.bribetor.aim_manager.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentCategoriesActivity;
import cl.bribetor.aim_manager.activities.incidents.SimpleIncidentActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureActivity;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.utility.IncidentUtility;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Base Fragment to manage the updates related to the different
 * collections
 *
 */

public class FeaturesFragment extends Fragment {

    /**
     * Replaced by reference through the update methods below; nothing here copies or reads them,
     * so their use is up to subclasses.
     */
    protected ArrayList<Incident> incidents;
    protected RealmResults<Infrastructure> infrastructures;
    protected RealmList<CustomRequirement> materials;

    public FeaturesFragment() {
        // Required empty public constructor
    }

    public void updateIncidents(ArrayList<Incident> data) {
        incidents = data;
    }

    public void updateInfrastructures(RealmResults<Infrastructure> data) {
        infrastructures = data;
    }

    protected void showIncident(Incident incident) {

        // An IncidentState with sync true for this incident blocks the write, so an incident
        // already marked synced is not overwritten by this copy. The Realm is closed before the
        // activity starts.
        Realm realm = Realm.getDefaultInstance();

        IncidentState state = realm.where(IncidentState.class).equalTo("sync", true).equalTo("incidentId", incident.getId()).findFirst();

        if (state == null) {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(incident);
            realm.commitTransaction();
        }

        realm.close();

        Intent intent = null;

        // Incidents with a position open the map-based screen; all others open the simple one.
        // Both receive only the id under "incident_id".
        if (IncidentUtility.hasPosition(incident)) {
            intent = new Intent(getActivity().getBaseContext(), IncidentActivity.class);
        } else {
            intent = new Intent(getActivity().getBaseContext(), SimpleIncidentActivity.class);
        }

        intent.putExtra("incident_id", incident.getId());
        startActivity(intent);
    }

    protected void showInfrastructure(final Infrastructure infrastructure) {

        //No callback, meaning we're only navigating through the app and not selecting an infrastructure
        if (getActivity().getCallingActivity() == null) {

            // In browse mode, ids of zero or less open nothing.
            if (infrastructure.getId() > 0) {
                Intent intent = new Intent(getContext(), InfrastructureActivity.class);
                intent.putExtra("id", String.valueOf(infrastructure.getId()));
                startActivity(intent);
            }

        } else {

            dismissKeyBoard();

            AlertDialog.Builder confirmation = new AlertDialog.Builder(getContext());
            confirmation.setTitle(getString(R.string.select_infrastructure_confirmation_title));
            confirmation.setMessage(getString(R.string.select_infrastructure_confirmation_message));
            confirmation.setPositiveButton(getString(R.string.select_infrastructure_confirm_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The result intent carries the infrastructure fields, and RESULT_OK followed
                    // by finish returns them to the caller. Here the id is put in its own type,
                    // while browse mode passes it as a String.
                    Intent intent = new Intent(getContext(), IncidentCategoriesActivity.class);
                    intent.putExtra("selectedInfrastructureId", infrastructure.getId());
                    intent.putExtra("selectedInfrastructureDescription", infrastructure.getDescription());
                    intent.putExtra("selectedInfrastructureExternalId", infrastructure.getExternalId());
                    intent.putExtra("selectedInfrastructureIcon", infrastructure.getIcon());
                    intent.putExtra("selectedInfrastructureQR", infrastructure.getQR());
                    intent.putExtra("selectedInfrastructureInfrastructureInterfaceName", infrastructure.getInfrastructureInterfaceName());
                    intent.putExtra("selectedInfrastructureName", infrastructure.getUniqIdentifier());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });

            confirmation.setNegativeButton(getString(R.string.select_infrastructure_cancel_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }

            });

            confirmation.show();

        }

    }

    protected void dismissKeyBoard() {
        // Does nothing when no view has focus, since there is no window token to hide the keyboard
        // from.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The base version only hides the keyboard; subclasses may extend it.
     */
    public void updateMapLayout() {
        dismissKeyBoard();
    }

    public void updateMaterials(RealmList<CustomRequirement> data) {
        materials = data;
    }

    public void filter(String query) {}

    public void startLoading() {}

    public void stopLoading() {}
}
