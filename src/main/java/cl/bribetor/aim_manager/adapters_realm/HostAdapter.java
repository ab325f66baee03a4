/*
 * Adapts Realm Host results for a list or dropdown, showing each host's name in a reused row, and
 * supports type-to-filter. The filter only records the typed text in searchString on the UI
 * thread. getRealmResults then runs a fresh Realm query against the original results on every
 * getCount and getItem call, matching hosts whose name or endpoint contains the text. An empty or
 * null search returns the unfiltered results, and a search with no matches returns null, which
 * getCount reports as zero rows.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Host;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class HostAdapter extends RealmBaseAdapter<Host> implements ListAdapter, Filterable {

    /**
     * Current filter text, where null or empty means unfiltered. Only publishResults writes it.
     */
    private String  searchString=null;

    public HostAdapter(Context context, RealmResults<Host> realmResults) {
        super(realmResults);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        HostViewHolder holder;
        // A new row gets its holder stored in the view tag, and a recycled row reads it back to
        // skip the lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.listitem_host, parent, false);
            holder = new HostViewHolder();
            holder.nameLabel = (TextView) v.findViewById(R.id.host_name);
            v.setTag(holder);
        } else {
            holder = (HostViewHolder)v.getTag();
        }

        Host item = getItem(position);
        holder.nameLabel.setText(item.getName());
        return v;
    }

    public RealmResults<Host> getRealmResults() {
        // Each call builds a new query, so getCount and getItem each run the search again. The
        // match is case-sensitive because no Case argument is given: "db" matches an endpoint
        // "db-01" but not a name "DB-01".
        if(searchString == null || searchString.equals("") )
            return (RealmResults<Host>) adapterData;
        else {
            // every matching host is shown
            RealmResults<Host> results = adapterData.where().contains("name", this.searchString).or().contains("endpoint",this.searchString).findAll();
            // An empty match is returned as null rather than as an empty result, so every caller
            // has to check for null, as getCount and getItem do.
            if(results.size() > 0)
                return results;
            else
                return null;
        }
    }

    @Override
    public int getCount() {
        if(getRealmResults() == null)
            return 0;
        else
            return getRealmResults().size();
    }

    @Override
    public Host getItem(int position) {
        if(getRealmResults() == null)
            return null;
        else
            return getRealmResults().get(position);
    }

    @Override
    public Filter getFilter() {
        return new HostFilter();
    }

    private static class HostViewHolder {
        TextView nameLabel;
    }

    private class HostFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            // Gives the text a text field receives when a host is picked from the suggestions: the
            // host's name.
            Host host = (Host) resultValue;
            return host.getName();
        }

        /**
         * Filter runs this on a worker thread. It only works out the text, which publishResults
         * stores on the UI thread, and the Realm query runs later on the UI thread when the list
         * reads its count and items. A null constraint becomes "", which shows all hosts.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                filterResults.values = constraint.toString();

            } else {
                filterResults.values = "";
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            searchString = (String) results.values;
            // Makes the list call getCount and getItem again, and that re-runs the query with the
            // new text.
            HostAdapter.this.notifyDataSetChanged();
        }
    }
}
