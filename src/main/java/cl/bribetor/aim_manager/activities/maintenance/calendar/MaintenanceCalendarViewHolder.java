/*
 * Holds the views of one recycler_event row and fills them from a MaintenanceEvent. The
 * constructor looks up each child view once, so bind, called on every recycle, only sets values.
 * It shows the title, tooltip, status and start time and colors a strip, and it hides the row's
 * other indicators.
 */
package cl.bribetor.aim_manager.activities.maintenance.calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.tasks.MaintenanceEvent;
import cl.bribetor.aim_manager.utility.ColorUtility;

public class MaintenanceCalendarViewHolder extends RecyclerView.ViewHolder {

    private TextView nameTextView;
    private TextView statusTextView;
    private TextView startTimeTextView;
    private TextView endTimeTextView;
    private TextView completitionTextView;
    private ImageView completedIndicatorImageView;
    private LinearLayout container;
    private View taskColor;
    private ProgressBar statusIndicatorProgressBar;
    private ImageView lateIndicatorImageView;
    private TextView mapTextView;



    /**
     * The row layout must contain every id looked up here; a missing id leaves its field null, and
     * bind would then throw NullPointerException.
     */
    public MaintenanceCalendarViewHolder(View itemView) {
        super(itemView);

        nameTextView = (TextView)itemView.findViewById(R.id.task_name);
        statusTextView = (TextView)itemView.findViewById(R.id.status);
        startTimeTextView = (TextView)itemView.findViewById(R.id.start_time);
        endTimeTextView = (TextView)itemView.findViewById(R.id.end_time);
        completitionTextView = (TextView)itemView.findViewById(R.id.event_completition);
        completedIndicatorImageView = (ImageView)itemView.findViewById(R.id.event_completed_indicator);
        container = (LinearLayout)itemView.findViewById(R.id.event_container);
        taskColor = itemView.findViewById(R.id.task_color);
        statusIndicatorProgressBar = (ProgressBar)itemView.findViewById(R.id.event_sync_tatus_indicator);
        lateIndicatorImageView = (ImageView)itemView.findViewById(R.id.event_late_indicator);
        mapTextView = (TextView)itemView.findViewById(R.id.task_map_name);
    }

    public void bind(Context context, MaintenanceEvent maintenanceEvent) {
        nameTextView.setText(maintenanceEvent.getTitle());
        // The map-name view shows the event's tooltip text.
        mapTextView.setText(maintenanceEvent.getTooltip());
        statusTextView.setText(maintenanceEvent.getStatus());
        // The color strip uses the event's color string parsed by ColorUtility, with "#000000"
        // passed as the second argument.
        taskColor.setBackgroundColor(ColorUtility.parseColor(maintenanceEvent.getColor(), "#000000"));
        // The start time is shown exactly as the string the event carries; no formatting happens
        // here.
        startTimeTextView.setText(maintenanceEvent.getStart());

        // The row layout also has end time, completion, completed, sync and late indicators that
        // this list does not fill. Hiding them on every bind keeps them off whatever the layout's
        // default visibility is.
        endTimeTextView.setVisibility(View.GONE);
        completitionTextView.setVisibility(View.GONE);
        completedIndicatorImageView.setVisibility(View.GONE);
        statusIndicatorProgressBar.setVisibility(View.GONE);
        lateIndicatorImageView.setVisibility(View.GONE);
    }
}
