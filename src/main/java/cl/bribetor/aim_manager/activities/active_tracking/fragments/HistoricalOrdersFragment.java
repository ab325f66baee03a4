/*
 * Lists an order's state history, newest first. bind clears the HistoricalListAdapter, sorts the
 * order's states by their creation text parsed as dd-MM-yyyy HH:mm, and adds them in that order.
 * As in the other order tabs, bind does nothing to the list until onCreateView has built the
 * adapter, and onCreateView then replays any order already bound.
 */
package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.HistoricalListAdapter;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.models.active_tracking.OrderState;

import io.realm.RealmList;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoricalOrdersFragment extends OrderFragment {
    private ListView orderStatusItemsListView;
    private HistoricalListAdapter historicalListAdapter;

    public static HistoricalOrdersFragment getInstance() {
        return new HistoricalOrdersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracking_historical, container, false);

        setupContainers(view);

        this.orderStatusItemsListView = (ListView) view.findViewById(R.id.tracking_historical_list);

        this.historicalListAdapter = new HistoricalListAdapter(getActivity().getBaseContext(), new ArrayList<OrderState>());

        this.orderStatusItemsListView.setAdapter(this.historicalListAdapter);

        if (order != null) {
            bind(order);
        }

        return view;
    }

    @Override
    public void bind(Order order) {
        super.bind(order);

        if (historicalListAdapter != null) {
            this.historicalListAdapter.clear();
            List<OrderState> sortedList = sortNewestFirst(order.getOrderStates());
            for (OrderState orderState: sortedList) {
                this.historicalListAdapter.add(orderState);
            }

            this.historicalListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selection sort that repeatedly takes the latest remaining state from a working copy and
     * appends it to the result, so the order's own list is untouched. A state with a missing or
     * unparsable date loses to any dated one, and on ties the earlier position stays selected.
     * Example: states created at 10:00, undated, and 11:00 on the same day come out as 11:00,
     * 10:00, then the undated one.
     */
    private RealmList<OrderState> sortNewestFirst(RealmList<OrderState> originalOrderList) {
        RealmList<OrderState> orderHistoricalOrderList = new RealmList<>();
        RealmList<OrderState> tempOrderList = new RealmList<>();

        tempOrderList.addAll(originalOrderList);

        // Each pass removes exactly one state from the copy, so running originalOrderList.size()
        // passes empties it.
        for (int i = 0; i < originalOrderList.size(); i++) {
            OrderState row = tempOrderList.first();
            int posicion = 0;
            for (int j = 0; j < tempOrderList.size(); j++) {
                OrderState fila2 = tempOrderList.get(j);
                Date rowDate = stringToDate(row.getCreatedAt());
                Date filaDate = stringToDate(fila2.getCreatedAt());
                // Only a strictly later date replaces the current pick, which keeps equal or
                // undated states in their original relative order.
                if (filaDate != null && (rowDate == null || rowDate.before(filaDate))) {
                    posicion = j;
                    row = fila2;
                }
            }
            tempOrderList.remove(posicion);
            orderHistoricalOrderList.add(row);
        }
        return orderHistoricalOrderList;
    }

    /**
     * Returns null for null input. Parsing with a ParsePosition returns null instead of throwing
     * when the text does not match the pattern.
     */
    private Date stringToDate(String date) {
        if (date == null) {
            return null;
        } else {
            // Parsing the String
            ParsePosition pos = new ParsePosition(0);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");

            return formatter.parse(date, pos);
        }
    }
}
