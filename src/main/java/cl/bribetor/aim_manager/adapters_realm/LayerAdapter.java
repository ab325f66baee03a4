/*
 * Renders Layer records as rows showing the layer name. Rows built through getView show an arrow
 * image, and rows built through getDropDownView hide it; the mapStyle flag passed to the shared
 * row builder makes that choice. The context argument is not kept: inflation uses the parent
 * view's context.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Layer;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

public class LayerAdapter extends RealmBaseAdapter<Layer> implements ListAdapter {

    public LayerAdapter(Context context, RealmResults<Layer> realmResults) {
        super(realmResults);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, true);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, false);
    }

    /**
     * mapStyle is true when called from getView and false from getDropDownView. The row is
     * inflated only when no recycled view is given.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent, boolean mapStyle) {
        View view;
        LayerViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_layer, null);
            holder = new LayerViewHolder();

            holder.nameLabel = (TextView) view.findViewById(R.id.layer_name);
            holder.arrowImageView = (ImageView) view.findViewById(R.id.layer_arrow);

            view.setTag(holder);
        } else {
            holder = (LayerViewHolder) convertView.getTag();
            view = convertView;
        }

        Layer layer = getItem(position);
        holder.nameLabel.setText(layer.getName());
        // Both branches set the arrow's visibility because a recycled row keeps the visibility
        // from its previous use.
        if (mapStyle) {
            holder.arrowImageView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImageView.setVisibility(View.GONE);
        }

        return view;
    }

    private static class LayerViewHolder {
        TextView nameLabel;
        ImageView arrowImageView;
    }
}
