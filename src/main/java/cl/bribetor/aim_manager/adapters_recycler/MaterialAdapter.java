/*
 * Shows material requests with name and quantity. When the adapter is editable, the user can
 * delete a row; the row is removed from the list that was passed in and then reported to an
 * optional listener. Deletions and updateMaterials both change the caller's list object directly.
 * Whether the delete icon shows is fixed at construction.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.MaterialRequest;

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder> {

    /**
     * Called after the row has already been removed from the list and the removal notified.
     */
    public interface OnMaterialDeleteListener {
        void onMaterialDeleted(MaterialRequest material);
    }

    /**
     * The caller's list, changed in place by deletions and updateMaterials.
     */
    private final List<MaterialRequest> materialRequests;
    private final Context context;
    private final boolean isEditable;
    private final OnMaterialDeleteListener deleteListener;

    public MaterialAdapter(Context context, List<MaterialRequest> materialRequests, OnMaterialDeleteListener deleteListener, boolean isEditable) {
        this.context = context;
        this.materialRequests = materialRequests;
        this.deleteListener = deleteListener;
        this.isEditable = isEditable;
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_material_instance, parent, false);
        return new MaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        MaterialRequest material = materialRequests.get(position);

        holder.materialName.setText(material.getName());
        // Two decimals, then the unit: quantity 3.5 with unit "kg" gives "3.50 kg". The default
        // locale decides the decimal separator.
        holder.materialQuantity.setText(String.format("%.2f %s", material.getQuantity(), material.getUnit()));

        holder.deleteMaterial.setOnClickListener(v -> {
          // The position is read at click time because earlier deletions shift rows after binding.
          // NO_POSITION means the holder is no longer tied to a row, so the click is ignored.
          int adapterPosition = holder.getAdapterPosition();
          if (adapterPosition != RecyclerView.NO_POSITION) {
            MaterialRequest removedMaterial = materialRequests.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            // The second argument is a count. Passing the remaining size rebinds everything from
            // the removed slot onward, which covers every shifted row.
            notifyItemRangeChanged(adapterPosition, materialRequests.size());
            // The listener is optional; the removal has already happened without it.
            if (deleteListener != null) {
              deleteListener.onMaterialDeleted(removedMaterial);
            }
          }
        });

        // Control visibility based on isEditable flag
        holder.deleteMaterial.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }

    public List<MaterialRequest> getCollection() {
        return materialRequests;
    }

    @Override
    public int getItemCount() {
        return materialRequests.size();
    }

    /**
     * Clears before copying, so passing the adapter's own list, as returned by getCollection,
     * leaves it empty.
     */
    public void updateMaterials(List<MaterialRequest> materials) {
        materialRequests.clear();
        materialRequests.addAll(materials);
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so that onBindViewHolder can set them directly.
     */
    public static class MaterialViewHolder extends RecyclerView.ViewHolder {
        TextView materialName;
        TextView materialQuantity;
        ImageView deleteMaterial;

        public MaterialViewHolder(View view) {
            super(view);
            materialName = view.findViewById(R.id.material_name);
            materialQuantity = view.findViewById(R.id.material_q);
            deleteMaterial = view.findViewById(R.id.delete_material);
        }
    }
}
