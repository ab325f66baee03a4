/*
 * Shows one incident, looked up in Realm by the "incident_id" intent extra, as tabbed fragments in
 * a ViewPager. onCreate calls setView and then setActivity, both protected so subclasses can swap
 * the layout or the setup. If the incident is not stored, the screen closes before any tab or
 * receiver is created. A receiver registered at the end of setup listens for the
 * incident-state-uploaded broadcast and closes the screen when the broadcast names this incident,
 * first marking both incident filter sets as changed.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.fragments.IncidentFragment;
import cl.bribetor.aim_manager.activities.incidents.fragments.InvolvedsFragment;
import cl.bribetor.aim_manager.activities.incidents.fragments.StateInterfacesFragment;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.filters.menu.GlobalIncidentsFilterActivity;
import cl.bribetor.aim_manager.filters.menu.MapIncidentsFilterActivity;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SimpleIncidentActivity extends SignOutableActivity {
    private final String TAG = getClass().getSimpleName();

    protected long incidentId;

    protected Realm realm;
    protected Incident incident;

    protected IncidentUpdatedReceiver incidentUpdatedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);

        setView();
        setActivity();
    }

    /**
     * Must set a layout holding the toolbar, R.id.viewpager and R.id.appbartabs, because
     * setActivity looks them up.
     */
    protected void setView() {
        setContentView(R.layout.activity_simple_incident);
    }

    protected void setActivity() {
        setToolbar(getString(R.string.incident_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();

        try {
            // A missing extra yields 0, which normally matches no stored incident and so ends the
            // screen below.
            incidentId = getIntent().getLongExtra("incident_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        incident = realm.where(Incident.class).equalTo("id", incidentId).findFirst();
        if (incident == null) {
            // The early return leaves incidentUpdatedReceiver null; onDestroy checks for that
            // before unregistering.
            finish();
            return;
        }

        // Makes the incident's map the user's current map.
        UserManager.setCurrentMap(incident.getMapId(), getBaseContext());

        // Incident Fragments
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // Tabs
        TabLayout tabLayout = (TabLayout) findViewById(R.id.appbartabs);
        tabLayout.setupWithViewPager(viewPager);

        // Registered last, so it exists only when the incident was found.
        incidentUpdatedReceiver = new IncidentUpdatedReceiver();
        registerAppReceiver(incidentUpdatedReceiver, new IntentFilter("cl.bribetor.aim_manager.actions.INCIDENT_STATE_UPLOADED"), Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Realm is always opened in setActivity before any early exit, so closing it here
        // holds on every path.
        realm.close();

        if (incidentUpdatedReceiver != null) {
            this.unregisterReceiver(incidentUpdatedReceiver);
        }
    }

    /**
     * Tab order is information, involved people (only when the incident lists at least one), then
     * next steps, so the next-steps tab is at position 1 or 2.
     */
    protected void setupViewPager(ViewPager viewPager) {
        IncidentFragmentsAdapter adapter = new IncidentFragmentsAdapter(getSupportFragmentManager());
        adapter.addFragment(IncidentFragment.getInstance(incident), getString(R.string.incident_tab_information));

        if (incident.getInvolveds().size() > 0) {
            adapter.addFragment(InvolvedsFragment.getInstance(incident), getString(R.string.incident_tab_involveds));
        }
        adapter.addFragment(StateInterfacesFragment.getInstance(incident), getString(R.string.incident_tab_next_steps));

        viewPager.setAdapter(adapter);
    }

    /**
     * Fragments and titles are kept in two lists that share an index, so addFragment is the only
     * place that should add to them.
     */
    static class IncidentFragmentsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public IncidentFragmentsAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    protected class IncidentUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // An intent without the extra reads as 0 and so matches only when this
                        // screen's incidentId is also 0.
                        if (intent.getLongExtra("incident_id", 0) == incidentId) {
                            // Marking both filter sets as changed happens before finish, so the
                            // incident lists built from those filters are flagged once this screen
                            // closes.
                            GlobalIncidentsFilterActivity.getSearchFilters().setChanged(true);
                            MapIncidentsFilterActivity.getSearchFilters().setChanged(true);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
