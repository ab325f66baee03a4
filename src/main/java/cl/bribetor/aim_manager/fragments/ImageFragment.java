/*
 * Shows one image chosen by the fragment arguments. A non-empty "img" string is loaded with
 * Picasso; otherwise the "drawable" resource id is shown, or a placeholder when that id is 0. Only
 * in the drawable case can a tap be forwarded to an OnAddImageClickedListener, which must be set
 * before the view is created. Without arguments the ImageView is left as inflated.
 */
package cl.bribetor.aim_manager.fragments;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;

import com.squareup.picasso.Picasso;

public class ImageFragment extends Fragment {

    /**
     * Callback the host supplies to react to a tap on a drawable or placeholder image.
     */
    public interface OnAddImageClickedListener {
        void onAddImageClicked();
    }

    private ImageView imageView;
    public OnAddImageClickedListener mOnAddImageClickedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = (ImageView) view.findViewById(R.id.imageView);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // A null or empty "img" falls through to the drawable branch, so a URL always wins
            // over a resource id.
            if (bundle.getString("img") != null && bundle.getString("img") != "" && !bundle.getString("img").isEmpty()) {
                Picasso.with(getActivity().getBaseContext()).load(bundle.getString("img")).into(imageView);
            } else {
                // getInt returns 0 for a missing key, so a missing "drawable" and an explicit 0
                // both lead to the placeholder.
                int drawableId = bundle.getInt("drawable");

                // If no drawable was provided
                if (drawableId == 0) {
                    imageView.setImageDrawable(getDrawableResource(R.drawable.no_picture));
                } else {
                    imageView.setImageDrawable(getDrawableResource(drawableId));
                }

                // If user wants to upload an image
                if (mOnAddImageClickedListener != null) {
                    // The listener is read only here, so setting it after the view is created
                    // attaches no click handler.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnAddImageClickedListener.onAddImageClicked();
                        }
                    });
                }
            }
        }
    }

    public Drawable getDrawableResource(int drawable) {
        // Context.getDrawable(int) exists from API 21; older devices use Resources.getDrawable,
        // and both need the fragment attached so getContext is not null.
        if (Build.VERSION.SDK_INT >= 21) {
            return getContext().getDrawable(drawable);
        } else {
            return getContext().getResources().getDrawable(drawable);
        }
    }

    public void setOnAddImageClickedListener(OnAddImageClickedListener listener) {
        mOnAddImageClickedListener = listener;
    }
}
