/*
 * Lets the user pick one Infrastructure of the current map and hands back its id and unique
 * identifier. onCreate reads an optional list of infrastructure interface ids from the launching
 * intent. populateData turns that list into a Realm query and a new adapter. filter passes search
 * text to that adapter, and getReturnIntent reads the chosen row back from it, so populateData
 * must have run before either of them is used.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.Intent;
import android.os.Bundle;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_realm.InfrastructureAdapter;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;

public class InfrastructuresActivity extends PickerActivity {

    private InfrastructureAdapter infrastructureAdapter;
    private ArrayList<Long> infrastructureInterfaceIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setToolbar(getString(R.string.infrastructures_title),5);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be read before populateData, whose query depends on it; a missing extra leaves it
        // null, which lists every infrastructure of the map.
        infrastructureInterfaceIds =  (ArrayList<Long>) getIntent().getSerializableExtra("infrastructureInterfaceIds");
        populateData();
    }

    @Override
    protected  Intent getReturnIntent(int pos) {
        Infrastructure infrastructure = infrastructureAdapter.getItem(pos);
        Intent return_data = new Intent();
        return_data.putExtra("selectedInfrastructureId", infrastructure.getId());
        return_data.putExtra("selectedInfrastructureName", infrastructure.getUniqIdentifier());

        return return_data;
    }

    @Override
    protected void populateData() {

        long officeId = UserManager.getMapId(this);

        RealmQuery<Infrastructure> query = null;
        if (this.infrastructureInterfaceIds != null) {
            Iterator<Long> iterator = this.infrastructureInterfaceIds.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                long infId = iterator.next();
                // The first id starts the query, and each later id adds an or() branch that
                // repeats the mapId condition. So ids [3, 7] give interface 3 and map m, or
                // interface 7 and map m.
                if (index == 0) {
                    query = realm.where(Infrastructure.class).equalTo("infrastructureInterfaceId", infId)
                            .equalTo("mapId", officeId);
                } else {
                    query = query.or().equalTo("infrastructureInterfaceId", infId).equalTo("mapId", officeId);
                }
                index++;
            }
        } else {
            query = realm.where(Infrastructure.class)
                    .equalTo("mapId", officeId);
        }


        RealmResults<Infrastructure> infrastructures = query.findAll();

        infrastructureAdapter = new InfrastructureAdapter(this, infrastructures);

        // Re-applies any text already in the search box to the new adapter.
        if (!searchEditText.getText().toString().isEmpty()) {
            infrastructureAdapter.getFilter().filter(searchEditText.getText().toString());
        }

        listListView.setAdapter(infrastructureAdapter);
    }

    @Override
    protected void filter(String text) {
        infrastructureAdapter.getFilter().filter(text);
    }
}
