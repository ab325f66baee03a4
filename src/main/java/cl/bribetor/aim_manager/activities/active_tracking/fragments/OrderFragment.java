/*
 * Base for the order tabs: it holds the bound order and switches between an info container and a
 * loading container. Subclasses call setupContainers from onCreateView to find both views and show
 * the loading view until an order exists. They override bind, calling super first, so the order is
 * stored and the info view revealed. Either container may be missing from a layout, so each
 * visibility change is null-checked.
 */
package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.active_tracking.Order;

public class OrderFragment extends Fragment {

    /**
     * Set by bind. Subclasses check it in onCreateView to replay an order that was bound before
     * their view existed.
     */
    protected Order order;
    private LinearLayout infoContainer;
    private FrameLayout loadingContainer;

    public static OrderFragment getInstance() {
        return new OrderFragment();
    }

    public void bind(Order order) {
        this.order = order;

        if (infoContainer != null) {
            infoContainer.setVisibility(View.VISIBLE);
        }

        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before bind can toggle the containers, because until then both references are null
     * and bind's visibility changes are skipped.
     */
    public void setupContainers(View view) {
        this.infoContainer = (LinearLayout) view.findViewById(R.id.info_container);
        this.loadingContainer = (FrameLayout) view.findViewById(R.id.loading_container);

        if (order == null) {
            if (infoContainer != null) {
                infoContainer.setVisibility(View.GONE);
            }

            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (infoContainer != null) {
                infoContainer.setVisibility(View.VISIBLE);
            }

            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus, and does nothing when no view has
     * focus.
     */
    protected void dismissKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
