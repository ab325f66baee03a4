/*
 * Fills the hooks of AuthorizationsActivity for today's authorizations. setView supplies the
 * layout and the toolbar. loadAuthorizations asks API.authorizationsDaily for page iPage, PER_PAGE
 * rows at a time, with a new default AuthorizationFilterRequest, and appends the rows to the
 * inherited adapter.
 */
package cl.bribetor.aim_manager.activities.authorizations;

import android.content.Context;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.global.AuthorizationsActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.PaginationResponseCallback;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.AuthorizationFilterRequest;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The current map's authorizations of the day, page by page. List, refresh and taps are those of
 * AuthorizationsActivity; a tap opens the details.
 */
public class DailyAuthorizationsActivity extends AuthorizationsActivity {

    /**
     * Page size sent with every request; for example, page 3 asks for rows 41 to 60 if the server
     * counts pages from 1.
     */
    private static final int PER_PAGE = 20;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_authorizations_history);
        setToolbar(getString(R.string.authorizations_daily_submodule_title), 8);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void loadAuthorizations(Context context, int iPage, boolean checkBoxPermissions) {
        if (UserManager.loggedIn(context)) {
            // This call takes the callback first and the page size, page and filter after it;
            // checkBoxPermissions is not passed, so it has no effect on this list.
            API.authorizationsDaily(getBaseContext(), new PaginationResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> objects, long pages) {
                    authorizationsListAdapter.addAll((Collection<? extends Authorization>) objects);
                    authorizationsListSwipeRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    // Failures are handed to the base class's processFailure.
                    processFailure(statusCode, message);
                }
            }, PER_PAGE, iPage, new AuthorizationFilterRequest());
        }
    }
}
