/*
 * Shows one checkbox per option of a list field and keeps the field's selected options in step
 * with the boxes. Each bind checks whether the field already holds that option to set the box,
 * then attaches a listener that adds or removes the option on the field. The option list, the
 * field and the editable flag are fixed for the adapter's life, so changing editability needs a
 * new adapter.
 */
package cl.bribetor.aim_manager.adapters_recycler.maintenance;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.checklist.RealmString;

import io.realm.RealmList;

public class CustomListOptionsFieldAdapter extends RecyclerView.Adapter<CustomListOptionsFieldAdapter.OptionViewHolder> {

    private final Context context;
    private final RealmList<RealmString> options;
    /**
     * The field whose selected options the boxes edit; it is shared with the parent row.
     */
    private final CustomListField customListField;
    private final boolean isEditable;

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        CheckBox optionCheckBox;

        OptionViewHolder(View itemView) {
            super(itemView);
            optionCheckBox = itemView.findViewById(R.id.option_checkbox);
        }
    }

    public CustomListOptionsFieldAdapter(Context context, RealmList<RealmString> options, CustomListField customListField, boolean isEditable) {
        this.context = context;
        this.options = options;
        this.customListField = customListField;
        this.isEditable = isEditable;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_checkbox, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        // Captured by the listener below, so each box updates the option at its own position.
        RealmString option = options.get(position);

        holder.optionCheckBox.setText(option.getValue());
        holder.optionCheckBox.setEnabled(isEditable);

        // Every bind shows whether the field has this option selected. The recycled holder's
        // listener is cleared first, so this does not reach the previous row's option.
        holder.optionCheckBox.setOnCheckedChangeListener(null);
        // Whether the box shows as checked depends on how the selected list's contains compares
        // options.
        holder.optionCheckBox.setChecked(customListField.getOptionsSelected().contains(option));

        holder.optionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                customListField.addOptionSelected(option);
            } else {
                customListField.removeOptionSelected(option);
            }

            // Logs the whole field under the tag TAG after every toggle.
            Log.d("TAG", "onBindViewHolder: " + customListField);
        });
    }

    @Override
    public int getItemCount() {
        // One box per option; an empty list shows no rows.
        return options.size();
    }
}
