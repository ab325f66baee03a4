/*
 * Shows one authorization in tabs: it reads the authorization id and a historical flag from the
 * launching Intent, loads the authorization from Realm, and builds a pager of fragments each
 * created for that id. The vehicles tab is added only when the authorization exists locally and
 * has at least one vehicle, so the page count is five or six and the positions of later tabs
 * shift. The Realm object is only read while the adapter is built in onCreate, and the instance is
 * closed in onStop.
 */
package cl.bribetor.aim_manager.activities.global;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.authorizations.fragments.VehiclesFragment;
import cl.bribetor.aim_manager.activities.authorizations.fragments.WorkersFragment;
import cl.bribetor.aim_manager.activities.global.fragments.AuthorizationCommentsFragment;
import cl.bribetor.aim_manager.activities.global.fragments.AuthorizationGroupsFragment;
import cl.bribetor.aim_manager.activities.global.fragments.MapsFragment;
import cl.bribetor.aim_manager.activities.global.fragments.SupplierFragment;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.models.authorization.Authorization;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationDetailsActivity extends SignOutableActivity {
    private Realm realm;

    private long authorizationId;
    private boolean historical;

    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout mTabLayout;
    private Authorization authorization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authorization_maps);
        setToolbar(getString(R.string.authorization_details_submodule_title), 8);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives 0; if no stored authorization has that id, findFirst returns null
        // and the vehicles tab is skipped.
        authorizationId = getIntent().getLongExtra("authorization_id",0);
        realm = Realm.getDefaultInstance();
        authorization = realm.where(Authorization.class)
                .equalTo("id",authorizationId)
                .findFirst();

        // Only the groups tab receives the historical flag.
        historical = getIntent().getBooleanExtra("historical", false);

        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.appbartabs);

        // Create the adapter that will return a fragment for each section
        // of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Creates one tab per page, titled from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the instance opened in onCreate; the authorization field was read from it only
        // while the adapter was built.
        realm.close();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept parallel to the title list: addFrag appends to both, so index i is both the page
         * and its title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            addFrag(
                    AuthorizationGroupsFragment.getInstance(authorizationId, historical),
                    getString(R.string.authorization_section_details)
            );
            addFrag(
                    WorkersFragment.getInstance(authorizationId),
                    getString(R.string.authorization_section_workers)
            );
            // Example: with two vehicles the pages are groups, workers, vehicles, maps, supplier
            // and the comments fragment, and maps sits at index 3; with none there are five pages
            // and maps sits at index 2.
            if(authorization != null && authorization.getVehicles().size() > 0)
                addFrag(
                        VehiclesFragment.getInstance(authorizationId),
                        getString(R.string.authorization_section_vehicles)
                );
            addFrag(
                    MapsFragment.getInstance(authorizationId, true),
                    getString(R.string.authorization_section_maps)
            );
            addFrag(
                    SupplierFragment.getInstance(authorizationId),
                    getString(R.string.authorization_section_supplier)
            );
            addFrag(
                    AuthorizationCommentsFragment.getInstance(authorizationId),
                    getString(R.string.authorization_section_information)
            );
        }

        private void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are fixed at construction; the adapter hands back the prebuilt fragment rather
            // than creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Five or six, depending on the vehicles check in the constructor.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
