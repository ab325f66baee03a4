/*
 * Displays infrastructure warranties as rows showing name and deadline, each taken by position
 * from the constructor's list. The adapter neither sorts nor changes that list, so rows follow the
 * list's order, and the caller must notify the adapter after editing it.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.InfrastructureWarranty;

import java.util.ArrayList;

/**
 * Adapter that displays infrastructure warranties.
 */
public class InfrastructureWarrantyAdapter extends RecyclerView.Adapter<InfrastructureWarrantyAdapter.InfrastructureWarrantyViewHolder> {

    private LayoutInflater mInflator;
    /**
     * Stored by reference, not copied.
     */
    private ArrayList<InfrastructureWarranty> mInfrastructureWarranties;


    public InfrastructureWarrantyAdapter(Context context, ArrayList<InfrastructureWarranty> infrastructureWarranties) {
        super();
        this.mInfrastructureWarranties = infrastructureWarranties;
        this.mInflator = LayoutInflater.from(context);
    }

    @Override
    public InfrastructureWarrantyAdapter.InfrastructureWarrantyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflator.inflate(R.layout.listitem_infrastructure_warranty, parent, false);
        return new InfrastructureWarrantyAdapter.InfrastructureWarrantyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InfrastructureWarrantyAdapter.InfrastructureWarrantyViewHolder viewHolder, int position) {
        InfrastructureWarranty infrastructureWarranty = mInfrastructureWarranties.get(position);
        viewHolder.bind(infrastructureWarranty);
    }

    @Override
    public int getItemCount() {
        return mInfrastructureWarranties.size();
    }

    public static class InfrastructureWarrantyViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTextView;
        private TextView mDeadlineTextView;

        /**
         * Both views are looked up once per holder and reused on every bind.
         */
        public InfrastructureWarrantyViewHolder(View view) {
            super(view);
            mNameTextView = (TextView) view.findViewById(R.id.infrastructure_warranty_name);
            mDeadlineTextView = (TextView) view.findViewById(R.id.infrastructure_warranty_deadline);
        }

        /**
         * Sets both fields every time, so a recycled holder shows nothing from its previous row.
         */
        public void bind(InfrastructureWarranty infrastructureWarranty) {
            mNameTextView.setText(infrastructureWarranty.getName());
            mDeadlineTextView.setText(infrastructureWarranty.getDeadline());
        }
    }

}
