/*
 * Shows the user's past orders as a paged list, fetched from the order-history endpoint. The list
 * reloads from page 1 on every start and on pull-to-refresh, and further pages are appended as the
 * list scrolls. Each reload also clears the order ids kept by UserManager but adds none back. A
 * 401 reply logs the user out and opens the login screen with an invalid-session flag.
 */
package cl.bribetor.aim_manager.activities.active_tracking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.OrderAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.endless_scrolling.EndlessScrollListener;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.ArrayList;
import java.util.Collection;

public class HistoricalOrdersActivity extends SignOutableActivity {
    private OrderAdapter orderAdapter;
    private ListView ordersListView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_historical_orders);
        setToolbar(getString(R.string.historical_orders_title), 9);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The casts on findViewById results have no effect at runtime.
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.ordersListView = (ListView) findViewById(R.id.orders_list);

        // Clears the rows and stored ids before requesting page 1, so a refresh replaces the list
        // instead of appending a second copy.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orderAdapter.clear();
                UserManager.setCurrentOrderIds(getBaseContext(), new ArrayList<>());
                loadOrders(getBaseContext(), 1);
            }
        });

        // The listener passes the next page number, and loadOrders appends that page to the rows
        // already shown.
        this.ordersListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                loadOrders(getBaseContext(), page);
                return true;
            }
        });

        // The refresh and scroll listeners only read orderAdapter when they fire, which is after
        // this assignment.
        this.orderAdapter = new OrderAdapter(getBaseContext(), new ArrayList<>());
        this.ordersListView.setAdapter(this.orderAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        this.swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
        this.swipeRefreshLayout.setRefreshing(true);
        this.orderAdapter.clear();
        UserManager.setCurrentOrderIds(getBaseContext(), new ArrayList<>());
        // Runs on every start, so returning to this screen always rebuilds the list from the first
        // page.
        loadOrders(getBaseContext(), 1);
    }


    /**
     * Sends nothing when the user is not logged in; in that case neither callback runs to stop the
     * spinner.
     */
    private void loadOrders(Context context, int page) {
        if (UserManager.loggedIn(context)) {
            API.ordersHistory(getBaseContext(), page, new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> objects) {
                    // Appends to the current rows, so pages stack in the order they arrive.
                    orderAdapter.addAll((Collection) objects);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, String message) {

                    // Only 401 ends the session; other failures just stop the spinner and keep the
                    // existing rows.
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
}
