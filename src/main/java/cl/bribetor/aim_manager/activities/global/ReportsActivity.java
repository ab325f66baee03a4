/*
 * Shows the signed-in user's authorization reports in a pull-to-refresh list and opens the one
 * tapped. onStart and each swipe clear the list and call loadReports for page 1. Its API callback
 * adds the results to reportAdapter and stops the spinner, or on a 401 signs the user out and
 * opens the login screen. A tap sends embedded reports to ReportActivity and opens any other at
 * its API URL in an external viewer, if some app handles ACTION_VIEW.
 */
package cl.bribetor.aim_manager.activities.global;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_recycler.ReportAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.models.authorization.Report;
import cl.bribetor.aim_manager.utility.ItemClickSupport;
import cl.bribetor.aim_manager.utility.UserManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReportsActivity extends SignOutableActivity {

    /**
     * Backing list given to reportAdapter at creation; item clicks read from it by position, and a
     * refresh clears it.
     */
    private ArrayList<Report> reports;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ReportAdapter reportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reports);
        setToolbar(getString(R.string.reports_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.fragment_list_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        reports = new ArrayList<Report>();
        reportAdapter = new ReportAdapter(getBaseContext(), reports);
        recyclerView.setAdapter(reportAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both the list and the adapter are emptied so the reload of page 1 starts from
                // nothing instead of adding to old rows.
                reports.clear();
                reportAdapter.clear();
                loadReports(getBaseContext(), 1);
            }
        });

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Report report = reports.get(position);
                // Embedded reports are shown inside the app by ReportActivity, which receives the
                // whole Report as the "report" extra.
                if(report.isEmbedded()){
                    Intent intent = new Intent(getBaseContext(), ReportActivity.class);
                    intent.putExtra("report", report);
                    startActivity(intent);
                }else {
                    String format = report.isEmbedded() ? "html" : "pdf";
                    // The API call object is used only to read its request URL, which is then
                    // handed to whatever app views it.
                    String url = API.authorizationReport(getBaseContext(), report.getId(), format, null).request().url().toString();
                    // With no activity for ACTION_VIEW the tap does nothing; a parse or start
                    // failure is only logged.
                    if(isIntentAvailable(Intent.ACTION_VIEW)){
                        try{
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }catch (Exception e){
                            Log.e("ACTION_VIEW", e.toString());
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
        // onStart runs on first show and on each return to the screen, so page 1 is fetched every
        // time, with the spinner on until the callback answers.
        swipeRefreshLayout.setRefreshing(true);
        reportAdapter.clear();
        loadReports(getBaseContext(), 1);
    }

    /**
     * Does nothing unless UserManager reports a login; the page number goes straight to the API.
     */
    private void loadReports(Context context, int page) {
        if(UserManager.loggedIn(context)){
            API.authorizationReports(getBaseContext(), page, new CollectionResponseCallback() {
                @Override
                public void onCollectionResponse(ArrayList<?> collection) {

                    reportAdapter.addAll((Collection) collection);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    // A 401 logs the user out, opens LoginEndpointActivity with invalid_session
                    // set and finishes this screen; other codes only stop the spinner.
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
     * True when at least one activity accepts the bare action under MATCH_DEFAULT_ONLY; the probe
     * carries no URI, so the report's URL is not checked.
     */
    public boolean isIntentAvailable(String action) {
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
