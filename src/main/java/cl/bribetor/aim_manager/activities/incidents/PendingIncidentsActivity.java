/*
 * Lists the incidents and incident states for the current user's map that await upload, in one
 * RecyclerView, and starts the upload tasks from the floating button. getData runs both queries,
 * joins incidents first and then states into one list, and gives it a new PendingAdapter. Each
 * result set gets a change listener. When both sets are empty, the listener hides the button and
 * shows a snackbar; otherwise it shows the button. The filter flags start false and change only
 * through the checkbox listeners, and the checkboxes are hidden.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_recycler.PendingAdapter;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.IncidentStateUploaderTask;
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

public class PendingIncidentsActivity extends AppCompatActivity {

  /**
   * Picks the query in loadIncidents: true keeps incidents with no finishedAt; false keeps
   * completed incidents.
   */
  private boolean showOnlyPendingToSync = false;
  private boolean showOnlyIncidents = false;
  private boolean showOnlyIncidentStates = false;

  private RecyclerView recyclerView;
  private PendingAdapter adapter;
  private FloatingActionButton uploadIncidentButton;


  private RealmResults<Incident> incidents;
  private RealmResults<IncidentState> incidentStates;
  /**
   * Read once in onCreate; both queries filter on it.
   */
  private long mapId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pending_incidents);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    SpannableString title = TitleUtility.getSpannableString(this, getString(R.string.pending_incidents_title),14);
    TextView toolbarTitle = findViewById(R.id.app_bar_title);
    CheckBox showSyncedCheckbox = findViewById(R.id.showSyncedCheckbox);
    CheckBox showIncidentsCheckbox = findViewById(R.id.showIncidentsCheckbox);
    CheckBox showIncidentStateCheckbox = findViewById(R.id.showIncidentStateCheckbox);
    showSyncedCheckbox.setVisibility(View.GONE);
    showIncidentsCheckbox.setVisibility(View.GONE);
    showIncidentStateCheckbox.setVisibility(View.GONE);

    toolbarTitle.setText(title);
    uploadIncidentButton = findViewById(R.id.fab);

    recyclerView = findViewById(R.id.list_rv);
    LinearLayoutManager llm = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(llm);

    // Must be set before the first getData call, since both queries use it.
    mapId = UserManager.getMapId(getBaseContext());

    uploadIncidentButton.setOnClickListener(view -> {

      // The tap does nothing when no user is logged in.
      if(UserManager.loggedIn(getBaseContext())) {

        Utility.showProgressDialog(this, getString(R.string.loading), getString(R.string.synchronizing_incidents));
        // A shared instance, so it is only started when not already RUNNING; AsyncTask.execute
        // throws IllegalStateException on a running task.
        AttachmentUploaderTask instance = AttachmentUploaderTask.getInstance(getApplicationContext());

        if (instance.getStatus() != AsyncTask.Status.RUNNING) {
          instance.execute();
        }

        // A new task each tap, since an AsyncTask can only be executed once.
        IncidentStateUploaderTask incidentStateUploaderTask = new IncidentStateUploaderTask();
        incidentStateUploaderTask.execute(getBaseContext());
      }
    });

    showSyncedCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // A checked box means also show synced items, so the flag is the inverse of isChecked.
      showOnlyPendingToSync = !isChecked;
      getData();
    });

    showIncidentsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      showOnlyIncidents = !isChecked;
      getData();
    });

    showIncidentStateCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      showOnlyIncidentStates = !isChecked;
      getData();
    });

    getData();
  }

  /**
   * Both loads must finish before the lists are joined; a fresh adapter replaces the old one on
   * every call.
   */
  private void getData() {
    loadIncidents(showOnlyPendingToSync);
    loadIncidentStates(showOnlyPendingToSync);

    ArrayList<Object> combinedList = new ArrayList<>();
    // The adapter receives a mixed list of Object, with incidents before states.
    combinedList.addAll(incidents);
    combinedList.addAll(incidentStates);

    adapter = new PendingAdapter(getBaseContext(), combinedList);

    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Restring.wrapContext(newBase));
  }

  @Override
  public boolean onSupportNavigateUp(){
    super.onSupportNavigateUp();
    finish();
    return true;
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  private void loadIncidents(Boolean onlyPendingToSync) {
    Realm realm = Realm.getDefaultInstance();

    // Both branches keep only negative ids for this map, sorted by id ascending; for example, ids
    // -3 and -1 come out as -3, then -1.
    if (onlyPendingToSync) {
      incidents = realm
          .where(Incident.class)
          .lessThan("id", 0)
          .equalTo("mapId", mapId)
          .isNull("finishedAt")
          .findAllSorted("id");
    } else {
      incidents = realm
          .where(Incident.class)
          .equalTo("completed", true)
          .lessThan("id", 0)
          .equalTo("mapId", mapId)
          .findAllSorted("id");
    }

    realm.close();

    RealmChangeListener<RealmResults<Incident>> listener = element -> {
      changeFabVisibility();
    };

    // changeFabVisibility runs when these results change, not on the initial load.
    incidents.addChangeListener(listener);
  }

  private void loadIncidentStates(boolean showOnlyPendingToSync) {
    Realm realm = Realm.getDefaultInstance();

    // States need a non-null slug and a positive incidentId, sorted by id.
    incidentStates = realm.where(IncidentState.class)
        .equalTo("mapId", mapId)
        .isNotNull("slug")
        .greaterThan("incidentId", 0)
        .findAllSorted("id");

    RealmChangeListener<RealmResults<IncidentState>> listener = element -> {
      changeFabVisibility();
    };

    incidentStates.addChangeListener(listener);
    realm.close();
  }

  /**
   * Reads both result fields, so both loads must have run. For example, 0 incidents and 2 states
   * keep the button visible.
   */
  private void changeFabVisibility() {
    if(incidents.size() == 0 && incidentStates.size() == 0) {
      uploadIncidentButton.setVisibility(View.GONE);

      Snackbar.make(findViewById(R.id.coordinator), getString(R.string.there_is_nothing_to_synchronize), Snackbar.LENGTH_LONG)
          .setAction(android.R.string.ok, null).show();
    } else {
      uploadIncidentButton.setVisibility(View.VISIBLE);
    }
  }
}
