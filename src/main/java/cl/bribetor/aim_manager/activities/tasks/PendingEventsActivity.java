/*
 * Lists the events and not-yet-synchronized tasks stored in the local Realm database and lets the
 * user upload or delete them. onStart opens the Realm instance, queries both, and shows events
 * followed by tasks in one PendingAdapter. Realm change listeners on both queries rerun
 * changeFabVisibility, which reloads the list and shows the upload button only while something is
 * pending. Tapping the button starts the attachment uploader behind a horizontal progress dialog.
 * Its progress broadcasts reach the inner receiver, which advances the dialog and, once the last
 * attachment is done, starts the event and task uploaders. Long-pressing a row offers to delete
 * that event or task.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_recycler.PendingAdapter;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.EventUploaderTask;
import cl.bribetor.aim_manager.sync.TaskUploaderTask;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.EventUtility;
import cl.bribetor.aim_manager.utility.ItemClickSupport;
import cl.bribetor.aim_manager.utility.TaskUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public class PendingEventsActivity extends SignOutableActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PendingAdapter adapter;
    /**
     * Live query over all stored events; it is replaced on each reload, and its listeners are
     * removed first.
     */
    private RealmResults<Event> events;
    protected PendingEventsActivity.AttachmentUploaderProgressReceiver attachmentUploaderProgressReceiver;
    private FloatingActionButton fab;
    private LinearLayout noPendingTaskContainer;
    private Realm realm;
    private RealmChangeListener eventsListener;
    /**
     * Live query over tasks with negative ids only.
     */
    private RealmResults<Task> tasks;
    private RealmChangeListener tasksListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_events);

        String eventTitle = getString(R.string.pending_tasks_title);
        setToolbar(eventTitle, 10);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noPendingTaskContainer = findViewById(R.id.no_pending_task_container);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.fragment_list_rv);
        fab = findViewById(R.id.fab);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upload starts only for a logged-in user; otherwise the tap does nothing.
                if (UserManager.loggedIn(getBaseContext())) {

                    DialogUtility.showHorizontalProgressDialog(PendingEventsActivity.this, getString(R.string.loading), getString(R.string.synchronizing_events));

                    AttachmentUploaderTask uploaderTask = AttachmentUploaderTask.getInstance(getApplicationContext());
                    // The uploader is shared through getInstance, so it is executed only when it
                    // is not already running. Its progress then reaches the dialog through
                    // AttachmentUploaderProgressReceiver.
                    if (uploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
                        uploaderTask.execute();
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                // A row may hold either type, so the object is checked before choosing which
                // confirmation dialog to build.
                Object object = adapter.getObjectAt(position);
                if(object instanceof Event) {
                    long compoundEventLocalId = ((Event) object).getId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(PendingEventsActivity.this);
                    builder.setIcon(android.R.drawable.ic_menu_delete);
                    builder.setTitle(getString(R.string.remove_event_title));
                    builder.setMessage(getString(R.string.remove_event_message));
                    builder.setPositiveButton(getString(R.string.remove_event_confirm_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // This handler does not touch the adapter; the visible list updates
                            // through the Realm change listeners or a later reload.
                            EventUtility.removeEvent(getBaseContext(), compoundEventLocalId);
                        }
                    });

                    builder.setNegativeButton(getText(R.string.remove_event_cancel_button), null);
                    builder.show();
                } else if(object instanceof  Task) {

                    long taskLocalId = ((Task) object).getId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(PendingEventsActivity.this);
                    builder.setIcon(android.R.drawable.ic_menu_delete);
                    builder.setTitle(getString(R.string.remove_task_title));
                    builder.setMessage(getString(R.string.remove_task_message));
                    builder.setPositiveButton(getString(R.string.remove_task_confirm_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletion goes by the task's local id, which for listed tasks is
                            // negative.
                            TaskUtility.removeTask(getBaseContext(), taskLocalId);
                        }
                    });

                    builder.setNegativeButton(getText(R.string.remove_task_cancel_button), null);
                    builder.show();
                }

                // The long click is consumed even when the row holds neither an event nor a task.
                return true;
            }
        });

        attachmentUploaderProgressReceiver = new AttachmentUploaderProgressReceiver();

        // The receiver listens for the UPLOAD_PROGRESS action and is passed RECEIVER_NOT_EXPORTED;
        // onDestroy unregisters it.
        registerAppReceiver(attachmentUploaderProgressReceiver, new IntentFilter("cl.bribetor.aim_manager.actions.UPLOAD_PROGRESS"), Context.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The Realm instance is opened once and reused across restarts; onDestroy closes it.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, View.MEASURED_HEIGHT_STATE_SHIFT);
        swipeRefreshLayout.setRefreshing(true);
        // Events are queried before tasks, so in the combined list every event comes before every
        // task. For example, two events and one task fill positions 0, 1 and 2, with the task
        // last.
        loadLocalEvents(getBaseContext());
        loadLocalTasks(getBaseContext());
        ArrayList<Object> finalList = new ArrayList<>();
        finalList.addAll(events);
        finalList.addAll(tasks);
        // An empty combined list shows the noPendingTaskContainer placeholder instead.
        if (finalList.size() > 0) {
            noPendingTaskContainer.setVisibility(View.GONE);
        } else {
            noPendingTaskContainer.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is built on each start. reloadData depends on it existing, so onStart
        // must run before any refresh or listener callback.
        adapter = new PendingAdapter(getBaseContext(), finalList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);

        // changeFabVisibility reloads the list once more and sets the button and snackbar for the
        // current counts.
        changeFabVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are detached before the Realm is closed, since both result sets belong to that
        // instance.
        events.removeAllChangeListeners();
        tasks.removeAllChangeListeners();
        realm.close();
        if(attachmentUploaderProgressReceiver != null) {
            unregisterReceiver(attachmentUploaderProgressReceiver);
        }
    }

    private void loadLocalEvents(Context context) {
        if (this.events != null) {
            // Listeners on the previous results are removed before the query is replaced, so an
            // old query cannot keep triggering reloads.
            this.events.removeAllChangeListeners();
        }
        // Sorting by id keeps the list order stable between reloads.
        this.events = realm.where(Event.class).findAllSorted("id");
        eventsListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                changeFabVisibility();
            }
        };
        events.addChangeListener(eventsListener);
    }

    private void loadLocalTasks(Context context) {
        // Tasks not yet synchronized carry negative local ids
        if (this.tasks != null) {
            this.tasks.removeAllChangeListeners();
        }
        // Only negative ids match: a task with id -3 is listed, and one with id 12 is not.
        this.tasks = realm.where(Task.class).lessThan("id", 0).findAllSorted("id");
        tasksListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                changeFabVisibility();
            }
        };
        tasks.addChangeListener(tasksListener);
    }

    private void changeFabVisibility() {
        // The list is reloaded first so the counts checked below come from fresh queries.
        reloadData();
        // With nothing pending, the upload button is hidden and a snackbar says so; any event or
        // task brings the button back.
        if (events.size() == 0 && tasks.size() == 0) {
            fab.setVisibility(View.GONE);
            Snackbar.make(findViewById(R.id.coordinator), getString(R.string.there_is_nothing_to_synchronize), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the combined list from new queries and pushes it into the existing adapter.
     * Pull-to-refresh and changeFabVisibility both use it.
     */
    private void reloadData() {
        loadLocalEvents(getBaseContext());
        loadLocalTasks(getBaseContext());
        ArrayList<Object> finalList = new ArrayList<>();
        finalList.addAll(events);
        finalList.addAll(tasks);
        adapter.setAttributes(finalList);

        if (finalList.size() > 0) {
            noPendingTaskContainer.setVisibility(View.GONE);
        } else {
            noPendingTaskContainer.setVisibility(View.VISIBLE);
        }

        // Stops the pull-to-refresh spinner whichever path triggered the reload.
        swipeRefreshLayout.setRefreshing(false);
    }

    protected class AttachmentUploaderProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Dialog updates are posted to the main thread before they touch the UI.
            PendingEventsActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Missing extras default to index 0 and total 1.
                    DialogUtility.setProgress(intent.getIntExtra("index", 0));
                    DialogUtility.setMax(intent.getIntExtra("total", 1));

                    // Once all attachments are uploaded, synchronize events and tasks
                    if (intent.getBooleanExtra("finished", false) && intent.getIntExtra("index", 0) == intent.getIntExtra("total", 1)) {

                        // For example, finished with index 5 and total 5 closes the horizontal
                        // dialog, shows a spinner and starts both uploaders. Index 4 of 5 only
                        // moves the bar.
                        DialogUtility.dismissHorizontalDialog();
                        DialogUtility.showSpinnerProgressDialog(PendingEventsActivity.this, getString(R.string.loading), getString(R.string.synchronizing_events));

                        EventUploaderTask uploaderTask = EventUploaderTask.getInstance(getApplicationContext());
                        // Each uploader is shared through getInstance and executed only when it is
                        // not already running.
                        if (uploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
                            uploaderTask.execute();
                        }

                        TaskUploaderTask taskUploaderTask = TaskUploaderTask.getInstance(getApplicationContext());
                        if (taskUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
                            taskUploaderTask.execute();
                        }
                    }
                }
            });
        }
    }
}
