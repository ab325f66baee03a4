package cl.bribetor.aim_manager.activities.maintenance;

import android.os.Bundle;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.fragments.InfrastructuresListFragment;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;

/**
 * The map's infrastructures with a search box. Started for a result it is the picker of
 * AssingQRActivity (InfrastructuresListFragment hands the choice back); otherwise a tap opens the
 * infrastructure.
 */
public class InfrastructuresActivity extends SignOutableActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_infrastructures);
        setToolbar(getString(R.string.infrastructures_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();
        InfrastructuresListFragment fragment = InfrastructuresListFragment.getInstance();
        fragment.updateInfrastructures(realm.where(Infrastructure.class).equalTo("mapId", UserManager.getMapId(this)).findAllSorted("id"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed())
            realm.close();
    }
}
