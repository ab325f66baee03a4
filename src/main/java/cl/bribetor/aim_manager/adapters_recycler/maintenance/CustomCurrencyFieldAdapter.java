/*
 * Shows a list of currency custom fields, each bound by CustomCurrencyFieldViewHolder with two
 * adapter-wide flags: whether required-field errors are shown and whether inputs are enabled. The
 * flags change only through isEditable and validate, and each of these rebinds every row. validate
 * only ever sets its flag to true. The field list is the caller's and is held by reference, so
 * values the holders write into the field objects reach the caller's objects.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomCurrencyField;

import io.realm.RealmList;

import java.util.List;

public class CustomCurrencyFieldAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    List<CustomCurrencyField> customCurrencyFields;
    protected LayoutInflater mInflater;
    protected AppCompatActivity mActivity;

    private boolean validations = false;
    private boolean isEditable     = true;

    public CustomCurrencyFieldAdapter(AppCompatActivity mActivity, Context mContext, List<CustomCurrencyField> customCurrencyFields) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.customCurrencyFields = customCurrencyFields;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<CustomCurrencyField> getCollection() {
        return customCurrencyFields;
    }

    public int getCount() {
        return customCurrencyFields.size();
    }

    /**
     * Copies the fields into a new RealmList; a null list yields an empty RealmList rather than
     * null.
     */
    public RealmList<CustomCurrencyField> getRealmListCollection() {
        RealmList<CustomCurrencyField> realmResults = new RealmList<>();
        if (customCurrencyFields != null) {
            realmResults.addAll(customCurrencyFields);
        }

        return realmResults;
    }

    @Override
    public int getItemViewType(int position) {
        // The currency type is used as the view type, which keeps a separate recycling pool per
        // type, but onCreateViewHolder ignores it and inflates the same layout for all.
        return customCurrencyFields.get(position).getCurrencyType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.listitem_custom_field_currency_form, parent, false);
        CustomCurrencyFieldViewHolder holder = new CustomCurrencyFieldViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomCurrencyFieldViewHolder vh = (CustomCurrencyFieldViewHolder) holder;
        CustomCurrencyField customCurrencyField = customCurrencyFields.get(position);
        vh.bind(mActivity, mContext, customCurrencyField, this.validations, this.isEditable);
    }

    @Override
    public int getItemCount() {
        return customCurrencyFields.size();
    }

    public void isEditable(boolean isEdit) {
        isEditable = isEdit;
        notifyDataSetChanged();
    }

    public void validate() {
        this.validations = true;
        notifyDataSetChanged();
    }
}
