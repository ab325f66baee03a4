/*
 * Shows a list of custom field values as form rows in a RecyclerView and writes user input
 * straight back into the CustomFieldValue objects of the list it was given. Each row's raw field
 * type picks a layout and a holder. Text-like fields use an EditText with a text watcher, dates
 * open a DatePickerDialog and store the result as day-month-year text, and option fields fill a
 * Spinner from the field's option list. The adapter-wide validation and editability flags are
 * passed into every bind, so validate() and isEditable(...) take effect by rebinding all rows.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.checklist.RealmString;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

public class CustomFieldValueAdapter extends RecyclerView.Adapter {

    protected AppCompatActivity mActivity;
    protected LayoutInflater mInflater;
    protected Context mContext;

    /**
     * The constructor stores the caller's list itself, and holders call setValue on its elements.
     * The caller therefore sees edited values in its own list, and getCollection() returns that
     * same reference.
     */
    ArrayList<CustomFieldValue> mCustomFieldValues = new ArrayList<>();

    /**
     * False until validate() is called. Nothing in this class sets it back, so from then on every
     * bind and every edit shows the required-field error on empty required rows.
     */
    private boolean validations = false;

    /**
     * Applied to the input widget of each row on its next bind, so changing it needs a full
     * rebind, which isEditable(...) triggers.
     */
    private boolean isEditable = true;

    public CustomFieldValueAdapter(AppCompatActivity activity, Context context,
                                   ArrayList<CustomFieldValue> customFieldValues) {
        mActivity = activity;
        mContext = context;
        mCustomFieldValues = customFieldValues;
        mInflater = LayoutInflater.from(mContext);
    }

    public ArrayList<CustomFieldValue> getCollection() {
        return mCustomFieldValues;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw field type doubles as the view type, so onCreateViewHolder and onBindViewHolder
        // both switch on these numbers. Any value other than 0, 1, 2 or 4 falls into the default
        // text row.
        return mCustomFieldValues.get(position).getCustomField().getFieldTypeRaw();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 1 differ only in layout and share the plain EditText holder. Type 2 gets the
        // date holder and type 4 the spinner holder.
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

            case 4:
                // Option
                return new CustomFieldOptionViewHolder(mInflater.inflate(R.layout.listitem_custom_field_options_form, parent, false));

            default:
                return new CustomFieldViewHolder(mInflater.inflate(R.layout.listitem_custom_field_text_form, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This switches on the holder's own view type, not on the item at the position, so each
        // cast matches the class that onCreateViewHolder created for that type.
        switch (holder.getItemViewType()) {

            case 0:
                // String
            case 1:
                // Integer
                ((CustomFieldViewHolder) holder).bind(mActivity, mContext, mCustomFieldValues.get(position), validations, isEditable);
                break;

            case 2:
                // Date
                ((CustomFieldDateViewHolder) holder).bind(mActivity, mContext, mCustomFieldValues.get(position), validations, isEditable);
                break;

            case 4:
                // Option
                ((CustomFieldOptionViewHolder) holder).bind(mActivity, mContext, mCustomFieldValues.get(position), validations, isEditable);
                break;

            // Every type not listed above was created as a plain CustomFieldViewHolder with the
            // text layout, so this cast holds.
            default:
                // Text
                ((CustomFieldViewHolder) holder).bind(mActivity, mContext, mCustomFieldValues.get(position), validations, isEditable);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return mCustomFieldValues.size();
    }

    public void isEditable(boolean editable) {
        isEditable = editable;
        // Rebinds every row so each holder picks up the new enabled state.
        notifyDataSetChanged();
    }

    public void validate() {
        // The full rebind makes each row re-run its required-field check against its current text.
        validations = true;
        notifyDataSetChanged();
    }

    private static class CustomFieldViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the date subclass reads this. It is created once per holder, so it starts at the
         * time the holder was made.
         */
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

        /**
         * Hides the soft keyboard for the window of whichever view currently has focus. It does
         * nothing when no view has focus or the input manager is unavailable.
         */
        protected void dismissKeyBoard(AppCompatActivity activity) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        public void bind(AppCompatActivity activity, Context context, CustomFieldValue customFieldValue, boolean validations, boolean isEditable) {
            // The watcher must come off before setText below. Otherwise filling in this row's text
            // would fire the previous row's watcher and write this row's value into that other
            // CustomFieldValue.
            if (textWatcher != null) {
                customFieldValueEditText.removeTextChangedListener(textWatcher);
            }

            customFieldNameTextView.setText(customFieldValue.getCustomField().getFieldTitle());
            // The watcher is only added at the end of bind, so this initial fill does not call
            // setValue. A null value shows as empty text.
            customFieldValueEditText.setText(customFieldValue.getValue());

            customFieldValueEditText.setHintTextColor(ContextCompat.getColor(activity, android.R.color.darker_gray));
            if (customFieldValue.getCustomField().isRequired()) {
                customFieldValueEditText.setHint(context.getString(R.string.hint_field_required));
            } else {
                customFieldValueEditText.setHint(context.getString(R.string.hint_field_optional));
            }

            // The check reads the EditText after setText, so it tests the stored value. A null or
            // empty value on a required field shows the error only once validate() has switched
            // validations on.
            if (validations && customFieldValue.getCustomField().isRequired() &&
                    TextUtils.isEmpty(customFieldValueEditText.getText())) {
                customFieldValueEditText.setError(context.getString(R.string.error_field_required));
            } else {
                customFieldValueEditText.setError(null);
            }

            customFieldValueEditText.setEnabled(isEditable);

            // A fresh watcher per bind captures this row's CustomFieldValue. The field keeps the
            // reference so the next bind can remove it.
            textWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Every keystroke updates the model right away, and the same required check
                    // then sets or clears the error against the new text.
                    customFieldValue.setValue(s.toString());

                    if (validations && customFieldValue.getCustomField().isRequired() &&
                            TextUtils.isEmpty(customFieldValueEditText.getText())) {
                        customFieldValueEditText.setError(context.getString(R.string.error_field_required));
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

    private static class CustomFieldDateViewHolder extends CustomFieldViewHolder {

        CustomFieldDateViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(AppCompatActivity activity, Context context, CustomFieldValue customFieldValue, boolean validations, boolean isEditable) {
            // super.bind fills the text, sets the error and enabled state, and installs the text
            // watcher. This method only adds the picker behaviour on top.
            super.bind(activity, context, customFieldValue, validations, isEditable);

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    // The pattern writes a two-digit day, a two-digit month and a four-digit year
                    // joined by hyphens. Locale.US keeps the digits in ASCII whatever the device
                    // locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                    // The picker's month is zero-based, the same as Calendar.MONTH, so it is
                    // stored without adjustment. The pattern's MM then prints it one-based, so the
                    // first month comes out as 01.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);

                    customFieldValueEditText.setError(null);

                    // setText also runs the watcher installed by super.bind, which stores the same
                    // string. The explicit setValue after it writes the identical text.
                    customFieldValueEditText.setText(dateFormat.format(calendar.getTime()));
                    customFieldValue.setValue(dateFormat.format(calendar.getTime()));
                }

            };

            // Click covers taps on a field that already has focus. The focus listener below covers
            // the tap that first gives it focus, and either way the keyboard is hidden so only the
            // picker is shown.
            customFieldValueEditText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDatePicker(activity, date);
                    dismissKeyBoard(activity);
                }
            });

            // Any focus change, gained or lost, hides the keyboard, but only gaining focus opens
            // the picker.
            customFieldValueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        showDatePicker(activity, date);
                    }
                    dismissKeyBoard(activity);
                }

            });
        }

        private void showDatePicker(AppCompatActivity activity, DatePickerDialog.OnDateSetListener date) {
            // The dialog opens at this holder's calendar, which holds the last date picked in this
            // holder or its creation time. It is not read from the field's current text.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog pickerDialog = new DatePickerDialog(activity, date, year, month, day);
            pickerDialog.show();
        }

    }


    private static class CustomFieldOptionViewHolder extends RecyclerView.ViewHolder {

        protected Calendar calendar = Calendar.getInstance();

        protected TextView customFieldNameTextView;
        protected Spinner customFieldOptionSpinner;

        CustomFieldOptionViewHolder(View itemView) {
            super(itemView);
            customFieldNameTextView = itemView.findViewById(R.id.custom_field_name);
            customFieldOptionSpinner = itemView.findViewById(R.id.custom_field_option_spinner);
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

        public void bind(AppCompatActivity activity, Context context, CustomFieldValue customFieldValue, boolean validations, boolean isEditable) {
            customFieldNameTextView.setText(customFieldValue.getCustomField().getFieldTitle());

            // The spinner lists the option strings in the order of this list.
            RealmList<RealmString> options = customFieldValue.getCustomField().getOptionsForSelector();
            // With no options the value is left as it is and the spinner is emptied and detached
            // from any previous row.
            if (options.size() > 0) {
                // Copies the option values into a plain array for ArrayAdapter. The array has the
                // same length as the list and is filled in list order.
                String[] optionStrings = new String[options.size()];

                int index = 0;

                for (RealmString realmString : options) {
                    optionStrings[index] = realmString.getValue();
                    index++;
                }

                // With no stored value, the first option is written to the model and shown.
                // Otherwise the loop picks the matching index, and when nothing matches the
                // selection stays 0, which shows the first option.
                int currentSelection = 0;
                if (customFieldValue.getValue() == null) {
                    customFieldValue.setValue(optionStrings[0]);
                } else {
                    // The loop does not break, so with duplicate option strings the last match
                    // wins. For options "A", "B", "C" and value "B", currentSelection becomes 1.
                    for (int i = 0; i < optionStrings.length; i++) {
                        if (optionStrings[i].equals(customFieldValue.getValue())) {
                            currentSelection = i;
                        }
                    }
                }

                ArrayAdapter<String> dataAdapter;
                dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, optionStrings);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Setting a new listener on each bind replaces the previous one, so user
                // selections only go to the value of the row currently bound. The stored value
                // becomes the selected option's text.
                customFieldOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        customFieldValue.setValue(parent.getItemAtPosition(position).toString());
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                customFieldOptionSpinner.setAdapter(dataAdapter);
                // Selects the index found above within the adapter just set.
                customFieldOptionSpinner.setSelection(currentSelection);

                // The enabled state is applied in both branches.
                customFieldOptionSpinner.setEnabled(isEditable);
            } else {
                // The listener is cleared first so the empty adapter cannot push anything into a
                // value from an earlier bind.
                customFieldOptionSpinner.setOnItemSelectedListener(null);
                customFieldOptionSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new String[0]));
                customFieldOptionSpinner.setEnabled(isEditable);
            }
        }

    }

}
