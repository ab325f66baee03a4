/*
 * Shows authorization reports as rows with a name and a colour swatch, all built from one layout.
 * The backing list is the caller's ArrayList, which clear and addAll change in place before
 * redrawing every row; addAll skips a report whose non-zero id is already in the list.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.authorization.Report;
import cl.bribetor.aim_manager.utility.ColorUtility;

import java.util.ArrayList;
import java.util.Collection;

public class ReportAdapter extends RecyclerView.Adapter {
    protected Context mContext;
    protected ArrayList mReports;
    protected LayoutInflater mInflator;

    /**
     * Stores the caller's list itself, so clear and addAll empty or grow that same list.
     */
    public ReportAdapter(Context context, ArrayList incidentReports) {
        mContext = context;
        mReports = incidentReports;
        mInflator = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(mInflator.inflate(R.layout.recycler_authorization_report, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReportViewHolder) holder).bind(mContext, (Report) mReports.get(position));
    }

    @Override
    public int getItemCount() {
        return mReports.size();
    }

    /**
     * The null check only guards the clear; the redraw runs either way.
     */
    public void clear() {
        if(mReports != null) {
            mReports.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Reports with id 0 are never compared and are always appended. Each added report joins the
     * list being searched, so a repeated id later in the same collection is also skipped. For
     * example, with ids 3 and 7 held and 7, 0, 9, 9 incoming, the list becomes 3, 7, 0, 9.
     */
    public void addAll(Collection<? extends Report> collection) {
        int found;
        for(Report report: collection) {
            found = 0;
            if(report.getId() != 0) {
                for(int i =0; i<mReports.size(); i++) {
                    if(((Report) mReports.get(i)).getId() == report.getId()) {
                        found = 1;
                        break;
                    }
                }
            }
            if(found == 0) {
                mReports.add(report);
            }
        }
        notifyDataSetChanged();
    }

    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView nameTextView;
        private View taskColor;

        public ReportViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.report_name);
            container = (LinearLayout) itemView.findViewById(R.id.report_container);
            taskColor = itemView.findViewById(R.id.report_color);
        }

        public void bind(Context context, final Report report) {
            nameTextView.setText(report.getName());
            // Colours the swatch from the report's primary colour, passing "#FFFFFF" as the second
            // argument to ColorUtility.parseColor.
            taskColor.setBackgroundColor(ColorUtility.parseColor(report.getPrimaryColor(), "#FFFFFF"));
        }
    }
}
