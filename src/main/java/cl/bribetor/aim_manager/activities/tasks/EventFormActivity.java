/*
 * Runs the screen for one occurrence of a scheduled task: it fetches the event from the API, lists
 * its details and attachments, lets the user add pictures, documents and comments, work through a
 * linked checklist, and finish or cancel the event. onStart opens Realm and calls loadTask, whose
 * response fills event and task, builds the row list in generateData and hands it to an
 * InfoAdapter; row clicks are then routed by the type of the row object. The checklist path runs
 * API.map, downloadMap, generateChecklist, then saveChecklist or navigateTo, and may pass through
 * the Google API client callbacks to get one location fix. The finishChecklist flag is shared
 * state that decides whether that fix creates a checklist or finishes one. Finishing or cancelling
 * writes the event to Realm, with a negative local id when eventId is 0, starts both uploader
 * tasks and closes the screen with a result message.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.DownloaderActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistFormActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistSectionInterfacesActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistStepsActivity;
import cl.bribetor.aim_manager.activities.checklists.fragments.AddCommentDialogFragment;
import cl.bribetor.aim_manager.activities.incidents.RichTextDetailActivity;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.PicturePickerActivity;
import cl.bribetor.aim_manager.activities.maintenance.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.adapters.InfoAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.fragments.RejectDialogFragment;
import cl.bribetor.aim_manager.map_utils.ViewerContentProvider;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.EventUploaderTask;
import cl.bribetor.aim_manager.utility.ChecklistUtility;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.EventUtility;
import cl.bribetor.aim_manager.utility.ItemClickSupport;
import cl.bribetor.aim_manager.utility.MapUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The activity is its own connection, connection-failure and location listener, so every Google
 * API callback and location update comes back to the methods below and acts on the activity's
 * fields.
 */
public class EventFormActivity extends SignOutableActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationListener {
    /**
     * Request codes for the location permission prompt and the location settings resolution.
     * onActivityResult tests PETICION_CONFIG_UBICACION before any Constants code, so a Constants
     * code equal to 1002 would be routed into the location branch.
     */
    private static final int PETICION_PERMISO_LOCALIZACION = 1001,
            PETICION_CONFIG_UBICACION = 1002;
    /**
     * Built lazily the first time a checklist needs a location. While null, no location work has
     * started; once built, later requests call enableChecklistLocationUpdates directly instead of
     * waiting for onConnected.
     */
    public GoogleApiClient checklistApiClient;
    /**
     * Rebuilt on every enableChecklistLocationUpdates call and read by
     * startChecklistLocationUpdates, so updates must not be started before that method has run
     * once.
     */
    public LocationRequest checklistLocRequest;
    /**
     * Selects where the next location fix goes: true sends it to showFinishDialog for the current
     * checklist, false sends it to checklist creation. It is null until a checklist action sets
     * it, and showFinishDialog sets it back to false.
     */
    public Boolean finishChecklist;
    /**
     * Registered in onResume and unregistered in onPause and onDestroy. Set back to null after
     * unregistering, so a second unregister call is skipped.
     */
    protected ChecklistUploaderReceiver checklistUploaderReceiver;
    /**
     * Both come from the intent and default to 0. An eventId of 0 means the event has no id yet,
     * and finalizeEvent and cancelEvent then give it the next free negative id.
     */
    private long eventId, taskId;
    /**
     * Passed unchanged to API.event together with the two ids to fetch this occurrence.
     */
    private String startTime, endTime;
    /**
     * Attachments added during this session. They appear in the list through generateData but are
     * stored in Realm only by finalizeEvent; cancelEvent does not store them.
     */
    private ArrayList<Picture> pictures;
    private ArrayList<Document> documents;
    private ArrayList<Comment> comments;
    private Event event;
    private Task task;
    /**
     * Untyped list that mixes labels, attribute rows, attachments, links, add buttons and the
     * checklist row. Its order matches the adapter rows, which is why the click handler can look a
     * row up by position.
     */
    private ArrayList attributes;
    private InfoAdapter adapter;
    private RecyclerView recyclerView;
    private Realm realm;
    private Button saveButton;
    private final static String CHECKLISTLOGTAG = "ChecklistInterfaces-GoogleLocations";
    /**
     * The checklist being worked on. generateChecklist, saveChecklist and the adapter's finish
     * listener set it, and the finish-dialog fallbacks in the location callbacks read it.
     */
    private Checklist checklist;

