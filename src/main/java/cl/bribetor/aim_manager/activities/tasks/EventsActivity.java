/*
 * Lists the events of one selected day. The date starts as today and changes when a day is clicked
 * in the week calendar. Each reload clears the adapter and calls API.events with a 00:00:00 to
 * 23:59:59 window for that date, plus the state of the action-bar switch. Reloads are triggered by
 * onStart, swipe-to-refresh, a date click, a switch toggle and an "event uploaded" broadcast.
 * Tapping an event opens the intent built by EventUtility; for events not yet completed it waits
 * for a result and shows the returned update message in a snackbar.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_recycler.EventAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.EventUtility;
import cl.bribetor.aim_manager.utility.ItemClickSupport;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.apache.commons.lang3.text.WordUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventsActivity extends SignOutableActivity {
    private RecyclerView recyclerView;
    private EventAdapter eventAdapter;
    /**
     * This is the list given to EventAdapter at construction, and the click handler reads it by
     * position.
     */
    private ArrayList<Event> events;
    private TextView monthNameTextView;
    private WeekCalendar weekCalendar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noEventsTextView;
    /**
     * Only the day part is sent to the API; the time of day is ignored.
     */
    private DateTime selectedDate;

    /**
     * Null until onCreateOptionsMenu runs, and loadTasks treats null as "show all" off. A load
     * before the menu exists therefore always asks for the filtered list.
     */
    Switch switchAB;

    protected EventUploaderReceiver eventUploaderReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        setToolbar(getString(R.string.events_title), 8);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.recyclerView = findViewById(R.id.fragment_list_rv);
        this.swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        this.events = new ArrayList<>();
        this.eventAdapter = new EventAdapter(getBaseContext(), this.events);
        this.recyclerView.setAdapter(this.eventAdapter);

        monthNameTextView = findViewById(R.id.monthName);
        weekCalendar = findViewById(R.id.weekCalendar);
        noEventsTextView = findViewById(R.id.noEvents);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Swipe refresh clears both the backing list and the adapter; the other reload
                // paths clear only the adapter.
                events.clear();
                eventAdapter.clear();
                loadTasks(getBaseContext());
            }
        });

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Event event = events.get(position);

                // For open events a null intent means the event cannot be opened yet, so the
                // sync-in-progress snackbar is shown instead. For completed events a null intent
                // is ignored without a message.
                Intent eventIntent = EventUtility.getEventIntent(EventsActivity.this, event);

                if(!event.isUserCompleted() && !event.isCompleted()) {
                    if (eventIntent == null) {
                        Snackbar.make(findViewById(R.id.coordinator), getString(R.string.event_sync_in_progress), Snackbar.LENGTH_LONG).setAction(android.R.string.ok, null).show();
                    } else {
                        // Started for a result so onActivityResult can show the update message
                        // when the form returns RESULT_OK.
                        startActivityForResult(eventIntent, Constants.EVENT_UPDATED_CODE);
                    }
                } else {
                    if (eventIntent != null){
                        startActivity(eventIntent);
                    }
                }
            }
        });

        eventUploaderReceiver = new EventUploaderReceiver();
        // Every broadcast with this action triggers a full reload through EventUploaderReceiver;
        // the receiver is unregistered in onDestroy.
        registerAppReceiver(eventUploaderReceiver, new IntentFilter ("cl.bribetor.aim_manager.actions.EVENT_UPLOADED_SUCCESSFULLY"), Context.RECEIVER_EXPORTED);

        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                //SE SETEA LA FECHA SELECCIONADA A LA VARIABLE selectedDate QUE SE OCUPARÁ EN LA FUNCION loadTasks()
                selectedDate = dateTime;
                swipeRefreshLayout.measure(16777215, 16);
                // Each reload path sets the refresh indicator and clears the adapter before
                // loading. The indicator is turned off again in both API callbacks.
                swipeRefreshLayout.setRefreshing(true); // mark it refreshing
                eventAdapter.clear();
                loadTasks(getBaseContext());
            }
        });

        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime firstDayOfTheWeek, boolean forward) {
                // The month label follows the first day of the visible week, not the selected
                // date. WordUtils.capitalize upper-cases the first letter of the locale's month
                // name.
                monthNameTextView.setText(WordUtils.capitalize(firstDayOfTheWeek.toString("MMMM")));
            }
        });

        //AL ENTRAR POR PRIMERA VEZ A LA ACTIVIDAD SE SETEA LA FECHA ACTUAL (HOY)
        selectedDate = DateTime.now();
        monthNameTextView.setText(WordUtils.capitalize(selectedDate.toString("MMMM")));
    }

    @Override
    public void onStart(){
        // Runs on every start, so returning from an event screen reloads the selected day.
        super.onStart();
        swipeRefreshLayout.measure(16777215, 16);
        swipeRefreshLayout.setRefreshing(true); // mark it refreshing
        eventAdapter.clear();
        loadTasks(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventUploaderReceiver != null) {
            this.unregisterReceiver(eventUploaderReceiver);
        }
    }

    private void loadTasks(Context context) {
        // Nothing is requested when no user is logged in.
        if (UserManager.loggedIn(context)) {
            noEventsTextView.setVisibility(View.GONE);

            //FORMATEAR FECHA PARA LA UTILIZACION DE ESTOS DATOS EN VARIABLE START DE LA API
            DateTimeFormatter dtfOut = DateTimeFormat.forPattern("yyyy-MM-dd");

            //SE AGREGA LA HORA A LA FECHA QUE SERÁ ENVIADA
            String startTime = dtfOut.print(selectedDate)+" 00:00:00";
            // Only the date part of selectedDate is used. The window runs 00:00:00 to 23:59:59 of
            // that day.
            String endTime = dtfOut.print(selectedDate)+" 23:59:59";

            Boolean showAll = false;

            if (switchAB != null){
                showAll = switchAB.isChecked();
            }

            API.events(getBaseContext(), startTime, endTime, showAll, new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> objects) {
                    // Results are appended, not replaced, which is why every caller clears the
                    // adapter first; otherwise a reload would duplicate rows. The unchecked cast
                    // relies on API.events returning Events.
                    eventAdapter.addAll((Collection<? extends Event>) objects);

                    // The "no events" text is hidden at the start of each load and shown only when
                    // an empty collection comes back.
                    if (objects.size() > 0) {
                        noEventsTextView.setVisibility(View.GONE);
                    } else {
                        noEventsTextView.setVisibility(View.VISIBLE);
                    }

                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, String errorResponse) {
                    // A 401 logs out, opens the login screen flagged "invalid_session" and
                    // finishes this activity. Other error codes only stop the refresh indicator.
                    if (statusCode == 401){
                        UserManager.logout(getBaseContext());
                        Intent loginIntent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                        loginIntent.putExtra("invalid_session", true);
                        startActivity(loginIntent);
                        finish();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        dismissKeyBoard();
        // The snackbar appears only for RESULT_OK with the EVENT_UPDATED_CODE request. A null
        // intent or missing extras throws inside the try, and the error is only printed.
        if (resultCode == RESULT_OK) {
            try {
                Bundle bundle = data.getExtras();
                if (requestCode == Constants.EVENT_UPDATED_CODE) {
                    Snackbar.make(findViewById(R.id.coordinator), bundle.getString("update_message"), Snackbar.LENGTH_LONG).setAction(android.R.string.ok, null).show();
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toggle_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.myswitch);
        menuItem.setActionView(R.layout.toggle_layout);
        View view = MenuItemCompat.getActionView(menuItem);
        // The switch lives inside the menu item's action view, so it exists only after the menu is
        // inflated.
        this.switchAB = (Switch) view.findViewById(R.id.switchForActionBar);
        // Each toggle reloads immediately with the new "show all" value.
        this.switchAB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                swipeRefreshLayout.measure(16777215, 16);
                swipeRefreshLayout.setRefreshing(true);
                eventAdapter.clear();
                loadTasks(getBaseContext());
            }
        });
        return true;
    }

    protected class EventUploaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload is posted with runOnUiThread because it touches views and the adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.measure(16777215, 16);
                    swipeRefreshLayout.setRefreshing(true);
                    eventAdapter.clear();
                    loadTasks(getBaseContext());
                }
            });
        }
    }
}
