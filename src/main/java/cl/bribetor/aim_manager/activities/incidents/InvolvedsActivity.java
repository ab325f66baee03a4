/*
 * Shows the involved people of one incident followed by an extra "add" entry, and chains two child
 * screens to add a new person. Tapping a real entry opens InvolvedActivity in read-only mode.
 * Tapping the add entry opens InvolvedInterfacesActivity for a result; the chosen interface id is
 * then forwarded to AddInvolvedActivity. The extras that screen returns become an unmanaged
 * Involved, inserted just before the add entry. The list is a plain ArrayList copied from the
 * incident, so new entries appear here without re-querying Realm.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.InvolvedAdapter;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.TitleUtility;

import com.ice.restring.Restring;

import io.realm.Realm;

import java.util.ArrayList;

public class InvolvedsActivity extends AppCompatActivity {

  /**
   * Invariant: the last element is always the add placeholder, and inserts at size() - 1 rely on
   * this.
   */
  private ArrayList<Involved> involveds;
  private ListView involvedsListView;
  private InvolvedAdapter involvedAdapter;
  private long incidentId;
  /**
   * Not used for lookups here, only passed unchanged to both child screens.
   */
  private long selectedIncidentInterfaceId;
  private Incident incident;

  private Realm realm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_involveds);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    SpannableString title = TitleUtility.getSpannableString(this, getString(R.string.involveds_title), 9);
    TextView toolbarTitle = (TextView) findViewById(R.id.app_bar_title);
    toolbarTitle.setText(title);

    realm = Realm.getDefaultInstance();

    involvedsListView = findViewById(R.id.involveds_list);
    incidentId = getIntent().getLongExtra("incidentId", 0);
    selectedIncidentInterfaceId = getIntent().getLongExtra("incidentInterfaceId", 0);
    // The incident must exist, because the loop below reads its list; a missing extra searches for
    // id 0.
    incident = realm.where(Incident.class).equalTo("id", incidentId).findFirst();

    involveds = new ArrayList<>();

    // Copied into a plain list so an entry that is not stored in Realm can be appended.
    for(Involved involved: incident.getInvolveds()) {
      involveds.add(involved);
    }

    // Never added to Realm; it only marks the row that starts the add flow.
    Involved addInvolved = new Involved();
    addInvolved.setIsAddItem(true);
    involveds.add(addInvolved);

    involvedAdapter = new InvolvedAdapter(getBaseContext(), involveds);
    involvedsListView.setAdapter(involvedAdapter);

    involvedsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Involved involved = (Involved)parent.getItemAtPosition(position);

        if(involved.isAddItem()) {
          Intent intent = new Intent(getBaseContext(), InvolvedInterfacesActivity.class);
          intent.putExtra("incidentId", incidentId);
          intent.putExtra("incidentInterfaceId", selectedIncidentInterfaceId);
          // request code for selecting an involved interface
          startActivityForResult(intent, Constants.INVOLVED_INTERFACES_DIALOG_CODE);
        } else {
          Intent intent = new Intent(getBaseContext(), InvolvedActivity.class);
          intent.putExtra("involvedId", involved.getId());
          // False hides the select button in InvolvedActivity, so tapping an existing person only
          // shows their details.
          intent.putExtra("selectionEnabled", false);
          startActivity(intent);
        }
      }
    });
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

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Runs for every returning child, before the result code is checked.
    dismissKeyBoard();

    // Only RESULT_OK is handled, so a cancelled child screen leaves the list unchanged.
    if(resultCode == RESULT_OK) {
      Bundle allExtras = data.getExtras();

      if (requestCode == Constants.INVOLVED_INTERFACES_DIALOG_CODE) {
        Intent intent = new Intent(getBaseContext(), AddInvolvedActivity.class);
        intent.putExtra("incidentId", incidentId);
        intent.putExtra("incidentInterfaceId", selectedIncidentInterfaceId);
        // getLong yields 0 if the picker returned no such key.
        intent.putExtra("selectedInvolvedInterfaceId", allExtras.getLong("selectedInvolvedInterfaceId"));
        // request code for adding an involved
        startActivityForResult(intent, Constants.ADD_INVOLVED_DIALOG_CODE);
      } else if(requestCode == Constants.ADD_INVOLVED_DIALOG_CODE) {
        // Built from the returned extras rather than read back from Realm, so this object is
        // unmanaged.
        Involved involved = new Involved();
        involved.setId(allExtras.getLong("involved_id"));
        involved.setName(allExtras.getString("involved_name"));
        involved.setRut(allExtras.getString("involved_rut"));
        involved.setPhone(allExtras.getString("involved_phone"));
        involved.setAddress(allExtras.getString("involved_address"));
        involved.setEmail(allExtras.getString("involved_email"));
        involved.setBirthdate(allExtras.getString("involved_birthdate"));
        involved.setInvolvedInterfaceId(allExtras.getLong("involved_interface_id"));
        involved.setInvolvedInterfaceName(allExtras.getString("involved_interface_name"));

        // For example, with three people plus the add entry (size 4), the new person goes to index
        // 3 and the add entry moves to index 4.
        involveds.add(involveds.size() - 1, involved);
        // The adapter holds this same list, so notifying it is enough to redraw the new row.
        involvedAdapter.notifyDataSetChanged();
      }
    }
  }

  private void dismissKeyBoard() {
    // Only a focused view supplies the window token needed to hide the keyboard; with no focus,
    // nothing is done.
    View v = this.getCurrentFocus();

    if (v != null) {
      InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
      mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
  }
}
