package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Picture;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Picture grid in which an entry flagged isAddItem renders as the add tile.
 */
public class PictureAdapter extends ArrayAdapter<Picture> {
    public PictureAdapter(Context context, ArrayList<Picture> pictures) {
        super(context, R.layout.listitem_picture, pictures);
    }

    private static class PictureViewHolder {
        TextView pictureNameLabel;
        ImageView fileImageView;
    }

    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        Picture picture = getItem(position);

        // The add tile is always inflated fresh and carries no tag. If it is later recycled, the
        // getTag() check below inflates a proper picture row instead of reusing it.
        if (picture.isAddItem()) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_add, null);
            return convertView;
        }

        // Check if an existing view is being reused, otherwise inflate the view
        PictureViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView==null || convertView.getTag() == null){
            // If there's no view to re-use, inflate a brand new view for row
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_picture, null);

            // Lookup view for data population
            viewHolder = new PictureViewHolder();
            viewHolder.pictureNameLabel = (TextView) convertView.findViewById(R.id.picture_name);
            viewHolder.fileImageView = (ImageView) convertView.findViewById(R.id.picture_file);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (PictureViewHolder) convertView.getTag();
        }
        // Populate the data into the template view using the data object
        viewHolder.pictureNameLabel.setText(picture.getName());

        // These come straight from the layout and are passed to resize, so the image view's layout
        // must give fixed pixel sizes.
        int width = viewHolder.fileImageView.getLayoutParams().width;
        int height = viewHolder.fileImageView.getLayoutParams().height;

        // Source order is thumbnail, then remote URL, then local path. Only the local path shows a
        // placeholder.
        if (picture.getThumbnail() != null) {
            Picasso.with(getContext()).load(picture.getThumbnail()).resize(width, height).centerCrop().into(viewHolder.fileImageView);
        } else if (picture.getUrl() != null) {
            Picasso.with(getContext()).load(picture.getUrl()).resize(width, height).centerCrop().into(viewHolder.fileImageView);
        } else {
            Glide.with(getContext()).load(picture.getPath()).centerCrop().placeholder(R.drawable.img_not_found).into(viewHolder.fileImageView);
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
