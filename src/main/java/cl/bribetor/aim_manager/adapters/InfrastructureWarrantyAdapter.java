/*
 * Lists warranties by name and deadline; an item flagged as the add entry is drawn with the shared
 * add layout instead. Warranty rows cache their labels in a holder kept as the view tag, which
 * lets getView tell them apart from add rows when views are recycled.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;

import java.util.ArrayList;

public class InfrastructureWarrantyAdapter extends ArrayAdapter<InfrastructureWarranty> {

    private static class InfrastructureWarrantyViewHolder {
        TextView nameLabel;
        TextView deadlineLabel;
    }

    public InfrastructureWarrantyAdapter(Context context, ArrayList<InfrastructureWarranty> infrastuctureWarranty) {
        super(context, R.layout.listitem_infrastructure_warranty, infrastuctureWarranty);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        InfrastructureWarrantyViewHolder infrastructureWarrantyViewHolder;
        InfrastructureWarranty infrastructureWarranty = getItem(position);
        // The add row is inflated fresh each time and gets no tag.
        if (infrastructureWarranty.isAddItem()) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_add, null);
        } else {
            // A null tag means either no view or a recycled add row; in both cases the warranty
            // layout is inflated, because the add row has no holder to reuse.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_infrastructure_warranty, null);
                infrastructureWarrantyViewHolder = new InfrastructureWarrantyViewHolder();
                infrastructureWarrantyViewHolder.nameLabel = (TextView) convertView.findViewById(R.id.infrastructure_warranty_name);
                infrastructureWarrantyViewHolder.deadlineLabel = (TextView) convertView.findViewById(R.id.infrastructure_warranty_deadline);
                convertView.setTag(infrastructureWarrantyViewHolder);
            } else {
                infrastructureWarrantyViewHolder = (InfrastructureWarrantyViewHolder) convertView.getTag();
            }
            infrastructureWarrantyViewHolder.nameLabel.setText(infrastructureWarranty.getName());
            infrastructureWarrantyViewHolder.deadlineLabel.setText(infrastructureWarranty.getDeadline());
        }
        return convertView;
    }
}
