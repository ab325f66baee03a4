/*
 * Shows a list of execution custom fields, each bound by CustomExecutionFieldViewHolder with an
 * adapter-wide validation flag and an editable flag. isEditable and validate change those flags
 * and rebind every row, and validate only ever sets its flag to true. The caller's list is held by
 * reference, so changes the holders make to the field objects are visible to the caller.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomExecutionField;

import io.realm.RealmList;

import java.util.List;

public class CustomExecutionFieldAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    List<CustomExecutionField> customExecutionFields;
    protected LayoutInflater mInflater;
    protected AppCompatActivity mActivity;

    private boolean validations = false;
    private boolean isEditable     = true;

    public CustomExecutionFieldAdapter(AppCompatActivity mActivity, Context mContext, List<CustomExecutionField> customExecutionFields) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.customExecutionFields = customExecutionFields;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<CustomExecutionField> getCollection() {
        return customExecutionFields;
    }

    /**
     * Builds a new RealmList holding the same field objects; when the list is null the result is
     * empty, never null.
     */
    public RealmList<CustomExecutionField> getRealmListCollection() {
        RealmList<CustomExecutionField> realmResults = new RealmList<>();
        if (customExecutionFields != null) {
            realmResults.addAll(customExecutionFields);
        }

        return realmResults;
    }

    @Override
    public int getItemViewType(int position) {
        // The execution type serves as the view type, so rows of different types use separate
        // recycling pools, although every type gets the same layout.
        return customExecutionFields.get(position).getExecutionType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.listitem_custom_field_execution, parent, false);
        CustomExecutionFieldViewHolder holder = new CustomExecutionFieldViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomExecutionFieldViewHolder vh = (CustomExecutionFieldViewHolder) holder;
        CustomExecutionField customExecutionField = customExecutionFields.get(position);
        vh.bind(mActivity, mContext, customExecutionField, this.validations, this.isEditable);
    }

    @Override
    public int getItemCount() {
        return customExecutionFields.size();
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
