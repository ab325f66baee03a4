/*
 * Read-only variant of the incident state screen. It sets its own layout and toolbar, marks the
 * screen as an update that cannot be edited, and shows the stored state's name and icon. The
 * next-state section is left empty.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;

public class IncidentHistorialActivity extends IncidentStateActivity {

    private final String TAG = this.getClass().getSimpleName();

    protected void setView() {
        Log.d(TAG, "setView: ");
        setContentView(R.layout.activity_incident_historial);
        setToolbar(getString(R.string.update_state_title), 10);
        isUpdate = true;
        isEditable = false;
    }

    protected void setupCurrentState() {
        currentState = (TextView) findViewById(R.id.current_state_name);
        currentStateIcon = (TextView) findViewById(R.id.current_state_icon);

        currentState.setText(incidentState.getName());
        // The icon name is mapped to a glyph through fontManager, and the matching typeface is
        // applied so the glyph renders.
        currentStateIcon.setText(fontManager.getFont(incidentState.getStateInterface().getIconName()));
        currentStateIcon.setTypeface(fontManager.getTypeface());
    }

    /**
     * Empty: this screen sets up no next-state view.
     */
    protected void setupNextState() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
