/*
 * Edits the incident filters held in one static SearchFilters, shared for as long as the app
 * process lives. Each filter button opens its screen for a result, the switch writes showFinished
 * directly, and the clean button replaces the whole object. filters, clean and showMaps are the
 * points a subclass overrides to aim this same menu at other filters or to hide the maps button.
 */
package cl.bribetor.aim_manager.filters.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.filters.IncidentCategoryFilterActivity;
import cl.bribetor.aim_manager.filters.IncidentInterfaceFilterActivity;
import cl.bribetor.aim_manager.filters.MapsFilterActivity;
import cl.bribetor.aim_manager.filters.StateInterfaceFilterActivity;
import cl.bribetor.aim_manager.filters.models.SearchFilters;

/**
 * Filter menu of the all-maps incident list. It starts each filter screen for a result, which is
 * how BaseFilterActivity knows to write into these filters.
 */
public class GlobalIncidentsFilterActivity extends AppCompatActivity {

    /**
     * Static, so the filters outlive this screen. cleanFilters swaps in a new object, so readers
     * should fetch it through getSearchFilters each time rather than keep an old reference.
     */
    private static SearchFilters searchFilters = new SearchFilters();

    public static SearchFilters getSearchFilters() {
        return searchFilters;
    }

    public static void cleanFilters() {
        searchFilters = new SearchFilters();
        // A reset is flagged as a change, just like an edit made with the switch.
        searchFilters.setChanged(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incidents_filter_menu);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.incident_filters_title));

        open(R.id.filter_categories_button, IncidentCategoryFilterActivity.class);
        open(R.id.filter_interfaces_button, IncidentInterfaceFilterActivity.class);
        open(R.id.filter_states_button, StateInterfaceFilterActivity.class);
        if (showMaps()) {
            open(R.id.filter_maps_button, MapsFilterActivity.class);
        } else {
            findViewById(R.id.filter_maps_button).setVisibility(View.GONE);
        }

        final Switch finishedSwitch = (Switch) findViewById(R.id.filter_finished_switch);
        // showFinished may be null; only TRUE checks the switch.
        finishedSwitch.setChecked(Boolean.TRUE.equals(filters().showFinished()));
        finishedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off stores null, not FALSE, and each toggle marks the filters
                // as changed.
                filters().setShowFinished(isChecked ? Boolean.TRUE : null);
                filters().setChanged(true);
            }
        });

        findViewById(R.id.filter_clean_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
                // Runs after clean(), so if the switch was on, its listener fires on the fresh
                // filters and sets showFinished to null and changed to true again.
                finishedSwitch.setChecked(false);
            }
        });
    }

    protected SearchFilters filters() {
        return getSearchFilters();
    }

    protected void clean() {
        cleanFilters();
    }

    protected boolean showMaps() {
        return true;
    }

    private void open(int buttonId, final Class<?> filterActivity) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting for a result is what BaseFilterActivity checks; the request code 1 has
                // no matching onActivityResult here.
                startActivityForResult(new Intent(getBaseContext(), filterActivity), 1);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just finishes, leaving the filters as edited.
        finish();
        return true;
    }
}
