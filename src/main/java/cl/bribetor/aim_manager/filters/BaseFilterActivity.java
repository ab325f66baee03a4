/*
 * Hosts a searchable list of on/off switches, one per filter option, that edit the SearchFilters
 * of the screen that launched it. onCreate builds the toolbar and an empty RecyclerView;
 * subclasses then install a FilterViewAdapter and call loadData, which clears the adapter and runs
 * loadGlobalData or loadEnclosureData depending on which filter menu started this activity. Typing
 * in the search box goes through filter() to the adapter's Filter, which only records the query;
 * the adapter rebuilds its visible rows from that query on every count or lookup. Toggling a
 * switch marks the shared SearchFilters as changed before the subclass updates its ids or names.
 */
package cl.bribetor.aim_manager.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.filters.menu.GlobalIncidentsFilterActivity;
import cl.bribetor.aim_manager.filters.menu.MapIncidentsFilterActivity;
import cl.bribetor.aim_manager.filters.models.SearchFilters;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.ArrayList;

/**
 * The two load hooks here do nothing, so a subclass that overrides neither of them, nor loadData,
 * leaves the list empty.
 */
public class BaseFilterActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    protected RecyclerView recyclerView;
    /**
     * Assigned by each subclass in its own onCreate, after this class's onCreate returns; filter
     * and loadData dereference it.
     */
    protected FilterViewAdapter adapter;
    /**
     * This class only hides it, in errorResultHandler; subclasses hide it when their load
     * finishes.
     */
    protected ProgressBar progressBar;
    /**
     * Assigned only while the search menu is inflated, so it stays null when searchEnable returns
     * false.
     */
    protected SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_filter);

        Toolbar t = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SpannableString ss = TitleUtility.getSpannableString(this, getString(R.string.incident_filters_title), 9);
        TextView titleTextView = (TextView) findViewById(R.id.app_bar_title);
        titleTextView.setText(ss);

        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_list_rv);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so content
        // updates skip a full relayout of the view itself.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onSupportNavigateUp(){
        super.onSupportNavigateUp();

        // finish returns to whichever activity started this one; returning true reports the up
        // navigation as handled.
        finish();

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting and typing both re-filter; returning false leaves the SearchView's default
        // handling in place.
        filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // A subclass can override searchEnable to drop the search menu entirely.
        if (searchEnable()) {
            getMenuInflater().inflate(R.menu.search_menu, menu);
            MenuItem searchItem = menu.findItem(R.id.action_search);
            mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            mSearchView.setOnQueryTextListener(this);
        }

        return super.onCreateOptionsMenu(menu);
    }

    protected boolean searchEnable() {
        return true;
    }

    protected void filter(String name) {
        // Goes through android.widget.Filter, so the visible rows change only later, when
        // QueryFilter.publishResults stores the query.
        adapter.getFilter().filter(name);
    }

    /**
     * Chooses whose SearchFilters to edit from the calling activity; with neither caller a new
     * SearchFilters is built on every call, so toggles made then are not kept between calls.
     */
    protected SearchFilters getSearchFilters() {
        if (isGlobal()) {
            return GlobalIncidentsFilterActivity.getSearchFilters();
        } else if (isEnclosure()) {
            return MapIncidentsFilterActivity.getSearchFilters();
        } else {
            return new SearchFilters();
        }
    }

    protected boolean isGlobal() {
        // getCallingActivity is non-null only when this activity was started for a result, so a
        // plain startActivity makes both isGlobal and isEnclosure false.
        if (getCallingActivity() != null)
            return getCallingActivity().getClassName().equals(GlobalIncidentsFilterActivity.class.getCanonicalName());
        else
            return false;
    }

    protected boolean isEnclosure() {
        if (getCallingActivity() != null)
            return  getCallingActivity().getClassName().equals(MapIncidentsFilterActivity.class.getCanonicalName());
        else
            return false;
    }

    /**
     * Clearing first makes repeated calls replace the rows rather than append to them; the global
     * branch is tried before the map one.
     */
    protected void loadData() {
        adapter.clear();
        if (isGlobal()) {
            loadGlobalData();
        } else if (isEnclosure()) {
            loadEnclosureData();
        }
    }

    protected void errorResultHandler(int statusCode, String errorMessage) {
        // An unauthorized response sends the user back to the login screen
        if (statusCode == 401) {
            UserManager.logout(getBaseContext());
            Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
            intent.putExtra("invalid_session", true);
            startActivity(intent);
            finish();
        }
        // Hidden for every status code, not only 401, so any failed load stops the spinner.
        progressBar.setVisibility(View.GONE);
    }

    protected void loadGlobalData() { }

    protected void loadEnclosureData() { }

    /**
     * Non-static inner class, so rows can reach the activity's getSearchFilters. Positions given
     * to getItem, getItemDisplayName, isItemChecked and itemCheckedChanged index the filtered
     * list, while getFilterName receives an index into the unfiltered arrayList.
     */
    public abstract class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.FilterViewHolder> implements Filterable {

        protected LayoutInflater mInflator;
        /**
         * Unfiltered rows in load order; subclasses store their own element type and cast on read.
         */
        protected ArrayList arrayList = new ArrayList();
        /**
         * Last query published by QueryFilter; null or empty shows every row.
         */
        protected CharSequence searchString;
        private Filter filter;

        public FilterViewAdapter(Context c) {
            mInflator = LayoutInflater.from(c);
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflator.inflate(R.layout.listitem_filter_switch, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Recomputes the filtered list on each call, so the count follows searchString without
            // any cached state.
            return getFilteredCollection().size();
        }

        protected Object getItem(int i) {
            return getFilteredCollection().get(i);
        }

        protected void clear() {
            arrayList.clear();
            notifyDataSetChanged();
        }

        protected void add(Object item) {
            // Each add notifies the whole adapter, so loading n items triggers n full refreshes.
            arrayList.add(item);
            notifyDataSetChanged();
        }

        private ArrayList getFilteredCollection() {
            // A null or empty query returns arrayList itself rather than a new list.
            if (searchString == null || searchString.equals("")) {
                return arrayList;
            } else {
                ArrayList filtered = new ArrayList();
                for (int i = 0; i < arrayList.size(); i++) {
                    String name = getFilterName(i);
                    // Case-insensitive substring match: with rows named "Alpha" and "beta" and the
                    // query "et", "BETA" contains "ET" and "ALPHA" does not, so one row remains. A
                    // row whose filter name is null never matches a non-empty query.
                    if (name != null && name.toUpperCase().contains(searchString.toString().toUpperCase())) {
                        filtered.add(arrayList.get(i));
                    }
                }
                return filtered;
            }
        }

        public abstract String getItemDisplayName(int categoryIndex);

        public abstract boolean isItemChecked(int categoryIndex);

        public abstract void itemCheckedChanged(int categoryIndex, boolean isChecked);

        public abstract String getFilterName(int index);

        @Override
        public Filter getFilter() {
            // Created once on first use and reused for every later query.
            if (filter == null)
                filter = new QueryFilter();
            return filter;
        }

        // Only stores the query; the list itself is filtered in getFilteredCollection
        private class QueryFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a worker thread; no results are computed here.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, where notifying the adapter is allowed;
                // the constraint, not the empty results, drives the next getFilteredCollection.
                searchString = constraint;
                notifyDataSetChanged();
            }
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            private Switch mSwitchButton;

            public FilterViewHolder(View v) {
                super(v);
                mSwitchButton = (Switch) v.findViewById(R.id.filterSwitch);
            }

            /**
             * pos is the row's position in the filtered list when it was bound; the listener
             * captures it, so a click acts on that position until the row is rebound.
             */
            public void bind(final int pos) {
                mSwitchButton.setText(getItemDisplayName(pos));
                mSwitchButton.setChecked(isItemChecked(pos));
                mSwitchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the shared filters changed before delegating; a Switch toggles
                        // itself before onClick fires, so isChecked already reports the new state.
                        getSearchFilters().setChanged(true);
                        itemCheckedChanged(pos, mSwitchButton.isChecked());
                    }
                });
            }
        }
    }
}
