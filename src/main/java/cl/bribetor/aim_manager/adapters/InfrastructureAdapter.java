/*
 * Lists infrastructure items with a case-insensitive search over interface name and description.
 * The filter only records the constraint and notifies; getResults rebuilds the visible list from
 * the shared list on each call, and getCount, getItem and getView read through it. getView loads
 * each icon with Picasso and hides the row's spinner once the image arrives. Binding errors are
 * logged instead of thrown.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.Infrastructure;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InfrastructureAdapter extends ArrayAdapter<Infrastructure> implements Filterable {

    /**
     * Per-row cache of child views, kept in the row tag.
     */
    private class InfrastructureViewHolder {
        ImageView icon;
        TextView infrastructureInterfaceName;
        TextView uniqIdentifier;
        TextView description;
        ProgressBar loadingProgresBar;
        ImageView qrIndicator;
    }

    private class InfrastructureFilter extends Filter {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((Incident)resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the constraint is kept; getResults applies it on the next read.
            searchString = constraint;
            notifyDataSetChanged();
        }
    }

    /**
     * List shared with ArrayAdapter's constructor; getResults filters it.
     */
    private ArrayList<Infrastructure> infrastructures;
    private Filter filter;
    /**
     * Current search text; null or empty shows every item.
     */
    private CharSequence searchString;

    public InfrastructureAdapter(Context context, ArrayList<Infrastructure> infrastructures) {
        super(context, R.layout.listitem_infrastructure, infrastructures);
        this.infrastructures = infrastructures;
        this.searchString = null;
    }

    public View getView(int position, View row, ViewGroup parent) {
        InfrastructureViewHolder infrastructureViewHolder;
        // Views are inflated and cached only when there is no row to recycle.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.listitem_infrastructure, parent, false);
            infrastructureViewHolder = new InfrastructureViewHolder();
            infrastructureViewHolder.icon = (ImageView) row.findViewById(R.id.infrastructure_icon);
            infrastructureViewHolder.infrastructureInterfaceName = (TextView) row.findViewById(R.id.infrastructure_name);
            infrastructureViewHolder.uniqIdentifier = (TextView) row.findViewById(R.id.infrastructure_identifier);
            infrastructureViewHolder.description = (TextView) row.findViewById(R.id.infrastructure_description);
            infrastructureViewHolder.loadingProgresBar = (ProgressBar) row.findViewById(R.id.infrastructure_icon_loading);
            infrastructureViewHolder.qrIndicator = (ImageView) row.findViewById(R.id.infrastructure_qr);
            row.setTag(infrastructureViewHolder);
        } else {
            infrastructureViewHolder = (InfrastructureViewHolder) row.getTag();
        }

        // Any exception while binding is logged and the row is returned as far as it got, e.g.
        // when getItem returns null for an index outside the filtered list.
        try {
            Infrastructure infrastructure = getItem(position);

            final InfrastructureViewHolder finalInfrastructureViewHolder = infrastructureViewHolder;
            Picasso.with(getContext())
                .load(infrastructure.getIcon())
                .into(infrastructureViewHolder.icon, new Callback() {
                    @Override
                    public void onSuccess() {
                        finalInfrastructureViewHolder.loadingProgresBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });

            infrastructureViewHolder.infrastructureInterfaceName.setText(infrastructure.getInfrastructureInterfaceName());
            infrastructureViewHolder.uniqIdentifier.setText(infrastructure.getUniqIdentifier());
            infrastructureViewHolder.description.setText(infrastructure.getDescription());

            // The QR marker shows only when the item has a non-null, non-empty QR value.
            if (infrastructure.getQR() != null && !infrastructure.getQR().isEmpty()) {
                infrastructureViewHolder.qrIndicator.setVisibility(View.VISIBLE);
            } else {
                infrastructureViewHolder.qrIndicator.setVisibility(View.GONE);
            }
        } catch(Exception e) {
            Log.e("InfrastructureAdapter#getView", e.toString());
        }

        return row;
    }

    /**
     * Returns the shared list when no search is set, otherwise a new list of items whose interface
     * name or description contains the text ignoring case; the else-if adds an item matching on
     * both fields only once.
     */
    public ArrayList<Infrastructure> getResults() {
        if (searchString == null || searchString.equals("")) {
            return infrastructures;
        }

        ArrayList<Infrastructure> results = new ArrayList<Infrastructure>();
        for (Infrastructure infrastructure : infrastructures) {
            if (infrastructure.getInfrastructureInterfaceName() != null
                && infrastructure.getInfrastructureInterfaceName().toUpperCase().contains(searchString.toString().toUpperCase())) {
                results.add(infrastructure);
            } else if (infrastructure.getDescription() != null
                && infrastructure.getDescription().toUpperCase().contains(searchString.toString().toUpperCase())) {
                results.add(infrastructure);
            }
        }
        return results;
    }

    @Override
    public int getCount() {
        // Rebuilds the filtered list through getResults on each call.
        return getResults() == null ? 0 : this.getResults().size();
    }

    @Override
    public Infrastructure getItem(int i) {
        // An index outside the current results is logged and yields null rather than an exception.
        if (getResults() == null) {
            return null;
        } else {
            try {
                return this.getResults().get(i);
            } catch (Exception e) {
                Log.e("StoreAdapter#getItem", e.toString());
                return null;
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Built on first request and reused.
        if (filter == null) {
            filter = new InfrastructureFilter();
        }
        return filter;
    }
}
