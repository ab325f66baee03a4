/*
 * Shows each InvolvedInterface from a Realm result as a row holding only its name, used for both
 * list and drop-down display. Recycled rows are reused through a holder kept in the view tag.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.InvolvedInterface;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class InvolvedInterfaceAdapter extends RealmBaseAdapter<InvolvedInterface> implements ListAdapter {

    private final Context context;

    public InvolvedInterfaceAdapter(Context context, RealmResults<InvolvedInterface> realmResults) {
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
     * Returns either a newly inflated row or the recycled convertView. In both cases the name
     * label is found through the holder rather than by searching the view again.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View view;
        InvolvedInterfaceViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_involved_interface, null);
            holder = new InvolvedInterfaceViewHolder();

            holder.nameLabel = (TextView) view.findViewById(R.id.involved_interface_name);

            view.setTag(holder);
        } else {
            holder = (InvolvedInterfaceViewHolder) convertView.getTag();
            view = convertView;
        }

        // The item comes from RealmBaseAdapter's lookup over the constructor's results.
        InvolvedInterface involvedInterface = getItem(position);
        holder.nameLabel.setText(involvedInterface.getName());
        return view;
    }

    static class InvolvedInterfaceViewHolder {
        TextView nameLabel;
    }
}
