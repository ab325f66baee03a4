/*
 * Form for a new infrastructure warranty: a name and a deadline chosen through a date picker,
 * returned to the calling activity as an InfrastructureWarranty extra. Tapping or focusing the
 * deadline field opens a DatePickerDialog seeded from a shared Calendar, and the chosen date is
 * written back into the field as text. The add button checks both fields with PresenceValidator,
 * then asks for confirmation before building the warranty and finishing with RESULT_OK. Strings
 * come through a context wrapped by Restring in attachBaseContext.
 */
package cl.bribetor.aim_manager.activities.maintenance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import com.ice.restring.Restring;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddWarrantyActivity extends AppCompatActivity {

  private EditText nameEditText, deadlineEditText;
  private PresenceValidator descriptionPresenceValidator, deadlinePresenceValidator;
  /**
   * Holds the last picked date so reopening the picker starts there; it begins at the current
   * time.
   */
  private Calendar calendar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_warranty);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    SpannableString s = TitleUtility.getSpannableString(
        this,
        getString(R.string.infrastructure_add_warranty_title),
        7
    );
    TextView appBarTitle = findViewById(R.id.app_bar_title);
    appBarTitle.setText(s);

    calendar = java.util.Calendar.getInstance();

    nameEditText = (EditText) findViewById(R.id.warranty_name);
    deadlineEditText = (EditText) findViewById(R.id.warranty_deadline);
    Button addWarranty = (Button) findViewById(R.id.add_warranty_button);

    descriptionPresenceValidator = new PresenceValidator(nameEditText);
    deadlinePresenceValidator = new PresenceValidator(deadlineEditText);

    // The first tap on an unfocused field moves focus without firing a click, so this listener
    // opens the picker on that tap; the click listener below covers later taps while the field
    // already has focus.
    deadlineEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
          showDatePicker();
          // Hides the soft keyboard the focused EditText would bring up, since the date comes from
          // the dialog instead.
          dismissKeyBoard();
        }
      }
    });

    deadlineEditText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDatePicker();
        dismissKeyBoard();
      }
    });

    addWarranty.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View focusView = null;
        boolean cancel = false;
        // The deadline is checked first and the name second, so when both are empty the name field
        // gets the focus as the later assignment.
        if (!deadlinePresenceValidator.isValid()){
          focusView = deadlineEditText;
          cancel = true;
        }
        if (!descriptionPresenceValidator.isValid()){
          focusView = nameEditText;
          cancel = true;
        }
        if (cancel){
          // focusView is non-null here because every path that sets cancel also sets it.
          focusView.requestFocus();
        }else{
          addWarranty();
        }
      }
    });

  }

  private void showDatePicker(){

    // Calendar months are zero-based, the same convention DatePickerDialog uses, so the values
    // pass through unchanged.
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog datePickerDialog = new DatePickerDialog(
        AddWarrantyActivity.this, mDeadlineSetListener, year, month, dayOfMonth
    );
    datePickerDialog.show();

  }

  /**
   * Assigned as a field initializer, before onCreate runs, so showDatePicker can hand the same
   * listener to every dialog it opens.
   */
  private DatePickerDialog.OnDateSetListener mDeadlineSetListener = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
      // The pattern gives two-digit day, two-digit month and four-digit year separated by dashes,
      // so month index 0 prints as "01"; Locale.US keeps the digits ASCII whatever the device
      // language.
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      // The deadline is kept as this formatted text, and the Calendar update also seeds the next
      // picker.
      deadlineEditText.setText(sdf.format(calendar.getTime()));
    }
  };

  private void addWarranty(){

    // Nothing is returned until the user confirms; the negative button only closes the dialog and
    // leaves the form as it was.
    AlertDialog.Builder adb = new AlertDialog.Builder(AddWarrantyActivity.this);
    adb.setTitle(getString(R.string.add_warranty_confirmation_title));
    adb.setMessage(getString(R.string.add_warranty_confirmation_message));
    adb.setPositiveButton(
        getString(R.string.add_warranty_confirm_button),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            Intent returnIntent = new Intent();

            // The warranty takes the raw field text, so the deadline is whatever string the picker
            // last wrote.
            InfrastructureWarranty warranty = new InfrastructureWarranty();
            warranty.setName(nameEditText.getText().toString());
            warranty.setDeadline(deadlineEditText.getText().toString());

            // putExtra accepts InfrastructureWarranty only as a Parcelable or Serializable; a
            // receiver must read it under the key "infrastructure_warranty".
            returnIntent.putExtra("infrastructure_warranty",warranty);

            setResult(RESULT_OK, returnIntent);
            finish();
          }
        });
    adb.setNegativeButton(
        getString(R.string.add_warranty_cancel_button),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    adb.show();

  }

  private void dismissKeyBoard() {
    // getCurrentFocus returns null when no view in the window has focus, and the method then does
    // nothing.
    View view = this.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager)
          getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Up navigation just finishes with no result set, which the caller receives as
    // RESULT_CANCELED.
    super.onSupportNavigateUp();
    finish();
    return true;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Restring.wrapContext(newBase));
  }

}
