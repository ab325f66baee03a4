/*
 * Lets the user pick one person from a server search matched by the email and identification
 * passed in the launching intent. The API callback fills the list, or, when nothing matches,
 * returns a "noMatches" result and closes at once. Tapping a row replaces any earlier stored
 * search result in Realm with the chosen person, flagged as a search result, and opens
 * InvolvedActivity for it. When that screen confirms, the chosen id is passed back to this
 * screen's caller and this screen closes too.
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
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.adapters.InvolvedAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.Restring;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class SearchInvolvedsActivity extends AppCompatActivity {
    private long incidentId;
    private long involvedInterfaceId;
    private String identification;
    private String email;

    /**
     * Opened in onCreate and closed in onDestroy; every Realm query and write in this screen goes
     * through it.
     */
    private Realm realm;
    private Incident incident;
    private ListView involvedsListView;
    /**
     * Backing list shared with involvedAdapter; it starts empty and is filled only by the API
     * callback, followed by notifyDataSetChanged.
     */
    private ArrayList<Involved> involveds;
    private InvolvedAdapter involvedAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_involveds);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SpannableString titleString = TitleUtility.getSpannableString(SearchInvolvedsActivity.this, getString(R.string.search_involveds_title), 7);
        TextView titleView = (TextView) findViewById(R.id.app_bar_title);
        titleView.setText(titleString);

        realm = Realm.getDefaultInstance();
        involvedsListView = (ListView) findViewById(R.id.involveds_list);

        // Missing extras fall back to 0 for the ids and null for the two search strings, and those
        // values go to the search as they are.
        incidentId = getIntent().getLongExtra("incidentId", 0);
        involvedInterfaceId = getIntent().getLongExtra("involvedInterfaceId", 0);
        identification = getIntent().getStringExtra("identification");
        email = getIntent().getStringExtra("email");

        incident = realm.where(Incident.class).equalTo("id", incidentId).findFirst();
        involveds = new ArrayList<>();
        involvedAdapter = new InvolvedAdapter(getBaseContext(), involveds);
        involvedsListView.setAdapter(involvedAdapter);
        involvedsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Involved involved = (Involved) adapterView.getItemAtPosition(i);

                // Drop previously stored search results so only the selected one is kept
                RealmResults<Involved> alreadySearchedInvolveds = realm.where(Involved.class).equalTo("search", true).findAll();
                // Ids are copied out first so the deletes below don't run while iterating the live
                // query result they would change.
                ArrayList<Long> alreadySearchedInvolvedIds = new ArrayList<>();
                for (Involved alreadySearchedInvolved : alreadySearchedInvolveds) {
                    alreadySearchedInvolvedIds.add(alreadySearchedInvolved.getId());
                }

                for (Long alreadySearchedInvolvedId : alreadySearchedInvolvedIds) {
                    Involved involvedToDelete = realm.where(Involved.class).equalTo("id", alreadySearchedInvolvedId).findFirst();
                    // Each deletion gets its own transaction, so each one that completes is
                    // committed even if a later one fails.
                    realm.beginTransaction();
                    involvedToDelete.deleteFromRealm();
                    realm.commitTransaction();
                }
                // The flag is set before copying so the stored record is the one the cleanup query
                // above finds and removes on the next selection.
                involved.setSearch(true);
                realm.beginTransaction();
                // Inserts the record, or overwrites a stored record that has the same primary key.
                realm.copyToRealmOrUpdate(involved);
                realm.commitTransaction();

                Intent involvedIntent = new Intent(getBaseContext(), InvolvedActivity.class);
                involvedIntent.putExtra("involvedId", involved.getId());
                // The answer comes back through onActivityResult under INVOLVED_SELECTED_CODE.
                startActivityForResult(involvedIntent, Constants.INVOLVED_SELECTED_CODE);
            }
        });

        fetchInvolvedInAPI(getBaseContext());
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(Restring.wrapContext(context));
    }

    @Override
    public boolean onSupportNavigateUp() {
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
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            Bundle extras = intent.getExtras();
            // Only a confirmed selection from InvolvedActivity is forwarded; any other result
            // leaves this screen open with its list.
            if (requestCode == Constants.INVOLVED_SELECTED_CODE) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectedInvolvedId", extras.getLong("selectedInvolvedId"));
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    private void fetchInvolvedInAPI(Context context) {
        API.searchInvolvedsBy(getBaseContext(), email, identification, new CollectionResponseCallback() {
            @Override
            public void onCollectionResponse(ArrayList<?> arrayList) {
                // An empty result still ends with RESULT_OK, and the "noMatches" extra lets the
                // caller tell this case from a real selection.
                if (arrayList.isEmpty()) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("noMatches", true);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    involveds.addAll((ArrayList<Involved>) arrayList);
                    involvedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int responseStatusCode, final String responseStatusMessage) {
                // Only 401 is handled, by signing out and opening the login screen; any other
                // failure leaves the list empty with no message.
                if (responseStatusCode == 401) {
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
