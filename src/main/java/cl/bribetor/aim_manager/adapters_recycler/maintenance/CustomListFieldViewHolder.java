package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.checklist.RealmString;

import io.realm.RealmList;

/**
 * Row for a list field: the field's name plus a nested checkbox list of its options.
 */
public class CustomListFieldViewHolder extends RecyclerView.ViewHolder {
    protected TextView customFieldNameTextView;
    protected RecyclerView customFieldOptionsRecyclerView;

    public CustomListFieldViewHolder(View itemView) {
        super(itemView);

        customFieldNameTextView = itemView.findViewById(R.id.custom_field_name);
        customFieldOptionsRecyclerView = itemView.findViewById(R.id.custom_field_options_recycler_view);
    }

    public void bind(final AppCompatActivity activity, final Context context, final CustomListField customListField, boolean validations, boolean isEditable) {
        customFieldNameTextView.setText(customListField.getName());

        RealmList<RealmString> options = customListField.getOptionsForSelector();
        // With no options the nested list is cleared, so a recycled row does not keep the adapter
        // from its earlier bind.
        if (options.size() > 0) {
            // A new nested adapter is made on every bind and tied to this field, so checking a box
            // updates this field's selection; it enables its boxes only when the form is editable.
            CustomListOptionsFieldAdapter customListOptionsFieldAdapter = new CustomListOptionsFieldAdapter(
                    context, options, customListField, isEditable
            );
            customFieldOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            customFieldOptionsRecyclerView.setAdapter(customListOptionsFieldAdapter);
            customFieldOptionsRecyclerView.setEnabled(isEditable);
        } else {
            customFieldOptionsRecyclerView.setAdapter(null);
        }
    }
}
