/*
 * Lists checklist categories by name with an icon loaded through Picasso, using the same row for
 * the main list and for dropdowns. Filtering builds no result lists: the Filter only stores the
 * typed constraint in searchString and calls notifyDataSetChanged. After that, getCount and
 * getItem go through getRealmResults, which re-runs a case-insensitive match on the name field
 * each time it is called, so both read the same filtered set.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.checklist.ChecklistCategory;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Case;
import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * Filterable Realm adapter for checklist categories, showing name and icon.
 */
public class ChecklistCategoryAdapter extends RealmBaseAdapter<ChecklistCategory> implements ListAdapter, Filterable {

    /**
     * Holds the row's views in the row tag so a recycled row reuses them without new lookups.
     */
    private static class ChecklistCategoryViewHolder {
        TextView nameLabel;
        ImageView iconImageView;
        ProgressBar loadingProgresBar;
    }

    private final Context context;

    /**
     * The last published filter constraint; null or empty means the full data set is used.
     */
    private CharSequence searchString;

    public ChecklistCategoryAdapter(Context context, RealmResults<ChecklistCategory> history) {
        super(history);
        this.context = context;
        searchString = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(final int position, View convertView, ViewGroup parent) {

        final ChecklistCategoryViewHolder viewHolder;

        if (convertView == null) {

            // Inflated against the parent without attaching to it, so the parent's layout
            // parameters apply to the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_category, parent, false);

            viewHolder = new ChecklistCategoryViewHolder();
            viewHolder.nameLabel = (TextView) convertView.findViewById(R.id.category_name);
            viewHolder.iconImageView = (ImageView)convertView.findViewById(R.id.category_icon);
            viewHolder.loadingProgresBar = (ProgressBar) convertView.findViewById(R.id.loading_progress);
            convertView.setTag(viewHolder);

        } else {
            // ViewHolder pattern, less call to findViewById ;-)
            viewHolder = (ChecklistCategoryViewHolder) convertView.getTag();
        }

        final ChecklistCategory item = getItem(position);

        viewHolder.nameLabel.setText(item.getName());


        // Picasso binds the request to the ImageView, so a recycled row's earlier load is replaced
        // by this one. Either outcome hides the spinner, and a failed load shows the
        // missing-marker drawable instead.
        Picasso.with(context).load(item.getIcon()).into(viewHolder.iconImageView, new Callback() {
            @Override
            public void onSuccess() {
                viewHolder.loadingProgresBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                viewHolder.loadingProgresBar.setVisibility(View.GONE);
                viewHolder.iconImageView.setImageDrawable(getDrawableResource(R.drawable.ic_aim_marker_missing));
            }
        });
        return convertView;
    }

    /**
     * Example: with searchString "ab", names such as "Lab" and "ABC" both match, because the
     * contains test ignores case. Each call runs a new query, so getCount and getItem each query
     * again.
     */
    public RealmResults<ChecklistCategory> getRealmResults() {
        if (searchString != null && !searchString.equals("")) {
            return adapterData.where().contains("name", searchString.toString(), Case.INSENSITIVE).findAll();
        } else {
            return (RealmResults<ChecklistCategory>) adapterData;
        }
    }

    @Override
    public int getCount() {
        return getRealmResults() == null ? 0 : getRealmResults().size();
    }

    @Override
    public ChecklistCategory getItem(int i) {
        return getRealmResults() == null ? null : getRealmResults().get(i);
    }

    @Override
    public Filter getFilter() {
        return new ChecklistCategoryFilter();
    }


    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread. So searchString is written only on the UI thread, where getView and getCount read
     * it.
     */
    private class ChecklistCategoryFilter extends Filter{


        @Override
        public String convertResultToString(Object resultValue) {
            // Supplies the category name as the text used for a chosen result.
            return ((ChecklistCategory)resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The FilterResults returned is empty, and the actual narrowing happens in
            // getRealmResults when publishResults stores the constraint and triggers a redraw.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            searchString = constraint;
            notifyDataSetChanged();
        }
    }

    /**
     * From Lollipop on, Context.getDrawable resolves the drawable with the context's theme;
     * earlier releases fall back to Resources.getDrawable.
     */
    public Drawable getDrawableResource(int drawableResourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(drawableResourceId);
        } else {
            return context.getResources().getDrawable(drawableResourceId);
        }
    }
}
