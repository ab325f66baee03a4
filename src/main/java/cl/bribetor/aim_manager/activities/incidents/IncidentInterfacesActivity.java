package cl.bribetor.aim_manager.activities.incidents;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.IncidentInterfaceAdapter;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Lists the creatable incident interfaces of the current map (or of mapId 0), only those of
 * selectedIncidentCategoryId when given. Choosing one opens the register form; its result (incidentId)
 * goes back to this activity's caller.
 */
public class IncidentInterfacesActivity extends SignOutableActivity implements SearchView.OnQueryTextListener {

    private Realm realm;
    private ListView incidentInterfacesListView;
    private IncidentInterfaceAdapter incidentInterfaceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_interfaces);
        setToolbar(getString(R.string.incident_interfaces_title), 10);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();
        long currentMapId = UserManager.getMapId(this);
        long categoryId = getIntent().getLongExtra("selectedIncidentCategoryId", 0);

        RealmResults<IncidentInterface> incidentInterfaces = realm.where(IncidentInterface.class)
                .equalTo("mapId", currentMapId)
                .equalTo("create", true).or()
                .equalTo("mapId", 0)
                .equalTo("create", true)
                .findAllSorted("name");
        if (categoryId != 0) {
            incidentInterfaces = incidentInterfaces.where().equalTo("incidentCategoryId", categoryId).findAll();
        }

        incidentInterfaceAdapter = new IncidentInterfaceAdapter(this, incidentInterfaces);
        incidentInterfacesListView = findViewById(R.id.incidentInterfacesListView);
        incidentInterfacesListView.setAdapter(incidentInterfaceAdapter);
        incidentInterfacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IncidentInterface incidentInterface = (IncidentInterface) parent.getItemAtPosition(position);
                Intent intent = new Intent(IncidentInterfacesActivity.this, IncidentRegisterActivity.class);
                intent.putExtra("incidentInterfaceId", incidentInterface.getId());
                startActivityForResult(intent, Constants.INCIDENT_SUCCESSFULLY_CREATED_CODE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.INCIDENT_SUCCESSFULLY_CREATED_CODE && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtra("incidentId", data.getLongExtra("incidentId", 0));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        incidentInterfaceAdapter.getFilter().filter(s);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        incidentInterfaceAdapter.getFilter().filter(s);
        return false;
    }
}
