/*
 * Lists the involved interfaces attached to one incident interface, chosen by the
 * "incidentInterfaceId" extra, and returns the tapped one's id as "selectedInvolvedInterfaceId"
 * with RESULT_OK. onCreate opens Realm, attaches the click listener, and looks up the
 * IncidentInterface. loadInvolvedInterfaces then turns its list into live RealmResults for an
 * InvolvedInterfaceAdapter. The Realm stays open until onDestroy because the adapter reads those
 * results for as long as the screen is shown.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_realm.InvolvedInterfaceAdapter;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.InvolvedInterface;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.Restring;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class InvolvedInterfacesActivity extends AppCompatActivity {

  private IncidentInterface incidentInterface;
  private ListView involvedInterfacesListView;
  /**
   * Defaults to 0 when the caller passes no "incidentInterfaceId".
   */
  private long incidentInterfaceId;

  private Realm realm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_involved_interfaces);

    // Read first because the lookup further down filters on it.
    incidentInterfaceId = getIntent().getLongExtra("incidentInterfaceId", 0);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    SpannableString title = TitleUtility.getSpannableString(this, getString(R.string.involved_interfaces_title), 9);
    TextView toolbarTitle = (TextView) findViewById(R.id.app_bar_title);
    toolbarTitle.setText(title);

    involvedInterfacesListView = findViewById(R.id.involvedInterfacesListView);
    realm = Realm.getDefaultInstance();
    // The listener field is set by its initializer when the activity is constructed, so it is
    // already non-null here.
    involvedInterfacesListView.setOnItemClickListener(involvedInterfaceListener);

    // A stored IncidentInterface with this id must exist, because loadInvolvedInterfaces calls
    // getInvolvedInterfaces on the result.
    incidentInterface = realm.where(IncidentInterface.class).equalTo("id", incidentInterfaceId).findFirst();

    loadInvolvedInterfaces(getBaseContext());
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
  protected void onDestroy() {
    super.onDestroy();
    realm.close();
  }

  private AdapterView.OnItemClickListener involvedInterfaceListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      // The cast holds because the adapter is built from InvolvedInterface results.
      InvolvedInterface involvedInterface = (InvolvedInterface)parent.getItemAtPosition(position);

      Intent returnedIntent = new Intent();
      returnedIntent.putExtra("selectedInvolvedInterfaceId", involvedInterface.getId());
      // InvolvedsActivity reads this key in onActivityResult and forwards it to
      // AddInvolvedActivity.
      setResult(RESULT_OK,returnedIntent);

      finish();
    }
  };

  private void loadInvolvedInterfaces(Context context) {
    UserManager.getMapId(context);

    RealmList<InvolvedInterface> involvedInterfaces = incidentInterface.getInvolvedInterfaces();

    // A query with no conditions returns every element of the list, as the RealmResults type the
    // adapter takes.
    RealmResults<InvolvedInterface> filteredInvolvedInterfaces = involvedInterfaces.where().findAll();

    InvolvedInterfaceAdapter adapter = new InvolvedInterfaceAdapter(context, filteredInvolvedInterfaces);
    involvedInterfacesListView.setAdapter(adapter);

  }
}
