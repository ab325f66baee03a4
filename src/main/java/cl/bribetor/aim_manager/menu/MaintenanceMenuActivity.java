/*
 * Builds the maintenance submenu as a grid whose options depend on the current user's
 * infrastructure create, read and update permissions, and opens the matching screen for a tapped
 * option by comparing its label with string resources. Results come back through onActivityResult
 * and are chained. A QR code picked by the scanner opens the infrastructure screen for that code.
 * An OK result from that screen shows an invalid-QR snackbar whose action reopens the QR source
 * dialog. A cancelled result whose extras set "digitar" to true switches to manual QR entry. Click
 * dispatch depends on labels, so every option's label must stay distinct.
 */
package cl.bribetor.aim_manager.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.AssingQRActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureInterfacesActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructuresActivity;
import cl.bribetor.aim_manager.activities.maintenance.PendingInfrastructuresActivity;
import cl.bribetor.aim_manager.activities.maintenance.QRAssignedSuccessfullyActivity;
import cl.bribetor.aim_manager.activities.maintenance.QRPickerActivity;
import cl.bribetor.aim_manager.activities.maintenance.SuccessActivity;
import cl.bribetor.aim_manager.activities.maintenance.calendar.MaintenanceCalendarActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.fragments.AddQRDialogFragment;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class MaintenanceMenuActivity extends SignOutableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the grid lookup below returns null.
        setContentView(R.layout.activity_maintenance_menu);
        enableConnectivityStatusMonitor();
        setToolbar(getString(R.string.maintenance_submodule_title), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridView gridView = findViewById(R.id.menu_list);
        ArrayList<MenuAdapter.AimMenu> optionsList = new ArrayList<>();

        // Permissions are read once, when the activity is created, so permission changes only show
        // up after the activity is recreated.
        User user = UserManager.getCurrentUser(getBaseContext());
        // Options are added in this order and the grid shows them in the same order.
        if (user.isEnclosureInfrastructureCreate()) {
          int color = ContextCompat.getColor(getBaseContext(), R.color.maintenance_text_menu_color);
          MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(getString(R.string.new_infrastructure_button), R.drawable.aim_menu_new_infrastructure_infr, 0, color);
          optionsList.add(aimMenu);
        }
        // Read permission adds three options: find by QR, the infrastructure list and the
        // maintenance calendar.
        if (user.isEnclosureInfrastructureRead()) {
          int color = ContextCompat.getColor(getBaseContext(), R.color.maintenance_text_menu_color);
          MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(getString(R.string.find_infrastructure_by_qr_button), R.drawable.aim_menu_find_by_qr_infr,  0, color);
          optionsList.add(aimMenu);

          color = ContextCompat.getColor(getBaseContext(), R.color.maintenance_text_menu_color);
          aimMenu = new MenuAdapter.AimMenu(getString(R.string.infrastructures_list_button), R.drawable.aim_menu_infrastructures_infr,  0, color);
          optionsList.add(aimMenu);

          // Reuses the color fetched for the list option, which is the same resource as the
          // others.
          aimMenu = new MenuAdapter.AimMenu(getString(R.string.infrastructures_maintenance_calendar), R.drawable.aim_menu_maintenances,  0, color );
          optionsList.add(aimMenu);
        }
        if (user.isEnclosureInfrastructureUpdate()){
          int color = ContextCompat.getColor(getBaseContext(), R.color.maintenance_text_menu_color);
          MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(getString(R.string.assign_qr_button), R.drawable.aim_menu_qr_infr,  0, color);
          optionsList.add(aimMenu);
        }
        // The sync option is added once even when the user has both create and update permission,
        // because the two checks are joined with ||.
        if (user.isEnclosureInfrastructureCreate() || user.isEnclosureInfrastructureUpdate()) {
          int color = ContextCompat.getColor(getBaseContext(), R.color.maintenance_text_menu_color);
          MenuAdapter.AimMenu aimMenu = new MenuAdapter.AimMenu(getString(R.string.sync_infrastructures_button), R.drawable.aim_menu_pending_infr, 0, color);
          optionsList.add(aimMenu);
        }

        MenuAdapter menuAdapter = new MenuAdapter(getBaseContext(), optionsList, R.layout.listitem_submenu);
        gridView.setAdapter(menuAdapter);

        // The handler dispatches on the option's label. If two options shared a label, the first
        // matching branch would win. A label that matches no branch does nothing.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            MenuAdapter.AimMenu menu = (MenuAdapter.AimMenu) parent.getItemAtPosition(position);

            if(menu.getName().equals(getString(R.string.new_infrastructure_button))){
                Intent targetIntent = new Intent(this, InfrastructureInterfacesActivity.class);
                // This request code makes onActivityResult open the success screen when creation
                // returns RESULT_OK.
                startActivityForResult(targetIntent, Constants.CREATE_INFRASTRUCTURE_CODE);

            }else if(menu.getName().equals(getString(R.string.find_infrastructure_by_qr_button))){

              launchQRDialog();

            }else if(menu.getName().equals(getString(R.string.infrastructures_list_button))){
                Intent targetIntent = new Intent(this, InfrastructuresActivity.class);
                startActivity(targetIntent);

            }else if(menu.getName().equals(getString(R.string.assign_qr_button))){
                Intent targetIntent = new Intent(this, AssingQRActivity.class);
                // An OK result for this request code leads to the QR-assigned confirmation screen.
                startActivityForResult(targetIntent, Constants.ASSING_QR_CODE);

            }else if (menu.getName().equals(getString(R.string.sync_infrastructures_button))){
                Intent targetIntent = new Intent(this, PendingInfrastructuresActivity.class);
                startActivity(targetIntent);

            }else if (menu.getName().equals(getString(R.string.infrastructures_maintenance_calendar))){
              Intent targetIntent = new Intent(this, MaintenanceCalendarActivity.class);
              startActivity(targetIntent);
            }
        });

        // The height adjustment is skipped for an empty list. For example, a user with none of the
        // three permissions gets an empty grid.
        if(optionsList.size() > 0){
            Utility.setGridViewHeightBasedOnChildren(gridView, 2);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED are handled. Any other result code is ignored.
        if (resultCode == RESULT_OK) {
            // Extras are read before the branching, but only the picker branch uses them, for its
            // "code" key.
            Bundle result = data.getExtras();

            if (requestCode == Constants.ASSING_QR_CODE) {
                Intent i = new Intent(getBaseContext(), QRAssignedSuccessfullyActivity.class);
                startActivity(i);

            }

            // CREATE_INFRASTRUCTURE_CODE, INFRASTRUCTURE_QR_PICKER_CODE and
            // INFRASTRUCTURE_BY_QR_PICKER_CODE form one else-if chain, separate from the assign-QR
            // check above.
            if (requestCode == Constants.CREATE_INFRASTRUCTURE_CODE) {
                Intent i = new Intent(getBaseContext(), SuccessActivity.class);
                startActivity(i);
            } else if (requestCode == Constants.INFRASTRUCTURE_QR_PICKER_CODE) {
                // The scanned value is passed on as the "qr" extra. The infrastructure screen is
                // started for a result, so its return arrives in the
                // INFRASTRUCTURE_BY_QR_PICKER_CODE branch below.
                String code = result.getString("code");

                Intent infrastructureIntent = new Intent(getBaseContext(), InfrastructureActivity.class);
                infrastructureIntent.putExtra("qr", code);
                startActivityForResult(infrastructureIntent, Constants.INFRASTRUCTURE_BY_QR_PICKER_CODE);
            } else if (requestCode == Constants.INFRASTRUCTURE_BY_QR_PICKER_CODE) {
                // The snackbar is anchored on the coordinator view. Its "try again" action
                // restarts the whole QR flow through the source dialog.
                Snackbar.make(
                        findViewById(R.id.coordinator),
                        getString(R.string.qr_invalid),
                        Snackbar.LENGTH_LONG)
                        .setAction(R.string.try_it_again, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                launchQRDialog();
                            }
                        })
                        .show();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancel without data does nothing.
            if (data != null) {
                // getBoolean returns false when the key is absent, so only an explicit true
                // switches to manual entry.
                boolean manualInput = data.getExtras().getBoolean("digitar");
                if (manualInput) {
                    fillInQRManually();
                }
            }
        }
    }

  /**
   * Offers three choices: scan, type, or cancel. The tapped item is matched by its text against
   * the same string resources. The cancel item matches neither branch, so choosing it only
   * dismisses the list.
   */
  private void launchQRDialog() {
    final CharSequence[] items = {
      getString(R.string.scan_source),
      getString(R.string.input_source), getString(R.string.cancel)
    };
    new AlertDialog.Builder(this)
      .setIcon(android.R.drawable.ic_dialog_alert)
      .setTitle(getString(R.string.qr_sources_title))
      .setItems(items, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (items[which].equals(getString(R.string.scan_source))) {
            Intent qrPickerIntent = new Intent(MaintenanceMenuActivity.this, QRPickerActivity.class);
            // The picker's result returns through INFRASTRUCTURE_QR_PICKER_CODE, which opens the
            // infrastructure screen for the scanned code.
            startActivityForResult(qrPickerIntent, Constants.INFRASTRUCTURE_QR_PICKER_CODE);
          } else if (items[which].equals(getString(R.string.input_source))) {
            fillInQRManually();
          }
        }
      })
      .show();
  }

  /**
   * Opens the manual QR entry dialog with a titled style and a "search" button label.
   */
  private void fillInQRManually() {
    AddQRDialogFragment checkinDialog = new AddQRDialogFragment();
    checkinDialog.setStyle(0, R.style.DialogTitled);
    // No target fragment is set; only the request code INFRASTRUCTURE_QR_PICKER_CODE is recorded
    // on the dialog.
    checkinDialog.setTargetFragment(null, Constants.INFRASTRUCTURE_QR_PICKER_CODE);
    checkinDialog.setButtonText(getString(R.string.search));
    // The tag identifies this dialog in the support fragment manager.
    checkinDialog.show(getSupportFragmentManager(), "AddQRDialogFragment");
  }
}
