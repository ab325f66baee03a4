/*
 * Shows a paged list of checklists fetched from the API. The list reloads from the first page on
 * start and on swipe, and later pages are requested as the user scrolls. Tapping a checklist saves
 * it in the local Realm database with its locally stored interface, after deleting the other
 * stored checklists. It then opens either the section list or, when there is a single section,
 * that section's steps screen. The Realm instance is opened in onCreate, reused by the click
 * handler, reopened in onStart if closed, and closed in onDestroy.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.ChecklistAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.endless_scrolling.EndlessScrollListener;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;

public class ChecklistHistoryActivity extends SignOutableActivity {

    private final String TAG = this.getClass().getSimpleName();

    private SwipeRefreshLayout swipeRefreshLayout;

    private ChecklistAdapter checklistAdapter;

    /**
     * Shared by the click handler and the lifecycle methods, so it must be open whenever a list
     * item can be tapped.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstance) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_checklist_history);
        realm = Realm.getDefaultInstance();

        setToolbar(getString(R.string.checklist_history_title), 12);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listView = (ListView) findViewById(R.id.checklists_list);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Clearing before requesting page 1 rebuilds the list instead of appending duplicates; the
        // request callback turns the spinner off.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            checklistAdapter.clear();
            loadChecklists(getBaseContext(), 1);
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            Checklist checklist = (Checklist) parent.getItemAtPosition(position);

            if (checklist != null) {
                // Matches every stored checklist with a positive id except the tapped one, so
                // after the commit below the tapped checklist is the only positive-id checklist
                // left.
                RealmResults<Checklist> oldChecklists = realm.where(Checklist.class)
                        .greaterThan("id", 0)
                        .notEqualTo("id", checklist.getId())
                        .findAll();

                // Looked up locally by the checklist's interface id; if none is stored, the
                // checklist is still saved but no screen is opened.
                ChecklistInterface checklistInterface = realm.where(ChecklistInterface.class)
                        .equalTo("id", checklist.getChecklistInterfaceId())
                        .findFirst();

                if (checklistInterface != null)
                    checklist.setChecklistInterface(checklistInterface);

                realm.beginTransaction();
                oldChecklists.deleteAllFromRealm();
                realm.commitTransaction();

                realm.beginTransaction();
                // Inserts the checklist, or overwrites the stored row with the same primary key;
                // the next screens receive only ids and names through the intent, not the object.
                realm.copyToRealmOrUpdate(checklist);
                realm.commitTransaction();

                if (checklistInterface != null) {
                    // With two or more sections the user picks one; with exactly one, the steps
                    // screen opens directly; with zero, first(null) yields null and nothing opens.
                    if (checklist.getChecklistInterface().getChecklistSectionInterfaces().size() > 1) {
                        Intent intent = new Intent(this, ChecklistSectionInterfacesActivity.class);

                        intent.putExtra("checklistId", checklist.getId());

                        startActivity(intent);
                    } else {
                        ChecklistSectionInterface csi = checklistInterface.getChecklistSectionInterfaces().first(null);

                        if (csi != null) {
                            Intent intent = new Intent(this, ChecklistStepsActivity.class);

                            intent.putExtra("checklistId", checklist.getId());
                            intent.putExtra("checklistSectionInterfaceId", csi.getId());
                            intent.putExtra("checklistSectionInterfaceName", csi.getName());

                            startActivity(intent);
                        }
                    }
                }

            }
        });

        checklistAdapter = new ChecklistAdapter(getBaseContext(), new ArrayList<>());

        listView.setAdapter(checklistAdapter);
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                loadChecklists(getBaseContext(), page);

                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart also runs each time the activity returns to the foreground, so the list is
        // reloaded from page 1 with the spinner showing every time.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        swipeRefreshLayout.measure(16777215, 16);
        swipeRefreshLayout.setRefreshing(true);
        checklistAdapter.clear();
        loadChecklists(getBaseContext(), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The Realm is closed only here, after the activity is torn down.
        realm.close();
    }

    private void loadChecklists(Context context, int page) {
        // When no user is logged in, no request is sent and the refresh spinner is left unchanged.
        if (UserManager.loggedIn(context)) {
            API.checklists(getBaseContext(), page, new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> elements) {
                    // The elements are cast unchecked to checklists and appended, so pages
                    // accumulate in the order their responses arrive.
                    checklistAdapter.addAll((Collection<? extends Checklist>) elements);

                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, String errorResponse) {
                    // A 401 logs the user out, opens the login screen flagged with invalid_session
                    // and finishes this activity; any other failure only stops the spinner.
                    if (statusCode == 401) {
                        UserManager.logout(getBaseContext());
                        Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);

                        intent.putExtra("invalid_session", true);

                        ChecklistHistoryActivity.this.startActivity(intent);

                        ChecklistHistoryActivity.this.finish();
                    }

                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
