package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.InfrastructureInterfaceAdapter;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;

/**
 * The map's infrastructure interfaces with search. A tap opens the new infrastructure form for
 * it, and a saved form is passed back as RESULT_OK.
 */
public class InfrastructureInterfacesActivity extends SignOutableActivity implements SearchView.OnQueryTextListener {

    private Realm realm;
    private InfrastructureInterfaceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrastructure_interfaces);
        setToolbar(getString(R.string.choose_infrastructure_interface), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();
        adapter = new InfrastructureInterfaceAdapter(this, realm.where(InfrastructureInterface.class)
                .equalTo("mapId", UserManager.getMapId(this)).findAllSorted("name"));
        ListView listView = findViewById(R.id.infrastructure_interfaces_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            InfrastructureInterface infrastructureInterface = (InfrastructureInterface) parent.getItemAtPosition(position);
            Intent intent = new Intent(this, InfrastructureFormActivity.class);
            intent.putExtra("selectedInfrastructureInterfaceId", infrastructureInterface.getId());
            startActivityForResult(intent, Constants.CREATE_INFRASTRUCTURE_CODE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CREATE_INFRASTRUCTURE_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed())
            realm.close();
    }
}
