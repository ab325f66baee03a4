/*
 * Lets the user pick one Service of the current map and returns its id and a display name.
 * populateData builds the adapter over a Realm query on mapId, filter forwards search text to it,
 * and getReturnIntent reads the picked row from that same adapter.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.Intent;
import android.os.Bundle;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_realm.ServiceAdapter;
import cl.bribetor.aim_manager.models.Service;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.RealmResults;

public class ServicesActivity extends PickerActivity {

    private ServiceAdapter serviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setToolbar(getString(R.string.services_title), 8);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Intent getReturnIntent(int pos) {

        Service service = serviceAdapter.getItem(pos);

        Intent return_data = new Intent();
        return_data.putExtra("selectedServiceId", service.getId());

        // A null or empty service name falls back to the service category name, so a service whose
        // name is "" is returned under its category's name.
        if (service.getName() ==  null || service.getName().equals("")) {
            return_data.putExtra("selectedServiceName", service.getServiceCategoryName());
        } else {
            return_data.putExtra("selectedServiceName", service.getName());
        }

        return return_data;

    }

    @Override
    protected void populateData() {


        long officeMapId = UserManager.getMapId(this);

        RealmResults<Service> services = realm.where(Service.class).equalTo("mapId", officeMapId).findAll();

        serviceAdapter = new ServiceAdapter(this, services);

        // Keeps text already in the search box applied to the new adapter.
        if (!searchEditText.getText().toString().isEmpty()){
            serviceAdapter.getFilter().filter(searchEditText.getText().toString());
        }

        listListView.setAdapter(serviceAdapter);
    }

    @Override
    protected void filter(String text) {
        serviceAdapter.getFilter().filter(text);
    }
}
