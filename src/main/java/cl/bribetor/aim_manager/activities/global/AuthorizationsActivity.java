/*
 * Shows a paged list of pending authorizations fetched from the API in a swipe-to-refresh
 * ListView. onCreate builds an empty adapter and wires the listeners. Pull-to-refresh, the filter
 * checkbox, endless scrolling and every onStart all lead to loadAuthorizations, which appends each
 * page to the adapter and stops the refresh indicator, or passes failures to processFailure.
 * Tapping an item writes it to Realm and opens the details screen with its id and the historical
 * flag. setView and loadAuthorizations are protected hooks, so a subclass can change the layout,
 * title and data source while keeping this wiring.
 */
package cl.bribetor.aim_manager.activities.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.GlobalAuthorizationAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.endless_scrolling.EndlessScrollListener;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements AuthorizationsReloaderView so the approve view built in onCreate can ask this screen
 * to show its spinner or refetch from page 1.
 */
public class AuthorizationsActivity extends SignOutableActivity implements AuthorizationsReloaderView {

	private static final String TAG = "AuthorizationsActivity";

	protected boolean restartOnStart = true;

	/**
	 * Built with this activity as both context and reloader, handed to the adapter, and dropped in
	 * onDestroy.
	 */
	private AuthorizationApproveViewImpl authorizationApproveView;
	/**
	 * Opened in onStart when null or closed, reassigned on each item tap, and closed in onDestroy.
	 */
	protected Realm realm;
	protected SwipeRefreshLayout authorizationsListSwipeRefresh;
	protected CheckBox checkboxPermissionsFilter;
	protected ListView authorizationsList;
	protected GlobalAuthorizationAdapter authorizationsListAdapter;
	/**
	 * False for the pending list; passed as the "historical" extra to the details screen.
	 * AuthorizationsHistoryActivity sets it to true in its setView.
	 */
	protected boolean historical;

	/**
	 * Runs first in onCreate, before any findViewById, so the layout it sets must contain every
	 * view id looked up afterwards.
	 */
	protected void setView() {
		setContentView(R.layout.activity_all_authorizations);
		setToolbar(getString(R.string.authorizations_pending_submodule_title), 8);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the view lookups below, which would return null without the layout.
		setView();

		authorizationApproveView = new AuthorizationApproveViewImpl(this, this);

		checkboxPermissionsFilter = (CheckBox) findViewById(R.id.checkboxPermissionsFilter);

		// Grab the list. Create the Adapter and assign the Adapter to the List
		authorizationsList = (ListView) findViewById(R.id.authorizations_list);
		authorizationsListSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

		// Starts empty and only grows through addAll in the response callback; reload and the
		// listeners clear it before restarting at page 1.
		authorizationsListAdapter = new GlobalAuthorizationAdapter(getBaseContext(), new ArrayList<Authorization>());
		authorizationsListAdapter.setAllAuthorizationApproveView(authorizationApproveView);
		authorizationsList.setAdapter(authorizationsListAdapter);

		// Add Pull to Up Listener
		authorizationsListSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				authorizationsListAdapter.clear();
				reload();
			}
		});

		// The checkbox may be absent from a subclass layout, so each use of it is guarded and
		// falls back to an unfiltered request.
		if (checkboxPermissionsFilter != null) {
			checkboxPermissionsFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A filter change discards the loaded pages and restarts at page 1 with the
					// new checkbox state.
					authorizationsListAdapter.clear();
					loadAuthorizations(getBaseContext(), 1, isChecked);
				}
			});
		}

		authorizationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Authorization authorization = ((Authorization) parent.getItemAtPosition(position));

				// The tapped authorization is saved so the details screen can find it by the id
				// passed in the intent. copyToRealmOrUpdate replaces any stored object with the
				// same primary key.
				realm = Realm.getDefaultInstance();
				realm.beginTransaction();
				realm.copyToRealmOrUpdate(authorization);
				realm.commitTransaction();

				Intent i = new Intent(AuthorizationsActivity.this, AuthorizationDetailsActivity.class);
				i.putExtra("authorization_id", authorization.getId());
				i.putExtra("historical", historical);
				startActivity(i);
			}
		});

		authorizationsList.setOnScrollListener(new EndlessScrollListener() {
			@Override
			public boolean onLoadMore(int page, int totalItemsCount) {
				if (checkboxPermissionsFilter != null) {
					// The page number from the scroll listener is passed through unchanged,
					// together with the current filter state.
					loadAuthorizations(getBaseContext(), (page), checkboxPermissionsFilter.isChecked());
				} else {
					loadAuthorizations(getBaseContext(), (page), false);
				}
				return true;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Reopens Realm after onDestroy-style closing or on the first start.
		if (realm == null || realm.isClosed())
			realm = Realm.getDefaultInstance();

		authorizationsListSwipeRefresh.measure(16777215, 16);

		// Every start, including a return from the details screen, clears the list and fetches
		// page 1 again.
		reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		authorizationApproveView = null;

		realm.close();
	}

	/**
	 * Loads a page of pending authorizations when the user is logged in
	 *
	 * @param iPage page to load
	 * @param checkBoxPermissions state of the permissions filter
	 */
	protected void loadAuthorizations(Context context, int iPage, boolean checkBoxPermissions) {
		// When the user is not logged in, no request is made and the refresh indicator set by
		// reload is not turned off here.
		if(UserManager.loggedIn(context)) {

			API.authorizationsPending(getBaseContext(), iPage, checkBoxPermissions, new CollectionResponseCallback() {
				@Override
				public void onCollectionResponse(ArrayList<?> objects) {
					// Unchecked cast: the callback's items are assumed to be Authorization
					// objects.
					authorizationsListAdapter.addAll((Collection<? extends Authorization>) objects);
					authorizationsListSwipeRefresh.setRefreshing(false);
				}

				@Override
				public void onFailure(int statusCode, String responseString) {
					processFailure(statusCode, responseString);
				}
			});
		}
	} // end loadAuthorizations

	protected void processFailure(int statusCode, final String responseString) {
		// A 401 ends the session: the user is logged out, the login screen opens with
		// "invalid_session" set, and this screen finishes. Any other code only stops the spinner.
		if (statusCode == 401) {
			UserManager.logout(getBaseContext());
			Intent i = new Intent(getBaseContext(), LoginEndpointActivity.class);
			i.putExtra("invalid_session", true);
			startActivity(i);
			finish();
		}

		authorizationsListSwipeRefresh.setRefreshing(false);
	}

	@Override
	public void reloading() {
		authorizationsListSwipeRefresh.setRefreshing(true);
	}

	@Override
	public void reload() {
		// Always restarts from page 1, after showing the spinner and clearing the current items.
		authorizationsListSwipeRefresh.setRefreshing(true);
		authorizationsListAdapter.clear();

		if (checkboxPermissionsFilter != null) {
			loadAuthorizations(getBaseContext(), 1, checkboxPermissionsFilter.isChecked());
		} else {
			loadAuthorizations(getBaseContext(), 1, false);
		}
	}
}
