package cl.bribetor.aim_manager.activities.maintenance;

import android.os.Bundle;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;

/**
 * Confirmation shown by the maintenance menu after a successful save; its button goes back.
 */
public class SuccessActivity extends SignOutableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_success);
        setToolbar(getString(R.string.maintenance_submodule_title), 7);
        findViewById(R.id.success_button).setOnClickListener(v -> finish());
    }
}
