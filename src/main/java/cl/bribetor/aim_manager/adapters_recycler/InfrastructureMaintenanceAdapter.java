/*
 * Lists maintenance records, binding each row's text fields from the Maintenance at that position
 * in the constructor's list. A row shows a document icon when the record has a document URL and a
 * minus icon otherwise. Tapping the document icon asks the system to open that URL with a view
 * intent. Nothing here sorts, filters or changes the list; the caller owns it.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Maintenance;
import cl.bribetor.aim_manager.utility.Utility;

import java.util.ArrayList;

/**
 * Adapter that displays infrastructure maintenances.
 */
public class InfrastructureMaintenanceAdapter extends RecyclerView.Adapter<InfrastructureMaintenanceAdapter.MaintenanceViewHolder> {

    private LayoutInflater mInflator;
    /**
     * The caller's list, indexed directly by position.
     */
    private ArrayList<Maintenance> mMaintenances;


    public InfrastructureMaintenanceAdapter(Context context, ArrayList<Maintenance> maintenances) {
        super();
        this.mMaintenances = maintenances;
        this.mInflator = LayoutInflater.from(context);
    }

    @Override
    public InfrastructureMaintenanceAdapter.MaintenanceViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflator.inflate(R.layout.listitem_infrastructure_maintenance, parent, false);
        return new InfrastructureMaintenanceAdapter.MaintenanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InfrastructureMaintenanceAdapter.MaintenanceViewHolder viewHolder, int position) {
        Maintenance maintenance = mMaintenances.get(position);
        viewHolder.bind(maintenance);
    }

    @Override
    public int getItemCount() {
        return mMaintenances.size();
    }

    /**
     * Holds one maintenance row.
     */
    public static class MaintenanceViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTextView;
        private final TextView supplierNameTextView;
        private final TextView dateTextView;
        private final TextView purchaseOrderTextView;
        private final TextView quoteNumberTextView;
        private final TextView netAmountTextView;
        private final ImageView documentImageView;
        private final ImageView minusImageView;

        public MaintenanceViewHolder(View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.nameTextView);
            supplierNameTextView = (TextView) view.findViewById(R.id.supplierNameTextView);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            purchaseOrderTextView = (TextView) view.findViewById(R.id.purchaseOrderTextView);
            quoteNumberTextView = (TextView) view.findViewById(R.id.quoteNumberTextView);
            netAmountTextView = (TextView) view.findViewById(R.id.netAmountTextView);
            documentImageView = (ImageView) view.findViewById(R.id.documentImageView);
            minusImageView = (ImageView) view.findViewById(R.id.minusImageView);
        }

        public void bind(final Maintenance maintenance) {
            nameTextView.setText(maintenance.getIdString());
            supplierNameTextView.setText(maintenance.getSupplier_name());
            dateTextView.setText(maintenance.getMaintenance_date());
            purchaseOrderTextView.setText(maintenance.getPurchase_order());
            quoteNumberTextView.setText(maintenance.getQuote_number());
            netAmountTextView.setText(maintenance.getNet_amount());

            // Both branches set both icons, so exactly one shows and a reused holder never keeps
            // the previous row's icon. Only null counts as no document, so an empty URL still
            // shows the document icon.
            if (maintenance.getDocument_url() != null) {
                documentImageView.setVisibility(View.VISIBLE);
                minusImageView.setVisibility(View.GONE);
            } else {
                documentImageView.setVisibility(View.GONE);
                minusImageView.setVisibility(View.VISIBLE);
            }

            // Attached on every bind, replacing the previous listener and capturing this row's
            // maintenance. While the icon is GONE it cannot be tapped.
            documentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing when Utility.isIntentAvailable returns false for
                    // ACTION_VIEW.
                    if (Utility.isIntentAvailable(v.getContext(), Intent.ACTION_VIEW)) {
                        try {
                            Uri url = Uri.parse(maintenance.getDocument_url());
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            // Lets startActivity work from v.getContext() even when that context
                            // is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            v.getContext().startActivity(intent);
                        } catch (Exception e) {
                            Log.e("ACTION_VIEW", e.toString());
                        }
                    }
                }
            });
        }
    }

}
