/*
 * Shows the current map's finished checklists that still have local ids, and uploads them through
 * two singleton tasks. The FAB opens a progress dialog and executes AttachmentUploaderTask. Its
 * UPLOAD_PROGRESS broadcasts drive the dialog until the last item, when the checklist upload is
 * executed. Each CHECKLIST_UPLOADED_FAILED broadcast adds a SyncError to a list that the adapter
 * shares. The Realm and the change listener live from onStart to onStop, while both receivers live
 * from onCreate to onDestroy, so receiver code checks that the Realm is still open before touching
 * the list.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.PendingChecklistRealmAdapter;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.AttachmentUploaderView;
import cl.bribetor.aim_manager.sync.ChecklistUploaderPresenterImpl;
import cl.bribetor.aim_manager.sync.ChecklistUploaderTask;
import cl.bribetor.aim_manager.sync.SyncError;
import cl.bribetor.aim_manager.utility.ChecklistUtility;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Lists finished checklists that are not yet uploaded. The FAB syncs in two stages: attachments
 * upload first, and once they are all done the checklist upload starts.
 */
public class PendingChecklistsActivity extends SignOutableActivity implements AttachmentUploaderView {

    private final String TAG = getClass().getSimpleName();
    private Realm realm;
    private ChecklistUploaderPresenterImpl checklistUploaderPresenter;
    protected ChecklistUploaderReceiver checklistUploaderReceiver;
    private FloatingActionButton fab;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView pendingChecklistsListView;
    /**
     * Live results rebuilt by each populateChecklist call; their change listener keeps the FAB
     * visibility in step with the row count.
     */
    private RealmResults<Checklist> checklists;
    private RealmChangeListener checklistsListener;
    /**
     * Passed by reference to each adapter, so it must be emptied in place rather than replaced for
     * the adapter to keep seeing new errors.
     */
    private ArrayList<SyncError> checklistErrors = new ArrayList<>();
    protected AttachmentUploaderProgressReceiver attachmentUploaderProgressReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_checklists);
        setToolbar(getString(R.string.pending_checklists_title), 14);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checklistUploaderPresenter = new ChecklistUploaderPresenterImpl(getBaseContext());
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        pendingChecklistsListView = findViewById(R.id.pending_checklists_list);
        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.loggedIn(getBaseContext())) {
                    // Clears the shared error list in place at the start of every sync, so errors
                    // from an earlier run are no longer shown.
                    checklistErrors.removeAll(checklistErrors);
                    DialogUtility.showHorizontalProgressDialog(PendingChecklistsActivity.this, getString(R.string.loading), getString(R.string.synchronizing_checklist));
                    AttachmentUploaderTask attachmentUploader = AttachmentUploaderTask.getInstance(getApplicationContext());

                    // AsyncTask.execute throws if the task is already running, so a second tap
                    // while attachments upload only shows the dialog again.
                    if (attachmentUploader.getStatus() != AsyncTask.Status.RUNNING) {
                        attachmentUploader.execute();
                    }
                }
            }
        });

        // A pull to refresh rebuilds the query, listener and adapter from scratch.
        swipeRefreshLayout.setOnRefreshListener(() -> populateChecklist(getBaseContext()));


        pendingChecklistsListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The id is read before the dialog opens, so the confirm handler deletes the checklist
            // that was pressed even if the rows shift meanwhile.
            final long checklistId = ((Checklist) parent.getItemAtPosition(position)).getId();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            //set icon
            alertDialog.setIcon(android.R.drawable.ic_menu_delete);

            //set title
            alertDialog.setTitle(getString(R.string.remove_cheklist_title));

            //set message
            alertDialog.setMessage(getString(R.string.remove_cheklist_message));

            //set positive button
            alertDialog.setPositiveButton(getString(R.string.remove_cheklist_confirm_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialoginterface, int i) {
                    ChecklistUtility.removeChecklist(getBaseContext(), checklistId);
                }
            });

            //set negative button
            alertDialog.setNegativeButton(getText(R.string.remove_cheklist_cancel_button), null);

            alertDialog.show();

            // Returning true consumes the long press, so no item click follows it.
            return true;
        });

        checklistUploaderReceiver = new ChecklistUploaderReceiver();
        // The not-exported flag keeps other apps from delivering this action. Registering here
        // rather than in onStart keeps failure reports arriving while the activity is stopped.
        registerAppReceiver(checklistUploaderReceiver, new IntentFilter("cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED_FAILED"), RECEIVER_NOT_EXPORTED);
        // Attachment progress is received the same way and starts the checklist upload once done.
        attachmentUploaderProgressReceiver = new AttachmentUploaderProgressReceiver();
        registerAppReceiver(attachmentUploaderProgressReceiver, new IntentFilter("cl.bribetor.aim_manager.actions.UPLOAD_PROGRESS"), RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh Realm is opened on every start and closed in onStop; populateChecklist and the
        // failure receiver check isClosed before using it.
        realm = Realm.getDefaultInstance();
        swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
        // The indicator is turned off at the end of populateChecklist, whether or not the query
        // succeeds.
        swipeRefreshLayout.setRefreshing(true);
        populateChecklist(getBaseContext());
        changeFabVisibility();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listeners are removed before the Realm that owns these results is closed.
        checklists.removeAllChangeListeners();
        realm.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (checklistUploaderReceiver != null) {
            unregisterReceiver(checklistUploaderReceiver);
        }
        if (attachmentUploaderProgressReceiver != null) {
            unregisterReceiver(attachmentUploaderProgressReceiver);
        }
    }

    private void populateChecklist(Context context) {
        // Skips all work when the Realm is closed or the activity is finishing, which also leaves
        // the refresh indicator as it is.
        if (!realm.isClosed() && !this.isFinishing()) {
            try {
                // The query below keeps rows of this map only and sorts by id ascending, so the
                // most negative id comes first: ids -1, -5 and -3 appear as -5, -3, -1.
                long mapId = UserManager.getMapId(getBaseContext());

                // Finished checklists that have not been uploaded yet (local ids are negative)
                checklists = realm.where(Checklist.class)
                        .equalTo("mapId", mapId)
                        .isNotNull("finishedAt")
                        .lessThan("id", 0)
                        .findAllSorted("id");

                // Each rebuild adds a listener to the new results, which reruns
                // changeFabVisibility whenever the result set changes.
                checklistsListener = new RealmChangeListener() {
                    @Override
                    public void onChange(Object o) {
                        changeFabVisibility();
                    }
                };

                checklists.addChangeListener(checklistsListener);

                // The adapter gets the same checklistErrors list, which is how errors recorded by
                // ChecklistUploaderReceiver reach the rows.
                final PendingChecklistRealmAdapter checklistsAdapter = new PendingChecklistRealmAdapter(context,
                        checklists, checklistErrors);

                pendingChecklistsListView.setAdapter(checklistsAdapter);

                checklistsAdapter.setOnItemErrorsClickListener(new PendingChecklistRealmAdapter.OnItemErrorClickListener() {
                    @Override
                    public void onItemErrorsClickListener(int position) {
                        Checklist checklist = (Checklist) pendingChecklistsListView.getItemAtPosition(position);
                        String[] errors = null;
                        // Takes the first SyncError for this checklist, since a sync can add
                        // several for one id. If none is found, the errors screen still opens,
                        // just without the checklistErrors extra.
                        for(SyncError error : checklistErrors){
                            if(error.getObjectId() == checklist.getId()){
                                errors = error.getErrors();
                                break;
                            }
                        }
                        Intent intent = new Intent(PendingChecklistsActivity.this, ChecklistSyncErrorsActivity.class);
                        intent.putExtra("checklistId", checklist.getId());
                        if (errors != null) intent.putExtra("checklistErrors", errors);
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {
                // Any failure while building the list is only logged, and the indicator below is
                // still turned off.
                Log.e("PendingChecklistsActivity#populateChecklist", e.toString());
            }

            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void changeFabVisibility() {
        // Runs at start and on every change of the results, so the snackbar appears each time the
        // list is found or becomes empty.
        if (checklists.size() == 0) {
            fab.setVisibility(View.GONE);
            Snackbar.make(findViewById(R.id.coordinator), getString(R.string.there_is_nothing_to_synchronize),
                    Snackbar.LENGTH_LONG).setAction("Action", null).show();
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUploadAllPendingAttachesSuccessComplete() {
        Log.d(TAG, "onUploadAllPendingAttachesSuccessComplete: ");
        // Reached from the progress receiver on the UI thread after the last attachment; as with
        // the FAB, the task is executed only when it is not already running.
        ChecklistUploaderTask checklistUploader = ChecklistUploaderTask.getInstance(getApplicationContext());

        if (checklistUploader.getStatus() != AsyncTask.Status.RUNNING) {
            checklistUploader.execute();
        }
    }

    @Override
    public void onUploadAllPendingAttachesError(Throwable e) {
        // Only logs; neither dialog is changed here.
        Log.e(TAG, "onUploadAllPendingAttachesError: ", e);
    }

    /**
     * Drives the horizontal progress dialog and starts the checklist upload once the attachments
     * are done. Missing extras default to index 0 of 1.
     */
    protected class AttachmentUploaderProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtility.setProgress(intent.getIntExtra("index", 0));
                    DialogUtility.setMax(intent.getIntExtra("total", 1));

                    // Switches stage only when the finished flag is set and index equals total.
                    // Index 4 of 4 with the flag swaps to the spinner and starts the checklist
                    // upload, while index 3 of 4, or a broadcast without the flag, just moves the
                    // bar.
                    if (intent.getBooleanExtra("finished", false) && intent.getIntExtra("index", 0) == intent.getIntExtra("total", 1)) {

                        // Finished: the spinner stays up until ChecklistUploaderTask dismisses it
                        DialogUtility.dismissHorizontalDialog();
                        DialogUtility.showSpinnerProgressDialog(PendingChecklistsActivity.this,
                                getString(R.string.loading),
                                getString(R.string.synchronizing_checklist));
                        onUploadAllPendingAttachesSuccessComplete();
                    }
                }
            });
        }
    }

    /**
     * Collects one SyncError per failure broadcast; a missing checklistId becomes 0 and missing
     * errors stay null.
     */
    protected class ChecklistUploaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long checklistId = intent.getLongExtra("checklistId", 0);
                    String[] errors = intent.getStringArrayExtra("checklistErrors");
                    checklistErrors.add(new SyncError(checklistId, errors));
                    // The error is stored even when the Realm is closed, and it then appears once
                    // populateChecklist builds a new adapter over the same list.
                    if (!realm.isClosed() && !PendingChecklistsActivity.this.isFinishing()) {
                        ((PendingChecklistRealmAdapter) pendingChecklistsListView.getAdapter()).notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
