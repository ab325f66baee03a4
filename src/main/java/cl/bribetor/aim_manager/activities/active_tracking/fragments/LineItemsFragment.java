/*
 * Shows an order's line items in a list, reusing the comments layout and its comments_list id.
 * bind refills the LineItemAdapter from the order, and onCreateView calls bind for any order set
 * before the view existed.
 */
package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.LineItemAdapter;
import cl.bribetor.aim_manager.models.active_tracking.LineItem;
import cl.bribetor.aim_manager.models.active_tracking.Order;

import java.util.ArrayList;

public class LineItemsFragment extends OrderFragment {
    private ListView lineItemsListView;
    private LineItemAdapter lineItemAdapter;

    public static LineItemsFragment getInstance() {
        return new LineItemsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracking_comments, container, false);

        setupContainers(view);

        this.lineItemsListView = (ListView) view.findViewById(R.id.comments_list);

        // The adapter holds its own items here, so bind clears and adds through the adapter
        // instead of a fragment-held list.
        this.lineItemAdapter = new LineItemAdapter(getActivity().getBaseContext(), new ArrayList<LineItem>());

        this.lineItemsListView.setAdapter(this.lineItemAdapter);

        if (order != null) {
            bind(order);
        }

        return view;
    }

    @Override
    public void bind(Order order) {
        super.bind(order);

        // Null before onCreateView, so an early bind only stores the order through super.bind.
        if (lineItemAdapter != null) {
            this.lineItemAdapter.clear();

            for (LineItem lineItem: order.getLineItems()) {
                this.lineItemAdapter.add(lineItem);
            }

            this.lineItemAdapter.notifyDataSetChanged();
        }
    }
}
