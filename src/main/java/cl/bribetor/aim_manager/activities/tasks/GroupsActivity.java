/*
 * Shows a searchable list of groups fetched from the server and hands a list of group ids back to
 * the caller. The list holds only one kind of group, chosen by the screen title passed in the
 * launching intent. onCreate builds the toolbar and the GroupAdapter around the "group_ids" list
 * from the intent. onStart fetches the groups each time the screen becomes visible and adds the
 * matching ones to the adapter. Search text goes straight to the adapter's filter, and both back
 * and up return the "group_ids" list with RESULT_OK.
 */
package cl.bribetor.aim_manager.activities.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import cl.bribetor.aim_manager.adapters_recycler.GroupAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.Restring;

import java.util.ArrayList;

public class GroupsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    protected GroupAdapter adapter;
    private String title;
    /**
     * Ids list received under the "group_ids" extra; this same field is given to the adapter and
     * put back into the result intent on exit.
     */
    protected ArrayList<Long> groupIds;
    protected SearchView mSearchView;
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);

        // The title both labels the app bar and decides, in loadData, which kind of group is
        // shown.
        title = getIntent().getStringExtra("title");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textView = findViewById(R.id.app_bar_title);
        textView.setText(title);

        recyclerView = findViewById(R.id.groups_list_rv);
        progressBar = findViewById(R.id.loading_progress);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);


        // If the extras bundle is missing, the exception is printed and groupIds stays null, so
        // the adapter is then built with null.
        try {
            groupIds = (ArrayList<Long>) getIntent().getExtras().getSerializable("group_ids");
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new GroupAdapter(getBaseContext(), groupIds);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Restring before the activity uses it, so string resources
        // fetched through this activity pass through that library.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering runs on every keystroke as well as on submit; returning false leaves the
        // SearchView's own handling of the event in place.
        filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search widget exists only after the menu is inflated, so the listener is attached
        // here rather than in onCreate.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    protected void filter(String text) {
        adapter.getFilter().filter(text);
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        // Back and up both hand the ids list to the caller under the key it arrived with, so
        // either way out reports RESULT_OK.
        resultIntent.putExtra("group_ids", groupIds);
        setResult(Activity.RESULT_OK, resultIntent);
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("group_ids", groupIds);
        setResult(Activity.RESULT_OK, resultIntent);
        // finish() closes the screen explicitly, and returning true marks the up action as
        // handled.
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate repeats the request each time the activity
        // returns to the foreground.
        loadData();
    }

    protected void loadData() {
        // When no user is logged in nothing is requested, and the progress bar is never hidden.
        if (UserManager.loggedIn(getBaseContext())) {
            API.groups(getBaseContext(), new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> response) {
                    ArrayList<Group> allGroups = (ArrayList<Group>) response;
                    for (Group g : allGroups) {
                        // Each group is kept only when its kind matches the screen: with the title
                        // equal to areas_title only kind "job_area" passes, and with titles_title
                        // only "job_title"; any other title adds nothing.
                        if (title.equals(getString(R.string.areas_title)) && g.getKind().equals("job_area")) {
                            adapter.add(g);
                        } else if (title.equals(getString(R.string.titles_title)) && g.getKind().equals("job_title")) {
                            adapter.add(g);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, String responseRaw) {
                    // A 401 means the session is no longer valid: the user is logged out, the
                    // login screen is opened with "invalid_session" set, and this screen finishes.
                    // Any other status only hides the progress bar.
                    if (statusCode == 401) {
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

}
