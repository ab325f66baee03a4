/*
 * Shows InfrastructureUpdater records from a Realm result as rows with a remotely loaded icon,
 * interface name and description. There is no search, so count and item lookup come from
 * RealmBaseAdapter over the given results. The list view and the drop-down use the same row
 * builder, which recycles views through a holder kept in the tag.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class InfrastructureUpdaterAdapter extends RealmBaseAdapter<InfrastructureUpdater> implements ListAdapter {

    private final Context context;

    public InfrastructureUpdaterAdapter(Context context, RealmResults<InfrastructureUpdater> realmResults) {
        super(realmResults);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a row with the adapter's context only when no recycled view is given. Otherwise it
     * reuses the tagged holder.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        final InfrastructureUpdaterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_infrastructure_updater, parent, false);
            holder = new InfrastructureUpdaterViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.infrastructure_icon);
            holder.infrastructureInterfaceName = (TextView) convertView.findViewById(R.id.infrastructure_name);
            holder.description = (TextView) convertView.findViewById(R.id.infrastructure_description);
            holder.loadingProgresBar = (ProgressBar) convertView.findViewById(R.id.infrastructure_icon_loading);

            convertView.setTag(holder);
        } else {
            holder = (InfrastructureUpdaterViewHolder) convertView.getTag();
        }
        final InfrastructureUpdater infrastructureUpdater = getItem(position);
        // Loads the icon asynchronously. A successful load hides the progress bar, and the error
        // callback does nothing, so the bar stays as it was.
        Picasso.with(context)
                .load(infrastructureUpdater.getIcon())
                .into(holder.icon, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.loadingProgresBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });

        // Text fields are set on every call because a recycled row still shows the previous
        // record's values.
        holder.infrastructureInterfaceName.setText(infrastructureUpdater.getInfrastructureInterfaceName());
        holder.description.setText(infrastructureUpdater.getDescription());

        return convertView;
    }

    /**
     * Views of one row, looked up once when the row is inflated.
     */
    private class InfrastructureUpdaterViewHolder {
        ImageView icon;
        TextView infrastructureInterfaceName;
        TextView description;
        ProgressBar loadingProgresBar;
    }
}
