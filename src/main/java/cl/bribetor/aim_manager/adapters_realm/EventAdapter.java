/*
 * Feeds a RecyclerView from an ordered Realm collection of events, one row per event with its task
 * name, status, start time and end time. The base adapter is built with automatic updates on, so
 * changes to the collection refresh the list without manual notify calls. onCreateViewHolder
 * inflates a row and builds a holder that finds its text views once. onBindViewHolder then hands
 * each event to the holder's bind.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.tasks.Event;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class EventAdapter extends RealmRecyclerViewAdapter<Event, EventAdapter.EventViewHolder> {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    protected LayoutInflater mInflator;

    public EventAdapter(Context context, OrderedRealmCollection<Event> data) {
        super(data, true);
        mInflator = LayoutInflater.from(context);
    }

    @Override
    public EventAdapter.EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so its layout parameters apply, but not attached, since
        // RecyclerView adds the view itself.
        return new EventViewHolder(mInflator.inflate(R.layout.realm_recycler_event, parent, false));
    }

    @Override
    public void onBindViewHolder(final EventViewHolder eventViewHolder, final int position) {
        final Event obj = getItem(position);
        eventViewHolder.bind(obj);
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private TextView statusTextView;
        private TextView startTimeTextView;
        private TextView endTimeTextView;

        /**
         * The text views are looked up once here and kept, so binding only sets text.
         */
        public EventViewHolder(View view) {
            super(view);
            this.nameTextView = (TextView) view.findViewById(R.id.task_name);
            this.statusTextView = (TextView) view.findViewById(R.id.status);
            this.startTimeTextView = (TextView) view.findViewById(R.id.start_time);
            this.endTimeTextView = (TextView) view.findViewById(R.id.end_time);

        }

        /**
         * Reads the event's task, so each bound event needs a non-null task; status and both times
         * go straight to setText without formatting.
         */
        public void bind(Event event) {
            this.nameTextView.setText(event.getTask().getName());
            this.statusTextView.setText(event.getStatus());
            this.startTimeTextView.setText(event.getStartTime());
            this.endTimeTextView.setText(event.getEndTime());
        }
    }
}
