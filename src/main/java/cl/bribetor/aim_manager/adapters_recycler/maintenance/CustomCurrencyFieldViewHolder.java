/*
 * Binds one currency custom field row made of a name label, a value text box and a currency
 * spinner. bind writes user edits straight back into the CustomCurrencyField passed in: the text
 * through a TextWatcher and the currency id through the spinner's selection listener. Currencies
 * are read from the default Realm on every bind, and the spinner gets a fresh adapter each time.
 * Because holders are reused, bind detaches the previous binding's watcher before loading the new
 * value.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Currency;
import cl.bribetor.aim_manager.models.CustomCurrencyField;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomCurrencyFieldViewHolder extends RecyclerView.ViewHolder {

    protected TextView customFieldNameTextView;
    protected EditText customFieldValueEditText;
    protected Spinner customFieldCurrencySpinner;
    List <String> currencyNames = new ArrayList<>();
    /**
     * The watcher from the latest bind, kept so the next bind can remove it; it captures that
     * bind's field object.
     */
    private TextWatcher valueWatcher;

    CustomCurrencyFieldViewHolder(View itemView) {
        super(itemView);
        this.customFieldNameTextView = (TextView) itemView.findViewById(R.id.custom_field_name);
        this.customFieldValueEditText = (EditText) itemView.findViewById(R.id.custom_field_value_edit);
        this.customFieldCurrencySpinner = (Spinner) itemView.findViewById(R.id.custom_field_currency_spinner);
    }

    /**
     * Hides the soft keyboard for whichever view has focus in the activity, and does nothing when
     * no view has focus or there is no input method service.
     */
    protected void dismissKeyBoard(AppCompatActivity mContext) {
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void bind(AppCompatActivity mActivity, Context mContext, CustomCurrencyField customCurrencyField, boolean validations, boolean isEdit) {
        this.customFieldNameTextView.setText(customCurrencyField.getName());

        customFieldValueEditText.setHintTextColor(ContextCompat.getColor(mActivity, android.R.color.darker_gray));
        if (customCurrencyField.isRequired()) {
            customFieldValueEditText.setHint(mContext.getString(R.string.hint_field_required));
        } else {
            customFieldValueEditText.setHint(mContext.getString(R.string.hint_field_optional));
        }

        // The old watcher must be removed before setText. Otherwise, loading this field's value
        // would fire the previous watcher and overwrite the previously bound field with the new
        // value.
        if (valueWatcher != null) {
            customFieldValueEditText.removeTextChangedListener(valueWatcher);
        }
        customFieldValueEditText.setText(customCurrencyField.getValue());

        // The required error appears only when the adapter's validate has been called, the field
        // is required and the box is empty. In every other case any old error is cleared.
        if (validations && customCurrencyField.isRequired() && TextUtils.isEmpty(customFieldValueEditText.getText())) {
            customFieldValueEditText.setError(mContext.getString(R.string.error_field_required));
        } else {
            customFieldValueEditText.setError(null);
        }

        customFieldValueEditText.setEnabled(isEdit);

        valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                customCurrencyField.setValue(s.toString());
                // The same rule is rechecked on each edit, so typing clears the error and deleting
                // the whole value brings it back.
                if (validations && customCurrencyField.isRequired() && TextUtils.isEmpty(customFieldValueEditText.getText())) {
                    customFieldValueEditText.setError(mContext.getString(R.string.error_field_required));
                } else {
                    customFieldValueEditText.setError(null);
                }
            }
        };
        customFieldValueEditText.addTextChangedListener(valueWatcher);

        //spinner
        final Realm realm = Realm.getDefaultInstance();
        List<Currency> currencies = new ArrayList<>();
        try {
            // All Currency rows are copied into a plain list, and the Realm is closed in finally
            // whether or not the query succeeds.
            currencies.addAll(realm.where(Currency.class).findAll());
        } catch (Exception e) {
            realm.cancelTransaction();
        } finally {
            realm.close();
        }

        // Both overrides replace each item's text with the currency name, for the closed spinner
        // and for its drop-down list.
        ArrayAdapter<Currency> adapter = new ArrayAdapter<Currency>(mContext, android.R.layout.simple_spinner_item, currencies) {

            @Override
            public View getView (int position, View convertView, ViewGroup parent){
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(currencies.get(position).getName());
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent){
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                view.setText(currencies.get(position).getName());
                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The listener is attached before the adapter and the selection are set, so the selection
        // made below can reach onItemSelected and store that currency's id in the field.
        customFieldCurrencySpinner.setOnItemSelectedListener(
                new Spinner.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Log.d("TAG", "onItemSelected: ");
                        Currency selectedItem = (Currency)parent.getItemAtPosition(position);
                        customCurrencyField.setCurrencyId(selectedItem.getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // do nothing
                    }
                }
        );

        customFieldCurrencySpinner.setAdapter(adapter);
        // Every bind starts the spinner at the field's stored currency, or the first one.
        int selection = 0;
        for (int i = 0; i < currencies.size(); i++) {
            // Objects.equals tolerates null ids. For example, with currency ids 3, 7 and 9, a
            // field currency of 7 gives selection 1, while a field currency of 5 matches nothing
            // and leaves selection at 0.
            if (Objects.equals(currencies.get(i).getId(), customCurrencyField.getCurrencyId())) {
                selection = i;
                break;
            }
        }
        customFieldCurrencySpinner.setSelection(selection);
        customFieldCurrencySpinner.setEnabled(isEdit);
    }
}
