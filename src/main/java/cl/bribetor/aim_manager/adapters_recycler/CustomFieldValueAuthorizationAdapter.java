/*
 * Shows the same kind of form-row list as the plain custom field adapter, but ties it to an
 * Authorization. Every edit is written into the row's CustomFieldValue, mirrored by field name
 * into the adapter's list and into the authorization's own value list, and then passed to the
 * listener. The holders are inner classes so their text watcher and date callback can call the
 * enclosing adapter's updateAuthorization. Type 2 rows use a date picker, and every other type
 * uses a plain EditText row. validate() and isEditable(...) set adapter-wide flags and rebind all
 * rows.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomFieldDataType;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.authorization.Authorization;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import java8.util.Optional;

public class CustomFieldValueAuthorizationAdapter extends RecyclerView.Adapter {

    //region - Listener -
    private CustomFieldValueAuthorizationListener listener;

    /**
     * Receives the same Authorization object after each edit, with its custom field values already
     * updated in place.
     */
    public interface CustomFieldValueAuthorizationListener {
        void updateAuthorization(Authorization authorization);
    }
    //endregion

    protected AppCompatActivity mActivity;
    protected LayoutInflater mInflater;

    private Authorization authorization;
    /**
     * This is the caller's list, returned as is by getCollection(). Edits reach it both through
     * setValue on the bound element and through the name-matching loop in updateAuthorization.
     */
    private ArrayList<CustomFieldValue> authorizationCustomFieldsValues;

    /**
     * Once validate() sets this, nothing here clears it, so required-field errors stay active for
     * every later bind and edit.
     */
    private boolean validations = false;
    private boolean isEditable = true;

    public CustomFieldValueAuthorizationAdapter(AppCompatActivity activity,
                                                CustomFieldValueAuthorizationListener listener, Authorization authorization,
                                                ArrayList<CustomFieldValue> authorizationCustomFieldsValues) {
        mActivity = activity;
        this.listener = listener;
        this.authorization = authorization;
        this.authorizationCustomFieldsValues = authorizationCustomFieldsValues;
        mInflater = LayoutInflater.from(mActivity);
    }

    public ArrayList<CustomFieldValue> getCollection() {
        return authorizationCustomFieldsValues;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw field type is used as the view type. Only 2 gets special handling, and every
        // other value ends in an EditText holder.
        return authorizationCustomFieldsValues.get(position).getCustomField().getFieldTypeRaw();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 1 differ only in layout. Any value other than 0, 1 or 2, including an option
        // type, falls into the default text layout.
        switch (viewType) {

            case 0:
                // String
                return new CustomFieldViewHolder(mInflater.inflate(R.layout.listitem_custom_field_string_form, parent, false));

            case 1:
                // Integer
                return new CustomFieldViewHolder(mInflater.inflate(R.layout.listitem_custom_field_int_form, parent, false));

            case 2:
                // Date
                return new CustomFieldDateViewHolder(mInflater.inflate(R.layout.listitem_custom_field_date_form, parent, false));

            default:
                // Text
                return new CustomFieldViewHolder(mInflater.inflate(R.layout.listitem_custom_field_text_form, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's view type keeps each cast in line with the class
        // onCreateViewHolder created for that type.
        switch (holder.getItemViewType()) {

            case 0:
                // String
            case 1:
                // Integer
                ((CustomFieldViewHolder) holder).bind(mActivity, listener, authorization,
                        authorizationCustomFieldsValues.get(position), validations, isEditable);
                break;

            case 2:
                // Date
                ((CustomFieldDateViewHolder) holder).bind(mActivity, listener, authorization,
                        authorizationCustomFieldsValues.get(position), validations, isEditable);
                break;

            default:
                // Text
                ((CustomFieldViewHolder) holder).bind(mActivity, listener, authorization,
                        authorizationCustomFieldsValues.get(position), validations, isEditable);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return authorizationCustomFieldsValues.size();
    }

    public void isEditable(boolean editable) {
        isEditable = editable;
        // notifyDataSetChanged rebinds every row, which is how the new enabled state reaches each
        // EditText.
        notifyDataSetChanged();
    }

    public void validate() {
        validations = true;
        notifyDataSetChanged();
    }

    /**
     * Non-static, unlike the plain adapter's holders, so bind's callbacks can call the adapter's
     * updateAuthorization.
     */
    private class CustomFieldViewHolder extends RecyclerView.ViewHolder {

        protected Calendar calendar = Calendar.getInstance();

        protected TextView customFieldNameTextView;
        protected EditText customFieldValueEditText;

        // Watcher of the currently bound value, removed when the holder is recycled
        private TextWatcher textWatcher;

        CustomFieldViewHolder(View itemView) {
            super(itemView);
            customFieldNameTextView = itemView.findViewById(R.id.custom_field_name);
            customFieldValueEditText = itemView.findViewById(R.id.custom_field_value_edit);
        }

        protected void dismissKeyBoard(AppCompatActivity activity) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        public void bind(Activity activity, CustomFieldValueAuthorizationListener listener, Authorization authorization,
                         CustomFieldValue customFieldValue, boolean validations, boolean isEditable) {
            // Removing the old watcher before setText keeps the new row's text from being written
            // into, and reported for, the value that was bound before.
            if (textWatcher != null) {
                customFieldValueEditText.removeTextChangedListener(textWatcher);
            }

            customFieldNameTextView.setText(customFieldValue.getCustomField().getFieldTitle());
            customFieldValueEditText.setText(customFieldValue.getValue());

            customFieldValueEditText.setHintTextColor(ContextCompat.getColor(activity, android.R.color.darker_gray));

            // The number class with the decimal flag lets the keyboard accept digits and a decimal
            // point.
            if (customFieldValue.getCustomField().getFieldType() == CustomFieldDataType.integer) {
                customFieldValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            // Applies the same input type through a null-tolerant chain. Each map step turns a
            // null value, field or field type into empty, and then nothing is set.
            Optional.ofNullable(customFieldValue)
                    .map(CustomFieldValue::getCustomField)
                    .map(CustomField::getFieldType)
                    .filter(customFieldDataType -> customFieldDataType == CustomFieldDataType.integer)
                    .map(integer -> InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .ifPresent(customFieldValueEditText::setInputType);

            if (customFieldValue.getCustomField().isRequired()) {
                customFieldValueEditText.setHint(activity.getString(R.string.hint_field_required));
            } else {
                customFieldValueEditText.setHint(activity.getString(R.string.hint_field_optional));
            }

            // The check runs on the text just set from the value, so a null or empty required
            // value is flagged once validations is on.
            if (validations && customFieldValue.getCustomField().isRequired() &&
                    TextUtils.isEmpty(customFieldValueEditText.getText())) {
                customFieldValueEditText.setError(activity.getString(R.string.error_field_required));
            } else {
                customFieldValueEditText.setError(null);
            }

            customFieldValueEditText.setEnabled(isEditable);

            // Added after the initial setText so that binding alone never calls
            // updateAuthorization or the listener. Only user edits and later text changes do.
            textWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    customFieldValue.setValue(s.toString());
                    // The listener is called on every keystroke, after the value is mirrored into
                    // both lists.
                    updateAuthorization(authorization, customFieldValue, listener);

                    if (validations && customFieldValue.getCustomField().isRequired() &&
                            TextUtils.isEmpty(customFieldValueEditText.getText())) {
                        customFieldValueEditText.setError(activity.getString(R.string.error_field_required));
                    } else {
                        customFieldValueEditText.setError(null);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
            customFieldValueEditText.addTextChangedListener(textWatcher);
        }

    }

    private class CustomFieldDateViewHolder extends CustomFieldViewHolder {

        CustomFieldDateViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Activity activity, CustomFieldValueAuthorizationListener listener, Authorization authorization,
                         CustomFieldValue customFieldValue, boolean validations, boolean isEditable) {
            // super.bind sets the text, hint, error and enabled state and installs the watcher.
            // The date-specific listeners are added after it.
            super.bind(activity, listener, authorization, customFieldValue, validations, isEditable);

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Gives day-month-year with a four-digit year, and Locale.US keeps the digits
                    // ASCII. The zero-based month from the picker goes straight into
                    // Calendar.MONTH and prints one-based through MM.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    customFieldValueEditText.setError(null);

                    // setText triggers the watcher from super.bind, which stores the text and
                    // calls updateAuthorization. The two lines after it store the same string and
                    // call it again.
                    customFieldValueEditText.setText(dateFormat.format(calendar.getTime()));
                    customFieldValue.setValue(dateFormat.format(calendar.getTime()));
                    updateAuthorization(authorization, customFieldValue, listener);
                }

            };

            // A click opens the picker on taps while the field already has focus. The focus
            // listener handles the tap that first focuses it. The keyboard is not dismissed here.
            customFieldValueEditText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDatePicker(activity, date);
                }
            });

            customFieldValueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        showDatePicker(activity, date);
                    }
                }

            });
        }

        /**
         * Opens at this holder's calendar, which keeps the last picked date across rebinds, or the
         * holder's creation time if none was picked.
         */
        private void showDatePicker(Context context, DatePickerDialog.OnDateSetListener date) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog pickerDialog = new DatePickerDialog(context, date, year, month, day);
            pickerDialog.show();
        }

    }

    /**
     * Finds rows by matching getFieldName(), which must be non-null on every row compared. If the
     * edited CustomFieldValue is itself an element of the adapter's list, the first loop just
     * writes its value back onto itself.
     */
    public void updateAuthorization(Authorization authorization, CustomFieldValue customFieldValue,
                                    CustomFieldValueAuthorizationListener listener) {
        boolean exist = false;
        int index = 0;
        // Only the first row with the same field name is updated, and when no row matches, the
        // adapter's list is left as it is.
        for (CustomFieldValue custom : authorizationCustomFieldsValues) {
            if (custom.getCustomField().getFieldName().equals(customFieldValue.getCustomField().getFieldName())) {
                authorizationCustomFieldsValues.get(index).setValue(customFieldValue.getValue());
                break;
            }
            index++;
        }

        // A null list on the authorization skips the search, so the value counts as missing and is
        // appended below.
        if (authorization.getCustomFieldValues() != null) {
            int authIndex = 0;
            for (CustomFieldValue customFieldValueAux : authorization.getCustomFieldValues()) {
                if (customFieldValueAux.getCustomField().getFieldName().equals(customFieldValue.getCustomField().getFieldName())) {
                    authorization.getCustomFieldValues().get(authIndex).setValue(customFieldValue.getValue());
                    exist = true;
                    break;
                }
                authIndex++;
            }
        }

        // When no entry in the authorization has this field name, the row's own CustomFieldValue
        // object is appended, not a copy. For example, an authorization holding fields a and b
        // that gets an edit to field c ends up with three entries.
        if (!exist) {
            if (authorization.getCustomFieldValues() == null) {
                authorization.setCustomFieldValues(new RealmList<>());
            }
            authorization.getCustomFieldValues().add(customFieldValue);
        }

        // The listener always receives the authorization, whether the value was updated in place
        // or newly appended.
        listener.updateAuthorization(authorization);
    }

}
