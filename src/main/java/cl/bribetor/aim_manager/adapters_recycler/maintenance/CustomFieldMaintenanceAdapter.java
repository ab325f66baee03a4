/*
 * Shows a list of maintenance custom fields as form rows, choosing each row's layout and holder
 * from the field's raw type number. RecyclerView asks getItemViewType for the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder by the
 * same type and passes it the field plus the adapter's two shared flags. Calling validate or
 * isEditable changes a flag and rebinds every row, so the holders pick up the new state. The list
 * is held by reference, so getCollection returns the same list, with whatever values the holders
 * wrote into its fields.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;

import java.util.List;

public class CustomFieldMaintenanceAdapter extends RecyclerView.Adapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected AppCompatActivity mActivity;
    /**
     * The holders edit these fields in place, and the list order sets the row positions.
     */
    List<MaintenanceCustomField> maintenanceCustomFields;
    /**
     * Once true, rows flag empty required fields; nothing here sets it back to false.
     */
    private boolean validations = false;
    /**
     * Whether rows accept input; it starts true, so a new form is editable.
     */
    private boolean isEditable = true;

    public CustomFieldMaintenanceAdapter(AppCompatActivity activity, Context context, List<MaintenanceCustomField> maintenanceCustomFields) {
        mActivity = activity;
        mContext = context;
        this.maintenanceCustomFields = maintenanceCustomFields;
        mInflater = LayoutInflater.from(context);
    }

    public List<MaintenanceCustomField> getCollection() {
        return maintenanceCustomFields;
    }

    @Override
    public int getItemViewType(int position) {
        // The field's raw type number is also the view type, so fields of the same type share
        // recycled holders; for example, type 2 reaches the date layout below.
        return maintenanceCustomFields.get(position).getFieldTypeRaw();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0, 1, 2, 4 and 5 get their own layouts; 3 and any other number fall to the plain
        // text layout with the base holder.
        switch (viewType) {
            case 0:
                return new CustomFieldMaintenanceViewHolder(mInflater.inflate(
                        R.layout.listitem_custom_field_string_form,
                        parent, false));
            case 1:
                return new CustomFieldMaintenanceViewHolder(mInflater.inflate(
                        R.layout.listitem_custom_field_int_form,
                        parent, false));
            // The date holder extends the base text holder, so it keeps the text box and adds the
            // picker.
            case 2:
                return new CustomFieldMaintenanceDateViewHolder(mInflater.inflate(
                        R.layout.listitem_custom_field_date_form,
                        parent, false));
            case 4:
                return new CustomFieldMaintenanceOptionViewHolder(mInflater.inflate(
                        R.layout.listitem_custom_field_options_form,
                        parent, false));
            case 5:
                return new CustomMaintenanceBooleanFieldViewHolder(mInflater.inflate(
                        R.layout.listitem_custom_field_boolean_form,
                        parent, false));
            default:
                return new CustomFieldMaintenanceViewHolder(mInflater.inflate(
                        R.layout.listitem_custom_field_text_form,
                        parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This switch mirrors onCreateViewHolder: each case casts to the class created for that
        // type, so a new type must be added to both methods with the same holder class, or the
        // cast fails.
        switch (holder.getItemViewType()) {
            case 0:
                ((CustomFieldMaintenanceViewHolder) holder)
                        .bind(mActivity, mContext, maintenanceCustomFields.get(position), validations, isEditable);
                break;
            case 1:
                ((CustomFieldMaintenanceViewHolder) holder)
                        .bind(mActivity, mContext, maintenanceCustomFields.get(position), validations, isEditable);
                break;
            case 2:
                ((CustomFieldMaintenanceDateViewHolder) holder)
                        .bind(mActivity, mContext, maintenanceCustomFields.get(position), validations, isEditable);
                break;
            case 4:
                ((CustomFieldMaintenanceOptionViewHolder) holder)
                        .bind(mActivity, mContext, maintenanceCustomFields.get(position), validations, isEditable);
                break;
            case 5:
                ((CustomMaintenanceBooleanFieldViewHolder) holder)
                        .bind(mActivity, mContext, maintenanceCustomFields.get(position), validations, isEditable);
                break;
            default:
                ((CustomFieldMaintenanceViewHolder) holder)
                        .bind(mActivity, mContext, maintenanceCustomFields.get(position), validations, isEditable);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return maintenanceCustomFields.size();
    }

    /**
     * Stores the flag and rebinds all rows, because holders read it only during bind.
     */
    public void isEditable(boolean isEditable) {
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }

    /**
     * Turns on required-field errors for every row by rebinding them all.
     */
    public void validate() {
        validations = true;
        notifyDataSetChanged();
    }
}
