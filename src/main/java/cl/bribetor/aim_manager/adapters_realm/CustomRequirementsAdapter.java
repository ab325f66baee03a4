/*
 * Renders a Realm list of custom requirements as rows showing each requirement's name. The closed
 * view and the drop-down rows share one builder, so both look the same, and the builder reuses a
 * recycled row's holder from its tag.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomRequirement;

import io.realm.RealmBaseAdapter;
import io.realm.RealmList;

public class CustomRequirementsAdapter extends RealmBaseAdapter<CustomRequirement> implements ListAdapter {

    private final Context context;

    public CustomRequirementsAdapter(Context context, RealmList<CustomRequirement> customRequirementRealmQuery) {
        super(customRequirementRealmQuery);
        this.context = context;
    }

    /**
     * Kept in the row's tag so a reused row finds its label without another lookup.
     */
    private static class CustomRequirementViewHolder {
        TextView nameLabel;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        return getCustomView(pos, convertView, parent);
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        return getCustomView(pos, convertView, parent);
    }

    private View getCustomView(int pos, View view, ViewGroup parent) {
        CustomRequirementViewHolder customRequirementViewHolder;
        if(view == null){
            // Inflating against the parent without attaching lets the row take the parent's layout
            // parameters; any recycled view is expected to carry the holder set here.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_tag_new_design, parent, false);
            customRequirementViewHolder = new CustomRequirementViewHolder();
            customRequirementViewHolder.nameLabel = (TextView) view.findViewById(R.id.tag_name);
            view.setTag(customRequirementViewHolder);
        } else{
            customRequirementViewHolder = (CustomRequirementViewHolder) view.getTag();
        }

        // Only the name is shown, read from the item at this position.
        CustomRequirement customRequirement = getItem(pos);
        customRequirementViewHolder.nameLabel.setText(customRequirement.getName());
        return view;

    }
}
