/*
 * Shows the signed-in user's in-progress orders as a paged list. The list reloads from page 1 on
 * every start and on pull-to-refresh, and each further page is appended as the list scrolls. Every
 * reload first clears the rows and the order ids kept by UserManager, then each fetched order's id
 * is added back. Tapping a row, or receiving an "ASSIGNED_ORDER_ACTION" broadcast, opens
 * OrderActivity for that order in a fresh task. A 401 reply logs the user out and sends them to
 * the login screen.
 */
package cl.bribetor.aim_manager.activities.active_tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.OrderAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.endless_scrolling.EndlessScrollListener;
import cl.bribetor.aim_manager.menu.ActiveTrackingMenuActivity;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.ArrayList;
import java.util.Collection;

public class ActiveOrdersActivity extends SignOutableActivity {
    private OrderAdapter orderAdapter;
    private ListView pendingOrdersListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while this
     * activity exists.
     */
    private AssignedOrderReceiver assignedOrderReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_active_orders);
        setToolbar(getString(R.string.active_orders_title), 7);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        this.pendingOrdersListView = findViewById(R.id.pending_orders_list);

        this.assignedOrderReceiver = new AssignedOrderReceiver();
        // Registered with RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered
        // to it.
        registerAppReceiver(this.assignedOrderReceiver, new IntentFilter("ASSIGNED_ORDER_ACTION"), Context.RECEIVER_NOT_EXPORTED);

        // Clearing the rows and the stored ids before asking for page 1 keeps a refresh from
        // stacking a second copy of each order on top of the first.
        this.swipeRefreshLayout.setOnRefreshListener(() -> {
            orderAdapter.clear();
            UserManager.setCurrentOrderIds(getBaseContext(), new ArrayList<>());
            loadOrders(getBaseContext(), 1);
        });

        // The listener supplies the next page number as the user nears the bottom, and the result
        // is appended to what is already shown.
        this.pendingOrdersListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                loadOrders(getBaseContext(), page);
                return true;
            }
        });

        this.pendingOrdersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is only ever filled with Order objects, so the cast holds for any
                // tapped row.
                Order order = (Order)parent.getItemAtPosition(position);
                showTrackingActivity(order.getId(), null);
            }
        });

        // The listeners above only read orderAdapter when they later fire, and onStart runs after
        // onCreate, so creating the adapter last still leaves it set before any use.
        this.orderAdapter = new OrderAdapter(getBaseContext(), new ArrayList<>());
        this.pendingOrdersListView.setAdapter(this.orderAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        this.swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
        this.swipeRefreshLayout.setRefreshing(true);
        this.orderAdapter.clear();
        UserManager.setCurrentOrderIds(getBaseContext(), new ArrayList<>());
        // onStart runs again whenever the activity comes back into view, for example after
        // OrderActivity relaunches it, so the list is always rebuilt from page 1.
        loadOrders(getBaseContext(), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.assignedOrderReceiver);
    }


    /**
     * Sends no request when the user is not logged in. The context argument is only used for that
     * check; the request itself uses the base context.
     */
    private void loadOrders(Context context, int page) {
        if (UserManager.loggedIn(context)) {
            API.ordersInProgress(getBaseContext(), page, new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> objects) {
                    // Unchecked cast that relies on ordersInProgress delivering Order objects.
                    ArrayList<Order> orders = (ArrayList<Order>) objects;
                    // Ids accumulate across pages: a first page of 3 orders and a second of 2
                    // leave 5 stored ids, until the next reload resets the list.
                    for (Order order : orders){
                        UserManager.addOrderId(getBaseContext(), order.getId());
                    }
                    orderAdapter.addAll((Collection) objects);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, String message) {

                    // Only 401 ends the session. Any other failure just stops the spinner and
                    // leaves the rows already loaded in place.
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
    }

    /**
     * NEW_TASK with CLEAR_TASK discards the current task, so OrderActivity becomes its only
     * activity. OrderActivity shows the optional message as a Snackbar when it opens.
     */
    private void showTrackingActivity(long orderId, String message) {
        Intent intent = new Intent(this, OrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("order_id", orderId);
        if( message != null ){
            intent.putExtra("message", message);
        }
        startActivity(intent);
    }

    public boolean onSupportNavigateUp() {
        // Pops the back stack when there is a calling activity, otherwise opens the tracking menu.
        if(getCallingActivity() != null){
            return super.onSupportNavigateUp();
        }else{
            startActivity(new Intent(getBaseContext(), ActiveTrackingMenuActivity.class));
        }
        // Reports Up as handled after opening the menu.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as Up: go back to the caller when there is one, otherwise open the
        // tracking menu.
        if( getCallingActivity() != null ){
            super.onBackPressed();
        }else{
            startActivity(new Intent(getBaseContext(), ActiveTrackingMenuActivity.class));
        }
    }

    /**
     * An inner (non-static) class so it can call showTrackingActivity on this activity. onReceive
     * moves that work onto the UI thread before starting the new screen.
     */
    public class AssignedOrderReceiver extends BroadcastReceiver {
        public AssignedOrderReceiver(){}

        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A broadcast without "order_id" gives 0, and OrderActivity does not fetch an
                    // order whose id is 0.
                    long orderId = intent.getLongExtra("order_id", 0);
                    showTrackingActivity(orderId, getString(R.string.assigned_order));
                }
            });
        }
    }
}
