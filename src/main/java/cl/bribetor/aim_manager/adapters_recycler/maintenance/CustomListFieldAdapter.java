/*
 * Lists fields whose values are sets of checked options, one row per field, each drawn by
 * CustomListFieldViewHolder with the adapter's validation and editable flags. The fields are held
 * by reference, so the selections made in the rows stay in the objects returned by getCollection
 * or copied out by getRealmListCollection.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomListField;

import io.realm.RealmList;

import java.util.List;

public class CustomListFieldAdapter extends RecyclerView.Adapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected AppCompatActivity mActivity;
    List<CustomListField> customListFieldList;
    private boolean validations = false;
    private boolean isEditable = true;

    public CustomListFieldAdapter(AppCompatActivity activity, Context context, List<CustomListField> customListFieldList) {
        mActivity = activity;
        mContext = context;
        this.customListFieldList = customListFieldList;
        mInflater = LayoutInflater.from(context);
    }

    public List<CustomListField> getCollection() {
        return customListFieldList;
    }

    /**
     * Builds a new RealmList holding the same field objects in order; when the backing list is
     * null it returns an empty list.
     */
    public RealmList<CustomListField> getRealmListCollection() {
        RealmList<CustomListField> realmList = new RealmList<>();
        if (customListFieldList != null) {
            realmList.addAll(customListFieldList);
        }
        return realmList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        return new CustomListFieldViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_custom_field_list_form, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomListFieldViewHolder customListFieldViewHolder = (CustomListFieldViewHolder) holder;

        customListFieldViewHolder.bind(mActivity, mContext, customListFieldList.get(position), validations, isEditable);
    }

    @Override
    public int getItemCount() {
        return customListFieldList.size();
    }

    /**
     * Rebinding is what applies the flag, because each row builds a fresh nested adapter with it.
     */
    public void isEditable(boolean isEditable) {
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }

    public void validate() {
        validations = true;
        notifyDataSetChanged();
    }

    /**
     * Returns the same number as getItemCount.
     */
    public int getCount() {
        return customListFieldList.size();
    }
}
