/*
 * Shows the details of one task event. The event id, task id and time window come from the
 * launching intent, and the event is fetched from the API every time the activity starts. The
 * event and its task are then flattened into a mixed list of rows for InfoAdapter. Tapping the
 * description row saves the task to Realm and opens a rich text screen by task id; tapping a
 * document or external link row opens its URL with ACTION_VIEW. A 401 failure logs the user out
 * and sends them to the login screen, and the Realm instance lives from onCreate to onDestroy.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.RichTextDetailActivity;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.InfoAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.models.tasks.EventUser;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.ItemClickSupport;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import io.realm.Realm;

import java.util.ArrayList;

public class EventActivity extends SignOutableActivity {
    /**
     * Read from the "eventId" extra, not "instanceId"; it is 0 when the extra is absent.
     */
    private long instanceId;
    private long taskId;
    /**
     * Passed to API.event exactly as received, with no parsing or formatting here.
     */
    private String startTime;
    private String endTime;
    private Event event;
    private Task task;

    private RecyclerView recyclerView;
    private InfoAdapter adapter;
    /**
     * Raw list that mixes row types (attribute rows, labels, documents, links, pictures,
     * comments). The click handler reads it by adapter position, so row order must match what the
     * adapter shows. It is null until the first successful load and is rebuilt by generateData on
     * each one.
     */
    private ArrayList attributes;
    private Realm realm;
    private ArrayList<Picture> pictures;
    private ArrayList<Document> documents;
    private ArrayList<Comment> comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        setToolbar(getString(R.string.event_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        instanceId = getIntent().getLongExtra("eventId", 0);
        taskId = getIntent().getLongExtra("taskId", 0);
        startTime = getIntent().getStringExtra("eventStartTime");
        endTime = getIntent().getStringExtra("eventEndTime");
        this.pictures = new ArrayList<>();
        this.documents = new ArrayList<>();
        this.comments = new ArrayList<>();

        this.recyclerView = findViewById(R.id.list_rv);

        // Closed in onDestroy and reopened in onStart when it is null or closed; the click handler
        // writes to it.
        realm = Realm.getDefaultInstance();

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // One listener serves all rows and picks its action from the runtime type of the element
        // at the clicked position.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener (new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Object obj = attributes.get(position);
                if(obj instanceof InfoAdapter.AttributeDescription) {
                    InfoAdapter.AttributeDescription description = (InfoAdapter.AttributeDescription) obj;
                    if (description.getKey() != null) {
                        // The row is matched by comparing its key with the localized
                        // task_description label. generateData must build the description row with
                        // the same string resource, or this branch never fires.
                        if (description.getKey().equals(EventActivity.this.getString(R.string.task_description))) {
                            // An absent task or an empty description opens nothing.
                            if (task == null || task.getDescription() == null || task.getDescription().equals("")) return;

                            // Only the task id goes to the detail screen, so the task is first
                            // written to Realm in a transaction. copyToRealmOrUpdate inserts the
                            // object or replaces the stored one with the same primary key.
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(task);
                            realm.commitTransaction();

                            Intent descriptionIntent = new Intent(getBaseContext(), RichTextDetailActivity.class);
                            descriptionIntent.putExtra("activityTitle", getString(R.string.description_title));
                            descriptionIntent.putExtra("taskId", task.getId());
                            startActivity(descriptionIntent);
                        }
                    }
                } else if (obj instanceof Document) {
                    Document document = (Document) obj;
                    // The URL is opened only if the utility reports an ACTION_VIEW handler. Any
                    // exception from parsing or starting the activity is only logged, and the user
                    // sees nothing.
                    if (Utility.isIntentAvailable(getBaseContext(), Intent.ACTION_VIEW)) {
                        try {
                            Uri url = Uri.parse(document.getUrl());
                            Intent i = new Intent(Intent.ACTION_VIEW, url);
                            startActivity(i);
                        } catch (Exception e) {
                            Log.e("ACTION_VIEW", e.toString());
                        }
                    }

                } else if (obj instanceof ExternalLink) {
                    ExternalLink link = (ExternalLink) obj;
                    // Same flow as documents, but the URI comes from the link's getLink value.
                    if (Utility.isIntentAvailable(getBaseContext(), Intent.ACTION_VIEW)) {
                        try {
                            Uri url = Uri.parse(link.getLink());
                            Intent i = new Intent(Intent.ACTION_VIEW, url);
                            startActivity(i);
                        } catch (Exception e) {
                            Log.e("ACTION_VIEW", e.toString());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected void onStart() {
        // Loading in onStart, not onCreate, refreshes the event each time the user comes back to
        // this screen.
        super.onStart();
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();
        loadTask();
    }

    /**
     * Does nothing when no user is logged in. Otherwise a spinner is shown before the request and
     * dismissed in both the success and failure callbacks.
     */
    private void loadTask() {
        if (UserManager.loggedIn(getBaseContext())) {
            DialogUtility.showSpinnerProgressDialog(this, getString(R.string.loading), getString(R.string.please_wait));
            API.event(getBaseContext(), taskId, instanceId, startTime, endTime, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object eventObj) {
                    // Assumes API.event delivers an Event. The task is taken from the event, not
                    // loaded separately by taskId.
                    event = (Event) eventObj;
                    task = event.getTask();
                    generateData();

                    // A new adapter over the freshly built attributes list replaces the previous
                    // one on every load.
                    adapter = new cl.bribetor.aim_manager.adapters.InfoAdapter(getBaseContext(), attributes,
                            ContextCompat.getColor(getBaseContext(), R.color.tasks_text_menu_color));

                    recyclerView.setAdapter(adapter);

                    DialogUtility.dismissSpinnerDialog();
                }

                @Override
                public void onFailure(int statusCode, String errorResponse) {
                    DialogUtility.dismissSpinnerDialog();

                    // Only 401 is handled: it logs out, opens the login screen flagged
                    // "invalid_session", and finishes this activity. Other failures just close the
                    // spinner and keep whatever list was shown.
                    if (statusCode == 401) {
                        UserManager.logout(getBaseContext());
                        Intent loginIntent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                        loginIntent.putExtra("invalid_session", true);
                        startActivity(loginIntent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Seven fixed rows come first, in this order: name, status, start, end, description,
     * completion type and users finished/total. Then come the optional sections. For example, 2
     * attachments, no links, pictures in use and two users with 1 and 2 pictures gives 7 + (1
     * label + 2) + (1 label + 3) = 14 rows, plus any document and comment sections.
     */
    private void generateData(){
        attributes = new ArrayList();

        attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.AttributeLines(getString(R.string.task_name), task.getName()));
        attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.AttributeCustom1(getString(R.string.event_status), event.getStatus()));
        attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.AttributeFAColumns("fa_calendar", getString(R.string.start_time), event.getStartTime()));
        attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.AttributeFAColumns("fa_calendar", getString(R.string.end_time), event.getEndTime()));
        attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.AttributeDescription(getString(R.string.task_description), task.getDescription()));
        attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.AttributeCustom1(getString(R.string.task_completion_type), task.getCompletionType()));
        // Fills the event_completition_format resource with the event's finished-user count and
        // the task's total-user count.
        attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.AttributeCustom1(getString(R.string.task_users_total),
                String.format(getString(R.string.event_completition_format), event.getUsersFinished(), task.getUsersTotal())));

        ArrayList documents = new ArrayList();
        ArrayList external_links = new ArrayList();

        if (task != null) {
            if (task.getAttachments() != null) {
                documents.addAll(task.getAttachments());
                // The attachments header is added only when the task has at least one attachment.
                // An empty or null list adds no rows.
                if (documents.size() > 0) {
                    attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.Label(R.drawable.documents, getString(R.string.task_documents)));
                    attributes.addAll(documents);
                }
            }

            if (task.getExternalLinks() != null) {
                external_links.addAll(task.getExternalLinks());
                if (external_links.size() > 0) {
                    attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.Label(R.drawable.external_links, getString(R.string.task_external_links)));
                    attributes.addAll(external_links);
                }
            }

            // This section is added when the task's pictures setting is anything other than
            // exactly "No utilizado", including null. The header appears even if no user has
            // pictures. Pictures are appended user by user, in the order of getEventUsers.
            if (!"No utilizado".equals(task.getPictures())) {
                attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.Label
                        (R.drawable.pictures, getString(R.string.event_pictures)));
                for (EventUser eventUser : event.getEventUsers()) {
                    if (eventUser.getPictures() != null) {
                        attributes.addAll(eventUser.getPictures());
                    }
                }
            }

            // Same rule as pictures, driven by the task's documents setting and each event user's
            // documents.
            if (!"No utilizado".equals(task.getDocuments())) {
                attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.Label
                        (R.drawable.documents, getString(R.string.event_documents)));
                for (EventUser eventUser : event.getEventUsers()) {
                    if (eventUser.getDocuments() != null) {
                        attributes.addAll(eventUser.getDocuments());
                    }
                }
            }

            // Same rule again for comments, collected from every event user that has a non-null
            // comment list.
            if (!"No utilizado".equals(task.getComments())) {
                attributes.add(new cl.bribetor.aim_manager.adapters.InfoAdapter.Label
                        (R.drawable.comments, getString(R.string.event_comments)));
                for (EventUser eventUser : event.getEventUsers()) {
                    if (eventUser.getComments() != null) {
                        attributes.addAll(eventUser.getComments());
                    }
                }
            }
        }
    }
}
