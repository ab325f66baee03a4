/*
 * Lists checklist interfaces by name with a Picasso-loaded icon, for use in a filterable list.
 * Filtering works by storing the typed constraint and redrawing: publishResults saves it in
 * searchString and notifies the list. getCount and getItem then read through getRealmResults,
 * which applies a case-insensitive name match whenever the constraint is non-empty. getView
 * recycles rows through a holder kept in the row's tag.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * Realm ListView Adapter for Checklist Interfaces
 */
public class ChecklistInterfaceAdapterRealm extends RealmBaseAdapter<ChecklistInterface> implements ListAdapter, Filterable {

    /**
     * One row's name label, icon and loading spinner, cached so recycled rows avoid repeated
     * lookups.
     */
    private static class ChecklistInterfaceViewHolder {
        TextView checklistInterfaceTextView;
        ImageView iconImageView;
        ProgressBar loadingProgresBar;
    }

    private final Context context;

    /**
     * Null or empty shows every interface; otherwise only names containing it are shown, ignoring
     * case.
     */
    private CharSequence searchString;

    public ChecklistInterfaceAdapterRealm(Context context, RealmResults<ChecklistInterface> history) {
        super(history);
        this.context = context;
        searchString = null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ChecklistInterface item = getItem(position);
        View rowView = convertView;
        final ChecklistInterfaceViewHolder viewHolder;
        // reuse views
        if (rowView == null || rowView.getTag() == null) {
            // A row is inflated anew when there is nothing to recycle or the recycled view carries
            // no holder.
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.listitem_checklist_interface, null);
            // configure view holder

            viewHolder = new ChecklistInterfaceViewHolder();
            viewHolder.checklistInterfaceTextView = (TextView) rowView.findViewById(R.id.checklist_interface_name);
            viewHolder.iconImageView = (ImageView) rowView.findViewById(R.id.checklist_interface_icon);
            viewHolder.loadingProgresBar = (ProgressBar) rowView.findViewById(R.id.loading_progress);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ChecklistInterfaceViewHolder) rowView.getTag();
        }

        viewHolder.checklistInterfaceTextView.setText(item.getName());


        // Whether the icon loads or fails, the spinner is hidden; on failure, the missing-marker
        // drawable takes the icon's place.
        Picasso.with(context).load(item.getIcon()).into(viewHolder.iconImageView, new Callback() {
            @Override
            public void onSuccess() {
                viewHolder.loadingProgresBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                viewHolder.loadingProgresBar.setVisibility(View.GONE);
                viewHolder.iconImageView.setImageDrawable(getDrawableResource(R.drawable.ic_aim_marker_missing));
            }
        });

        return rowView;
    }

    /**
     * Runs a fresh query on every call. For example, searchString "pump" keeps names like "Pump
     * check" and "Water PUMP".
     */
    public RealmResults<ChecklistInterface> getRealmResults() {
        if (searchString != null && !searchString.equals("")) {
            return adapterData.where().contains("name", searchString.toString(), Case.INSENSITIVE).findAll();
        } else {
            return (RealmResults<ChecklistInterface>) adapterData;
        }
    }

    @Override
    public int getCount() {
        // getRealmResults is called twice here, so the null test and the size come from two
        // separate queries.
        return getRealmResults() == null ? 0 : getRealmResults().size();
    }

    @Override
    public ChecklistInterface getItem(int i) {
        return getRealmResults() == null ? null : getRealmResults().get(i);
    }

    @Override
    public Filter getFilter() {
        return new ChecklistInterfaceFilter();
    }


    /**
     * No matching happens on the filter's worker thread. publishResults, which Android runs on the
     * UI thread, stores the constraint there.
     */
    private class ChecklistInterfaceFilter extends Filter{


        @Override
        public String convertResultToString(Object resultValue) {
            // Returns the interface name as the text for a chosen result.
            return ((ChecklistInterface)resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The returned results stay empty. The list narrows when publishResults stores the
            // constraint and triggers a redraw.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            searchString = constraint;
            notifyDataSetChanged();
        }
    }

    /**
     * Uses Context.getDrawable on Lollipop and later, and the older Resources.getDrawable before
     * it.
     */
    public Drawable getDrawableResource(int drawableResourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(drawableResourceId);
        } else {
            return context.getResources().getDrawable(drawableResourceId);
        }
    }
}
