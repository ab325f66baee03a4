/*
 * Shows the stored details of one involved person, found by the "involvedId" extra, and can let
 * the caller pick that person. The record is read through a Realm instance that is opened in
 * onCreate and closed in onDestroy. The select button is shown unless the caller passes
 * "selectionEnabled" as false. When tapped, it returns the id as "selectedInvolvedId" with
 * RESULT_OK, clears the record's search flag in a write transaction, and finishes.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.utility.TitleUtility;

import com.ice.restring.Restring;

import io.realm.Realm;

public class InvolvedActivity extends AppCompatActivity {

  private TextView identification;
  private TextView email;
  private TextView name;
  private TextView phone;
  private TextView address;
  private TextView birthdate;

  private Button selectInvolvedButton;

  /**
   * Kept as a field so the click handler returns the requested id even when no stored record
   * matched it.
   */
  private long involvedId;
  /**
   * Managed Realm object, or null when no row has the id; it can only be read while realm is open.
   */
  private Involved involved;

  private Realm realm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_involved);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    SpannableString title = TitleUtility.getSpannableString(this, getString(R.string.involved_title), 9);
    TextView toolbarTitle = (TextView) findViewById(R.id.app_bar_title);
    toolbarTitle.setText(title);

    realm = Realm.getDefaultInstance();

    identification = findViewById(R.id.involved_identification);
    email = findViewById(R.id.involved_email);
    name = findViewById(R.id.involved_name);
    phone = findViewById(R.id.involved_phone);
    address = findViewById(R.id.involved_address);
    birthdate = findViewById(R.id.involved_birthdate);

    selectInvolvedButton = findViewById(R.id.select_involved_button);

    Bundle bundle = getIntent().getExtras();
    // Assumes the intent carries extras; if the "involvedId" key is absent, getLong yields 0.
    involvedId = bundle.getLong("involvedId");
    involved = realm.where(Involved.class).equalTo("id", involvedId).findFirst();

    // The default of true means callers that omit the extra get the button; InvolvedsActivity
    // passes false for a read-only view.
    if(getIntent().getBooleanExtra("selectionEnabled", true)) {
      selectInvolvedButton.setVisibility(View.VISIBLE);
    } else {
      selectInvolvedButton.setVisibility(View.GONE);
    }

    // With no matching record the fields keep their layout defaults, but the button still returns
    // involvedId.
    if(involved != null) {
      identification.setText(involved.getRut());
      email.setText(involved.getEmail());
      name.setText(involved.getName());
      phone.setText(involved.getPhone());
      address.setText(involved.getAddress());
      birthdate.setText(involved.getBirthdate());
    }

    selectInvolvedButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent returnedIntent = new Intent();
        returnedIntent.putExtra("selectedInvolvedId", involvedId);
        // The result must be set before finish() so the caller receives RESULT_OK and the id.
        setResult(RESULT_OK,returnedIntent);

        if(involved != null) {
          // Realm only allows changes to a managed object inside a write transaction, so setSearch
          // sits between begin and commit.
          realm.beginTransaction();
          involved.setSearch(false);
          realm.commitTransaction();
        }

        finish();
      }
    });
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context with Restring before the activity uses it, so resource lookups go
    // through that wrapper.
    super.attachBaseContext(Restring.wrapContext(newBase));
  }

  @Override
  public boolean onSupportNavigateUp(){
    super.onSupportNavigateUp();
    // Finishing without setResult makes the up arrow return RESULT_CANCELED to the caller.
    finish();
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the instance opened in onCreate; after this the managed involved object can no longer
    // be read.
    realm.close();
  }
}
