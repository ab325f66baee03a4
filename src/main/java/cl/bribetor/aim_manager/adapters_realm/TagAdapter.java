/*
 * Lists Realm tag results as rows showing each tag's name, reusing recycled row views through a
 * small view holder.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Tag;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * Shows each tag of an incident interface by name.
 */
public class TagAdapter extends RealmBaseAdapter<Tag> implements ListAdapter {

    private final Context context;

    public TagAdapter(Context context, RealmResults<Tag> tags) {
        super(tags);
        this.context = context;
    }

    /**
     * Keeps the name label on the row view's tag, so recycled rows skip findViewById.
     */
    private static class TagViewHolder {
        TextView nameLabel;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        TagViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and given a new holder.
        // Otherwise the holder saved earlier is reused.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_tag_new_design, parent, false);
            holder = new TagViewHolder();
            holder.nameLabel = (TextView) view.findViewById(R.id.tag_name);
            view.setTag(holder);
        } else {
            holder = (TagViewHolder) view.getTag();
        }
        // getItem reads from the RealmResults given to the constructor, so pos must lie within
        // them.
        holder.nameLabel.setText(getItem(pos).getName());
        return view;
    }
}
