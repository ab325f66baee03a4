/*
 * Re-resolves a TextView's text and hint string references through its context's resources after
 * inflation.
 */
package com.ice.restring;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Sets a TextView's android:text and android:hint again through the view's resources, so that
 * strings from the repository replace the layout's.
 */
public class TextViewTransformer implements ViewTransformerManager.Transformer {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    @Override
    public Class<? extends View> getViewType() {
        return TextView.class;
    }

    @Override
    public View transform(View view, AttributeSet attrs) {
        if (view == null || attrs == null) return view;
        TextView textView = (TextView) view;
        // These are the resources of the view's context, which is the RestringContextWrapper when
        // the view was inflated through it.
        Resources resources = view.getContext().getResources();
        // getAttributeResourceValue gives 0 when the attribute is missing or holds a literal
        // string, so only resource references such as @string are set again.
        int text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (text != 0) textView.setText(resources.getText(text));
        int hint = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hint != 0) textView.setHint(resources.getText(hint));
        return view;
    }
}