    /**
     * Only reads the extras and wires up the list here. Data is loaded in onStart, so the click
     * handler must not fire before loadTask has filled attributes, event and task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_form);
        enableConnectivityStatusMonitor();

        setToolbar(getString(R.string.event_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Extras that are missing keep their defaults: 0 for the ids and null for the times.
        try {
            eventId = getIntent().getLongExtra("eventId", 0);
            taskId = getIntent().getLongExtra("taskId", 0);
            startTime = getIntent().getStringExtra("eventStartTime");
            endTime = getIntent().getStringExtra("eventEndTime");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created once per activity instance. Because onStart reloads through loadTask,
        // attachments added earlier stay in these lists and are spliced back in by generateData
        // after the screen returns from a child activity.
        pictures = new ArrayList<>();
        documents = new ArrayList<>();
        comments = new ArrayList<>();

        saveButton = findViewById(R.id.save_task_button);

        recyclerView = findViewById(R.id.list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Lets the list skip relayout when only item contents change.
        recyclerView.setHasFixedSize(true);

        // Dispatches on the runtime type of attributes[position]. Branch order matters only for
        // classification; each row object matches at most one branch.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                (recyclerView, position, v) -> {
                    Object object = attributes.get(position);
                    if (object instanceof InfoAdapter.AttributeDescription) {
                        InfoAdapter.AttributeDescription attributeDescription = (InfoAdapter.AttributeDescription) object;
                        // Only the description row reacts, and only when the task has a non-empty
                        // description. The task is written to Realm first because the detail
                        // screen receives only its id.
                        if (attributeDescription.getKey() != null && attributeDescription.getKey().equals(getString(R.string.task_description))) {
                            if (task != null && task.getDescription() != null && !task.getDescription().equals("")) {
                                realm.beginTransaction();
                                realm.copyToRealmOrUpdate(task);
                                realm.commitTransaction();

                                Intent intent = new Intent(getBaseContext(), RichTextDetailActivity.class);
                                intent.putExtra("activityTitle", getString(R.string.description_title));
                                intent.putExtra("taskId", task.getId());
                                startActivity(intent);
                            }
                        }
                    } else if (object instanceof Document) {
                        Document document = (Document) object;
                        // Documents and external links open their URL through a generic VIEW
                        // intent, and only when some app handles VIEW. A parse or launch failure
                        // is only logged; the user sees nothing.
                        if (Utility.isIntentAvailable(getBaseContext(), Intent.ACTION_VIEW)) {
                            final String ACTION_VIEW = "android.intent.action.VIEW";
                            try {
                                final Uri url_uri = Uri.parse(document.getUrl());
                                Intent i = new Intent(ACTION_VIEW, url_uri);
                                startActivity(i);
                            } catch (Exception e) {
                                Log.e("ACTION_VIEW", e.toString());
                            }
                        }
                    } else if (object instanceof InfoAdapter.AddItem) {
                        InfoAdapter.AddItem addItem = (InfoAdapter.AddItem) object;
                        // Add buttons are told apart by their text, compared against the same
                        // string resources that generateData used to build them. The two must stay
                        // in step, or a click matches no branch.
                        if (addItem.getText().equals(getString(R.string.add_pictures))) {
                            Intent intent = new Intent(getBaseContext(), PicturePickerActivity.class);
                            // The picked picture comes back to onActivityResult under
                            // ADD_PICTURE_DIALOG_CODE.
                            startActivityForResult(intent, Constants.ADD_PICTURE_DIALOG_CODE);
                        } else if (addItem.getText().equals(getString(R.string.add_documents))) {
                            DocumentPickerFragment documentPickerDialog = new DocumentPickerFragment();
                            documentPickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                            // No target fragment; only the request code is carried, and
                            // onActivityResult matches it under ADD_DOCUMENT_DIALOG_CODE.
                            documentPickerDialog.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
                            documentPickerDialog.show(getSupportFragmentManager(), "AddDocumentDialogFragment");
                        } else if (addItem.getText().equals(getString(R.string.add_comments))) {
                            AddCommentDialogFragment addCommentDialog = new AddCommentDialogFragment();
                            addCommentDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                            // Same pattern as the document dialog, matched under
                            // ADD_COMMENT_DIALOG_CODE in onActivityResult.
                            addCommentDialog.setTargetFragment(null, Constants.ADD_COMMENT_DIALOG_CODE);
                            addCommentDialog.show(getSupportFragmentManager(), "AddCommentDialogFragment");
                        }
                    } else if (object instanceof ExternalLink) {
                        ExternalLink externalLink = (ExternalLink) object;
                        if (Utility.isIntentAvailable(getBaseContext(), Intent.ACTION_VIEW)) {
                            final String ACTION_VIEW = "android.intent.action.VIEW";
                            try {
                                final Uri url_uri = Uri.parse(externalLink.getLink());
                                Intent i = new Intent(ACTION_VIEW, url_uri);
                                startActivity(i);
                            } catch (Exception e) {
                                Log.e("ACTION_VIEW", e.toString());
                            }
                        }
                    } else if (object instanceof InfoAdapter.AddChecklist) {
                        // The checklist row starts a chain that keeps this spinner up across
                        // API.map, downloadMap and generateChecklist. Each step that ends the
                        // chain dismisses it.
                        DialogUtility.showSpinnerProgressDialog(this, getString(R.string.loading), getString(R.string.please_wait));

                        API.map(getBaseContext(), task.getMapId(), new ObjectResponseCallback() {
                            @Override
                            public void onObjectResponse(Object response) {
                                // The response object itself is not used; downloadMap reads the
                                // map back from Realm by task.getMapId().
                                if (response != null) {
                                    downloadMap();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String errorMessage) {
                                // A 401 is treated as an expired session: log out, open the login
                                // screen flagged invalid_session and close this screen. Every
                                // failure, 401 or not, dismisses the spinner.
                                if (statusCode == 401) {
                                    UserManager.logout(getBaseContext());

                                    Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                                    intent.putExtra("invalid_session", true);
                                    startActivity(intent);
                                    finish();
                                }
                                DialogUtility.dismissSpinnerDialog();
                            }
                        });
                    }
                }
        );
    }

    /**
     * Decides whether the map data on the device is current before a checklist is created. A map
     * or host missing from Realm is treated like an invalid session, using the same logout path as
     * a 401.
     */
    private void downloadMap() {
        AimMap map = realm.where(AimMap.class).equalTo("id", task.getMapId()).findFirst();
        String endpoint = UserManager.getEndpoint(getApplicationContext());
        Host host = realm.where(Host.class).equalTo("endpoint", endpoint).findFirst();

        if (map != null && host != null) {
            // The host's id and the map's id and loader version together determine the loader
            // status.
            int loaderStatus = ViewerContentProvider.loaderStatus(getBaseContext(), host.getId(), map.getId(), map.getLoaderVersion());

            // Geo maps have no tiles to check
            int tilesStatus = ViewerContentProvider.UPDATED;
            if (!map.isGeo()) {
                tilesStatus = ViewerContentProvider.tilesStatus(getBaseContext(), host.getId(), map.getId(), map.getTilesVersion());
            }

            // When both statuses are current, work goes ahead only with internetStatus, inherited
            // from the base activity, equal to 1, or with this map among the synced enclosures.
            // Otherwise the user gets an offline alert.
            if (tilesStatus == ViewerContentProvider.UPDATED && loaderStatus == ViewerContentProvider.UPDATED) {
                if (internetStatus == 1 || MapUtility.getSyncedEnclosureIds(getBaseContext()).contains(map.getId())) {
                    UserManager.setCurrentMap(map.getId(), getBaseContext());

                    // A checklist already synchronized for this event's slug is not generated
                    // again; the spinner is simply closed.
                    if (!EventUtility.isChecklistSyncronized(getApplicationContext(), getEventSlug())) {
                        generateChecklist();
                    } else {
                        DialogUtility.dismissSpinnerDialog();
                    }
                } else {
                    DialogUtility.dismissSpinnerDialog();

                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setIcon(android.R.drawable.ic_popup_sync);
                    alert.setTitle(getString(R.string.internetNotAvailableTitle));
                    alert.setMessage(getString(R.string.internetNotAvailableMessage));
                    alert.setPositiveButton(getString(android.R.string.ok), null);
                    alert.show();
                }
            } else {
                // Out-of-date tiles or loader start a download. The spinner stays up until
                // onActivityResult handles DOWNLOAD_CODE, which either reports the failure or
                // continues as this method would.
                Intent intent = new Intent(this, DownloaderActivity.class);
                intent.putExtra("mapId", map.getId());
                startActivityForResult(intent, Constants.DOWNLOAD_CODE);
            }
        } else {
            DialogUtility.dismissSpinnerDialog();
            UserManager.logout(getBaseContext());

            Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
            intent.putExtra("invalid_session", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Fetches the task's checklist interface, stores it, then looks for a local checklist matching
     * map, interface and event slug. An unfinished match is opened, a finished one leaves things
     * as they are, and with no match a new checklist is started, either here or in
     * ChecklistFormActivity.
     */
    private void generateChecklist() {
        API.checklistInterface(getApplicationContext(), task.getMapId(), task.getChecklistInterfaceId(), new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object response) {
                DialogUtility.dismissSpinnerDialog();

                if (response != null) {
                    ChecklistInterface checklistInterface = (ChecklistInterface) response;
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(checklistInterface);
                    realm.commitTransaction();

                    // Stored in the field so that the location fallbacks and the finish path can
                    // see it; a null result also clears a checklist left over from an earlier
                    // call.
                    checklist = realm.where(Checklist.class)
                            .equalTo("mapId", task.getMapId())
                            .equalTo("checklistInterfaceId", task.getChecklistInterfaceId())
                            .equalTo("eventSlug", getEventSlug())
                            .findFirst();
                    if (checklist != null) {
                        if (checklist.getFinishedAt() == null) {
                            navigateTo(checklist);
                        }
                    } else {
                        // When ChecklistUtility.onlyMap is true, the checklist is created here;
                        // otherwise ChecklistFormActivity creates it and returns under
                        // NEW_CHECKLIST_CODE.
                        if (ChecklistUtility.onlyMap(checklistInterface)) {
                            // Routes the coming location fix to creation rather than finishing.
                            finishChecklist = false;

                            // A start location is requested only when the interface sets one and
                            // it is not "No utilizado". A null or "No utilizado" value creates the
                            // checklist at once with no coordinates.
                            if (checklistInterface.getStartLocation() != null && !checklistInterface.getStartLocation().equals("No utilizado")) {
                                // The first build connects the client automatically through
                                // enableAutoManage, and onConnected then enables updates. A client
                                // that already exists skips straight to the settings check.
                                if (checklistApiClient == null) {
                                    checklistApiClient = new GoogleApiClient
                                            .Builder(EventFormActivity.this)
                                            .enableAutoManage(EventFormActivity.this, EventFormActivity.this)
                                            .addApi(LocationServices.API)
                                            .addConnectionCallbacks(EventFormActivity.this)
                                            .addOnConnectionFailedListener(EventFormActivity.this)
                                            .build();
                                } else {
                                    enableChecklistLocationUpdates();
                                }
                            } else {
                                showCreateDialog(checklistInterface, null);
                            }
                        } else {
                            // Leaving for the form screen stops any running location updates and
                            // closes the GPS progress dialog.
                            if (checklistApiClient != null) {
                                disableChecklistLocationUpdates();
                            }

                            Intent intent = new Intent(EventFormActivity.this, ChecklistFormActivity.class);
                            intent.putExtra("selectedChecklistInterfaceId", checklistInterface.getId());
                            startActivityForResult(intent, Constants.NEW_CHECKLIST_CODE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                if (statusCode == 401) {
                    UserManager.logout(getBaseContext());

                    Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                    intent.putExtra("invalid_session", true);
                    startActivity(intent);
                    finish();
                }
                DialogUtility.dismissSpinnerDialog();
            }
        });
    }

    /**
     * Builds and stores a new local checklist, then opens it. Location updates stop first, so no
     * later fix can start a second creation.
     */
    private void saveChecklist(ChecklistInterface checklistInterface, AimMap map, Location location) {
        if (checklistApiClient != null) {
            disableChecklistLocationUpdates();
        }

        try {
            // Start time is stored as "dd-MM-yyyy HH:mm" in the US locale, a format different from
            // the event times parsed elsewhere in this class.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
            Calendar calendar = Calendar.getInstance();

            checklist = new Checklist();
            checklist.setSlug(UUID.randomUUID().toString());
            checklist.setMapId(map.getId());
            checklist.setMapName(map.getName());
            checklist.setChecklistInterfaceId(checklistInterface.getId());
            checklist.setChecklistInterface(checklistInterface);
            checklist.setStartedAt(sdf.format(calendar.getTime()));
            // A null location, from the fallbacks or from an optional start location, leaves the
            // start coordinates unset.
            if (location != null) {
                checklist.setStartLat(location.getLatitude());
                checklist.setStartLng(location.getLongitude());
            }
            // Same slug rule as getEventSlug, so lookups by slug find this checklist.
            if (event.getId() > 0) {
                checklist.setEventSlug(String.valueOf(event.getId()));
            } else {
                checklist.setEventSlug(task.getId() + "-" + event.getStartTime() + "-" + event.getEndTime());
            }

            // Locally created checklists get negative ids
            RealmResults<Checklist> checklistsResults = realm.where(Checklist.class)
                    .lessThan("id", 0)
                    .findAllSorted("id");
            if (checklistsResults.size() > 0 && checklistsResults.first().getId() < 0) {
                checklist.setId(checklistsResults.first().getId() - 1);
            } else {
                checklist.setId(-1);
            }

            // Written before navigating because navigateTo passes only the checklist id to the
            // next screen.
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(checklist);
            realm.commitTransaction();

            navigateTo(checklist);
        } catch (Exception e) {
            Log.e("saveChecklist", e.toString());
        }
    }

    /**
     * Opens a checklist, or offers to replace it when ChecklistUtility.expired says it has
     * expired. Location updates stop first in both cases.
     */
    private void navigateTo(Checklist checklist) {
        if (checklistApiClient != null) {
            disableChecklistLocationUpdates();
        }

        if (ChecklistUtility.expired(checklist)) {
            try {
                AlertDialog.Builder checklistExpiredDialog = new AlertDialog.Builder(this);
                checklistExpiredDialog.setTitle(getString(R.string.expired_checklist_confirmation_title));
                checklistExpiredDialog.setMessage(getString(R.string.expired_checklist_confirmation_message));
                checklistExpiredDialog.setPositiveButton(getString(R.string.expired_checklist_confirm_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clearing eventSlug detaches the expired checklist from this event, so
                        // the slug lookup in generateChecklist no longer finds it and a fresh one
                        // is created.
                        Realm r = Realm.getDefaultInstance();
                        r.beginTransaction();
                        checklist.setEventSlug(null);
                        r.commitTransaction();
                        adapter.notifyDataSetChanged();

                        generateChecklist();
                    }
                });
                checklistExpiredDialog.show();
            } catch (Exception e) {
                Log.e("navigateTo#checklistExpiredDialog", e.toString());
            }
        } else {
            if (checklist.getChecklistInterface() != null) {
                // More than one section goes to the section list; exactly one goes straight to its
                // steps. A checklist with no sections, or with no interface, opens nothing.
                if (checklist.getChecklistInterface().getChecklistSectionInterfaces().size() > 1) {
                    Intent intent = new Intent(this, ChecklistSectionInterfacesActivity.class);
                    intent.putExtra("checklistId", checklist.getId());
                    startActivity(intent);
                } else {
                    ChecklistSectionInterface checklistSectionInterface = checklist.getChecklistInterface().getChecklistSectionInterfaces().first(null);
                    if (checklistSectionInterface != null) {
                        Intent intent = new Intent(this, ChecklistStepsActivity.class);
                        intent.putExtra("checklistId", checklist.getId());
                        intent.putExtra("checklistSectionInterfaceId", checklistSectionInterface.getId());
                        intent.putExtra("checklistSectionInterfaceName", checklistSectionInterface.getName());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.trash_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The trash action opens the cancel dialog only when the task's executeFutureEvent is the
        // string "true" or the event start has passed. A future event of a task without that flag
        // is ignored silently, and a parse failure is only printed.
        if (item.getItemId() == R.id.nav_action_trash) {
            try {
                if (event != null && task != null) {
                    // Expects event start times as "yyyy-MM-dd HH:mm:ss"; loadTask applies the
                    // same rule to the save button.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date eventStartDate = sdf.parse(event.getStartTime());
                    if (task.getExecuteFutureEvent().equals("true") || Calendar.getInstance().getTime().after(eventStartDate)) {
                        eventCanceled();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs on every return to the screen, so the event is fetched again and the list rebuilt after
     * each child activity.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Get Realm instance for this thread
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();
        loadTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes only the activity's own instance; the instances opened inside dialog and result
        // handlers are separate.
        realm.close();
        unregisterChecklistUploaderReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerChecklistUploaderReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterChecklistUploaderReceiver();
    }

    /**
     * A broadcast with this action refreshes the list, so checklist status rows update while the
     * screen is visible.
     */
    private void registerChecklistUploaderReceiver() {
        checklistUploaderReceiver = new ChecklistUploaderReceiver();

        IntentFilter filter = new IntentFilter("cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED");
        // registerAppReceiver and RECEIVER_EXPORTED come from the base activity.
        registerAppReceiver(checklistUploaderReceiver, filter, RECEIVER_EXPORTED);
    }

    private void unregisterChecklistUploaderReceiver() {
        if (checklistUploaderReceiver != null) {
            unregisterReceiver(checklistUploaderReceiver);
            checklistUploaderReceiver = null;
        }
    }

    /**
     * Clears any open dialogs, then, only when a user is logged in, fetches the event with the
     * intent's ids and times. A logged-out user gets an empty screen and no spinner.
     */
    private void loadTask() {
        DialogUtility.dismissDialogs();
        if (UserManager.loggedIn(getBaseContext())) {
            DialogUtility.showSpinnerProgressDialog(this, getString(R.string.loading), getString(R.string.please_wait));
            API.event(getBaseContext(), taskId, eventId, startTime, endTime, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object response) {
                    // Event and task are set before generateData and getEventSlug, which both read
                    // them.
                    event = (Event) response;
                    task = event.getTask();
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date eventStartDate = sdf.parse(event.getStartTime());
                        // Same rule as the trash action: the save button is shown only for tasks
                        // flagged for future execution or events that have already started. A
                        // parse error leaves it as laid out.
                        if (task.getExecuteFutureEvent().equals("true") || Calendar.getInstance().getTime().after(eventStartDate)) {
                            saveButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    generateData();

                    // A new adapter is built on every load, so the finish listener below is
                    // installed again each time.
                    adapter = new InfoAdapter(getBaseContext(), attributes, ContextCompat.getColor(getBaseContext(), R.color.tasks_text_menu_color));
                    recyclerView.setAdapter(adapter);

                    // Called when the user asks to finish a checklist from its row. An expired
                    // checklist is detached and regenerated; otherwise the finish needs a location
                    // fix when the interface has a finish location other than "No utilizado", and
                    // goes straight to the confirm dialog when it does not.
                    adapter.setOnFinishCheckilistListener(checklist -> {
                        EventFormActivity.this.checklist = checklist;

                        if (ChecklistUtility.expired(EventFormActivity.this.checklist)) {
                            Realm r = Realm.getDefaultInstance();
                            r.beginTransaction();
                            EventFormActivity.this.checklist.setEventSlug(null);
                            r.commitTransaction();
                            adapter.notifyDataSetChanged();

                            generateChecklist();

                            Snackbar.make(findViewById(R.id.coordinator), EventFormActivity.this.getString(R.string.checklist_expired), Snackbar.LENGTH_LONG)
                                    .setAction(android.R.string.ok, null)
                                    .show();
                        } else {
                            if (EventFormActivity.this.checklist != null && EventFormActivity.this.checklist.getChecklistInterface() != null && EventFormActivity.this.checklist.getChecklistInterface().getFinishLocation() != null && !EventFormActivity.this.checklist.getChecklistInterface().getFinishLocation().equals("No utilizado")) {
                                // Routes the coming location fix to showFinishDialog instead of
                                // checklist creation.
                                finishChecklist = true;
                                if (checklistApiClient == null) {
                                    checklistApiClient = new GoogleApiClient
                                            .Builder(EventFormActivity.this)
                                            .enableAutoManage(EventFormActivity.this, EventFormActivity.this)
                                            .addApi(LocationServices.API)
                                            .addConnectionCallbacks(EventFormActivity.this)
                                            .addOnConnectionFailedListener(EventFormActivity.this)
                                            .build();
                                } else {
                                    enableChecklistLocationUpdates();
                                }
                            } else {
                                showFinishDialog(EventFormActivity.this.checklist, null);
                            }
                        }
                    });

                    // The spinner closes before the expiry check, so the dialog below is not
                    // hidden behind it.
                    DialogUtility.dismissSpinnerDialog();

                    // A local lookup that shadows the field; the expiry dialog acts on this
                    // object, and the field is left as it was.
                    Checklist checklist = realm.where(Checklist.class)
                            .equalTo("mapId", task.getMapId())
                            .equalTo("checklistInterfaceId", task.getChecklistInterfaceId())
                            .equalTo("eventSlug", getEventSlug())
                            .findFirst();
                    if (checklist != null && ChecklistUtility.expired(checklist)) {
                        try {
                            AlertDialog.Builder checklistExpiredDialog = new AlertDialog.Builder(EventFormActivity.this);
                            checklistExpiredDialog.setTitle(getString(R.string.expired_checklist_confirmation_title));
                            checklistExpiredDialog.setMessage(getString(R.string.expired_checklist_confirmation_message));
                            checklistExpiredDialog.setPositiveButton(getString(R.string.expired_checklist_confirm_button), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Realm r = Realm.getDefaultInstance();
                                    r.beginTransaction();
                                    checklist.setEventSlug(null);
                                    r.commitTransaction();
                                    adapter.notifyDataSetChanged();

                                    generateChecklist();
                                }
                            });
                            checklistExpiredDialog.show();
                        } catch (Exception e) {
                            Log.e("loadTask#checklistExpiredDialog", e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    // As in the other callbacks, 401 signs the user out; other failures only close
                    // the spinner.
                    DialogUtility.dismissSpinnerDialog();
                    if (statusCode == 401) {
                        UserManager.logout(getBaseContext());

                        Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                        intent.putExtra("invalid_session", true);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation before finishing a checklist with an optional location.
     * finishChecklist goes back to false before the dialog shows, so a later fix would be treated
     * as a creation.
     */
    private void showFinishDialog(Checklist checklist, Location location) {
        try {
            if (checklist != null) {
                if (location != null) {
                    Log.d("showFinishDialog", checklist.getChecklistInterfaceId() + "\t" + location.toString());
                } else {
                    Log.d("showFinishDialog", checklist.getChecklistInterfaceId() + "\t" + "Location NULL");
                }

                finishChecklist = false;
                AlertDialog.Builder checklistDialog = new AlertDialog.Builder(EventFormActivity.this);
                checklistDialog.setTitle(getString(R.string.finish_checklist_confirmation_title));
                checklistDialog.setMessage(getString(R.string.finish_checklist_confirmation_message));
                checklistDialog.setPositiveButton(getString(R.string.finish_checklist_confirm_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The location may be null when the finish location is optional or could
                        // not be obtained.
                        ChecklistUtility.finalizeChecklist(EventFormActivity.this.getApplicationContext(), checklist, location);
                        adapter.notifyDataSetChanged();
                    }
                });
                checklistDialog.setNegativeButton(getString(R.string.finish_checklist_cancel_button), (dialog, whichButton) -> dialog.dismiss());
                checklistDialog.show();
            } else {
                Log.d("showFinishDialog", "checklist NULL");
            }
        } catch (Exception e) {
            Log.e("ChecklistsActivity#showFinishDialog", e.toString());
        }
    }

    /**
     * Rebuilds the row list in a fixed order: name, status, start, end, description, completion
     * type and users finished over total; then task documents and external links, each under a
     * label only when non-empty; then the picture, document and comment sections; then the
     * checklist row. An exception stops the build and leaves a partial list.
     */
    private void generateData() {
        try {
            attributes = new ArrayList();
            attributes.add(new InfoAdapter.AttributeLines(getString(R.string.task_name), this.task.getName()));
            attributes.add(new InfoAdapter.AttributeCustom1(getString(R.string.event_status), this.event.getStatus()));
            attributes.add(new InfoAdapter.AttributeFAColumns("fa_calendar", getString(R.string.start_time), this.event.getStartTime()));
            attributes.add(new InfoAdapter.AttributeFAColumns("fa_calendar", getString(R.string.end_time), this.event.getEndTime()));
            attributes.add(new InfoAdapter.AttributeDescription(getString(R.string.task_description), this.task.getDescription()));
            attributes.add(new InfoAdapter.AttributeCustom1(getString(R.string.task_completion_type), this.task.getCompletionType()));
            // The completion format gets the event's finished-user count and then the task's
            // total, for example 2 and 5.
            attributes.add(new InfoAdapter.AttributeCustom1(getString(R.string.task_users_total), String.format(getString(R.string.event_completition_format), event.getUsersFinished(), task.getUsersTotal())));

            ArrayList taskDocuments = new ArrayList();
            if (task != null && task.getAttachments() != null) {
                taskDocuments.addAll(task.getAttachments());
                if (taskDocuments.size() > 0) {
                    attributes.add(new InfoAdapter.Label(R.drawable.documents, getString(R.string.task_documents)));
                    attributes.addAll(taskDocuments);
                }
            }

            ArrayList taskExternalLinks = new ArrayList();
            if (task != null && task.getExternalLinks() != null) {
                taskExternalLinks.addAll(task.getExternalLinks());
                if (taskExternalLinks.size() > 0) {
                    attributes.add(new InfoAdapter.Label(R.drawable.external_links, getString(R.string.task_external_links)));
                    attributes.addAll(taskExternalLinks);
                }
            }

            if (task != null) {
                // A section is shown unless its setting is "No utilizado", so a null setting also
                // shows it. Each visible section lists the session's items and ends with its add
                // button.
                if (!"No utilizado".equals(task.getPictures())) {
                    attributes.add(new InfoAdapter.Label(R.drawable.pictures, getString(R.string.event_pictures)));
                    attributes.addAll(pictures);
                    attributes.add(new InfoAdapter.AddItem(getString(R.string.add_pictures)));
                }

                if (!"No utilizado".equals(task.getDocuments())) {
                    attributes.add(new InfoAdapter.Label(R.drawable.documents, getString(R.string.event_documents)));
                    attributes.addAll(documents);
                    attributes.add(new InfoAdapter.AddItem(getString(R.string.add_documents)));
                }

                if (!"No utilizado".equals(task.getComments())) {
                    attributes.add(new InfoAdapter.Label(R.drawable.comments, getString(R.string.event_comments)));
                    attributes.addAll(comments);
                    attributes.add(new InfoAdapter.AddItem(getString(R.string.add_comments)));
                }

                // The checklist row appears only when both the interface id and the map id are
                // non-zero, the same test eventFinished uses to require a checklist.
                if (task.getChecklistInterfaceId() != 0 && task.getMapId() != 0) {
                    attributes.add(new InfoAdapter.Label(R.drawable.checklist, getString(R.string.event_checklist)));
                    attributes.add(new InfoAdapter.AddChecklist(task.getChecklistInterfaceId(), task.getChecklistInterfaceName(), task.getMapId(), task.getMapName(), getEventSlug()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key that ties checklists and sync state to this occurrence. A positive server id gives that
     * id, for example 42 gives "42"; otherwise task id, start and end are joined with dashes, for
     * example task 7 gives "7-<start>-<end>". Event and task must be loaded.
     */
    private String getEventSlug() {
        if (event.getId() > 0) {
            return String.valueOf(event.getId());
        } else {
            return task.getId() + "-" + event.getStartTime() + "-" + event.getEndTime();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        dismissKeyBoard();

        // The location settings result is handled first and for any result code. The other request
        // codes are handled only on RESULT_OK.
        if (requestCode == PETICION_CONFIG_UBICACION) {
            if (resultCode == RESULT_OK) {
                startChecklistLocationUpdates();
            } else {
                // When the user declines the settings change, a start location set to
                // "Obligatorio" blocks with a snackbar; any other setting continues without a
                // location, and showCreateDialog still routes to finishing when finishChecklist is
                // true.
                if (resultCode == RESULT_CANCELED) {
                    Log.i(CHECKLISTLOGTAG, "El usuario no ha realizado los cambios de configuración necesarios");
                    ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", task.getChecklistInterfaceId()).findFirst();
                    if (checklistInterface != null) {
                        if (checklistInterface.getStartLocation().equals("Obligatorio")) {
                            Snackbar.make(findViewById(R.id.coordinator), getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .show();
                        } else {
                            showCreateDialog(checklistInterface, null);
                        }
                    }
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                try {
                    // Every handled code other than the settings one expects extras, and a null
                    // data intent fails here and is only printed.
                    Bundle extras = data.getExtras();
                    if (requestCode == Constants.ADD_PICTURE_DIALOG_CODE) {
                        Picture picture = (Picture) extras.getSerializable("picture");
                        // Pictures and documents get a random slug when added; comments do not.
                        picture.setSlug(UUID.randomUUID().toString());
                        pictures.add(picture);

                        generateData();
                        // After the rebuild, indexOf finds the new item in the new list, and that
                        // index is the position the adapter is told about. The view then scrolls
                        // to the last row.
                        adapter.addItem(attributes.indexOf(picture), picture);
                        recyclerView.scrollToPosition(attributes.size() - 1);
                    } else if (requestCode == Constants.ADD_COMMENT_DIALOG_CODE) {
                        Comment comment = (Comment) extras.getSerializable("comment");
                        comments.add(comment);

                        generateData();
                        adapter.addItem(attributes.indexOf(comment), comment);
                        recyclerView.scrollToPosition(attributes.size() - 1);
                    } else if (requestCode == Constants.ADD_DOCUMENT_DIALOG_CODE) {
                        Document document = (Document) extras.getSerializable("document");
                        document.setSlug(UUID.randomUUID().toString());
                        documents.add(document);

                        generateData();
                        adapter.addItem(attributes.indexOf(document), document);
                        recyclerView.scrollToPosition(attributes.size() - 1);
                    } else if (requestCode == Constants.REJECT_DIALOG_CODE) {
                        // The reject dialog's message becomes the cancellation reason.
                        cancelEvent(extras.getString("message"));
                    } else if (requestCode == Constants.DOWNLOAD_CODE) {
                        if (extras.getBoolean("failed")) {
                            DialogUtility.dismissSpinnerDialog();

                            Snackbar.make(findViewById(R.id.coordinator), getString(R.string.incomplete_download_message), Snackbar.LENGTH_LONG)
                                    .setAction(android.R.string.ok, null)
                                    .show();
                        } else {
                            // A finished download continues exactly as downloadMap does for a
                            // current map, except that the current map is not set here.
                            if (!EventUtility.isChecklistSyncronized(getApplicationContext(), getEventSlug())) {
                                generateChecklist();
                            } else {
                                DialogUtility.dismissSpinnerDialog();
                            }
                        }
                    } else if (requestCode == Constants.NEW_CHECKLIST_CODE) {
                        // ChecklistFormActivity returns the id of the checklist it created, and
                        // that checklist is linked here to this event's slug, using the same rule
                        // as getEventSlug, through a separate Realm instance.
                        long checklistId = extras.getLong("checklistId");

                        Realm realm2 = Realm.getDefaultInstance();
                        Checklist checklist = realm2.where(Checklist.class).equalTo("id", checklistId).findFirst();
                        realm2.beginTransaction();
                        if (event.getId() > 0) {
                            checklist.setEventSlug(String.valueOf(event.getId()));
                        } else {
                            checklist.setEventSlug(task.getId() + "-" + event.getStartTime() + "-" + event.getEndTime());
                        }
                        realm2.commitTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Validates and then finishes the event. Each section marked "Obligatorio" needs at least one
     * item added in this session. When the task has a checklist, a checklist that is neither
     * stored nor synced is missing, and a stored one not yet synced is unsynchronized; once
     * synced, the checklist causes no error.
     */
    public void eventFinished(View view) {
        if (task != null) {
            ArrayList errors = new ArrayList();
            if ("Obligatorio".equals(task.getPictures()) && pictures.size() == 0) {
                errors.add(getString(R.string.event_pictures));
            }

            if ("Obligatorio".equals(task.getDocuments()) && documents.size() == 0) {
                errors.add(getString(R.string.event_documents));
            }

            if ("Obligatorio".equals(task.getComments()) && comments.size() == 0) {
                errors.add(getString(R.string.event_comments));
            }

            if (task.getChecklistInterfaceId() != 0 && task.getMapId() != 0) {
                Checklist checklist = realm.where(Checklist.class)
                        .equalTo("mapId", task.getMapId())
                        .equalTo("checklistInterfaceId", task.getChecklistInterfaceId())
                        .equalTo("eventSlug", getEventSlug())
                        .findFirst();

                Boolean isChecklistSynced = EventUtility.isChecklistSyncronized(getBaseContext(), getEventSlug());
                if (checklist == null && !isChecklistSynced) {
                    errors.add(getString(R.string.missing_checklist));
                } else {
                    if (checklist != null && !isChecklistSynced) {
                        errors.add(getString(R.string.unsynchronized_checklist));
                    }
                }
            }

            // One error uses the singular message; several are joined with ", ". For example,
            // missing pictures and comments fill the plural format with both names.
            if (errors.size() > 0) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                if (errors.size() == 1) {
                    dialog.setMessage(String.format(getString(R.string.event_field_missing), errors.get(0)));
                } else {
                    dialog.setMessage(String.format(getString(R.string.event_fields_missing), TextUtils.join(", ", errors)));
                }

                dialog.setPositiveButton(getString(android.R.string.ok), null);
                dialog.show();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getString(R.string.finish_event_confirmation_title));
                dialog.setMessage(getString(R.string.finish_event_confirmation_message));
                dialog.setPositiveButton(getString(R.string.finish_event_confirm_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is stored before the user confirms; cancelling the dialog leaves
                        // all state unchanged.
                        finalizeEvent();
                    }
                });
                dialog.setNegativeButton(getString(R.string.finish_event_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Only opens the reject dialog. The actual cancellation happens in onActivityResult under
     * REJECT_DIALOG_CODE, which passes the entered message to cancelEvent.
     */
    public void eventCanceled() {
        Bundle arguments = new Bundle();
        arguments.putString("title", getString(R.string.cancel_event_confirmation_title));
        arguments.putString("message", getString(R.string.cancel_event_confirmation_message));
        arguments.putString("button", getString(R.string.cancel_event_confirm_button));

        RejectDialogFragment rejectDialog = new RejectDialogFragment();
        rejectDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
        rejectDialog.setTargetFragment(null, Constants.REJECT_DIALOG_CODE);
        rejectDialog.setArguments(arguments);
        rejectDialog.show(getSupportFragmentManager(), "RejectDialogFragment");
    }

    /**
     * Stores the event as finished together with the attachments added in this session, starts the
     * uploaders and returns to the caller. Any exception is printed and the screen stays open.
     */
    private void finalizeEvent() {
        try {
            // An event without an id gets one below the most negative stored event id, as in
            // saveChecklist: stored -2 and -3 give -4.
            if (eventId == 0) {
                RealmResults<Event> eventsResults = realm.where(Event.class).lessThan("id", 0).findAllSorted("id");
                if (eventsResults.size() > 0 && eventsResults.first().getId() < 0) {
                    event.setId(eventsResults.first().getId() - 1);
                } else {
                    event.setId(-1);
                }
            }

            realm.beginTransaction();
            event.setStatus(getString(R.string.event_status_finished));
            realm.copyToRealmOrUpdate(event);
            realm.commitTransaction();

            // Attachments are numbered in a second transaction. Each type counts down from one
            // below its most negative stored id: with stored picture ids -1 and -2, two new
            // pictures get -3 and -4.
            realm.beginTransaction();
            if (pictures != null) {
                long picturesId = -1;
                RealmResults<Picture> picturesResults = realm.where(Picture.class).lessThan("id", 0).findAllSorted("id");
                if (picturesResults.size() > 0 && picturesResults.first().getId() < 0) {
                    picturesId = picturesResults.first().getId() - 1;
                }

                if (event.getPictures() == null) {
                    event.setPictures(new RealmList<>());
                }

                for (int i = 0; i < pictures.size(); i++) {
                    Picture picture = pictures.get(i);
                    // Only items whose id is still 0 get an id and are appended, so an item that
                    // already has an id is not added to the event a second time.
                    if (picture.getId() == 0) {
                        picture.setId(picturesId);
                        event.getPictures().add(picture);
                        picturesId--;
                    }
                }
            }

            if (documents != null) {
                long documentsId = -1;
                RealmResults<Document> documentsResults = realm.where(Document.class).lessThan("id", 0).findAllSorted("id");
                if (documentsResults.size() > 0 && documentsResults.first().getId() < 0) {
                    documentsId = documentsResults.first().getId() - 1;
                }

                if (event.getDocuments() == null) {
                    event.setDocuments(new RealmList<>());
                }

                for (int i = 0; i < documents.size(); i++) {
                    Document document = documents.get(i);
                    if (document.getId() == 0) {
                        document.setId(documentsId);
                        event.getDocuments().add(document);
                        documentsId--;
                    }
                }
            }

            if (comments != null) {
                long commentsId = -1;
                RealmResults<Comment> commentsResults = realm.where(Comment.class).lessThan("id", 0).findAllSorted("id");
                if (commentsResults.size() > 0 && commentsResults.first().getId() < 0) {
                    commentsId = commentsResults.first().getId() - 1;
                }

                if (event.getComments() == null) {
                    event.setComments(new RealmList<>());
                }

                for (int i = 0; i < comments.size(); i++) {
                    Comment comment = comments.get(i);
                    if (comment.getId() == 0) {
                        comment.setId(commentsId);
                        event.getComments().add(comment);
                        commentsId--;
                    }
                }
            }
            realm.copyToRealmOrUpdate(event);
            realm.commitTransaction();

            // Each uploader is started unless it is already running. A running one is left alone.
            AttachmentUploaderTask attachmentUploaderTask = AttachmentUploaderTask.getInstance(getApplicationContext());
            if (attachmentUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
                attachmentUploaderTask.execute();
            }

            EventUploaderTask eventUploaderTask = EventUploaderTask.getInstance(getApplicationContext());
            if (eventUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
                eventUploaderTask.execute();
            }

            // The caller receives RESULT_OK with a message to show.
            Intent intent = new Intent();
            intent.putExtra("update_message", this.getString(R.string.event_status_finished_message));
            setResult(RESULT_OK, intent);

            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the event canceled with the reason and stores it, with the same negative-id rule as
     * finalizeEvent. Attachments added in this session are not stored.
     */
    private void cancelEvent(String message) {
        if (eventId == 0) {
            RealmResults<Event> eventsResults = realm.where(Event.class).lessThan("id", 0).findAllSorted("id");
            if (eventsResults.size() > 0 && eventsResults.first().getId() < 0) {
                event.setId(eventsResults.first().getId() - 1);
            } else {
                event.setId(-1);
            }
        }

        realm.beginTransaction();
        event.setStatus(getString(R.string.event_status_canceled));
        event.setMessage(message);
        realm.copyToRealmOrUpdate(event);
        realm.commitTransaction();

        AttachmentUploaderTask attachmentUploaderTask = AttachmentUploaderTask.getInstance(getApplicationContext());
        if (attachmentUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
            attachmentUploaderTask.execute();
        }

        EventUploaderTask eventUploaderTask = EventUploaderTask.getInstance(getApplicationContext());
        if (eventUploaderTask.getStatus() != AsyncTask.Status.RUNNING) {
            eventUploaderTask.execute();
        }

        Intent intent = new Intent();
        intent.putExtra("update_message", this.getString(R.string.event_status_canceled_message));
        setResult(RESULT_OK, intent);

        this.finish();
    }

    /**
     * Checks that the device settings can satisfy a high-accuracy request every 2 s, at most every
     * 1 s. Success starts updates; a fixable setting opens the system dialog, whose answer arrives
     * in onActivityResult; when settings cannot be met, the checklist either waits, if the
     * location for the current step is "Obligatorio", or continues without one.
     */
    private void enableChecklistLocationUpdates() {
        try {
            checklistLocRequest = new LocationRequest();
            checklistLocRequest.setInterval(2000);
            checklistLocRequest.setFastestInterval(1000);
            checklistLocRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Read before the asynchronous callback and captured, so the fallbacks use the
            // interface as it was when the check began.
            final ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", task.getChecklistInterfaceId()).findFirst();

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(checklistLocRequest);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(checklistApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            Log.i(CHECKLISTLOGTAG, "Configuración correcta");
                            startChecklistLocationUpdates();
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                Log.i(CHECKLISTLOGTAG, "Se requiere actuación del usuario");
                                status.startResolutionForResult(EventFormActivity.this, PETICION_CONFIG_UBICACION);
                            } catch (IntentSender.SendIntentException e) {
                                Log.i(CHECKLISTLOGTAG, "Error al intentar solucionar configuración de ubicación");
                                if (checklistInterface != null) {
                                    // The fallback looks only at the setting for the current step:
                                    // start when creating, finish when finishing. The snackbar
                                    // stays until dismissed, and its OK action does nothing more.
                                    if (!finishChecklist && "Obligatorio".equals(checklistInterface.getStartLocation())) {
                                        Snackbar.make(findViewById(R.id.coordinator), EventFormActivity.this.getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                })
                                                .show();
                                    } else if (finishChecklist && "Obligatorio".equals(checklistInterface.getFinishLocation())) {
                                        Snackbar.make(findViewById(R.id.coordinator), EventFormActivity.this.getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                })
                                                .show();
                                    } else {
                                        if (finishChecklist) {
                                            showFinishDialog(checklist, null);
                                        } else {
                                            showCreateDialog(checklistInterface, null);
                                        }
                                    }
                                }
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            Log.i(CHECKLISTLOGTAG, "No se puede cumplir la configuración de ubicación necesaria");
                            if (checklistInterface != null) {
                                if (!finishChecklist && "Obligatorio".equals(checklistInterface.getStartLocation())) {
                                    Snackbar.make(findViewById(R.id.coordinator), EventFormActivity.this.getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE)
                                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .show();
                                } else if (finishChecklist && "Obligatorio".equals(checklistInterface.getFinishLocation())) {
                                    Snackbar.make(findViewById(R.id.coordinator), EventFormActivity.this.getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE)
                                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .show();
                                } else {
                                    if (finishChecklist) {
                                        showFinishDialog(checklist, null);
                                    } else {
                                        showCreateDialog(checklistInterface, null);
                                    }
                                }
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates are removed only while the client is connected. The GPS progress dialog is closed in
     * every case, even when no updates were running.
     */
    private void disableChecklistLocationUpdates() {
        Log.i(CHECKLISTLOGTAG, "Fin de recepción de ubicaciones");

        if (checklistApiClient != null && checklistApiClient.isConnected()) {
            try {
                LocationServices.FusedLocationApi.removeLocationUpdates(checklistApiClient, this);
            } catch (Exception e) {
                Log.e("disableChecklistLocationUpdates", e.toString());
            }
        }

        Utility.dismissProgressDialog();
    }

    /**
     * Without the fine location permission it returns silently and shows no dialog; onConnected
     * and onRequestPermissionsResult handle the permission. With it, a progress dialog stays up
     * until disableChecklistLocationUpdates closes it.
     */
    public void startChecklistLocationUpdates() {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            Log.i(CHECKLISTLOGTAG, "Inicio de recepción de ubicaciones");
            Utility.showProgressDialog(this, getString(R.string.load_gps_title), getString(R.string.load_gps_message));
            LocationServices.FusedLocationApi.requestLocationUpdates(checklistApiClient, checklistLocRequest, this);
        } catch (Exception e) {
            Log.e("ChecklistInterfaces-GoogleLocations", e.toString());
        }
    }

    /**
     * A failed connection falls back as in the settings check: a location set to "Obligatorio" for
     * the current step blocks, and anything else continues without a location.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", task.getChecklistInterfaceId()).findFirst();
            if (checklistInterface != null) {
                if (!finishChecklist && "Obligatorio".equals(checklistInterface.getStartLocation())) {
                    Snackbar.make(findViewById(R.id.coordinator), EventFormActivity.this.getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                } else if (finishChecklist && "Obligatorio".equals(checklistInterface.getFinishLocation())) {
                    Snackbar.make(findViewById(R.id.coordinator), EventFormActivity.this.getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                } else {
                    if (finishChecklist) {
                        showFinishDialog(checklist, null);
                    } else {
                        showCreateDialog(checklistInterface, null);
                    }
                }
            }
            Log.e(CHECKLISTLOGTAG, "Error grave al conectar con Google Play Services");
        } catch (Exception e) {
            Log.e(CHECKLISTLOGTAG, "Error grave al conectar con Google Play Services");
            e.printStackTrace();
        }
    }

    /**
     * Asks for the permission when it is missing; the answer arrives in
     * onRequestPermissionsResult. Otherwise the settings check runs only when no checklist exists
     * yet or one is being finished.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.e(CHECKLISTLOGTAG, "onConnected");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PETICION_PERMISO_LOCALIZACION);
        } else {
            if (checklist == null || finishChecklist) {
                enableChecklistLocationUpdates();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e(CHECKLISTLOGTAG, "Se ha interrumpido la conexión con Google Play Services");
    }

    /**
     * Uses the first non-null fix, sending it to finishing or creation according to
     * finishChecklist, then stops updates so a single fix is used per request. A null location is
     * ignored, and updates continue.
     */
    private void updateUI(Location loc) {
        Log.e(CHECKLISTLOGTAG, "updateUI");
        if (loc != null) {
            Log.d(CHECKLISTLOGTAG, "Latitud: " + String.valueOf(loc.getLatitude())
                    + "\nLongitud: " + String.valueOf(loc.getLongitude()));

            if (finishChecklist) {
                showFinishDialog(checklist, loc);
            } else {
                showCreateDialog(realm.where(ChecklistInterface.class).equalTo("id", task.getChecklistInterfaceId()).findFirst(), loc);
            }

            disableChecklistLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == PETICION_PERMISO_LOCALIZACION) {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // gpsPermissionSnackbar is inherited from the base activity.
                    if (gpsPermissionSnackbar != null && gpsPermissionSnackbar.isShown()) {
                        gpsPermissionSnackbar.dismiss();
                    }

                    enableChecklistLocationUpdates();
                    // Besides starting the settings check, it tries the last known location at
                    // once. A null result is ignored by updateUI, and the fix then comes from the
                    // updates.
                    updateUI(LocationServices.FusedLocationApi.getLastLocation(checklistApiClient));
                } else {
                    Log.e(CHECKLISTLOGTAG, "Permiso denegado");
                    final ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", task.getChecklistInterfaceId()).findFirst();
                    if (checklistInterface != null) {
                        // With the permission denied, a mandatory start or finish location, for the
                        // step in progress, blocks.
                        // Every other case continues without a location, to finish or to create
                        // depending on finishChecklist.
                        if (!finishChecklist && checklistInterface.getStartLocation() != null && checklistInterface.getStartLocation().equals("Obligatorio")) {
                            Snackbar.make(findViewById(R.id.coordinator), getString(R.string.start_location_required), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .show();
                        } else if (finishChecklist && "Obligatorio".equals(checklistInterface.getFinishLocation())) {
                            Snackbar.make(findViewById(R.id.coordinator), getString(R.string.finish_location_required), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .show();
                        } else {
                            if (finishChecklist) {
                                showFinishDialog(checklist, null);
                            } else {
                                showCreateDialog(checklistInterface, null);
                            }
                        }
                    }
                }
            }
            // Passed on for every request code, including ones this activity does not handle.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each update goes to updateUI, which stops updates after the first usable fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.i(CHECKLISTLOGTAG, "Recibida nueva ubicación!");
        updateUI(location);
    }

    /**
     * When finishChecklist is false, creates and opens the checklist straight away, with no
     * confirmation dialog, using the task's map from Realm. When it is true, it delegates to the
     * finish confirmation instead.
     */
    private void showCreateDialog(ChecklistInterface checklistInterface, Location location) {
        try {
            if (finishChecklist) {
                showFinishDialog(checklist, location);
            } else {
                AimMap map = realm.where(AimMap.class).equalTo("id", task.getMapId()).findFirst();
                saveChecklist(checklistInterface, map, location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the list on the UI thread when a checklist upload is broadcast. If no adapter
     * exists yet, the resulting exception is caught and printed.
     */
    protected class ChecklistUploaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
