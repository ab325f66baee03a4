/*
 * Binds one execution custom field row. It shows the field name and the name of the
 * ChecklistInterface whose id equals the field's executable id, looked up in the default Realm on
 * each bind. The found checklist is kept in a field for the click handler on the execution name. A
 * click acts only when a checklist was found: it gives the field a new random slug and asks the
 * hosting MaintenanceFormActivity to validate required fields.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.maintenance.MaintenanceFormActivity;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;

import io.realm.Realm;

import java.util.UUID;

public class CustomExecutionFieldViewHolder extends RecyclerView.ViewHolder {

    protected TextView customFieldNameTextView;
    protected TextView executionNameTextView;
    private Context mContext;
    /**
     * Result of the lookup in the latest bind; the click listener reads it at click time, so a
     * click acts on the most recent bind's lookup.
     */
    private ChecklistInterface checklistInterface;

    CustomExecutionFieldViewHolder(View itemView) {
        super(itemView);
        this.customFieldNameTextView = (TextView) itemView.findViewById(R.id.custom_field_name);
        this.executionNameTextView = (TextView) itemView.findViewById(R.id.execution_name);
    }

    protected void dismissKeyBoard(AppCompatActivity mContext) {
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void bind(AppCompatActivity mActivity, Context mContext, CustomExecutionField customExecutionField, boolean validations, boolean isEdit) {
        this.customFieldNameTextView.setText(customExecutionField.getName());
        this.mContext = mContext;

        final Realm realm = Realm.getDefaultInstance();

        try {
            checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", Long.valueOf(customExecutionField.getExecutableId())).findFirst();

            if (checklistInterface != null) {
                executionNameTextView.setText(checklistInterface.getName());
            } else {
                // A fixed message replaces the name when no checklist matches the field's
                // executable id.
                this.executionNameTextView.setText("Problemas con el checklist revise configuración");
            }
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            realm.close();
        }

        if (customExecutionField.isRequired()) {
            executionNameTextView.setHint(mContext.getString(R.string.hint_field_required));
        } else {
            executionNameTextView.setHint(mContext.getString(R.string.hint_field_optional));
        }


        executionNameTextView.setOnClickListener(view -> {
            Log.d("CustomExecViewHolder", "bind: ");
            if (checklistInterface != null) {
                // The cast requires the hosting activity to be a MaintenanceFormActivity. The
                // field gets a new UUID slug before the form re-runs its required-field check with
                // false.
                customExecutionField.setExecutedSlug(UUID.randomUUID().toString());
                ((MaintenanceFormActivity)mActivity).validateRequiredFields(false);
            }
        });
    }
}
