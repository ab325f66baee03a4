/*
 * Shows the incidents submenu. Its items come from the user's incident create and read flags, and
 * clicks are routed by comparing each item's label with string resources. In onCreate it loads
 * from Realm the incident categories and interfaces that are creatable on the current map. The
 * new-incident action uses them to choose between a category picker, an interface list or an
 * information dialog. The Realm instance opened in onCreate is reopened in onStart if closed and
 * closed in onDestroy. A successful creation result leads to the success screen.
 */
package cl.bribetor.aim_manager.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentCategoriesActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentInterfacesActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentsActivity;
import cl.bribetor.aim_manager.activities.incidents.PendingIncidentsActivity;
import cl.bribetor.aim_manager.activities.incidents.SuccessActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.adapters.MenuAdapter.AimMenu;
import cl.bribetor.aim_manager.models.IncidentCategory;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.tasks.MapSynchronizerTask;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class IncidentsMenuActivity extends SignOutableActivity {

    private Realm realm;

    /**
     * Narrowed in onCreate to categories that at least one loaded interface references. The click
     * handler reads it later.
     */
    private RealmResults<IncidentCategory> incidentCategories;
    /**
     * Interfaces for the current map or map id 0 that allow creation.
     */
    private RealmResults<IncidentInterface> incidentInterfaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incidents_menu);

        enableConnectivityStatusMonitor();
        setToolbar(getString(R.string.incidents_submodule_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final GridView gridview = findViewById(R.id.menu_list);
        ArrayList<AimMenu> aimMenuList = new ArrayList<>();
        User user = UserManager.getCurrentUser(getBaseContext());

        // These items carry no id, so clicks are matched by label and the three labels must stay
        // distinct. The create flag adds two items: new incident and sync.
        if (user.isEnclosureIncidentCreate())
            aimMenuList.add(new AimMenu(getString(R.string.new_incident_button), R.drawable.aim_menu_new_incidente, 0, ContextCompat.getColor(getBaseContext(), R.color.incident_text_menu_color)));

        if (user.isEnclosureIncidentRead())
            aimMenuList.add(new AimMenu(getString(R.string.map_incidents_button), R.drawable.aim_menu_incidents, 0, ContextCompat.getColor(getBaseContext(), R.color.incident_text_menu_color)));

        if (user.isEnclosureIncidentCreate())
            aimMenuList.add(new AimMenu(getString(R.string.sync_incidents_button), R.drawable.aim_menu_pending_incident, 0, ContextCompat.getColor(getBaseContext(), R.color.incident_text_menu_color)));

        realm = Realm.getDefaultInstance();
        final long mapId = UserManager.getMapId(getBaseContext());

        // Filters by mapId (the current map or 0) together with the create flag.
        incidentCategories = realm.where(IncidentCategory.class)
                .equalTo("mapId", mapId).equalTo("create", true)
                .or().equalTo("mapId", 0).equalTo("create", true)
                .findAll();

        incidentInterfaces = realm.where(IncidentInterface.class)
                .equalTo("mapId", mapId).equalTo("create", true)
                .or().equalTo("mapId", 0).equalTo("create", true)
                .findAll();

        // Depends on interfaces
        ArrayList<Long> incidentCategoriesId = new ArrayList<>();
        // Collects the category id of every interface. Duplicates are harmless for the in()
        // filter.
        for (IncidentInterface incidentInterface : incidentInterfaces)
            incidentCategoriesId.add(incidentInterface.getIncidentCategoryId());

        if (incidentCategoriesId.size() > 0) {
            Long[] ids = incidentCategoriesId.toArray(new Long[incidentCategoriesId.size()]);
            // Keeps only referenced categories. For example, categories 1, 2 and 3 with interfaces
            // pointing to 2, 2 and 3 leave categories 2 and 3.
            incidentCategories = incidentCategories.where().in("id", ids).findAll();
        } else {
            // With no interfaces, categories are replaced by a query on id 0, so the size checks
            // below see that set rather than the unfiltered list.
            incidentCategories = realm.where(IncidentCategory.class).equalTo("id", 0).findAll();
        }

        gridview.setAdapter(new MenuAdapter(getBaseContext(), aimMenuList, R.layout.listitem_submenu));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                AimMenu aimMenu = (AimMenu) parent.getItemAtPosition(position);

                // Tapping does nothing when mapId is 0 or less. A running map sync blocks creation
                // and shows a snackbar.
                if (aimMenu.getName().equals(getString(R.string.new_incident_button))) {
                    if (mapId > 0) {
                        MapSynchronizerTask task = MapSynchronizerTask.getInstance(getApplicationContext(), mapId);

                        if (task.getStatus() == AsyncTask.Status.RUNNING)
                            Snackbar.make(findViewById(R.id.coordinator),
                                    getString(R.string.sync_in_progress), Snackbar.LENGTH_LONG).show();
                        else {
                            // With several categories the user picks one first. With one category
                            // and at least one interface, the interface list opens with that
                            // category preselected: for example, category 5 plus 3 interfaces
                            // opens the interface list with id 5. With no interfaces, a dialog
                            // explains that no incident info exists.
                            if (incidentCategories.size() > 1) {
                                Intent intent = new Intent(IncidentsMenuActivity.this, IncidentCategoriesActivity.class);
                                startActivityForResult(intent, Constants.INCIDENT_SUCCESSFULLY_CREATED_CODE);
                            } else if (incidentInterfaces.size() > 0) {
                                Intent intent = new Intent(IncidentsMenuActivity.this, IncidentInterfacesActivity.class);

                                if (incidentCategories.size() == 1) {
                                    long firstCategoryId = incidentCategories.first().getId();
                                    intent.putExtra("selectedIncidentCategoryId", firstCategoryId);
                                }

                                startActivityForResult(intent, Constants.INCIDENT_SUCCESSFULLY_CREATED_CODE);
                            } else {
                                // The OK button only dismisses the dialog.
                                new AlertDialog.Builder(IncidentsMenuActivity.this)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setTitle(getString(R.string.no_incident_info_title))
                                        .setMessage(getString(R.string.no_incident_info_message))
                                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                            }
                        }
                    }
                } else if (aimMenu.getName().equals(getString(R.string.map_incidents_button))) {
                    Intent intent = new Intent(IncidentsMenuActivity.this, IncidentsActivity.class);
                    startActivity(intent);
                } else if (aimMenu.getName().equals(getString(R.string.sync_incidents_button))) {
                    Intent intent = new Intent(IncidentsMenuActivity.this, PendingIncidentsActivity.class);
                    startActivity(intent);
                }
            }
        });

        if (aimMenuList.size() > 0)
            Utility.setGridViewHeightBasedOnChildren(gridview, 2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarantees an open Realm whenever the activity becomes visible.
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the getDefaultInstance calls in onCreate and onStart.
        if (realm != null)
            realm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act, and each request code opens a different follow-up screen.
        // The creation code is the one passed to startActivityForResult in the click handler.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.SELECT_MAP_FOR_FORM_CODE) {
                Intent intent = new Intent(this, IncidentRegisterActivity.class);
                startActivity(intent);
            } else if (requestCode == Constants.SELECT_MAP_FOR_MAP_CODE) {
                Intent intent = new Intent(this, IncidentsActivity.class);
                startActivity(intent);
            } else if (requestCode == Constants.INCIDENT_SUCCESSFULLY_CREATED_CODE) {
                Intent intent = new Intent(getBaseContext(), SuccessActivity.class);
                startActivity(intent);
            }
        }
    }
}
