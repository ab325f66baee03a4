/*
 * Shows the users fetched from the API in a searchable RecyclerView and hands a list of user ids
 * back to the calling screen. onCreate reads the "user_ids" list from the launching intent and
 * gives it to UserAdapter. onStart triggers loadData, which adds each fetched user to the adapter.
 * Text typed in the toolbar search field goes to the adapter's filter. Leaving with back or up
 * puts the userIds field into the result under "user_ids" with RESULT_OK.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.adapters_recycler.UserAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.Restring;

import java.util.ArrayList;

public class UsersActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    protected RecyclerView recyclerView;
    protected SearchView mSearchView;
    protected UserAdapter adapter;
    protected ProgressBar progressBar;

    // User ids passed from calling activity
    protected ArrayList<Long> userIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        // Set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set toolbar title
        String title = getString(R.string.users_title);

        TextView toolbarTile = (TextView) findViewById(R.id.app_bar_title);
        toolbarTile.setText(title);

        // Create reference to layout components
        recyclerView = findViewById(R.id.users_list_rv);
        progressBar = findViewById(R.id.loading_progress);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Get passed params
        try {
            // If the intent carries no extras, getExtras returns null and the exception is caught
            // here. userIds then stays null, and the adapter receives null.
            userIds = (ArrayList<Long>) this.getIntent().getExtras().getSerializable("user_ids");
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new UserAdapter(getBaseContext(), this.userIds);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with Restring, so string lookups made through this activity pass
        // through it.
        super.attachBaseContext(Restring.wrapContext(base));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filter(query);
        // Returning false leaves the SearchView to its default handling of the query as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);

        // The search item in search_menu hosts a SearchView, and this activity receives its query
        // text.
        mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    protected void filter(String txt) {
        adapter.getFilter().filter(txt);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, because super finishes the activity and the result must
        // already be in place.
        Intent intent = new Intent();
        // Pass uids list
        intent.putExtra("user_ids", userIds);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation returns the same result as back. Returning true marks the event as
        // handled.
        super.onSupportNavigateUp();
        Intent intent = new Intent();
        // Pass uids list
        intent.putExtra("user_ids", userIds);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just once, so the user list is requested again each time the
        // screen comes back to the foreground.
        loadData();
    }

    /**
     * Load data from API
     */
    protected void loadData() {
        // Check for valid session
        if(!UserManager.loggedIn(getBaseContext())) {
            // Without a session nothing is requested, and the progress bar stays visible.
            return;
        }

        // Send request
        API.users(getBaseContext(), new CollectionResponseCallback(){
            @Override
            public void onCollectionResponse(ArrayList<?> data) {
                for(User u : (ArrayList<User>) data) {
                    adapter.add(u);
                }
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(int code, String data) {
                // A 401 means the session is no longer accepted. It is cleared, the login screen
                // opens with the invalid_session flag, and this screen closes. Other failure codes
                // only hide the progress bar.
                if(code==401){
                    UserManager.logout(getBaseContext());
                    Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                    intent.putExtra("invalid_session", true);
                    startActivity(intent);
                    finish();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
