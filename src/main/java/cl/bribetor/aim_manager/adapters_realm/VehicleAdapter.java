package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.authorization.Vehicle;

import io.realm.RealmBaseAdapter;
import io.realm.RealmList;

/**
 * Vehicles shown as patent, model and brand. The adapter is built from a RealmList rather than
 * from query results.
 */
public class VehicleAdapter extends RealmBaseAdapter<Vehicle> implements ListAdapter {

    public VehicleAdapter(Context context, RealmList<Vehicle> realmResults, boolean automaticUpdate) {
        super(realmResults);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        final VehicleViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_vehicle, parent, false);
            // Create new ViewHolder
            holder = new VehicleViewHolder();
            holder.vehiclePatentValue = (TextView) convertView.findViewById(R.id.vehicle_patent_value);
            holder.vehicleModelvalue = (TextView) convertView.findViewById(R.id.vehicle_model_value);
            holder.vehicleBrandvalue = (TextView) convertView.findViewById(R.id.vehicle_brand_value);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(holder);

        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (VehicleViewHolder) convertView.getTag();
        }

        // The item comes from the RealmList given to the base adapter, by position.
        Vehicle vehicle = getItem(position);

        // Every field is set on each bind, so a recycled row shows only the current vehicle.
        holder.vehiclePatentValue.setText(vehicle.getPatent());
        holder.vehicleModelvalue.setText(vehicle.getModel());
        holder.vehicleBrandvalue.setText(vehicle.getBrand());
        return convertView;
    }

    private static class VehicleViewHolder {
        TextView vehiclePatentValue, vehicleModelvalue, vehicleBrandvalue;
    }
}
