package cl.bribetor.aim_manager.activities.incidents;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.endless_scrolling.EndlessScrollListener;
import cl.bribetor.aim_manager.filters.menu.MapIncidentsFilterActivity;
import cl.bribetor.aim_manager.filters.models.SearchFilters;
import cl.bribetor.aim_manager.fragments.FeaturesFragment;
import cl.bribetor.aim_manager.fragments.FeaturesListFragment;
import cl.bribetor.aim_manager.fragments.GeoMapFragment;
import cl.bribetor.aim_manager.fragments.IndoorMapFragment;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import io.realm.Realm;

/**
 * The current map's incidents from the server, page by page, as a list and on the map, narrowed
 * by the map filters (MapIncidentsFilterActivity) and a search text.
 */
public class IncidentsActivity extends SignOutableActivity implements SearchView.OnQueryTextListener {

    private final ArrayList<Incident> incidents = new ArrayList<>();
    private FeaturesListFragment listFragment;
    private FeaturesFragment mapFragment;
    private MenuItem filterItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_incidents);
        setToolbar(getString(R.string.map_incidents_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listFragment = FeaturesListFragment.getInstance();
        listFragment.endlessScrollListener = new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                loadIncidents(page);
                return true;
            }
        };
        Realm realm = Realm.getDefaultInstance();
        AimMap map = realm.where(AimMap.class).equalTo("id", UserManager.getMapId(this)).findFirst();
        mapFragment = map != null && map.isGeo() ? GeoMapFragment.getInstance() : IndoorMapFragment.getInstance();
        realm.close();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? listFragment : mapFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.incidents_list_tab : R.string.incidents_map_tab);
            }
        });
        ((TabLayout) findViewById(R.id.appbartabs)).setupWithViewPager(viewPager);

        loadIncidents(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getSearchFilters().hasChanged()) {
            loadIncidents(1);
        }
        updateFilterIcon();
    }

    private SearchFilters getSearchFilters() {
        return MapIncidentsFilterActivity.getSearchFilters();
    }

    private void loadIncidents(int page) {
        getSearchFilters().setChanged(false);
        if (page == 1) {
            incidents.clear();
            listFragment.startLoading();
            mapFragment.startLoading();
        }
        API.incidentsByMap(getBaseContext(), getSearchFilters(), page, new CollectionResponseCallback() {
            @Override
            public void onCollectionResponse(ArrayList<?> objects) {
                incidents.addAll((ArrayList<Incident>) objects);
                listFragment.updateIncidents(incidents);
                mapFragment.updateIncidents(incidents);
                listFragment.stopLoading();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                listFragment.stopLoading();
                if (statusCode == 401) {
                    UserManager.logout(getBaseContext());
                    Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                    intent.putExtra("invalid_session", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void updateFilterIcon() {
        if (filterItem != null) {
            filterItem.setIcon(Utility.getDrawableResource(getBaseContext(),
                    getSearchFilters().isEmpty() ? R.drawable.disabled_filter_button : R.drawable.enabled_filter_button));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        filterItem = menu.findItem(R.id.action_filter);
        updateFilterIcon();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            startActivityForResult(new Intent(getBaseContext(), MapIncidentsFilterActivity.class), Constants.FILTERS_CODE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        getSearchFilters().setSearchText(query);
        loadIncidents(1);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.isEmpty() && getSearchFilters().getSearchText() != null) {
            getSearchFilters().setSearchText(null);
            loadIncidents(1);
        }
        return false;
    }
}
