// Stand-in for io.realm.RealmBaseAdapter of realm-android-adapters, rebuilt on this host's
// in-memory Realm: a BaseAdapter over an ordered Realm collection that redraws after commits.
package io.realm;

import android.widget.BaseAdapter;

public abstract class RealmBaseAdapter<T> extends BaseAdapter {
    protected OrderedRealmCollection<T> adapterData;
    private final RealmChangeListener<RealmResults<T>> listener = results -> notifyDataSetChanged();

    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        this.adapterData = data;
        if (data instanceof RealmResults) ((RealmResults<T>) data).addChangeListener(listener);
    }

    @Override
    public int getCount() {
        return adapterData == null || !adapterData.isValid() ? 0 : adapterData.size();
    }

    @Override
    public T getItem(int position) {
        return adapterData == null || !adapterData.isValid() ? null : adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (adapterData instanceof RealmResults) ((RealmResults<T>) adapterData).removeChangeListener(listener);
        this.adapterData = data;
        if (data instanceof RealmResults) ((RealmResults<T>) data).addChangeListener(listener);
        notifyDataSetChanged();
    }
}
