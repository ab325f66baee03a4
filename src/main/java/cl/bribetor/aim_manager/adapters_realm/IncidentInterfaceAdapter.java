/*
 * Adapts Realm IncidentInterface results for a list or dropdown, each row showing the interface
 * name and an icon that Picasso loads from the interface's icon value, with a progress bar hidden
 * once loading ends. Filtering stores the constraint in searchString from publishResults. Each
 * later getCount or getItem call runs getRealmResults, which queries the original results for
 * interfaces whose name or description contains that text, ignoring case. A failed icon load falls
 * back to a bundled missing-marker drawable obtained through getDrawableResource.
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
import cl.bribetor.aim_manager.models.IncidentInterface;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class IncidentInterfaceAdapter extends RealmBaseAdapter<IncidentInterface> implements ListAdapter, Filterable {
    /**
     * Last published constraint; null before any filtering, and null or empty shows every
     * interface.
     */
    private CharSequence searchString;
    /**
     * Kept so Picasso and the fallback drawable lookup can run when rows are bound.
     */
    private final Context context;

    public IncidentInterfaceAdapter(Context context, RealmResults<IncidentInterface> realmResults) {
        super(realmResults);
        this.context=context;
        this.searchString = null;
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
        final IncidentInterfaceViewHolder holder;
        // The holder is created with a fresh row and stored in its tag; recycled rows reuse it
        // without further lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.listitem_incident_interface_new_design, parent, false);
            holder = new IncidentInterfaceViewHolder();
            holder.nameLabel = (TextView) v.findViewById(R.id.incident_interface_name);
            holder.iconImageView= (ImageView) v.findViewById(R.id.incident_interface_icon);
            holder.loadingProgresBar= (ProgressBar) v.findViewById(R.id.login_progress);
            v.setTag(holder);
        } else {
            holder = (IncidentInterfaceViewHolder)v.getTag();
        }

        IncidentInterface item = getItem(position);
        holder.nameLabel.setText(item.getName());
        // Loading is asynchronous, so the row returns before the icon arrives. The callbacks use
        // the final holder to hide the progress bar on either outcome and, on error, to show the
        // missing-marker drawable.
        Picasso.with(this.context)
                .load(item.getIcon())
                .into(holder.iconImageView ,new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.loadingProgresBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.loadingProgresBar.setVisibility(View.GONE);
                        holder.iconImageView.setImageDrawable(getDrawableResource(R.drawable.ic_aim_marker_missing));
                    }
                });
        return v;
    }

    public RealmResults<IncidentInterface> getRealmResults() {
        if(searchString == null || searchString.equals("") )
            return (RealmResults<IncidentInterface>) adapterData;
        else {
            // Either field may match. For example, "vpn" matches an interface named "Office" whose
            // description contains "VPN access", because case is ignored. No match gives an empty
            // result and zero rows.
            return adapterData.where().contains("name", this.searchString.toString(), Case.INSENSITIVE).or().contains("description", this.searchString.toString(), Case.INSENSITIVE).findAll();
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
    public IncidentInterface getItem(int position) {
        if(getRealmResults() == null)
            return null;
        else
            return getRealmResults().get(position);
    }

    @Override
    public Filter getFilter() {
        return new IncidentInterfaceFilter();
    }

    private static class IncidentInterfaceViewHolder {
        TextView nameLabel;
        ImageView iconImageView;
        ProgressBar loadingProgresBar;
    }

    private class IncidentInterfaceFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            // Gives the text placed in the input when an interface is chosen from the suggestions:
            // the interface name.
            IncidentInterface incidentInterface = (IncidentInterface) resultValue;
            return incidentInterface.getName();
        }

        /**
         * Runs on a filter worker thread and computes nothing; publishResults stores the text. The
         * Realm query runs later on the UI thread through getCount and getItem. A null constraint
         * shows all interfaces.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The constraint is kept unchanged, and notifying makes the list read the filtered
            // query through getCount and getItem.
            searchString=constraint;
            IncidentInterfaceAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Chooses Context.getDrawable on API 21 and above, and Resources.getDrawable on older
     * versions.
     */
    public  Drawable getDrawableResource(int icon){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return this.context.getDrawable(icon);
        }
        else{
            return this.context.getResources().getDrawable(icon);
        }
    }
}
