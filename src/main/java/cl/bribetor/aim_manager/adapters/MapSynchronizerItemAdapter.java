/*
 * Shows synchronization progress as a list of rows, one per MapSynchronizerItemModel. Each bind
 * copies the model's status and percentage text and sets the sync, downloaded and warning icons to
 * VISIBLE or GONE from the model's flags. Each holder starts spinning its sync icon when it is
 * created. The list is held by reference and can be swapped with setItemModelList.
 */
package cl.bribetor.aim_manager.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.MapSynchronizerItemModel;

import java.util.List;

public class MapSynchronizerItemAdapter extends RecyclerView.Adapter<MapSynchronizerItemAdapter.MapSynchronizerItemViewHolder> {

    /**
     * Held by reference, so changes made through getItemModelList or setItemModelList reach the
     * screen only after the adapter is notified.
     */
    private List<MapSynchronizerItemModel> itemModelList;

    public MapSynchronizerItemAdapter(List<MapSynchronizerItemModel> itemModelList) {
        this.itemModelList = itemModelList;
    }

    @NonNull
    @Override
    public MapSynchronizerItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_map_synchronizer_item, viewGroup, false);
        return new MapSynchronizerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MapSynchronizerItemViewHolder itemViewHolder, int i) {
        MapSynchronizerItemModel model = itemModelList.get(i);
        itemViewHolder.statusTextView.setText(model.getStatus());
        itemViewHolder.percentageTextView.setText(model.getPercentage());

        // Each flag sets its icon in both directions so that a recycled row does not keep icons
        // from a previous item.
        if (model.getShowSyncImage()) {
            itemViewHolder.syncImageView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.syncImageView.setVisibility(View.GONE);
        }

        if (model.getShowDownloaderImage()) {
            itemViewHolder.downloadedImageView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.downloadedImageView.setVisibility(View.GONE);
        }

        if (model.getShowWarningImage()) {
            itemViewHolder.warningImageView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.warningImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemModelList.size();
    }

    public List<MapSynchronizerItemModel> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<MapSynchronizerItemModel> itemModelList) {
        this.itemModelList = itemModelList;
    }

    public static class MapSynchronizerItemViewHolder extends  RecyclerView.ViewHolder {
        TextView statusTextView;
        TextView percentageTextView;
        ImageView syncImageView;
        ImageView downloadedImageView;
        ImageView warningImageView;
        LinearLayout warningMessageLinearLayout;
        TextView warningMessageTextView;

        public MapSynchronizerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            statusTextView = itemView.findViewById(R.id.statusTextView);
            percentageTextView = itemView.findViewById(R.id.percentageTextView);
            syncImageView = itemView.findViewById(R.id.syncImageView);
            downloadedImageView = itemView.findViewById(R.id.downloadedImageView);
            warningImageView = itemView.findViewById(R.id.warningImageView);
            warningMessageLinearLayout = itemView.findViewById(R.id.warningMessageLinearLayout);
            warningMessageTextView = itemView.findViewById(R.id.warningMessageTextView);

            // Started once per holder, it repeats forever at one full turn per 1000 ms. It runs
            // whether or not the icon is visible, since binding only toggles visibility.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(syncImageView, "rotation", 0f, 360f);
            rotation.setDuration(1000);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.start();
        }
    }
}
