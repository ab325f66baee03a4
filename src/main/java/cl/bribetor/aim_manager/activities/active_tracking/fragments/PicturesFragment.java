/*
 * Lists an order's pictures and opens PicturePickerActivity when the entry flagged as the add item
 * is tapped, requesting a result under Constants.ADD_PICTURE_DIALOG_CODE. bind copies the order's
 * pictures into the list the PictureAdapter was built with and notifies it. onCreateView replays
 * any order that was bound earlier. Taps on ordinary pictures do nothing.
 */
package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.maintenance.PicturePickerActivity;
import cl.bribetor.aim_manager.adapters.PictureAdapter;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.utility.Constants;

import java.util.ArrayList;

public class PicturesFragment extends OrderFragment {
    private ListView picturesListView;
    /**
     * Shared with the adapter, so bind refills it in place rather than replacing it.
     */
    private ArrayList<Picture> pictures;
    private PictureAdapter pictureAdapter;

    public static PicturesFragment getInstance() {
        return new PicturesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracking_pictures, container, false);

        setupContainers(view);

        this.pictures = new ArrayList<>();

        this.picturesListView = (ListView) view.findViewById(R.id.pictures_list);

        this.pictureAdapter = new PictureAdapter(getActivity().getBaseContext(), this.pictures);

        this.picturesListView.setAdapter(this.pictureAdapter);

        this.picturesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Picture picture = (Picture) parent.getItemAtPosition(position);

                // Only the add-item entry starts the picker. Because startActivityForResult is
                // called on the fragment, the result comes back to this fragment's
                // onActivityResult.
                if (picture.isAddItem()) {
                    Intent picturePickerActivity = new Intent(getContext(), PicturePickerActivity.class);
                    startActivityForResult(picturePickerActivity, Constants.ADD_PICTURE_DIALOG_CODE);
                }
            }
        });

        if (order != null) {
            bind(order);
        }

        return view;
    }

    @Override
    public void bind(Order order) {
        super.bind(order);

        // Null until onCreateView has run, so an early bind only stores the order and the copy
        // happens during the replay.
        if (pictureAdapter != null) {
            this.pictures.clear();
            for (Picture picture: order.getPictures()) {
                this.pictures.add(picture);
            }

            this.pictureAdapter.notifyDataSetChanged();
        }
    }
}
