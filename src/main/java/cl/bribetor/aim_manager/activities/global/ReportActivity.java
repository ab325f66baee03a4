package cl.bribetor.aim_manager.activities.global;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.authorization.Report;
import cl.bribetor.aim_manager.utility.UserManager;

/**
 * Shows an embedded report (extra "report") inside the app: the server generates it as html.
 */
public class ReportActivity extends SignOutableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Report report = (Report) getIntent().getSerializableExtra("report");
        setToolbar(report != null ? report.getName() : getString(R.string.report_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final WebView webView = findViewById(R.id.report_web_view);
        if (report == null) {
            return;
        }
        API.authorizationReport(getBaseContext(), report.getId(), "html", new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                webView.loadDataWithBaseURL(null, ((Report) object).getHtml(), "text/html", "UTF-8", null);
            }

            @Override
            public void onFailure(int code, String message) {
                if (code == 401) {
                    UserManager.logout(getBaseContext());
                    Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                    intent.putExtra("invalid_session", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
