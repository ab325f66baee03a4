/*
 * Shows incidents in a list with a case-insensitive text search over name and description. The
 * filter only records the typed constraint; getResults rebuilds the visible list from the shared
 * incidents list on each call, and getCount, getItem and getView all read through it, so every
 * read sees the latest constraint. getView binds each row and looks up the incident's tag in the
 * default Realm opened by the constructor. addAll skips incidents whose id already appears among
 * the visible items.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.Tag;
import cl.bribetor.aim_manager.utility.ColorUtility;

import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

public class IncidentAdapter extends ArrayAdapter<Incident> implements Filterable {

    /**
     * Caches a row's child views once per inflated row so recycled rows skip findViewById; getView
     * stores it as the row's tag.
     */
    private class IncidentViewHolder {
        ImageView iconImageView;
        ImageView priorityImageView;
        TextView incidentIdTextView;
        TextView incidentInterfaceNameTextView;
        TextView stateNameTextView;
        TextView mapNameTextView;
        TextView ocurrendeDateTextView;
        LinearLayout elapseContainer;
        ImageView elapseIcon;
        TextView elapseMessage;
        TextView reportedBy;
        LinearLayout incidentItemContainer;
    }

    private class IncidentFilter extends Filter {
        @Override
        public String convertResultToString(Object resultValue) {
            // Text used when a result is written back into an input, taken from the incident name.
            return ((Incident)resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Android runs performFiltering off the main thread. The empty results are never read,
            // because publishResults only stores the constraint and calls notifyDataSetChanged.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Storing the constraint and notifying is the whole filtering step: the next getCount
            // or getItem call rebuilds the list from it in getResults.
            searchString = constraint;
            notifyDataSetChanged();
        }
    }

    /**
     * Backing list, also handed to ArrayAdapter's constructor; getResults filters it.
     */
    private ArrayList<Incident> incidents;
    private Filter filter;
    /**
     * Current search text; null or empty means every incident is shown.
     */
    private CharSequence searchString;
    private final String TAG = getClass().getSimpleName();
    /**
     * Default Realm opened in the constructor, used by getView to resolve tags.
     */
    private Realm realm;
    /**
     * Row layout inflated for each new row, supplied by the caller.
     */
    protected int resourceId;

    public IncidentAdapter(Context context, ArrayList<Incident> incidents, int resourceId) {
        super(context, resourceId, incidents);
        Log.d(TAG,"IncidentAdapter: " );
        realm = Realm.getDefaultInstance();
        this.incidents = incidents;
        this.searchString = null;
        this.resourceId = resourceId;
    }

    public View getView(int position, View row, ViewGroup parent) {
        IncidentViewHolder incidentViewHolder;
        // A null row means there is nothing to recycle, so the caller's layout is inflated and its
        // views cached; otherwise the holder stored in the tag is reused.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(resourceId, parent, false);
            incidentViewHolder = new IncidentViewHolder();
            incidentViewHolder.iconImageView = (ImageView) row.findViewById(R.id.incident_icon);
            incidentViewHolder.priorityImageView = (ImageView) row.findViewById(R.id.incident_priority_icon);
            incidentViewHolder.incidentIdTextView = (TextView) row.findViewById(R.id.incident_id);
            incidentViewHolder.incidentInterfaceNameTextView = (TextView) row.findViewById(R.id.incident_interface_name);
            incidentViewHolder.stateNameTextView = (TextView) row.findViewById(R.id.incident_state_name);
            incidentViewHolder.mapNameTextView = (TextView) row.findViewById(R.id.incident_map_name);
            incidentViewHolder.ocurrendeDateTextView = (TextView) row.findViewById(R.id.incident_occurrence_date);
            incidentViewHolder.elapseContainer = (LinearLayout) row.findViewById(R.id.elapsed_container);
            incidentViewHolder.elapseIcon = (ImageView) row.findViewById(R.id.elapsed_icon);
            incidentViewHolder.elapseMessage = (TextView) row.findViewById(R.id.elapsed_time);
            incidentViewHolder.reportedBy = (TextView) row.findViewById(R.id.user_id_mail);
            incidentViewHolder.incidentItemContainer = (LinearLayout) row.findViewById(R.id.container);
            row.setTag(incidentViewHolder);
        } else {
            incidentViewHolder = (IncidentViewHolder)row.getTag();
        }

        // getItem is overridden, so position indexes the filtered results, not the raw list.
        Incident incident = getItem(position);

        incidentViewHolder.reportedBy.setText(incident.getCreatedBy());

        // A null or empty icon URL goes straight to the missing-marker drawable; otherwise Picasso
        // shows that drawable while loading and on failure.
        if (incident.getIcon() != null && !incident.getIcon().equals("")) {
            Picasso.with(getContext())
                    .load(incident.getIcon())
                    .placeholder(R.drawable.ic_aim_marker_missing)
                    .error(R.drawable.ic_aim_marker_missing)
                    .into(incidentViewHolder.iconImageView);
        } else {
            incidentViewHolder.iconImageView.setImageDrawable(getDrawableResource(R.drawable.ic_aim_marker_missing));
        }

        incidentViewHolder.incidentIdTextView.setText("#" + incident.getId());
        incidentViewHolder.incidentInterfaceNameTextView.setText(incident.getIncidentInterfaceName());

        // Looks up the tag whose id matches the incident's tag id; when found, its name is
        // appended in brackets, e.g. state "Open" with tag "Urgent" gives "Open [Urgent]".
        Tag tag = realm.where(Tag.class).equalTo("id", incident.getTagId()).findFirst();

        if (tag != null) {
          incidentViewHolder.stateNameTextView.setText(incident.getCurrentStateName()
              + " [" + tag.getName() + "]");
        } else {
          incidentViewHolder.stateNameTextView.setText(incident.getCurrentStateName());
        }

        // Joins name and description with " - "; when only one is present it stands alone.
        String incidentDescription = "";
        if (incident.getName() != null) {
            incidentDescription = incidentDescription + incident.getName();
        }

        if (incident.getDescription() != null) {
            if (incidentDescription == "") {
                incidentDescription = incident.getDescription();
            } else {
                incidentDescription = incidentDescription + " - " + incident.getDescription();
            }
        }

        // The map-name view comes from a caller-supplied layout and may be absent from it, hence
        // the null check.
        if (incidentViewHolder.mapNameTextView != null) {
            incidentViewHolder.mapNameTextView.setText(incident.getMapName());
        }

        incidentViewHolder.ocurrendeDateTextView.setText(incident.getOccurrenceDate());

        // A priority id of 0 means no priority and hides the icon with GONE; otherwise the icon is
        // tinted with the priority colour, with "#FFFFFF" passed to ColorUtility as the second
        // argument.
        if (incident.getIncidentPriorityId() != 0) {
            incidentViewHolder.priorityImageView.setVisibility(View.VISIBLE);
            incidentViewHolder.priorityImageView.setColorFilter(
                ColorUtility.parseColor(
                    incident.getIncidentPriorityColor(),
                    "#FFFFFF"
                )
            );
        } else {
            incidentViewHolder.priorityImageView.setVisibility(View.GONE);
        }
        // Only unfinished incidents with a due date show the countdown; other rows keep the
        // container's space but hide it with INVISIBLE.
        if (incident.getExpiresAt() != null && incident.getFinishedAt() == null) {
            long diff;
            incidentViewHolder.elapseContainer.setVisibility(View.VISIBLE);
            // Past due: danger colour and whole days elapsed. toDays truncates, so 36 hours
            // overdue gives 1, and anything under 24 hours gives 0, which shows the "expired
            // today" text.
            if (incident.getExpiresAt().getTime() < System.currentTimeMillis()) {
                incidentViewHolder.elapseIcon.setColorFilter(getContext().getResources().getColor(R.color.danger));
                incidentViewHolder.elapseMessage.setTextColor(getContext().getResources().getColor(R.color.danger));
                diff = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - incident.getExpiresAt().getTime());
                if (diff == 0) {
                    incidentViewHolder.elapseMessage.setText(getContext().getString(R.string.expired_today));
                } else {
                    incidentViewHolder.elapseMessage.setText(String.format(getContext().getString(R.string.expired_from), diff));
                }
            } else {
                // Not yet due: warning colour and whole days remaining, truncated the same way, so
                // 2.9 days ahead shows 2.
                incidentViewHolder.elapseIcon.setColorFilter(getContext().getResources().getColor(R.color.warning));
                incidentViewHolder.elapseMessage.setTextColor(getContext().getResources().getColor(R.color.warning));
                diff = TimeUnit.MILLISECONDS.toDays(incident.getExpiresAt().getTime() - System.currentTimeMillis());
                if (diff == 0) {
                    incidentViewHolder.elapseMessage.setText(getContext().getString(R.string.expires_today));
                } else {
                    incidentViewHolder.elapseMessage.setText(String.format(getContext().getString(R.string.expires_on), diff));
                }
            }
        } else {
            incidentViewHolder.elapseContainer.setVisibility(View.INVISIBLE);
        }
        // Finished incidents are drawn at half opacity; the other branch sets alpha back to 1
        // because recycled rows keep whatever alpha they last had.
        if (incident.getFinishedAt() == null) {
            incidentViewHolder.incidentItemContainer.setAlpha(1);
        } else {
            incidentViewHolder.incidentItemContainer.setAlpha(0.5f);
        }

        return row;
    }

    /**
     * Context.getDrawable exists from Lollipop on; older versions use the Resources call instead.
     */
    public Drawable getDrawableResource(int drawableId) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getDrawable(drawableId);
        } else {
            return getContext().getResources().getDrawable(drawableId);
        }
    }

    /**
     * Returns the shared list itself when no search is active, otherwise a new list of incidents
     * whose name or description contains the search text ignoring case; for "pump", a name "Water
     * PUMP" matches. The else-if adds an incident that matches on both fields only once.
     */
    public ArrayList<Incident> getResults() {
        if (searchString == null || searchString.equals("")) {
            return incidents;
        }

        ArrayList<Incident> results = new ArrayList<Incident>();
        for (Incident incident : incidents) {
            if (incident.getName() != null
                && incident.getName().toUpperCase().contains(searchString.toString().toUpperCase()) ) {
                results.add(incident);
            } else if (incident.getDescription() != null
                && incident.getDescription().toUpperCase().contains(searchString.toString().toUpperCase()) ) {
                results.add(incident);
            }
        }
        return results;
    }

    @Override
    public int getCount() {
        // Count and item both come from getResults, so each call rebuilds the filtered list.
        return getResults() == null ? 0 : this.getResults().size();
    }

    @Override
    public Incident getItem(int i) {
        return getResults() == null ? null : this.getResults().get(i);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every caller shares one filter.
        if (filter == null) {
            filter = new IncidentFilter();
        }
        return filter;
    }

    @Override
    public void addAll(Collection<? extends Incident> incidents) {
        // Adds only incidents whose id is not already present, comparing ids with ==. Presence is
        // checked through getCount and getItem, so against the currently visible items. Each new
        // incident goes through ArrayAdapter.add, which appends to the list passed to the
        // constructor and by default notifies observers.
        boolean found = false;
        for (Incident i : incidents) {
            found = false;
            for (int x = 0; x < this.getCount(); x++) {
                Incident aux = this.getItem(x);
                if (aux.getId() == i.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                super.add(i);
            }
        }
    }
}
