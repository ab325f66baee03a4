/*
 * Shows one card per StoreAccess, with the store's name and id, a nested list of its access
 * controls and a nested list of editable custom-field values. The register button checks that
 * every required field has a value, then hands the store id and that store's field values to the
 * OnRegisterAssistControlListener. Two pieces of adapter-wide state drive every row, so both
 * setters rebind all rows. currentWorker decides whether the register area shows, and
 * globalCustomFields is pushed into every StoreAccess. The filter only records the search text,
 * and getResults and getItemCount read that text.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_recycler.AuthorizationAccessControlsAdapter;
import cl.bribetor.aim_manager.adapters_recycler.CustomFieldValueStoreAuthorizationAdapter;
import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.StoreAccess;
import cl.bribetor.aim_manager.models.StoreResume;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.utility.FontManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import java8.util.Optional;

/**
 * Row adapter that also acts as the listener for each nested custom-field adapter it creates.
 */
@SuppressWarnings("Convert2MethodRef")
public class AuthorizationStoreAdapter extends RecyclerView.Adapter<AuthorizationStoreAdapter.AuthorizationViewHolder>
				implements Filterable, CustomFieldValueStoreAuthorizationAdapter.CustomFieldValueStoreAuthorizationListener {

    /**
     * Every row inflates this one layout, so onCreateViewHolder ignores viewType.
     */
    private int resourceId = R.layout.listitem_authorization_store_register_button;
    private AppCompatActivity activity;
    private Filter filter;
    /**
     * Set by the filter's publishResults; null or empty means no search is active.
     */
    private CharSequence searchString;
    /**
     * Kept by reference, so clear() empties the caller's list and bind writes custom fields into
     * these same objects.
     */
    private ArrayList<StoreAccess> storeAccesses;
    private FontManager fontManager;
    private AuthorizationAdapter.AuthorizationListener authorizationListener;
    private Button registerEntryStoreButton;
    private LayoutInflater mInflator;
    /**
     * Stays null until setCurrentWorker is called, and while it is null every row hides its
     * register controls.
     */
    private Worker currentWorker;
    private AuthorizationAccessControlsAdapter authorizationAccessControlsAdapter;
    /**
     * Replaced on every bind, so it holds the adapter of the last row bound; setGlobalCustomFields
     * uses it only to tell whether any row has been bound yet.
     */
    private CustomFieldValueStoreAuthorizationAdapter customFieldValueAdapter;
    /**
     * Shared custom-field definitions; once non-empty they overwrite each StoreAccess's own list
     * at bind time.
     */
    private List<CustomField> globalCustomFields;
    
    /**
     * Receives the store id and field values when a register click passes validation.
     */
    private AuthorizationAdapter.OnRegisterAssistControlListener listener;

    public void setOnRegisterAssistControl(AuthorizationAdapter.OnRegisterAssistControlListener value) {
        listener= value;
    }

    /**
     * The list is stored without copying and the search text starts unset, so getResults first
     * returns this list itself.
     */
    public AuthorizationStoreAdapter(AppCompatActivity activity, AuthorizationAdapter.AuthorizationListener authorizationListener, ArrayList<StoreAccess> storeAccesses) {
        super();
        this.activity = activity;
        this.authorizationListener = authorizationListener;
        this.storeAccesses = storeAccesses;
        this.searchString = null;
        this.fontManager = new FontManager(activity);
        mInflator = LayoutInflater.from(activity);

    }

    @Override
    public AuthorizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflator.inflate(resourceId, parent, false);
        return new AuthorizationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuthorizationViewHolder holder, int position) {
        // Reads the backing list directly; getResults holds the same elements in the same order,
        // so positions agree with getItemCount.
        holder.bind(activity, storeAccesses.get(position));
    }

    /**
     * Rebinds every row because each bind reads currentWorker to show or hide the register
     * controls.
     */
    public void setCurrentWorker(Worker currentWorker) {
        this.currentWorker = currentWorker;
        notifyDataSetChanged();
    }
    public class AuthorizationViewHolder extends RecyclerView.ViewHolder {

        TextView storeNameLabel;

        TextView storeIdLabel;
        Button registerEntryButton;
        LinearLayout registerAccessLayout;
        CardView cardViewAccessControls;
        RecyclerView accessControlsRecyclerView;
        RecyclerView customFieldListRecyclerView;

        /**
         * Layout managers are attached once per holder here, while bind swaps in new adapters on
         * each rebind.
         */
        public AuthorizationViewHolder(View itemView) {
            super(itemView);

            storeIdLabel = itemView.findViewById(R.id.store_id);
            storeNameLabel = itemView.findViewById(R.id.store_name);

            registerEntryButton = itemView.findViewById(R.id.register_entry_store_button);
            registerAccessLayout = itemView.findViewById(R.id.registerAccessLayout);
            cardViewAccessControls = itemView.findViewById(R.id.cardViewHistoryAccess);
            accessControlsRecyclerView = itemView.findViewById(R.id.history_access_list);
            accessControlsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            customFieldListRecyclerView = itemView.findViewById(R.id.custom_fields_list);
            customFieldListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }

        /**
         * Fills one card from storeAccess and wires its register button, using adapter-wide state
         * such as currentWorker, globalCustomFields and listener.
         */
        public void bind(Context context, StoreAccess storeAccess) {

            // These views are shown only while the current worker has entrance enabled.
            if (currentWorker != null && currentWorker.isEntranceStateEnable()) {
                registerAccessLayout.setVisibility(View.VISIBLE);
                registerEntryButton.setVisibility(View.VISIBLE);
            } else {
                registerAccessLayout.setVisibility(View.GONE);
                registerEntryButton.setVisibility(View.GONE);
            }

            // Optional.of requires a non-null storeAccess; if the store or its name is null, the
            // label keeps whatever text the recycled holder last had.
            Optional<StoreAccess> oStoreAccess = Optional.of(storeAccess);
            Optional<StoreResume> oStore = oStoreAccess.map(StoreAccess::getStore);
            oStore
                    .map(StoreResume::getName)
                    .ifPresent(storeNameLabel::setText);

            oStore
                    .map(StoreResume::getId)
                    .map(i -> i.toString())
                    .ifPresent(storeIdLabel::setText);

            // Starts empty so the nested adapter and the size check further down never get null
            // when the store has no access controls.
            ArrayList accessControls = new ArrayList<>();

            if (storeAccess.getAccessControls() != null) {
                accessControls = new ArrayList<>(storeAccess.getAccessControls());
            }

            if (storeAccess.getAccessControls() != null) {
                accessControls = new ArrayList<>(storeAccess.getAccessControls());
            }

            // A fresh nested adapter is built on each bind, so its rows always match the
            // StoreAccess now bound.
            authorizationAccessControlsAdapter = new AuthorizationAccessControlsAdapter(context, accessControls);
            accessControlsRecyclerView.setAdapter(authorizationAccessControlsAdapter);

            // PARA CAMPOS GLOBALES
            try {
                // Optional.of throws while globalCustomFields is still null; the catch logs it and
                // the store keeps its own fields. When the list is non-empty, every StoreAccess,
                // not only the one being bound, gets the same list.
                Optional.of(globalCustomFields)
                        .filter(customFields -> !customFields.isEmpty())
                        .ifPresent(customFields -> {
                            for (StoreAccess sA : storeAccesses) {
                                sA.setCustomFields(customFields);
                            }
                        });

            } catch (Exception e) {
                Log.e("globalCustomFields >>", e.toString());
            }


            // actualiza el item personalizado con los valores correctos
            ArrayList<CustomFieldValue> correctCustomFields = new ArrayList<>();
            // Builds one value object per custom field. For fields 3 and 5 with a stored value
            // only for 5, the result is id 0 with an empty value for 3, and 5's id and value
            // copied.
            if (storeAccess.getCustomFields() != null) {
               for (CustomField customField : storeAccess.getCustomFields()) {
                   CustomFieldValue customFieldValueSelected = null;

                   if (storeAccess.getCustomFieldValues() != null) {
                       // No break after a match, so if two stored values share a field id, the
                       // last one wins.
                       for (CustomFieldValue customFieldValue : storeAccess.getCustomFieldValues()) {
                            if (customFieldValue.getCustomField().getId() == customField.getId()) {
                                customFieldValueSelected = customFieldValue;
                            }
                       }
                   }

                   // A new object rather than the stored one, so the nested rows are built from
                   // copies of id and value.
                   CustomFieldValue customFieldValueTmp = new CustomFieldValue();
                   if (customFieldValueSelected != null) {
                       customFieldValueTmp.setId(customFieldValueSelected.getId());
                       customFieldValueTmp.setValue(customFieldValueSelected.getValue());
                   } else {
                       customFieldValueTmp.setId((long) 0);
                       customFieldValueTmp.setValue("");
                   }
                   customFieldValueTmp.setCustomField(customField);

                   correctCustomFields.add(customFieldValueTmp);
               }
            }

            // Passes this adapter as the row listener; updateStoreAuthorization is where those
            // callbacks land.
            customFieldValueAdapter = new CustomFieldValueStoreAuthorizationAdapter(activity,
                    AuthorizationStoreAdapter.this,
                    storeAccess,
                    correctCustomFields);
            customFieldListRecyclerView.setAdapter(customFieldValueAdapter);
            // Captured by the click lambda, because the field above is overwritten by the next
            // row's bind.
            CustomFieldValueStoreAuthorizationAdapter rowFieldAdapter = customFieldValueAdapter;


            // The history card shows only when the store has at least one access control.
            if (accessControls.size() > 0) {
                cardViewAccessControls.setVisibility(View.VISIBLE);
            } else {
                cardViewAccessControls.setVisibility(View.GONE);
            }

            // The click listener is attached only when the store has an id, since that id is what
            // gets reported.
            oStore
                    .map(StoreResume::getId)
                    .ifPresent(id -> {
                        registerEntryButton.setOnClickListener(v -> {
                            boolean isValidateRegister = true;
                            View wrongViewRegister = null;

                            boolean flagRequiredFieldErrorRegister = false;
                            // Checks every row, so wrongViewRegister ends as the last required
                            // empty field. With rows 0 and 2 empty, focus goes to row 2's view.
                            for (int i = 0; i < rowFieldAdapter.getItemCount(); i++) {
                                CustomFieldValue customFieldValue = rowFieldAdapter.getCollection().get(i);
                                if ((customFieldValue.getCustomField().isRequired()) && (
                                        TextUtils.isEmpty(customFieldValue.getValue())
                                )) {
                                    // getChildAt indexes the views laid out now and can return
                                    // null, which the focus step checks before use.
                                    wrongViewRegister = customFieldListRecyclerView.getChildAt(i);
                                    flagRequiredFieldErrorRegister = true;
                                    isValidateRegister = false;
                                }
                            }

                            if (flagRequiredFieldErrorRegister) {
                                // Lets the nested adapter mark its empty required fields once any
                                // is found.
                                rowFieldAdapter.validate();
                            }

                            if (!isValidateRegister) {
                                if (wrongViewRegister != null) {
                                    wrongViewRegister.requestFocus();
                                }
                            } else {
                                // Reports the values held on storeAccess itself, not the
                                // correctCustomFields copies built for display.
                                listener.onRegisterAssitControlListener(id, storeAccess.getCustomFieldValues());
                            }


                        });
                    });
        }


    }

    /**
     * Before any row is bound, only the field is stored, and the next bind applies it. Afterwards
     * it is copied into every StoreAccess and all rows are redrawn.
     */
    public void setGlobalCustomFields(List<CustomField> c) {
        globalCustomFields = c;
        if (customFieldValueAdapter != null) {
            for (StoreAccess sA : storeAccesses) {
                sA.setCustomFields(globalCustomFields);
            }
            notifyDataSetChanged();
        }
    }

    public List<CustomField> getGlobalCustomFields() {
        return globalCustomFields != null ? globalCustomFields : null;
    }

    /**
     * Row callbacks from the nested custom-field adapters are received here and do nothing.
     */
    @Override
    public void updateStoreAuthorization(StoreAccess s){
    }

    /**
     * With no search text it returns the backing list itself. Otherwise it returns a new list
     * holding every element in the same order, so the row count stays the same either way.
     */
    public ArrayList<StoreAccess> getResults() {
        if (searchString == null || searchString.equals("")) {
            // Return all assist
            return storeAccesses;
        } else {
            ArrayList<StoreAccess> results = new ArrayList<>();
            for (StoreAccess sA : storeAccesses) {
                results.add(sA);
            }
            return results;
        }
    }

    @Override
    public int getItemCount() {
        // getResults is called twice and can build a new list on each call while a search text is
        // set.
        return getResults() == null ? 0 : getResults().size();
    }

    /**
     * Replaces the backing list rather than appending to it, then redraws.
     */
    public void addAll(ArrayList<StoreAccess> storeAccesses) {
        this.storeAccesses = storeAccesses;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, which is also the list the caller passed in.
     */
    public void clear() {
        storeAccesses.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null and logs when the index is out of range, rather than throwing.
     */
    public StoreAccess getItem(int i) {
        StoreAccess storeAccess = null;
        if (getResults() != null) {
            try {
                storeAccess = getResults().get(i);
            } catch (Exception e) {
                Log.e("AuthorizationAdapter", "getItem " + e.toString());
            }
        }
        return storeAccess;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused after that, so publishResults always writes into
        // this adapter's searchString.
        if (filter == null) {
            filter = new AuthorizationFilter();
        }
        return filter;
    }

    private class AuthorizationFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            return ((Incident) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs off the UI thread and computes nothing; publishResults
            // records the constraint and redraws so getResults sees it.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            searchString = constraint;
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the icon glyph from the font manager together with its typeface, since the glyph
     * renders correctly only in that face.
     */
    private void setFontIcon(TextView textView, String iconName) {
        textView.setText(fontManager.getFont(iconName));
        textView.setTypeface(fontManager.getTypeface());
    }


    /**
     * Reads an ISO-8601 time with milliseconds and a literal Z and returns its hour and minute. A
     * time part of T14:05:30.000Z gives 14:05, and on a parse error it returns "".
     */
    private String getHourFromString(String iso8601string) {
        String result = "";

        // The Z is matched as plain text, and both formats use the same default zone, so the hour
        // comes back unshifted.
        SimpleDateFormat date_format_iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        SimpleDateFormat date_format = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            result = date_format.format(date_format_iso8601.parse(iso8601string));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }


}
