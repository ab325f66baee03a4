/*
 * Lists the strings of a RealmList as rows with a single label, for both a plain list and a
 * spinner drop-down. getCount, getItem and the row builder all read the same nameOptions list. A
 * null list counts as empty, so it gives zero rows and null items.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;

import io.realm.RealmList;

public class MaterialsAdapter extends BaseAdapter {
    private final Context context;
    private final RealmList<String> nameOptions;

    public MaterialsAdapter(Context context, RealmList<String> nameOptions) {
        this.context = context;
        this.nameOptions = nameOptions;
    }

    @Override
    public int getCount() {
        return nameOptions != null ? nameOptions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return nameOptions != null ? nameOptions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id follows the slot and not the string in it.
        return position;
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
     * Inflates listitem_tag_new_design only when no row is passed in to recycle. Otherwise it
     * takes the holder from the row's tag. The label is set on every call, so a reused row never
     * keeps an older option.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        final NameOptionsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_tag_new_design, parent, false);
            // Create new ViewHolder
            holder = new NameOptionsViewHolder();
            holder.nameLabel = (TextView) convertView.findViewById(R.id.tag_name);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (NameOptionsViewHolder) convertView.getTag();
        }

        // getItem is declared to return Object, hence the cast; the backing list holds only
        // Strings.
        String nameOption = (String) getItem(position);
        holder.nameLabel.setText(nameOption);

        return convertView;
    }

    private static class NameOptionsViewHolder {
        TextView nameLabel;
    }
}
