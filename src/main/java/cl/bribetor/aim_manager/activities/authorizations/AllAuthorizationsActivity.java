/*
 * Fills the hooks of AuthorizationsActivity. setView supplies the layout and the toolbar.
 * loadAuthorizations fetches one page through API.allVenueAuthorizations with a new default
 * AuthorizationFilterRequest and the checkBoxPermissions flag, appends the result to the inherited
 * adapter and stops the inherited refresh spinner.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.content.Context;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.global.AuthorizationsActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.AuthorizationFilterRequest;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Every authorization of the current map, page by page, optionally only those of the user's
 * groups. List, refresh and taps are those of AuthorizationsActivity; a tap opens the details.
 */
public class AllAuthorizationsActivity extends AuthorizationsActivity {

    @Override
    protected void setView() {
        setContentView(R.layout.activity_all_authorizations);
        setToolbar(getString(R.string.authorizations_all_submodule_title), 8);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void loadAuthorizations(Context context, int iPage, boolean checkBoxPermissions) {
        // Without a session no request is sent.
        if (UserManager.loggedIn(context)) {
            API.allVenueAuthorizations(getBaseContext(), iPage, new AuthorizationFilterRequest(), checkBoxPermissions, new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> objects) {
                    // Results are appended to what the list already holds, so successive pages
                    // accumulate.
                    authorizationsListAdapter.addAll((Collection<? extends Authorization>) objects);
                    authorizationsListSwipeRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    // Every failure goes to processFailure, which this class leaves to
                    // AuthorizationsActivity; the spinner is not stopped here.
                    processFailure(statusCode, message);
                }
            });
        }
    }
}
