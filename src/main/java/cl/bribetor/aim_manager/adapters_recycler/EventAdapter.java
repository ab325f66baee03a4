/*
 * Shows one row per event with task name, status, start and end times, completion counts, task
 * color and map name. Indicators mark events that are completed, already past their end time, or
 * already stored in the local Realm. The list is a raw ArrayList held by reference. clear empties
 * it and addAll merges in new events, skipping ids already present, and both redraw the whole
 * list. Each bind opens its own default Realm instance for the lookup and closes it afterwards.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.utility.ColorUtility;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class EventAdapter extends RecyclerView.Adapter {
    protected Context mContext;
    /**
     * Raw list: every element must be an Event, since onBindViewHolder and addAll cast each item.
     */
    protected ArrayList mEvents;
    protected LayoutInflater mInflator;


    public EventAdapter(Context context, ArrayList events) {
        super();

        mContext = context;
        mEvents = events;
        mInflator = LayoutInflater.from(mContext);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflator.inflate(R.layout.recycler_event, parent, false);
        EventViewHolder lvh = new EventViewHolder(view);
        
        return lvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EventViewHolder) holder).bind(mContext, (Event) mEvents.get(position));
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }

    /**
     * A null list is left as is, but the redraw is still requested.
     */
    public void clear() {
        if (mEvents != null) {
            mEvents.clear();
        }

        notifyDataSetChanged();
    }

    public void addAll(final Collection<? extends Event> events) {
        // Each incoming event with an id is compared against the whole current list, including
        // events added earlier in this same call; e.g. with ids 4 and 9 listed, adding ids 9, 0
        // and 0 adds only the two id-0 events.
        for (final Event event : events) {
            boolean eventExist = false;

            // Events with an id are skipped when an event with the same id is already listed;
            // events without an id (0) are always added.
            if (event.getId() != 0) {
                for (int i = 0; i < mEvents.size(); i++) {
                    if (((Event) mEvents.get(i)).getId() == event.getId()) {
                        eventExist = true;
                        break;
                    }
                }
            }

            // If the event exist not add and go to check the another event sended in the function.
            if (!eventExist) {
                mEvents.add(event);
            }
        }

        // After add the events send the notifyDataSetChanged to the recyclerview...
        notifyDataSetChanged();
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;

        private TextView mapTextView;
        private TextView statusTextView;
        private TextView startTimeTextView;
        private TextView endTimeTextView;
        private TextView completitionTextView;

        private LinearLayout container;
        private ProgressBar statusIndicatorProgressBar;
        private View taskColor;
        private ImageView completedIndicatorImageView;
        private ImageView lateIndicatorImageView;

        public EventViewHolder(View v) {
            super(v);

            nameTextView = v.findViewById(R.id.task_name);
            statusTextView = v.findViewById(R.id.status);
            startTimeTextView = v.findViewById(R.id.start_time);
            endTimeTextView = v.findViewById(R.id.end_time);
            completitionTextView = v.findViewById(R.id.event_completition);
            completedIndicatorImageView = v.findViewById(R.id.event_completed_indicator);
            container = v.findViewById(R.id.event_container);
            taskColor = v.findViewById(R.id.task_color);

            statusIndicatorProgressBar = v.findViewById(R.id.event_sync_tatus_indicator);
            lateIndicatorImageView = v.findViewById(R.id.event_late_indicator);
            mapTextView = v.findViewById(R.id.task_map_name);
        }

        public void bind(Context context, Event event) {
            final Task task = event.getTask();

            // The event must have a task; task, name and counts are all read from it.
            nameTextView.setText(event.getTask().getName());
            statusTextView.setText(event.getStatus());
            // Times are expected as "yyyy-MM-dd HH:mm:ss", and only the part after the first space
            // is shown, e.g. "10:30:00"; a value without a space throws here.
            startTimeTextView.setText(event.getStartTime().split(" ")[1]);
            endTimeTextView.setText(event.getEndTime().split(" ")[1]);

            // The format receives users finished on this event and the task's total users, in that
            // order.
            completitionTextView.setText(String.format(context.getString(R.string.event_completition_format), event.getUsersFinished(), task.getUsersTotal()));

            // Completion by this user or overall both show the check mark and dim the row to 40%
            // opacity.
            if (event.isUserCompleted() == true || event.isCompleted() == true) {
                completedIndicatorImageView.setVisibility(View.VISIBLE);
                container.setAlpha(0.4f);
            } else {
                completedIndicatorImageView.setVisibility(View.GONE);
                container.setAlpha(1f);
            }

            /*
            Verify if the event was saved on any place of realm to declare that the event is
            currently being synched.
             */
            Boolean isSyncing = false;

            // isSyncing starts false, so if Realm access throws, the progress indicator stays
            // hidden and the exception is only logged.
            try {
                final Realm realm = Realm.getDefaultInstance();

                // Events with an id are found by id; id 0 events are matched by start time, end
                // time and task id together.
                if (event.getId() != 0) {
                    isSyncing = realm.where(Event.class).equalTo("id", event.getId()).count() > 0;
                } else {
                    isSyncing = realm.where(Event.class)
                            .equalTo("startTime", event.getStartTime())
                            .equalTo("endTime", event.getEndTime())
                            .equalTo("task.id", event.getTask().getId())
                            .count() > 0;
                }

                // Closing the instance opened above keeps each bind's getDefaultInstance balanced.
                realm.close();
            } catch (Exception e) {
                Log.e("EventAdapter#bind", e.toString());
            }

            /*
            Show the late indicator when the end time of the event is already past the current
            date and time.
             */
            try {
                // Parsed in the device's default time zone; e.g. an end of "... 10:00:00" with now
                // at 10:00:01 that day shows the late mark, and an unparsable string hides it.
                final Date eventEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(event.getEndTime());
                final Date now = Calendar.getInstance().getTime();

                if (now.after(eventEndTime)) {
                    lateIndicatorImageView.setVisibility(View.VISIBLE);
                } else {
                    lateIndicatorImageView.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                lateIndicatorImageView.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // Show the syncing indicator.
            if (isSyncing) {
                statusIndicatorProgressBar.setVisibility(View.VISIBLE);
            } else {
                statusIndicatorProgressBar.setVisibility(View.GONE);
            }

            // Setup the color...
            taskColor.setBackgroundColor(ColorUtility.parseColor(task.getColor(), "#000000"));

            /*
            Show the map name if the task has a map, if not, hide the map name text view.
             */
            if (task.getMapId() != 0) {
                mapTextView.setText(task.getMapName());
                mapTextView.setVisibility(View.VISIBLE);
            } else {
                mapTextView.setVisibility(View.GONE);
            }
        }
    }
}
