/*
 * Shows a list of key and value text pairs in a RecyclerView, inflating every row from the layout
 * resource the caller supplies. onCreateViewHolder inflates that layout, and the holder looks up
 * its two text views once. onBindViewHolder then passes the Attribute at the position to bind,
 * which renders the value as HTML.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;

import java.util.ArrayList;

public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeViewHolder> {

    /**
     * Kept by reference, not copied; changes to this list appear only after the adapter is
     * notified.
     */
    private ArrayList<Attribute> mAttributes;
    private LayoutInflater mInflator;

    protected int resourceId;

    /**
     * resourceId must name a layout with attribute_key and attribute_value text views, or bind
     * fails on a null view.
     */
    public AttributeAdapter(Context context, ArrayList<Attribute> attributes, int resourceId) {
        mAttributes = attributes;
        mInflator = LayoutInflater.from(context);
        this.resourceId = resourceId;
    }

    @Override
    public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflator.inflate(resourceId, parent, false);
        return new AttributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttributeViewHolder holder, int position) {
        holder.bind(mAttributes.get(position));
    }

    @Override
    public int getItemCount() {
        return mAttributes.size();
    }

    public static class AttributeViewHolder extends RecyclerView.ViewHolder {

        private TextView mKeyTextView;
        private TextView mValueTextView;

        public AttributeViewHolder(View itemView) {
            super(itemView);
            mKeyTextView = (TextView) itemView.findViewById(R.id.attribute_key);
            mValueTextView = (TextView) itemView.findViewById(R.id.attribute_value);
        }

        public void bind(Attribute attribute) {
            mKeyTextView.setText(attribute.getKey());
            // A null or empty value clears the text, so a recycled holder does not keep the
            // previous row's value. Any other value is parsed as HTML, so tags such as bold show
            // as styled text.
            if (attribute.getValue() != null && !attribute.getValue().equals("")) {
                mValueTextView.setText(Html.fromHtml(attribute.getValue()), TextView.BufferType.SPANNABLE);
            } else {
                mValueTextView.setText(null);
            }
        }
    }

    /**
     * A key and value pair that cannot change after construction; the value may be null.
     */
    public static class Attribute {

        private String mKey;
        private String mValue;

        public Attribute(String key, String value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }

    }

}
