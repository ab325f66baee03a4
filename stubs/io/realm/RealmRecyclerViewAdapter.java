// Stand-in for io.realm.RealmRecyclerViewAdapter of realm-android-adapters, rebuilt on this
// host's in-memory Realm: a RecyclerView adapter over an ordered Realm collection.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(results -> notifyDataSetChanged());
        }
    }

    @Override
    public int getItemCount() {
        return adapterData == null || !adapterData.isValid() ? 0 : adapterData.size();
    }

    public T getItem(int index) {
        return adapterData == null || !adapterData.isValid() ? null : adapterData.get(index);
    }
}
