/*
 * Lists users as switches labelled with their email, and records which users are ticked as ids in
 * a list the caller passes in and owns. Users enter through add, which skips any whose id is
 * already present, and clear empties them; both refresh the view. A search constraint from
 * getFilter is stored by UserFilter.publishResults and applied only when getCollection is read. As
 * a result, getItemCount and getItem rebuild the filtered list on every call, and getItem sorts it
 * by email before indexing, so positions follow email order.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserAdapter extends RecyclerView.Adapter implements Filterable {

    protected Context mContext;
    protected ArrayList mCollection;
    protected LayoutInflater mInflator;
    /**
     * Current search text; null or empty means no filtering, and only publishResults changes it
     * after construction.
     */
    private CharSequence searchString;
    /**
     * The caller's list of checked user ids, shared by reference with every UserViewHolder, which
     * adds and removes ids as switches toggle.
     */
    protected ArrayList mCheckedItems;

    public UserAdapter(Context context, ArrayList<Long> checkedItems) {
        mContext = context;
        mCollection = new ArrayList();
        mInflator = LayoutInflater.from(mContext);
        mCheckedItems = checkedItems;
        this.searchString = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemVIew = mInflator.inflate(R.layout.recycler_selectable_item, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(itemVIew, mCheckedItems);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder vh = (UserViewHolder) holder;
        User user = (User) getItem(position);
        vh.bind(mContext, user);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        UserViewHolder vh = (UserViewHolder) holder;
        vh.unbind();
    }

    public ArrayList getCollection() {
        // Without a search, the stored list itself is returned, so the sort in getItem reorders
        // mCollection in place. With a search, a new list is built on each call.
        if (this.searchString == null || this.searchString.equals("")) {
            return this.mCollection;
        }

        ArrayList collection = new ArrayList();
        for (Object item : this.mCollection) {
            User user = (User) item;
            // Users with no email can never match a search and are left out of any filtered list.
            if (user.getEmail() == null) {
                continue;
            }

            if (user.getEmail().toUpperCase().contains(this.searchString.toString().toUpperCase())) {
                collection.add(item);
            }
        }
        return collection;
    }

    @Override
    public int getItemCount() {
        return (this.getCollection() == null) ? 0 : this.getCollection().size();
    }

    public Object getItem(int i) {
        if (this.getCollection() == null) {
            return null;
        }

        ArrayList collection = this.getCollection();
        // Sorting ascending by email gives the same order on every call, so position i means the
        // same user in getItemCount and getItem. When either email is null, a null email ranks
        // before a non-null one and two nulls are equal, so users without email come first.
        Collections.sort(collection, new Comparator<User>() {
            @Override
            public int compare(User left, User right) {
                if (left.getEmail() == null || right.getEmail() == null) {
                    return (left.getEmail() == null) ? ((right.getEmail() == null) ? 0 : -1) : 1;
                }
                return left.getEmail().compareTo(right.getEmail());
            }
        });
        return collection.get(i);
    }

    public void clear() {
        if (mCollection != null) {
            mCollection.clear();
        }
        notifyDataSetChanged();
    }

    public void add(User user) {
        boolean isInCollection = false;
        for (int i = 0; i < mCollection.size(); i++) {
            User userColl = (User)mCollection.get(i);
            // Duplicates are detected by id only, and the refresh happens only when a user was
            // actually added.
            if (userColl.getId() == user.getId()) {
                isInCollection = true;
                break;
            }
        }

        if (!isInCollection) {
            mCollection.add(user);
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return new UserFilter();
    }


    private class UserFilter extends Filter {

        @Override
        public String convertResultToString(Object resultValue) {
            User user = (User) resultValue;
            return user.getEmail();
        }

        /**
         * Only returns empty results. publishResults stores the constraint and refreshes, and
         * getCollection applies the search lazily.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            UserAdapter.this.searchString = constraint;
            UserAdapter.this.notifyDataSetChanged();
        }
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private Switch emailSwitch;
        private ArrayList<Long> checkedItems;

        public UserViewHolder(View itemView, ArrayList<Long> checkedItems) {
            super(itemView);

            this.emailSwitch = (Switch) itemView.findViewById(R.id.valueSwitch);
            this.checkedItems = checkedItems;
        }

        public void bind(Context c, User user) {
            this.emailSwitch.setText(user.getEmail());
            // The switch state comes from the shared id list, and the id is stored as the tag so
            // the listener reads it when the switch is toggled.
            this.emailSwitch.setChecked(this.checkedItems.contains(user.getId()));
            this.emailSwitch.setTag(user.getId());
            this.emailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // The contains checks keep the id list free of duplicates and make
                        // repeated check or uncheck events harmless.
                        if (!checkedItems.contains(emailSwitch.getTag())) {
                            checkedItems.add((Long) emailSwitch.getTag());
                        }
                    } else {
                        if (checkedItems.contains(emailSwitch.getTag())) {
                            checkedItems.remove(emailSwitch.getTag());
                        }
                    }
                }
            });
        }

        /**
         * Called from onViewRecycled; dropping the listener means the setChecked call in this
         * holder's next bind cannot change the id list on behalf of the previous user.
         */
        public void unbind() {
            this.emailSwitch.setOnCheckedChangeListener(null);
        }
    }
}
