/*
 * Routes clicks and long clicks on RecyclerView rows to two listener interfaces, reporting each
 * row's adapter position. addTo keeps at most one support per RecyclerView in a static weak map.
 * The constructor registers a child attach listener so rows attached later get the shared View
 * listeners, and the setters also install those listeners on rows already attached. Both View
 * listeners look up the adapter position when the click happens, so a row reused for another item
 * reports the current one.
 */
package cl.bribetor.aim_manager.utility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item click and long click for a RecyclerView: addTo attaches one support object per list and
 * hands clicks on any row to the listeners with the row's adapter position.
 */
public class ItemClickSupport {

    /**
     * Keys are weak so a discarded list can be collected. Values are WeakReferences because the
     * support holds its RecyclerView strongly, and a strong value would keep its own key alive.
     * The support itself stays alive through the attach listener that the RecyclerView holds.
     */
    private static final Map<RecyclerView, WeakReference<ItemClickSupport>> SUPPORTS = new WeakHashMap<>();

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // NO_POSITION means the row has no adapter position at that moment, so the click is
            // dropped.
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // The checks short-circuit, so with no listener or no position the long press returns
            // false and is left unconsumed.
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClicked(mRecyclerView, position, v);
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only listeners already set are installed here, so a listener set later reaches
                // this row through the setter's loop.
                if (mOnItemClickListener != null) view.setOnClickListener(mOnClickListener);
                if (mOnItemLongClickListener != null) view.setOnLongClickListener(mOnLongClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        WeakReference<ItemClickSupport> ref = SUPPORTS.get(view);
        ItemClickSupport support = ref != null ? ref.get() : null;
        if (support == null) {
            support = new ItemClickSupport(view);
            SUPPORTS.put(view, new WeakReference<>(support));
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // The loop covers rows that were attached before this call, which the attach listener has
        // already passed. With a null listener they still get the View listener, whose null check
        // then ignores the click.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) mRecyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) mRecyclerView.getChildAt(i).setOnLongClickListener(mOnLongClickListener);
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
