/*
 * Shows one editable form row per custom field value of a store access, and picks the row layout
 * from the field's raw type number. Each holder's bind fills in the title, the current value, the
 * hint and the required-field error, then attaches a fresh text watcher. Typing, or picking a date
 * in a date row, writes the new text into the field value and passes it through updateStoreAcess.
 * That method copies the value into the store access's own value list and hands the store access
 * to the listener. The adapter-wide flags validations and isEditable are read on every bind, so
 * validate and isEditable(boolean) re-bind all rows.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomFieldDataType;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.StoreAccess;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CustomFieldValueStoreAuthorizationAdapter extends RecyclerView.Adapter {
    protected LayoutInflater mInflater;
    protected AppCompatActivity mActivity;
    /**
     * Kept by reference, not copied, so the caller and getCollection see the same list and the
     * same CustomFieldValue objects that the rows edit; getItemCount assumes it is non-null.
     */
    private ArrayList<CustomFieldValue> storeAccessCustomFieldValues;
    private CustomFieldValueStoreAuthorizationListener listener;
    private StoreAccess authorization;
    /**
     * Once validate sets this it is never cleared here, so required-field errors keep showing on
     * every later bind and edit.
     */
    private boolean validations = false;
    private boolean isEditable = true;

    public interface CustomFieldValueStoreAuthorizationListener {
        void updateStoreAuthorization(StoreAccess storeAccess);
    }

    public ArrayList<CustomFieldValue> getCollection() {
        return storeAccessCustomFieldValues;
    }

    public CustomFieldValueStoreAuthorizationAdapter(AppCompatActivity activity,  CustomFieldValueStoreAuthorizationListener listener, StoreAccess authorization, ArrayList<CustomFieldValue> storeAccessCustomFieldValues) {
        super();
        mActivity = activity;
        this.listener = listener;
        this.authorization = authorization;
        this.storeAccessCustomFieldValues = storeAccessCustomFieldValues;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type number is the view type; onCreateViewHolder and onBindViewHolder must
        // switch on the same values, e.g. raw type 2 gets the date layout and
        // CustomFieldDateViewHolder, while any value other than 0, 1 or 2 gets the text layout.
        return storeAccessCustomFieldValues.get(position).getCustomField().getFieldTypeRaw();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new CustomFieldViewHolder(mInflater.inflate(R.layout.listitem_custom_field_string_form, parent, false));
            case 1:
                return new CustomFieldViewHolder(mInflater.inflate(R.layout.listitem_custom_field_int_form, parent, false));
            case 2:
                return new CustomFieldDateViewHolder(mInflater.inflate(R.layout.listitem_custom_field_date_form, parent, false));
            default:
                return new CustomFieldViewHolder(mInflater.inflate(R.layout.listitem_custom_field_text_form, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switching on the holder's own view type keeps each cast in step with the holder class
        // onCreateViewHolder built; only type 2 needs the date holder, and the other branches bind
        // identically.
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                ((CustomFieldViewHolder) holder).bind(mActivity, listener, authorization, storeAccessCustomFieldValues.get(position), validations, isEditable);
                break;
            case 1:
                ((CustomFieldViewHolder) holder).bind(mActivity, listener, authorization, storeAccessCustomFieldValues.get(position), validations, isEditable);
                break;
            case 2:
                ((CustomFieldDateViewHolder) holder).bind(mActivity, listener, authorization, storeAccessCustomFieldValues.get(position), validations, isEditable);
                break;
            default:
                ((CustomFieldViewHolder) holder).bind(mActivity, listener, authorization, storeAccessCustomFieldValues.get(position), validations, isEditable);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return storeAccessCustomFieldValues.size();
    }


    /**
     * True only for a field that is required and whose stored value is null or empty; e.g. a
     * required field with "" gives true, an optional field with "" gives false. An index outside
     * the list throws.
     */
    public boolean isRequired(int index) {
        CustomFieldValue fieldValue = (CustomFieldValue) getCollection().get(index);

        return (fieldValue.getCustomField().isRequired() && TextUtils.isEmpty(fieldValue.getValue()));
    }

    /**
     * Re-binds every row so each EditText's enabled state follows the new flag at once.
     */
    public void isEditable(boolean isEditable){
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }

    /**
     * Re-binding all rows makes empty required fields show their error right away, not only after
     * their next edit.
     */
    public void validate(){
        this.validations = true;
        notifyDataSetChanged();
    }

    /*
       Try to update the custom field values of the store specified in the custom field value.
        Check if the custom field value exist on the multiples instance where the values of the
        fields is saved. When we update we acomplish this two tasks:
        1º Check if the fields is in the array of values of the adapter, and change the value.
        2º Check if the value before was setted, to declare if we need to add or change the value.
         */
    public void updateStoreAcess(final StoreAccess st, final CustomFieldValue customFieldValue, final CustomFieldValueStoreAuthorizationListener listener) {
        // Only step 2 sets this; step 1 never changes it, so it records whether the store access
        // already held the field.
        boolean matchFound = false;

        /*
        1) Search for the value of the custom field in the instance of the
        adapter where the values is saved ()
         */
        int i = 0;
        for (final CustomFieldValue cfv : storeAccessCustomFieldValues) {
            // Fields are matched by name, not by object, so two values with the same field name
            // count as one; the break stops at the first match.
            if (cfv.getCustomField().getFieldName().equals(customFieldValue.getCustomField().getFieldName())) {
                storeAccessCustomFieldValues.get(i).setValue(cfv.getValue());
                break;
            }
            i++;
        }

        /*
        2) Search for the custom field value in the instance in a store access of the sync of schedule
        and try to update it with the new value
         */
        if (st.getCustomFieldValues() != null) {
            int x = 0;
            for (final CustomFieldValue cfv : st.getCustomFieldValues()) {
                if (cfv.getCustomField().getFieldName().equals(customFieldValue.getCustomField().getFieldName())) {
                    // x counts loop turns, so get(x) is the same element as cfv.
                    st.getCustomFieldValues().get(x).setValue(customFieldValue.getValue());
                    matchFound = true;
                    break;
                }
                x++;
            }
        }

        /*
        3) If we don't found that the field is on the store access started from the sync of the
        schedule, then we need to add the value to the store access.
         */
        if (!matchFound) {
            if (st.getCustomFieldValues() == null) {
                // The list is created before the add so the add never runs on null.
                st.setCustomFieldValues(new RealmList<CustomFieldValue>());
            }

            // On the next edit of this field, step 2 finds the added value by name and updates it
            // instead of adding a second entry.
            st.getCustomFieldValues().add(customFieldValue);
        }

        // The listener is called after every edit, whether a value was replaced or added.
        listener.updateStoreAuthorization(st);
    }

    private class CustomFieldViewHolder extends RecyclerView.ViewHolder {
        protected TextView customFieldNameTextView;
        protected EditText customFieldValueEditText;
        /**
         * Set to the current time when the holder is built; only the date holder changes it, so it
         * keeps the last picked date and the picker reopens on it.
         */
        protected Calendar calendar;
        /**
         * Kept so the next bind can detach it; otherwise a recycled row would keep writing typed
         * text into the field value it showed before.
         */
        protected TextWatcher textWatcher;


        CustomFieldViewHolder(final View v) {
            super(v);
            calendar = Calendar.getInstance();
            customFieldNameTextView = (TextView) v.findViewById(R.id.custom_field_name);
            customFieldValueEditText = (EditText) v.findViewById(R.id.custom_field_value_edit);
        }

        protected void dismissKeyBoard(final AppCompatActivity activity) {
            // Only hide the keyboard when a view has focus:
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        public void bind(final Activity activity, final CustomFieldValueStoreAuthorizationListener listener, final StoreAccess st, final CustomFieldValue customFieldValue, final boolean validations, final boolean isEditable) {
            customFieldNameTextView.setText(customFieldValue.getCustomField().getFieldTitle());
            // The old watcher is removed before setText so that loading the bound value does not
            // run afterTextChanged against the previous field value.
            if (textWatcher != null) {
                customFieldValueEditText.removeTextChangedListener(textWatcher);
            }
            customFieldValueEditText.setText(customFieldValue.getValue());
            customFieldValueEditText.setHintTextColor(ContextCompat.getColor(activity, android.R.color.darker_gray));

            // Integer fields accept digits with a decimal point; other fields keep the input type
            // set by their layout.
            if (customFieldValue.getCustomField().getFieldType() == CustomFieldDataType.integer) {
                customFieldValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            if (customFieldValue.getCustomField().isRequired()) {
                customFieldValueEditText.setHint(activity.getString(R.string.hint_field_required));
            } else {
                customFieldValueEditText.setHint(activity.getString(R.string.hint_field_optional));
            }

            /*
            When the save action is runned, it validates all the fields on the form, to check if
            a required field was empty and if yes, mark the field as need to be completed.
             */
            if (validations && customFieldValue.getCustomField().isRequired() && TextUtils.isEmpty(customFieldValueEditText.getText())) {
                customFieldValueEditText.setError(activity.getString(R.string.error_field_required));
            } else {
                customFieldValueEditText.setError(null);
            }

            customFieldValueEditText.setEnabled(isEditable);
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole current text is written on each change, then pushed through
                    // updateStoreAcess, so the listener hears about every keystroke.
                    customFieldValue.setValue(s.toString());
                    updateStoreAcess(st, customFieldValue, listener);

                    /*
                    When the save action is runned, it validates all the fields on the form, to check if
                    a required field was empty and if yes, mark the field as need to be completed.
                     */
                    if (validations && customFieldValue.getCustomField().isRequired() && TextUtils.isEmpty(customFieldValueEditText.getText())) {
                        customFieldValueEditText.setError(activity.getString(R.string.error_field_required));
                    } else {
                        customFieldValueEditText.setError(null);
                    }
                }
            };
            customFieldValueEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Date rows reuse the base row, text watcher included, and add a date picker on click and on
     * focus.
     */
    private class CustomFieldDateViewHolder extends CustomFieldViewHolder {

        CustomFieldDateViewHolder(final View v) {
            super(v);
        }

        public void bind(final Activity activity, final CustomFieldValueStoreAuthorizationListener listener, final StoreAccess st, final CustomFieldValue customFieldValue, final boolean validations, final boolean isEditable) {
            // The base bind runs first, so text, hint, error and watcher are set before the date
            // listeners are added.
            super.bind(activity, listener, st, customFieldValue, validations, isEditable);

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Stored dates use two-digit day and month, e.g. year Y, monthOfYear 0 and
                    // dayOfMonth 7 gives "07-01-Y", because DatePicker and Calendar both count
                    // months from 0.
                    SimpleDateFormat sd = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    customFieldValueEditText.setError(null);
                    // Setting the text also triggers the watcher attached in the base bind, which
                    // writes the same value.
                    customFieldValueEditText.setText(sd.format(calendar.getTime()));

                    customFieldValue.setValue(sd.format(calendar.getTime()));
                    updateStoreAcess(st, customFieldValue, listener);
                }
            };

            // Opening on both click and focus gain means the tap that focuses the field shows the
            // picker, and so do later taps on a field that already has focus.
            customFieldValueEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(activity, date);
                }
            });

            customFieldValueEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showDatePicker(activity, date);
                    }
                }
            });
        }



        /**
         * The dialog opens on the holder's calendar, not on the field's stored text: today for a
         * new holder, otherwise the last date picked in it.
         */
        private void showDatePicker(Context context, DatePickerDialog.OnDateSetListener date) {
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);
            final int day = calendar.get(Calendar.DAY_OF_MONTH);

            new DatePickerDialog(context, date, year, month, day).show();
        }
    }
}
