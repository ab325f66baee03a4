/*
 * Reuses the pending-authorizations screen for the authorization history. setView swaps the layout
 * and title and sets historical, so taps open the details screen in historical mode.
 * loadAuthorizations is overridden to call the historical endpoint, while paging, refresh and item
 * taps still come from the base class.
 */
package cl.bribetor.aim_manager.activities.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.ArrayList;
import java.util.Collection;

public class AuthorizationsHistoryActivity extends AuthorizationsActivity {

    @Override
    protected void setView() {
        setContentView(R.layout.activity_authorizations_history);
        setToolbar(getString(R.string.authorizations_history_submodule_title), 9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set here because the base onCreate calls setView before the item tap listener could read
        // the flag.
        historical = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * checkBoxPermissions is ignored, so filter changes in the base class only clear the list and
     * reload the same history page.
     */
    @Override
    protected void loadAuthorizations(Context context, int iPage, boolean checkBoxPermissions) {

        if(UserManager.loggedIn(context)) {

            API.authorizationsHistorical(getBaseContext(), iPage, new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> objects) {
                    authorizationsListAdapter.addAll((Collection<? extends Authorization>) objects);
                    authorizationsListSwipeRefresh.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    // Repeats the base processFailure handling: a 401 logs out and returns to
                    // login, and any failure stops the spinner.
                    if (statusCode == 401) {
                        UserManager.logout(getBaseContext());
                        Intent i = new Intent(getBaseContext(), LoginEndpointActivity.class);
                        i.putExtra("invalid_session", true);
                        startActivity(i);
                        finish();
                    }
                    authorizationsListSwipeRefresh.setRefreshing(false);
                }
            });

        }
    } // end loadAuthorizations

}
