/*
 * Keeps a paged list of pending orders up to date. reload() turns on the spinner, clears the
 * adapter and asks loadOrders for page 1. The EndlessScrollListener asks loadOrders for further
 * pages as the list scrolls, and every answer is appended to the same OrderAdapter.
 * Swipe-to-refresh, the return from PendingOrderActivity and a NEW_TRACKING_ORDERS_ACTION
 * broadcast all go through reload(). The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package cl.bribetor.aim_manager.activities.active_tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.OrderAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.endless_scrolling.EndlessScrollListener;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the orders offered to the agent, page by page. A tap opens the order to accept or reject
 * it; the list reloads when that screen comes back and on "NEW_TRACKING_ORDERS_ACTION".
 */
public class PendingOrdersActivity extends SignOutableActivity {
    private OrderAdapter orderAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewOrdersReceiver newOrdersReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_active_orders);
        setToolbar(getString(R.string.pending_orders_button), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        ListView ordersListView = findViewById(R.id.pending_orders_list);

        this.orderAdapter = new OrderAdapter(getBaseContext(), new ArrayList<>());
        ordersListView.setAdapter(this.orderAdapter);

        this.swipeRefreshLayout.setOnRefreshListener(this::reload);

        ordersListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                loadOrders(page);
                return true;
            }
        });

        ordersListView.setOnItemClickListener((parent, view, position, id) -> {
            Order order = (Order) parent.getItemAtPosition(position);
            Intent intent = new Intent(this, PendingOrderActivity.class);
            intent.putExtra("order_id", order.getId());
            // Started for a result so that onActivityResult can refresh the list once the order is
            // accepted or rejected.
            startActivityForResult(intent, Constants.PENDING_ORDER_CODE);
        });

        this.newOrdersReceiver = new NewOrdersReceiver();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from inside this app.
        registerAppReceiver(this.newOrdersReceiver, new IntentFilter("NEW_TRACKING_ORDERS_ACTION"), Context.RECEIVER_NOT_EXPORTED);

        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getBaseContext().unregisterReceiver(this.newOrdersReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, so the list also refreshes when the user backs out without
        // acting.
        if (requestCode == Constants.PENDING_ORDER_CODE) {
            reload();
        }
    }

    private void reload() {
        this.swipeRefreshLayout.setRefreshing(true);
        // The adapter is cleared before page 1 so a refresh does not repeat rows that are already
        // shown.
        this.orderAdapter.clear();
        loadOrders(1);
    }

    /**
     * A 401 logs the user out and opens the login screen with "invalid_session". Every answer
     * stops the spinner.
     */
    private void loadOrders(int page) {
        // Without a session no request is sent.
        if (!UserManager.loggedIn(getBaseContext())) {
            return;
        }
        API.ordersPending(getBaseContext(), page, new CollectionResponseCallback() {
            @Override
            public void onCollectionResponse(ArrayList<?> objects) {
                // The callback gives a wildcard list, so a raw Collection cast is used to add it
                // to the order adapter.
                orderAdapter.addAll((Collection) objects);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                if (statusCode == 401) {
                    UserManager.logout(getBaseContext());
                    Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                    intent.putExtra("invalid_session", true);
                    startActivity(intent);
                    finish();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public class NewOrdersReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // reload() changes views, so it is posted to the UI thread.
            runOnUiThread(PendingOrdersActivity.this::reload);
        }
    }
}
