/*
 * Shows one order across seven tabbed fragments, using the "order_id" and optional "message"
 * extras from the launching intent. onCreate builds the tabs empty, then loadOrder fetches the
 * order and setupFragments binds it into every tab. An "ORDER_UPDATED_ACTION" broadcast repeats
 * that fetch, while a "DEALLOCATED_ORDER_ACTION" broadcast leaves the screen. The screen is also
 * left when the fetched order has no next states, or when the server answers 404 or 422. Back and
 * Up always relaunch ActiveOrdersActivity in a fresh task.
 */
package cl.bribetor.aim_manager.activities.active_tracking;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.CommentsFragment;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.HistoricalOrdersFragment;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.LineItemsFragment;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.OrderFragment;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.OrderInformationFragment;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.PicturesFragment;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.ShippingInformationFragment;
import cl.bribetor.aim_manager.activities.active_tracking.fragments.StoreInformationFragment;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends SignOutableActivity {

    /**
     * Null until a fetch succeeds; it is reset to null on any failed fetch and when the order is
     * removed. setupFragments binds whatever this field holds.
     */
    private Order order;
    /**
     * 0 when the intent carries no "order_id", which makes loadOrder send no request.
     */
    private long orderId;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private OrderChangeReceiver orderChangeReceiver;
    private OrderUpdateReceiver orderUpdateReceiver;

    private ProgressDialog progressLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order);
        setToolbar(getString(R.string.order_title));

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A failure while reading the extras or showing the Snackbar is printed, and onCreate
        // carries on with orderId still 0.
        try {
            orderId = getIntent().getLongExtra("order_id", 0);
            if( getIntent().getStringExtra("message") != null ){
                Snackbar.make(findViewById(R.id.coordinator), getIntent().getStringExtra("message"), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.appbartabs);

        // Indeterminate and not cancelable by the user; onDestroy dismisses it and drops the
        // reference.
        this.progressLoading = new ProgressDialog(this);
        this.progressLoading.setIndeterminate(true);
        this.progressLoading.setCancelable(false);
        this.progressLoading.setMessage(getString(R.string.update_progress_dialog_message));
        this.progressLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The adapter creates all seven fragments right away, before the order arrives, so the
        // tabs exist empty until setupFragments binds them.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // The tab labels come from the pager adapter's getPageTitle, in the order the fragments
        // were added.
        mTabLayout.setupWithViewPager(mViewPager);

        this.orderChangeReceiver = new OrderChangeReceiver();
        this.orderUpdateReceiver = new OrderUpdateReceiver();
        registerAppReceiver(this.orderChangeReceiver, new IntentFilter("DEALLOCATED_ORDER_ACTION"), Context.RECEIVER_NOT_EXPORTED);
        registerAppReceiver(this.orderUpdateReceiver, new IntentFilter("ORDER_UPDATED_ACTION"), Context.RECEIVER_NOT_EXPORTED);

        // Called after the pager adapter is set, because a successful response calls
        // mSectionsPagerAdapter.setupFragments.
        loadOrder(getBaseContext());
    }

    public void loadOrder(Context context) {

        // Sends no request when signed out or when orderId is 0.
        if (UserManager.loggedIn(context) && orderId != 0) {
            API.order(getBaseContext(), orderId, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object object) {
                    Order order = (Order) object;
                    // An order with no next states is treated as done. For example, an empty list
                    // leads to the "done" message and a return to the active orders list.
                    if( order.getNextStates().size() == 0 ){
                        removeOrderAndBackActivity(getString(R.string.order_message_done));
                    }else {
                        if (!isFinishing()) { // validate this because when destroy activity the order hasn't finish to download
                            OrderActivity.this.order = order;
                            // Rebinds every tab to the fresh order, whether this is the first load
                            // or a reload triggered by an update broadcast.
                            mSectionsPagerAdapter.setupFragments();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {

                    // 401 logs out and opens the login screen with the invalid-session flag.
                    if (statusCode == 401) {
                        UserManager.logout(getBaseContext());
                        Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                        intent.putExtra("invalid_session", true);
                        startActivity(intent);
                        finish();
                    }

                    // 404 and 422 mean the order can no longer be shown, so the user is sent back
                    // to the list. Any other code leaves the user on this screen.
                    if( statusCode == 422 || statusCode == 404 ){
                        removeOrderAndBackActivity(getString(R.string.order_message_unprocessable_entity));
                    }

                    // Only the field is cleared; the tabs keep whatever was last bound, because
                    // setupFragments is not called here.
                    OrderActivity.this.order = null;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so each registration is matched here.
        this.unregisterReceiver(this.orderChangeReceiver);
        this.unregisterReceiver(this.orderUpdateReceiver);

        if (progressLoading != null) {
            progressLoading.dismiss();
            progressLoading = null;
        }
    }

    public boolean onSupportNavigateUp() {
        return backActivity();
    }

    @Override
    public void onBackPressed() {
        backActivity();
    }

    /**
     * Always starts a fresh ActiveOrdersActivity and finishes this one, whether or not there is a
     * caller. The return value of true tells onSupportNavigateUp that Up was handled.
     */
    public boolean backActivity(){
        Intent intent = new Intent(this.getBaseContext(), ActiveOrdersActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity( intent );
        finish();
        return true;
    }

    /**
     * Clears the order, shows the message on the pager's view, then leaves for the active orders
     * list.
     */
    public void removeOrderAndBackActivity(String message){
        this.order = null;
        Snackbar.make(mViewPager, message, Snackbar.LENGTH_LONG).show();
        backActivity();
    }

    /**
     * Fires on "DEALLOCATED_ORDER_ACTION". It moves to the UI thread, then removes the order with
     * the unassigned message and leaves the screen.
     */
    public class OrderChangeReceiver extends BroadcastReceiver {
        public OrderChangeReceiver(){}

        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeOrderAndBackActivity(getString(R.string.deassigned_order_to_user));
                }
            });
        }
    }

    /**
     * Fires on "ORDER_UPDATED_ACTION". It refetches the order on the UI thread, so every tab is
     * rebound on success.
     */
    public class OrderUpdateReceiver extends BroadcastReceiver {
        public OrderUpdateReceiver(){}

        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadOrder(getBaseContext());
                }
            });
        }
    }

    /**
     * Keeps two parallel lists that are filled in the same order, so index i gives both the
     * fragment and its tab title.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            // Java runs the field initializers below after super() and before the rest of this
            // body, so both lists already exist when addFrag is called.
            super(fm);
            addFrag(OrderInformationFragment.getInstance(), getString(R.string.order_info_section));
            addFrag(HistoricalOrdersFragment.getInstance(), getString(R.string.order_historical_section));
            addFrag(LineItemsFragment.getInstance(), getString(R.string.order_items_section));
            addFrag(StoreInformationFragment.getInstance(), getString(R.string.order_store_information_section));
            addFrag(ShippingInformationFragment.getInstance(), getString(R.string.order_shipping_information_section));
            addFrag(CommentsFragment.getInstance(), getString(R.string.order_comments_section));
            addFrag(PicturesFragment.getInstance(), getString(R.string.order_pictures_section));

        }

        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();

        /**
         * Every added fragment is cast to OrderFragment. Adding a fragment that is not one would
         * throw a ClassCastException here.
         */
        public void setupFragments(){
            for (Fragment fragment: mFragmentList) {
                ((OrderFragment) fragment).bind(order);
            }
        }

        private void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the constructor rather than creating a new fragment
            // for each position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
