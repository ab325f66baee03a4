/*
 * Shows the maintenance events for one selected day, using a week calendar strip and a
 * pull-to-refresh list. Picking a day, pulling to refresh or returning to the screen empties the
 * list and asks the presenter for that day's events. The presenter answers through
 * onGetInfrastructureCalendarEventsSuccess or onGetInfrastructureCalendarEventsError, and both
 * stop the refresh spinner. The activity's event list is the same ArrayList object the adapter
 * holds, so item clicks read back exactly what the adapter shows. Tapping an event opens
 * InfrastructureActivity for that event's infrastructure.
 */
package cl.bribetor.aim_manager.activities.maintenance.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureActivity;
import cl.bribetor.aim_manager.models.tasks.MaintenanceEvent;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.ItemClickSupport;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import noman.weekcalendar.WeekCalendar;

import org.apache.commons.lang3.text.WordUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MaintenanceCalendarActivity extends SignOutableActivity implements MaintenanceCalendarView {

    /**
     * Same list instance handed to the adapter in onCreate, so the adapter's clear and addAll
     * change it, and item clicks index into it by adapter position.
     */
    private ArrayList<MaintenanceEvent> maintenanceEvents;
    private RecyclerView recyclerView;
    private WeekCalendar weekCalendar;
    private TextView monthNameTextView;
    /**
     * Day whose events are requested; it starts at the moment onCreate runs and is replaced on
     * each calendar date click.
     */
    private DateTime selectedDate;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MaintenanceCalendarAdapter eventAdapter;
    private TextView noEventsTextView;
    private MaintenanceCalendarPresenter presenter;
    private String TAG = "MaintenanceCalActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_events);
        setToolbar(getString(R.string.maintenances_calendar_title), 11);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Built with the base context, which the presenter uses to read the stored endpoint, user
        // token and map id on every request.
        this.presenter = new MaintenanceCalendarPresenterImpl(getBaseContext());

        recyclerView = findViewById(R.id.fragment_list_rv);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        this.maintenanceEvents = new ArrayList<>();
        eventAdapter = new MaintenanceCalendarAdapter(getBaseContext(), maintenanceEvents);
        recyclerView.setAdapter(eventAdapter);

        monthNameTextView = findViewById(R.id.monthName);
        weekCalendar = findViewById(R.id.weekCalendar);
        noEventsTextView = findViewById(R.id.noEvents);

        // Pull-to-refresh empties the shared list directly and reloads; the gesture shows its own
        // spinner, which the presenter callbacks turn off.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            maintenanceEvents.clear();
            loadMaintenances();
        });

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView, position, v) -> {
            // The position maps straight into the shared list, so it matches the adapter's row
            // order.
            MaintenanceEvent infrastructureCalendarEvent = maintenanceEvents.get(position);

            Intent intent = new Intent(getBaseContext(), InfrastructureActivity.class);
            // The infrastructure id travels as a string extra under the key "id".
            intent.putExtra("id", String.valueOf(infrastructureCalendarEvent.getInfrastructureId()));
            startActivity(intent);
        });

        weekCalendar.setOnDateClickListener(dateTime -> {
            selectedDate = dateTime;

            swipeRefreshLayout.measure(16777215, 16);
            // The spinner is turned on by code here because this load is not started by the pull
            // gesture; the success or error callback turns it off.
            swipeRefreshLayout.setRefreshing(true);
            // Clearing before loading keeps the previous day's events out of the new day's list,
            // since the success callback only appends.
            eventAdapter.clear();
            loadMaintenances();
        });

        weekCalendar.setOnWeekChangeListener((firstDayOfTheWeek, forward) -> {
            // The month label follows the first day of the visible week, so a week spanning two
            // months shows the earlier month; capitalize raises the first letter for locales that
            // print month names in lowercase.
            monthNameTextView.setText(WordUtils.capitalize(firstDayOfTheWeek.toString("MMMM")));
        });

        // The initial label and selection use the current day; the first load happens in onStart,
        // which runs after onCreate.
        DateTime now = DateTime.now();
        selectedDate = now;
        monthNameTextView.setText(WordUtils.capitalize(now.toString("MMMM")));
    }

    @Override
    public void onStart() {
        // Reloads each time the screen becomes visible, including on return from
        // InfrastructureActivity, clearing first so the appended results do not repeat.
        super.onStart();
        swipeRefreshLayout.measure(16777215, 16);
        swipeRefreshLayout.setRefreshing(true);
        eventAdapter.clear();
        loadMaintenances();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests a single day: start and end are the same date printed with the pattern yyyy-MM-dd,
     * so the range covers only selectedDate. The no-events label is hidden at the start of every
     * request.
     */
    private void loadMaintenances() {
        noEventsTextView.setVisibility(View.GONE);

        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        String startDate = formatter.print(selectedDate);
        String endDate = formatter.print(selectedDate);

        presenter.getInfrastructureCalendarEvents(this, startDate, endDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissKeyBoard();
        // Only an OK result is handled, and only for EVENT_UPDATED_CODE, which shows the returned
        // "update_message" extra in a long Snackbar whose OK action has no listener.
        if (resultCode == Activity.RESULT_OK) {
            // A failure here, such as a null Intent making getExtras throw NullPointerException,
            // is caught and printed instead of propagating.
            try {
                Bundle bundle = data.getExtras();
                switch (requestCode) {
                    case Constants.EVENT_UPDATED_CODE: {
                        Snackbar.make(findViewById(R.id.coordinator), bundle.getString("update_message"), Snackbar.LENGTH_LONG)
                                .setAction(android.R.string.ok,null).show();
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated toggle menu appear.
        getMenuInflater().inflate(R.menu.toggle_menu, menu);
        return true;
    }

    @Override
    public void onGetInfrastructureCalendarEventsSuccess(List<MaintenanceEvent> infrastructureCalendarEvents) {
        Log.d(TAG, "onGetInfrastructureCalendarEventsSuccess: ");
        // Appends to whatever the list already holds, which is why every caller clears before
        // requesting.
        eventAdapter.addAll(infrastructureCalendarEvents);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetInfrastructureCalendarEventsError(Throwable e) {
        Log.e(TAG, "onGetInfrastructureCalendarEventsError: ", e);
        // On error the list stays as it was cleared and only the spinner stops; the failure is
        // logged.
        swipeRefreshLayout.setRefreshing(false);
    }
}
