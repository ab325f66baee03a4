/*
 * Links a QR code to an infrastructure item and queues the change for upload. The QR comes from a
 * scanner activity or a manual-entry dialog, the infrastructure from InfrastructuresActivity;
 * picker results arrive in onActivityResult and are kept in fields. The assign button checks both
 * are set, picks a confirmation message based on whether the item already has a pending edit or a
 * QR, and on confirm stores an InfrastructureUpdater in Realm and starts the attachment and
 * infrastructure uploader tasks. Realm is opened in onStart and closed in onDestroy, so every
 * query here depends on onStart having run.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.fragments.AddQRDialogFragment;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.InfrastructureUploaderTask;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.Restring;

import io.realm.Realm;

public class AssingQRActivity extends AppCompatActivity {

  private LinearLayout qrContainer, infrastructureContainer;
  private TextView qrTextView, infrastructureTextView;
  private Button assignButton;
  private Realm realm;
  /**
   * Null until a QR result arrives; assignQRToInfrastructure treats null as not chosen.
   */
  private String selectedQR;
  /**
   * Zero means no infrastructure picked yet, the default for a long field; a picked id of 0 would
   * also count as unset.
   */
  private long selectedInfrastructureId;
  /**
   * A detached copy built from the picker's extras, not a Realm-managed object.
   */
  private Infrastructure selectedInfrastructure;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_assing_qr);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    final SpannableString s = TitleUtility.getSpannableString(AssingQRActivity.this, getString(R.string.assing_qr_title), 7);
    TextView appBarTitle = findViewById(R.id.app_bar_title);
    appBarTitle.setText(s);


    qrContainer = (LinearLayout) findViewById(R.id.qr_picker_container);
    infrastructureContainer = (LinearLayout) findViewById(R.id.infrastructure_picker_container);
    qrTextView = (TextView) findViewById(R.id.qr_picker);
    infrastructureTextView = (TextView) findViewById(R.id.infrastructure_picker);
    assignButton = (Button) findViewById(R.id.assign_qr_button);

    qrContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The handler compares the tapped label with the string resources rather than using the
        // index; Cancel matches neither branch, so the list dialog just closes.
        final CharSequence[] items = {
            getString(R.string.scan_source),
            getString(R.string.input_source),
            getString(R.string.cancel)
        };

        new AlertDialog.Builder(AssingQRActivity.this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getString(R.string.qr_sources_title))
            .setItems(items, new DialogInterface.OnClickListener() {

              public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals(getString(R.string.scan_source))) {

                  Intent qrPicker = new Intent(AssingQRActivity.this, QRPickerActivity.class);
                  // Both pickers share onActivityResult and are told apart by their request codes.
                  startActivityForResult(qrPicker, Constants.INFRASTRUCTURE_QR_PICKER_CODE);

                } else if (items[item].equals(getString(R.string.input_source))) {

                  launchQRDialog();

                }

              }

            }).show();

      }
    });

    infrastructureContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent infrastructurePicker = new Intent(AssingQRActivity.this, InfrastructuresActivity.class);
        startActivityForResult(infrastructurePicker, Constants.INFRASTRUCTURE_PICKER_CODE);
      }
    });

    assignButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        assignQRToInfrastructure();
      }
    });

  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Restring.wrapContext(newBase));
  }

  @Override
  public boolean onSupportNavigateUp() {
    super.onSupportNavigateUp();
    finish();
    return true;
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Opens Realm on first start, and reopens it if the instance was closed while the activity
    // object survived.
    if (realm == null || realm.isClosed())
      realm = Realm.getDefaultInstance();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    realm.close();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A RESULT_OK return is expected to carry an Intent with extras.
    if (resultCode == RESULT_OK) {
      Bundle extras = data.getExtras();
      if (requestCode == Constants.INFRASTRUCTURE_QR_PICKER_CODE) {
        selectedQR = extras.getString("code");
        qrTextView.setText(selectedQR);
        qrTextView.setError(null);
      } else if(requestCode == Constants.INFRASTRUCTURE_PICKER_CODE) {
        selectedInfrastructureId = extras.getLong("selectedInfrastructureId");
        // Rebuilds the chosen infrastructure from separate extras; getUniqIdentifier then supplies
        // the text shown to the user.
        selectedInfrastructure = new Infrastructure();
        selectedInfrastructure.setId(selectedInfrastructureId);
        selectedInfrastructure.setExternalId(extras.getString("selectedInfrastructureExternalId"));
        selectedInfrastructure.setDescription(extras.getString("selectedInfrastructureDescription"));
        selectedInfrastructure.setIcon(extras.getString("selectedInfrastructureIcon"));
        selectedInfrastructure.setQR(extras.getString("selectedInfrastructureQR"));
        selectedInfrastructure.setInfrastructureInterfaceName(extras.getString("selectedInfrastructureInfrastructureInterfaceName"));
        infrastructureTextView.setText(selectedInfrastructure.getUniqIdentifier());
        // Clears any earlier required-field error now that a value exists.
        infrastructureTextView.setError(null);
      }
    } else if (resultCode == RESULT_CANCELED) {
      // A cancelled scan can carry "digitar" set to true to switch to manual entry; a cancel with
      // no Intent does nothing.
      if (data != null) {
        Bundle resultBundle = data.getExtras();
        if (resultBundle.getBoolean("digitar")) {
          launchQRDialog();
        }
      }
    }
  }

  private void assignQRToInfrastructure() {

    View focusView = null;
    boolean cancel = false;

    // Both checks always run so both fields can show their error at once; the infrastructure
    // field, checked last, gets the focus when both are missing.
    if (selectedQR == null) {
      qrTextView.setError(getString(R.string.error_field_required));
      focusView = qrTextView;
      cancel = true;
    } else {
      qrTextView.setError(null);
    }

    if (selectedInfrastructureId == 0 || selectedInfrastructure == null) {
      infrastructureTextView.setError(getString(R.string.error_field_required));
      focusView = infrastructureTextView;
      cancel = true;
    } else {
      infrastructureTextView.setError(null);
    }

    if (cancel) {
      focusView.requestFocus();
    } else {
      AlertDialog.Builder adb = new AlertDialog.Builder(AssingQRActivity.this);
      adb.setTitle(getString(R.string.assing_qr_confirmation_title));

      // Preguntamos si ya existe un updater guardado, significa que la infraestructura
      // ya había sido editada
      long updaterCount = realm
          .where(InfrastructureUpdater.class)
          .equalTo("id", selectedInfrastructureId)
          .count();

      if(updaterCount > 0) {
        adb.setMessage(getString(R.string.reassing_qr_confirmation_message));
      } else {

        // Without a pending edit, a non-empty QR from the picker means the item already has a code
        // that will be replaced; null or empty counts as none.
        if(selectedInfrastructure.getQR() != null && !selectedInfrastructure.getQR().isEmpty()) {
          adb.setMessage(getString(R.string.override_qr_confirmation_message));
        } else {
          adb.setMessage(getString(R.string.assing_qr_confirmation_message));
        }

      }

      adb.setPositiveButton(getString(R.string.assing_qr_confirm_button), new AlertDialog.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {

          // Si ya existe un updater se actualiza, de lo contrario se crea.
          InfrastructureUpdater u = new InfrastructureUpdater();
          // Reusing the infrastructure id as the updater id makes copyToRealmOrUpdate replace an
          // existing pending edit instead of adding a second one; the external id is not copied
          // into the updater.
          u.setId(selectedInfrastructureId);
          u.setDescription(selectedInfrastructure.getDescription());
          u.setIcon(selectedInfrastructure.getIcon());
          u.setInfrastructureInterfaceName(selectedInfrastructure.getInfrastructureInterfaceName());
          u.setQr(selectedQR);
          // Tags the edit with the map id currently held by UserManager.
          u.setMapId(UserManager.getMapId(getBaseContext()));

          realm.beginTransaction();
          realm.copyToRealmOrUpdate(u);
          realm.commitTransaction();

          AttachmentUploaderTask uploader = AttachmentUploaderTask.getInstance(getApplicationContext());
          // The uploader comes from getInstance, so another screen may already have started it; it
          // is only executed here when it is not running.
          if (uploader.getStatus() != AsyncTask.Status.RUNNING) {
            uploader.execute();
          }

          // A new InfrastructureUploaderTask is created for each assignment, since an AsyncTask
          // instance can be executed only once.
          new InfrastructureUploaderTask().execute(getBaseContext());

          // The result carries no extras; the caller only learns that an assignment was saved.
          Intent returnIntent = new Intent();
          setResult(RESULT_OK, returnIntent);
          finish();

        }

      });
      adb.setNegativeButton(getString(R.string.assing_qr_cancel_button), new AlertDialog.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {

          dialog.dismiss();

        }

      });
      adb.show();
    }
  }

  private void launchQRDialog() {
    // Manual entry reuses the scanner's request code as the target request code with no target
    // fragment; the typed value is handled by AddQRDialogFragment.
    AddQRDialogFragment newFragment = new AddQRDialogFragment();
    newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
    newFragment.setTargetFragment(null, Constants.INFRASTRUCTURE_QR_PICKER_CODE);
    newFragment.show(getSupportFragmentManager(), "AddQRDialogFragment");
  }
}
