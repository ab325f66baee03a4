/*
 * Lists the items still waiting to be sent to the server for the current map, lets the user delete
 * one with a long press, and starts synchronisation from a floating button. Pending items come
 * from two Realm queries, InfrastructureUpdater records and completed Infrastructure records,
 * which onStart merges into one list for a PendingAdapter. Change listeners on both results call
 * changeFabVisibility, which reruns the queries, refreshes the adapter and hides the button when
 * nothing is left. The Realm instance is opened in onStart and closed in onStop, so the queries
 * and listeners exist only while the screen is visible.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_recycler.PendingAdapter;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.InfrastructureUploaderTask;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;
import cl.bribetor.aim_manager.utility.InfrastructureUtility;
import cl.bribetor.aim_manager.utility.ItemClickSupport;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ice.restring.Restring;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public class PendingInfrastructuresActivity extends AppCompatActivity {

    private FloatingActionButton fab;
    private Realm realm;

    private RecyclerView recyclerView;
    private PendingAdapter adapter;

    /**
     * Live Realm results that update with the database. Their listeners are what keep the button
     * and the list current.
     */
    private RealmResults<InfrastructureUpdater> infrastructureUpdates;
    private RealmResults<Infrastructure> infrastructures;

    private RealmChangeListener infrastructureUpdatesListener;
    private RealmChangeListener infrastructuresListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_infrastructures);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize title
        SpannableString titleSpannableString = TitleUtility.getSpannableString(
                this,
                getString(R.string.pending_infrastructures_title),
                11
        );
        TextView titleTv = (TextView) findViewById(R.id.app_bar_title);
        titleTv.setText(titleSpannableString);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        recyclerView = (RecyclerView) findViewById(R.id.list_rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Synchronisation starts only for a logged-in user. Otherwise the tap does nothing
                // and no progress dialog is shown.
                boolean logged = UserManager.loggedIn(getBaseContext());
                if (logged) {
                    Utility.showProgressDialog(PendingInfrastructuresActivity.this, getString(R.string.loading), getString(R.string.synchronizing_infrastructures));
                    //Create attachments First

                    AttachmentUploaderTask aut = AttachmentUploaderTask.getInstance(getApplicationContext());

                    //execute attachment uploader if it is not already running
                    boolean isExecuted = aut.getStatus() == AsyncTask.Status.RUNNING;
                    if (!isExecuted) {
                        aut.execute();
                    }
                    // The attachment uploader is a shared instance, started only when it is not
                    // already running. A new InfrastructureUploaderTask is created on every tap
                    // and started right after, without waiting here.
                    new InfrastructureUploaderTask().execute(getBaseContext());
                }
            }
        });

        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int i, View view) {
                // The position maps into the merged list, so the item can be either an
                // InfrastructureUpdater or an Infrastructure, and the delete path below depends on
                // which one it is.
                final Object item = adapter.getObjectAt(i);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PendingInfrastructuresActivity.this);
                alertDialogBuilder.setIcon(android.R.drawable.ic_menu_delete);
                alertDialogBuilder.setTitle(getString(R.string.remove_infrastructure_title));
                alertDialogBuilder.setMessage(getString(R.string.remove_infrastructure_message));

                // set positive and negative button listeners
                alertDialogBuilder.setPositiveButton(getString(R.string.remove_infrastructure_confirm_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        realm = Realm.getDefaultInstance();
                        // Infrastructure records are removed by id through InfrastructureUtility,
                        // while an InfrastructureUpdater is deleted directly inside a Realm
                        // transaction. The live results then change, and their listeners refresh
                        // the list and the button.
                        if (item instanceof Infrastructure) {
                            long idToDelete = ((Infrastructure) item).getId();
                            InfrastructureUtility.removeInfrastructure(getBaseContext(), idToDelete);
                        } else if (item instanceof InfrastructureUpdater) {
                            InfrastructureUpdater infrastructure = (InfrastructureUpdater) item;
                            realm.beginTransaction();
                            infrastructure.deleteFromRealm();
                            realm.commitTransaction();
                        }
                    }
                });

                // Passing a null listener means Cancel simply dismisses the dialog.
                alertDialogBuilder.setNegativeButton(getText(R.string.remove_infrastructure_cancel_button), null);

                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();
                return true;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Restring routes this activity's string lookups through
        // Restring.
        super.attachBaseContext(Restring.wrapContext(newBase));

    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        // Up navigation always finishes this activity and reports the event as handled.
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Get Realm Instance
        realm = Realm.getDefaultInstance();
        // Load unsynced infrastructures
        loadLocalInfrastructureUpdates(getBaseContext());
        // Realm must already be open, because both load methods query through the realm field.
        loadLocalInfrastructures(getBaseContext());

        // Updaters come first and completed infrastructures after them. The raw ArrayList lets
        // both record types share one list.
        ArrayList updatedInfrastructures = new ArrayList<>();
        updatedInfrastructures.addAll(infrastructureUpdates);
        updatedInfrastructures.addAll(infrastructures);

        adapter = new PendingAdapter(getBaseContext(), updatedInfrastructures);
        recyclerView.setAdapter(adapter);

        // Set fab visibility depending on pending item count
        changeFabVisibility();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listeners are removed before Realm is closed, so no callback runs against a closed
        // instance.
        infrastructureUpdates.removeAllChangeListeners();
        infrastructures.removeAllChangeListeners();
        realm.close();
    }

    /***** LOCAL *****/

    private void loadLocalInfrastructureUpdates(Context context) {
        long mapId = UserManager.getMapId(context);
        infrastructureUpdates = realm.where(InfrastructureUpdater.class)
                .equalTo("mapId", mapId)
                .findAll();

        // Any change to the updater results reruns changeFabVisibility. The change object itself
        // is not used.
        infrastructureUpdatesListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                changeFabVisibility();
            }
        };
        infrastructureUpdates.addChangeListener(infrastructureUpdatesListener);
    }

    private void loadLocalInfrastructures(Context context) {
        long mapId = UserManager.getMapId(context);

        // Only infrastructures marked completed for the current map count as pending; incomplete
        // ones are left out of the list.
        infrastructures = realm.where(Infrastructure.class)
                .equalTo("completed", true)
                .equalTo("mapId", mapId)
                .findAll();


        infrastructuresListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                changeFabVisibility();
            }
        };
        infrastructures.addChangeListener(infrastructuresListener);
    }

    /**
     * ******************** HELPERS *********************
     */
    private void changeFabVisibility() {
        // Reloads first, so the counts checked below reflect the database after the change that
        // triggered this call.
        reloadData();
        // When both results are empty, for example after the last pending item is deleted, the
        // button is hidden and a snackbar says there is nothing to synchronise. A single item in
        // either query keeps the button visible.
        if (infrastructureUpdates.size() == 0 &&
                infrastructures.size() == 0) {
            fab.setVisibility(View.GONE);
            Snackbar.make(findViewById(R.id.coordinator), getString(R.string.there_is_nothing_to_synchronize), Snackbar.LENGTH_LONG).setAction(android.R.string.ok, null).show();
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    private void reloadData() {
        // Old listeners are removed before the load methods attach new ones to fresh results, so
        // each results object carries only one listener at a time.
        infrastructureUpdates.removeAllChangeListeners();
        infrastructures.removeAllChangeListeners();
        loadLocalInfrastructureUpdates(getBaseContext());
        loadLocalInfrastructures(getBaseContext());

        ArrayList updatedInfrastructures = new ArrayList<>();
        updatedInfrastructures.addAll(infrastructureUpdates);
        updatedInfrastructures.addAll(infrastructures);
        // The existing adapter receives the new merged list instead of being replaced, so the one
        // attached to the RecyclerView stays in place.
        adapter.setAttributes(updatedInfrastructures);
    }

}
